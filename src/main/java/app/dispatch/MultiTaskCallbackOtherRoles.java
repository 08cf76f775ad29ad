package app.dispatch;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.f1_2;

import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;

import app.sync3.q_2;
import app.dispatch.i_2;

import media.SelectableItem;

import tabs.TabTask;

import timing.TimingEvent;
import timing.TimingObserver;

/**
 * Roles that R8 merged into MultiTaskCallback and that no app code reaches, split back out of it:
 * androidx.core's InputConnectionCompat commit-content listener (commitContent, over its
 * InputContentInfoCompat), a Fragment special-effects completion (onFinished over
 * androidx.fragment's internal f1_2), and three listeners whose types (timing.TimingObserver,
 * tabs.TabTask, media.SelectableItem) appear nowhere else in the project. No caller builds a
 * MultiTaskCallback for them or calls these methods, so this file stays out of the build (see the
 * README); MultiTaskCallback keeps the app's own roles.
 */
final class MultiTaskCallbackOtherRoles {
    public final int kind;
    public final Object target;

    MultiTaskCallbackOtherRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind, so the target must be a TimingObserver whatever kind was given.
     */
    public final void accept(Object value) {
        ((TimingObserver) this.target).onTiming((TimingEvent) value);
    }

    public final void onFinished() {
        f1_2 host = (f1_2) this.target;
        host.a();
    }

    /**
     * Returns true only when performReceiveContent gives back null. Below API 25 the permission step is skipped
     * even when flag 1 is set.
     */
    public final boolean commitContent(q_2 contentInfo, int flags, Bundle extras) {
        View view = (View) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // Flag 1 asks for a read permission on the content URI.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((i_2) contentInfo.b).e();
            } catch (Exception e) {
                // If the permission call throws, nothing is dispatched.
                return false;
            }

            InputContentInfo info = (InputContentInfo) ((i_2) contentInfo.b).c();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The caller's Bundle is copied, so the added key does not appear in the caller's
                // extras.
                extras = new Bundle(extras);
            }

            // The receiver looks the info up under this exact AndroidX key.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        ClipData clip = new ClipData(((i_2) contentInfo.b).a(), new ClipData.Item(((i_2) contentInfo.b).d()));
        // Source 2 is SOURCE_INPUT_METHOD; the builder picks the platform or compat payload itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);

        builder.setLinkUri(((i_2) contentInfo.b).f());
        // Extras may still be null here when the permission step was skipped.
        builder.setExtras(extras);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    public final void onTabReady() {
        TabControllerActivity activity = (TabControllerActivity) this.target;
        AppUtil.post(new TabTask(activity, 1));
    }

    public final boolean test(Object value) {
        SelectableItem current = (SelectableItem) this.target;
        String otherId = ((SelectableItem) value).id;
        String currentId = current.id;
        // Null-safe equality, so two null ids count as a match.
        return otherId == currentId || otherId != null && otherId.equals(currentId);
    }
}
