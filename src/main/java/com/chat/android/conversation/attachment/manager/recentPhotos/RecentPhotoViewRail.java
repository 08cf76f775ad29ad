/*
 * Shows the device's recent photos as a horizontal strip of square thumbnails and reports a tapped
 * photo as a Media object. The view is its own loader callback: a LoaderManager asks it for a
 * RecentPhotosLoader, and when the cursor arrives a new RecentPhotoAdapter is built around it.
 * Each bind reads the row's MediaStore columns, loads the thumbnail with Glide and attaches a
 * click handler that builds the Media from those values. The listener is kept both on the view and
 * on the adapter, so setListener updates both, and an adapter created later takes it from the view
 * field.
 */
package com.chat.android.conversation.attachment.manager.recentPhotos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.Glide;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.messaging.media.MediaColumnHelper;
import com.chat.android.messaging.media.gallery.recent.RecentPhotosLoader;
import com.chat.android.messaging.media.gallery.recent.adapter.CursorRecyclerViewAdapter;
import com.chat.android.conversation.UriModel;
import types.MessageType;
import com.chat.android.util.ViewUtil;
import com.chat.android.util.view.SquareFrameLayout;
import com.chat.android.util.view.WrapContentLinearLayoutManager;

public class RecentPhotoViewRail extends FrameLayout implements LoaderManager.LoaderCallbacks<Cursor> {
    @NonNull
    public final RecyclerView photoList;
    /**
     * Handed to each new adapter in onLoadFinished, so a listener set before any cursor arrives
     * still reaches the rows.
     */
    @Nullable
    public OnPhotoClickListener listener;


    public RecentPhotoViewRail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this frame first, because the RecyclerView lookup below searches
     * this view's children; the list scrolls horizontally and is not reversed.
     */
    public RecentPhotoViewRail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.recent_photo_view, this);

        this.photoList = (RecyclerView) ViewUtil.findView(this, R.id.photo_list);
        this.photoList.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        this.photoList.setItemAnimator(new DefaultItemAnimator());
    }

    
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor imageCursor) {
        // Each load result replaces the adapter outright instead of swapping the cursor; BASE_URI
        // is the base that every row's _ID is appended to.
        photoList.setAdapter(new RecentPhotoAdapter(getContext(), imageCursor, RecentPhotosLoader.BASE_URI, listener));
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg2) {
        return new RecentPhotosLoader(getContext());
    }

    /**
     * Drops the cursor from the current adapter when the loader's data is about to become
     * unavailable, so the rows stop reading from it.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> arg0) {
        ((CursorRecyclerViewAdapter) photoList.getAdapter()).changeCursor(null);
    }

    /**
     * Updates the adapter too when one already exists; before the first load only the field is
     * set, and onLoadFinished passes it on.
     */
    public void setListener(@Nullable OnPhotoClickListener listener) {
        this.listener = listener;
        if(this.photoList.getAdapter() != null)
            ((RecentPhotoAdapter) photoList.getAdapter()).setClickListener(listener);
    }

    public interface OnPhotoClickListener {
        void onPhotoClicked(Media media);
    }

    public static class RecentPhotoAdapter extends CursorRecyclerViewAdapter<RecentPhotoAdapter.PhotoViewHolder> {
        @NonNull
        public final Uri baseUri;
        @Nullable
        public OnPhotoClickListener clickListener;

        public RecentPhotoAdapter(@NonNull Context context, @NonNull Cursor recentFiles,
                           @NonNull Uri baseUri, @Nullable OnPhotoClickListener clickListener)
        {
            super(context, recentFiles);
            this.baseUri       = baseUri;
            this.clickListener = clickListener;
        }
        @Override
        public void onBindItemViewHolder(PhotoViewHolder viewHolder, @NonNull Cursor cursor) {
            try {
                // Orientation must be read before width and height, because the names of those two
                // columns come from MediaColumnHelper based on it.
                final long   dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                final String mimeType  = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                final int    rotation  = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
                final int    width     = cursor.getInt(cursor.getColumnIndexOrThrow(MediaColumnHelper.getWidthColumn(rotation)));
                final int    height    = cursor.getInt(cursor.getColumnIndexOrThrow(MediaColumnHelper.getHeightColumn(rotation)));
                final long   size      = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                // The content URI is the base URI plus the row's _ID as a path segment, for
                // example base/42 for _ID 42.
                final Uri    imageUri  = Uri.withAppendedPath(baseUri, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));

                viewHolder.makeVisible();

                // Clearing the drawable first keeps a recycled holder from showing the previous
                // row's picture while Glide loads this one.
                viewHolder.thumbnail.setImageDrawable(null);

                // The signature ties the cached thumbnail to mime type, modification time and
                // orientation, so a changed file gets a new cache entry instead of the old image.
                MediaStoreSignature signature = new MediaStoreSignature(mimeType, dateTaken, rotation);
                Glide.with(getContext())
                                .load(imageUri)
                                .signature(signature)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolder.thumbnail);

                // The handler captures this row's values, but reads clickListener at click time,
                // so a listener set later through setClickListener still applies.
                viewHolder.thumbnail.setOnClickListener(view -> {
                    if (clickListener != null) {
                        try {
                            clickListener.onPhotoClicked(new Media(new UriModel(imageUri), mimeType, dateTaken, width, height, MessageType.image, 0L, "", (rotation), size));
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception e) {
            }
        }


        @Override
        public PhotoViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_photo_view_item, parent, false);
            return new PhotoViewHolder(itemView);
        }

        public void setClickListener(@Nullable OnPhotoClickListener listener) {
            this.clickListener = listener;
        }

        public static class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView         thumbnail;
            public SquareFrameLayout squareFrame;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                squareFrame = (SquareFrameLayout) ViewUtil.findView(itemView, R.id.squareFrame);
                thumbnail   = (ImageView) ViewUtil.findView(itemView, R.id.thumbnail);
            }
            public void makeVisible() {
                squareFrame.setVisibility(View.VISIBLE);
            }
        }
    }
}
