/*
 * Binds each Media in items to a holder inflated from recent_photo_view_item, loading its uri
 * center-cropped into the thumbnail through the given Glide request manager. A tap goes to a
 * ClickActionListener of kind 1 holding the pair callback and that media. The adapter reads items
 * by position and never changes the list itself.
 */
package app.media3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.ClickActionListener;
import app.message.parse.GlideRequestManager;

/**
 * The attachment popup's strip of the device's latest pictures. A tap sends the picture to the
 * open chat (through the popup's pair of popup and action handler).
 */
public final class RecentMediaAdapter extends RecyclerView.Adapter<RecentMediaAdapter.PhotoHolder> {
    /**
     * A raw list that is cast to Media on bind, so any other element type throws
     * ClassCastException there.
     */
    public final List items = new ArrayList();
    public final GlideRequestManager glide;
    public final androidx.fragment.app.PairCallback listener;

    public RecentMediaAdapter(GlideRequestManager glide, androidx.fragment.app.PairCallback listener) {
        this.glide = glide;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to the RecyclerView.
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_photo_view_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(PhotoHolder holder, int position) {
        Media media = (Media) items.get(position);
        glide.load(media.uriModel.getUri()).centerCrop().into(holder.thumbnail);
        // Each bind makes a new listener that carries the media now at this position, so a
        // recycled holder never sends its earlier picture.
        holder.itemView.setOnClickListener(new ClickActionListener(1, listener, media));
    }

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public PhotoHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
