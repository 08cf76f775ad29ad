/*
 * Shows an attachment picker in a popup window: a horizontal strip of the device's newest images
 * above a row of buttons for the attachment sources. The constructor inflates the layout, wires
 * both adapters and fills both lists. loadRecentPhotos queries MediaStore and hides the strip when
 * permission is missing or nothing is found. Closing plays a shrinking circular reveal centred on
 * anchorView, and AnimatorEndListener type 0 calls finishDismiss when it ends, which does the real
 * PopupWindow dismissal. RevealOnLayoutListener plays the matching growing reveal once the content
 * has been laid out.
 */
package app.attachment.popup;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment2.AttachmentSource;
import app.attachmentbuttons.AttachmentButtonAdapter;
import app.dispatch.MultiTaskCallback;
import app.media3.RecentMediaAdapter;
import app.alrinix.ActionHandler;
import mediasupport.MediaSupportChecker;
import app.message.parse.GlideRequestManager;
import types.MessageType;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.net.ViewUtils;

public final class AttachmentSelectorPopup extends PopupWindow {
    /**
     * The order here is the order of buttons in the row, since the constructor copies this list
     * into the button adapter unchanged.
     */
    public static final List ATTACHMENT_TYPES = Arrays.asList(AttachmentSource.FILE, AttachmentSource.GALLERY, AttachmentSource.CAMERA, AttachmentSource.CONTACT, AttachmentSource.LOCATION);
    /**
     * Column names must match those read with getColumnIndexOrThrow in loadRecentPhotos, which
     * throws if a column is absent from the cursor.
     */
    public static final String[] MEDIA_PROJECTION = {"_id", "datetaken", "date_modified", "orientation", "_size", "mime_type"};
    /**
     * From API 29 on, rows still being written (is_pending = 1) are left out; on older versions
     * the selection is null and every image row is returned.
     */
    public static final String PENDING_SELECTION = Build.VERSION.SDK_INT > 28 ? "is_pending != 1" : null;
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public final ActionHandler callback;
    public final RecentMediaAdapter adapter;
    /**
     * The view the reveal animations radiate from; when it is null, computeRevealCenter falls back
     * to (0, 0), the content view's top-left corner.
     */
    public View anchorView;

    /**
     * Static entry point that lets AnimatorEndListener reach the private dismissWithoutAnimation.
     */
    public static void finishDismiss(AttachmentSelectorPopup popup) {
        popup.dismissWithoutAnimation();
    }

    /**
     * Returns the centre of view in view2's coordinates, working from screen positions. Example:
     * view at (100, 500) sized 40x40 has centre (120, 520); with view2 at (0, 400) the result is
     * (120, 120). view2 must not be null when view is non-null.
     */
    public static Pair computeRevealCenter(View view, View view2) {
        if (view == null) {
            return new Pair(0, 0);
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        iArr[0] = view.getWidth() / 2 + iArr[0];
        iArr[1] = view.getHeight() / 2 + iArr[1];
        int[] iArr2 = new int[2];
        view2.getLocationOnScreen(iArr2);
        return new Pair(Integer.valueOf(iArr[0] - iArr2[0]), Integer.valueOf(iArr[1] - iArr2[1]));
    }

    /**
     * Rebuilds the recent-photo list from MediaStore, newest first by date_modified, replacing the
     * adapter's items and showing the strip only when at least one image was found.
     */
    public final void loadRecentPhotos(Context context) {
        boolean z;
        // Without image permission the query is skipped and the adapter keeps whatever items it
        // already held.
        if (!PermissionChecker.hasPermissions(context, NetworkUtils.getPermissions(MessageType.image))) {
            this.recentPhotosList.setVisibility(View.GONE);
            return;
        }
        ArrayList arrayList = new ArrayList();
        // query may return null; the loop then never runs, the list stays empty and the strip is
        // hidden.
        Cursor query = context.getContentResolver().query(IMAGE_URI, MEDIA_PROJECTION, PENDING_SELECTION, null, "date_modified DESC");
        while (query != null) {
            try {
                if (!query.moveToNext()) {
                    break;
                }
                // Each row's content URI is IMAGE_URI with its _id appended, for example /42 for
                // id 42.
                arrayList.add(new Media(new UriModel(Uri.withAppendedPath(IMAGE_URI, query.getString(query.getColumnIndexOrThrow("_id")))), query.getString(query.getColumnIndexOrThrow("mime_type")), query.getLong(query.getColumnIndexOrThrow("date_modified")), MessageType.image, query.getInt(query.getColumnIndexOrThrow("orientation"))));
            } catch (Throwable th) {
                // On any failure inside the loop the cursor is closed before rethrowing, and a
                // close error is attached as suppressed so the first error is kept.
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (query != null) {
            query.close();
        }
        RecentMediaAdapter mediaAdapter = this.adapter;
        mediaAdapter.items.clear();
        mediaAdapter.items.addAll(arrayList);
        mediaAdapter.notifyDataSetChanged();
        RecyclerView recyclerView = this.recentPhotosList;
        if (arrayList.isEmpty()) {
            z = false;
        } else {
            z = true;
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        recyclerView.setVisibility(z ? 0 : 8);
    }

    @Override // android.widget.PopupWindow
    public final void dismiss() {
        // The circle shrinks over 300 ms from the larger content dimension down to zero around the
        // anchor. The window stays open until the animation ends.
        Pair computeRevealCenter = computeRevealCenter(this.anchorView, getContentView());
        Animator circularReveal =
                ViewAnimationUtils.createCircularReveal(getContentView(), ((Integer) computeRevealCenter.first).intValue(), ((Integer) computeRevealCenter.second).intValue(), Math.max(getContentView().getWidth(), getContentView().getHeight()), 0.0f);
        circularReveal.setDuration(300L);
        // Type 0 makes AnimatorEndListener call finishDismiss once the animation ends.
        circularReveal.addListener(new AnimatorEndListener(this, 0));
        circularReveal.start();
    }

    /**
     * Horizontal strip of recent images, hidden by loadRecentPhotos when it is empty or permission
     * is missing.
     */
    public final RecyclerView recentPhotosList;

    public AttachmentSelectorPopup(Context context, ActionHandler actionHandler) {
        super(context);
        View inflate = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.attachment_type_selector, (ViewGroup) null, true);
        this.callback = actionHandler;
        int i = ViewUtils.VISIBLE;
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recent_photos);
        this.recentPhotosList = recyclerView;
        RecyclerView recyclerView2 = (RecyclerView) inflate.findViewById(R.id.attachment_selector_button_list);
        // With no item animator, changes to the button list appear at once.
        recyclerView2.setItemAnimator(null);
        ViewUtils.setSize(recyclerView2, ViewUtils.dpToPx(MyApplication.getAppContext(), (int) (MediaSupportChecker.getScreenWidth(MyApplication.getAppContext()) / 0.2d)), 0);
        setContentView(inflate);
        RecentMediaAdapter mediaAdapter = new RecentMediaAdapter((GlideRequestManager) com.bumptech.glide.Glide.with(context), new androidx.fragment.app.PairCallback(5, this, actionHandler));
        this.adapter = mediaAdapter;
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        setWidth(-1);
        setHeight(-2);
        // Items are loaded before the adapter is attached, so the strip's visibility is settled
        // before its first bind.
        loadRecentPhotos(context);
        recyclerView.setAdapter(mediaAdapter);
        // One row in horizontal orientation (0), not reversed, so images scroll sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, 0, false));
        AttachmentButtonAdapter buttonAdapter = new AttachmentButtonAdapter(new MultiTaskCallback(this, 12));
        recyclerView2.setAdapter(buttonAdapter);
        List list = buttonAdapter.items;
        list.clear();
        list.addAll(ATTACHMENT_TYPES);
        buttonAdapter.notifyDataSetChanged();
        recyclerView2.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // A transparent background and no window animation style leave the circular reveals as the
        // only open and close animation.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(0);
        // The window is focusable but does not need the keyboard, so it can take touches without
        // raising the soft input.
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        setTouchable(true);
    }

    // Closes the window right away, skipping the reveal animation of dismiss()
    private void dismissWithoutAnimation() {
        super.dismiss();
    }
}
