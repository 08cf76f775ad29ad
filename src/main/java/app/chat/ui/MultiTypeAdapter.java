/*
 * Serves three kinds of list from one RecyclerView adapter, with the kind fixed by viewType at
 * construction. Kind 0 shows lines of text for an update list, and kind 1 shows permission rows
 * with a name, a scrolling description and an icon. Any other value shows a rail of sent media
 * thumbnails taken from a SentMediasRailView. items holds either the ArrayList or the rail view,
 * and getItemCount, onCreateViewHolder and onBindViewHolder each switch on viewType to cast it.
 */
package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.call6.ItemLookup;
import checks.Preconditions;
import app.gallery2.TaskDispatcher;
import dialogs.DialogUtils;
import types.MessageType;
import app.media3.MediaUtils;
import app.message.parse.MessageParsers;
import app.model2.Message2;
import app.permission.ParentTouchListener;
import app.permission.PermissionItem;
import app.permission.PermissionViewHolder;
import app.rail.SentMediaViewHolder;
import app.recycler.RowAdapter;
import app.recycler.RowHolder;
import attachment.model.Attachment;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.util.view.SentMediasRailView;
import com.chat.android.util.view.ThumbnailView;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.HashMap;

import ratchet.MessageDhParameters;

public final class MultiTypeAdapter extends RowAdapter {
    /**
     * Read by every switch; the rail constructor sets 2, and the list constructor sets whatever
     * type is passed.
     */
    public int viewType;
    /**
     * An ArrayList for viewType 0 or 1 and the SentMediasRailView otherwise; the rail's mediaList
     * is read again on each call.
     */
    public final Object items;

    /**
     * The flags argument is ignored; this only delegates to the rail constructor.
     */
    public MultiTypeAdapter(SentMediasRailView railView, int flags) {
        this(railView);
    }

    @Override
    public final int getItemCount() {
        int size = 0;
        Object ref = items;

        switch (viewType) {
            case 1:
                ArrayList<?> cast = (ArrayList) ref;
                size = cast.size();
                break;
            case 0:
                ArrayList<?> cast2 = (ArrayList) ref;
                size = cast2.size();
                break;
            default:
                // A rail whose mediaList is still null reports zero items.
                SentMediasRailView railViewRef = (SentMediasRailView) ref;
                RealmList mediaList = railViewRef.mediaList;
                if (mediaList != null) {
                    size = mediaList.size();
                }
                break;
        }

        return size;
    }


    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        switch (viewType) {
            case 0: {
                UpdateViewHolder updateHolder = (UpdateViewHolder) holder;
                // For viewType 0 each element must be a CharSequence, which becomes the row text.
                CharSequence text = (CharSequence) ((ArrayList) items).get(position);
                updateHolder.updateText.setText(text);
                break;
            }
            case 1: {
                PermissionViewHolder permissionHolder = (PermissionViewHolder) holder;
                String name = ((PermissionItem) ((ArrayList) items).get(position)).name;
                permissionHolder.nameView.setText(name);
                // ScrollingMovementMethod lets a long description scroll inside its own TextView,
                // and ParentTouchListener is attached to that same view's touches.
                ParentTouchListener touchListener = new ParentTouchListener();
                TextView descriptionView = permissionHolder.descriptionView;
                descriptionView.setOnTouchListener(touchListener);
                descriptionView.setMovementMethod(new ScrollingMovementMethod());
                descriptionView.setText(((PermissionItem) ((ArrayList) items).get(position)).description);
                int icon = ((PermissionItem) ((ArrayList) items).get(position)).icon;
                permissionHolder.iconView.setImageResource(icon);
                break;
            }
            default: {
                SentMediaViewHolder holderRef = (SentMediaViewHolder) holder;
                Context context = ((SentMediasRailView) items).getContext();
                // Without the permissions NetworkUtils lists for image_and_video, the row hides
                // the more view and the thumbnail's overlay, duration and play icon instead of
                // loading media.
                MessageType type = MessageType.image_and_video;
                if (!PermissionChecker.hasPermission(context, NetworkUtils.permissionsFor(type))) {
                    holderRef.moreView.setVisibility(View.GONE);
                    ThumbnailView thumb = holderRef.thumbnail;
                    thumb.invalidate();
                    thumb.overlayView.setVisibility(View.GONE);
                    thumb.durationView.setVisibility(View.GONE);
                    thumb.playIcon.setVisibility(View.GONE);
                } else {
                    Message2 message = (Message2) ((SentMediasRailView) items).mediaList.get(position);
                    Attachment attachment = message.getAttachment();
                    int transferState = attachment.getTransferState();
                    // Media is shown only when the attachment has no video or its transfer state
                    // is 7; otherwise this branch leaves the row's views as they were.
                    if (attachment.getVideo() == null || transferState == 7) {
                        Uri mediaUri = attachment.getPreferredUri(type);
                        InitialMediaPreviewModel mediaModel = new InitialMediaPreviewModel(mediaUri, message.getMessageId(),
                                MediaUtils.isVideoMimeType(attachment.getMimeType()), false);
                        // Index 7, the eighth slot, hides the thumbnail and shows the more view
                        // with a ClickActionListener built from action 15 and the preview model;
                        // every other index loads an image.
                        if (position == 7) {
                            holderRef.moreView.setOnClickListener(new ClickActionListener(15, this, mediaModel));
                            holderRef.moreView.setVisibility(View.VISIBLE);
                            holderRef.thumbnail.setVisibility(View.GONE);
                        } else {
                            // The current activity must be non-null to supply the realm. The
                            // Message2 owning this attachment is found by attachment id twice:
                            // once to get the MessageDhParameters from ItemLookup.findByItem, and
                            // again to build the AttachmentMessageModel with
                            // MessageParsers.buildMessage.
                            n0_2 realm = MyApplication.getInstance().currentActivity.getRealm();
                            String id = attachment.getId();
                            RealmQuery query = realm.n0(Message2.class);
                            query.r("attachment");
                            query.k("attachment.id", id);
                            MessageDhParameters convModel = ItemLookup.findByItem((Message2) query.n(), realm);
                            HashMap parsers = MessageParsers.parsers;
                            String attachmentId = attachment.getId();
                            RealmQuery attachmentQuery = realm.n0(Message2.class);
                            attachmentQuery.r("attachment");
                            attachmentQuery.k("attachment.id", attachmentId);
                            AttachmentMessageModel attachmentModel = (AttachmentMessageModel) MessageParsers.buildMessage(
                                    (Message2) attachmentQuery.n(), convModel);
                            // The thumbnail is loaded through Glide at 50 by 50, then shown,
                            // enabled and given a TaskDispatcher carrying the holder and the
                            // preview model.
                            holderRef.thumbnail.loadImage(com.bumptech.glide.Glide.with(((SentMediasRailView) items).getContext()),
                                    false, attachmentModel, mediaUri, 50, 50);
                            holderRef.moreView.setVisibility(View.GONE);
                            holderRef.thumbnail.setVisibility(View.VISIBLE);
                            ThumbnailView thumbnail = holderRef.thumbnail;
                            thumbnail.setEnabled(true);
                            thumbnail.setThumbnailClickListener(new TaskDispatcher(this, holderRef, mediaModel, 8));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The type argument is ignored and the layout comes from the adapter-wide viewType, so all
     * rows of one adapter share a layout.
     */
    @Override
    public final RowHolder onCreateViewHolder(RecyclerView parent, int type) {
        switch (viewType) {
            case 0: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_list_item, parent, false);
                return new UpdateViewHolder(itemView);
            }
            case 1: {
                Preconditions.checkNotNullParameter(parent, "parent");
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
                Preconditions.checkNotNullExpressionValue(itemView, "view");
                return new PermissionViewHolder(itemView);
            }
            default: {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sent_medias_rail_view_item, parent, false);
                SentMediaViewHolder railHolder = new SentMediaViewHolder(itemView);
                // The rail holder's view fields are filled here after construction, by id lookups
                // in the inflated row.
                railHolder.moreView = (ImageView) itemView.findViewById(R.id.moreView);
                railHolder.thumbnail = (ThumbnailView) itemView.findViewById(R.id.thumbnail);
                return railHolder;
            }
        }
    }

    /**
     * Pass 0 or 1 here, because any other type sends counting and binding to the rail branch,
     * which casts items to SentMediasRailView. Only type 1 checks the list for null.
     */
    public MultiTypeAdapter(ArrayList list, int type) {
        super();
        this.viewType = type;
        if (type != 1) {
            this.items = list;
        } else {
            Preconditions.checkNotNullParameter(list, "permissionList");
            this.items = list;
        }
    }


    /**
     * Fixes viewType at 2, so every switch takes its default rail branch.
     */
    public MultiTypeAdapter(SentMediasRailView railView) {
        super();
        this.viewType = 2;
        this.items = railView;
    }

}
