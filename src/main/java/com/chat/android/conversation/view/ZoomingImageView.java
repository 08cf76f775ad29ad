/*
 * Displays one image in either of two zoomable views. loadImage sends images whose known width or
 * height exceeds a threshold to the subsampling view, which applies the EXIF rotation. Everything
 * else goes to the PhotoView through Glide at a size that depends on memory. Whichever view is
 * used is made visible and the other hidden. Multi-touch gestures stop the parent from
 * intercepting touches, so pinch zoom reaches the visible view.
 */
package com.chat.android.conversation.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.listeners.ImageDecoderFactory;
import app.listeners.ZoomClickListener;
import app.message.parse.GlideRequestManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chat.android.R;
import com.chat.android.util.AppUtil;
import com.chat.android.util.RunnableRequestListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import app.memory.MemoryLevel;

import java.io.InputStream;

import blob.ContentUriHelper;

import mf.a_2;

import t8.PhotoViewAttacher;

import androidx.exifinterface.media.ExifInterface;

public class ZoomingImageView extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;

    public final PhotoView photoView;
    public final SubsamplingScaleImageView subsamplingView;

    public ZoomingImageView(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_FLAG);
        inflate(context, R.layout.zooming_image_view, this);
        photoView = findViewById(R.id.image_view);
        subsamplingView = findViewById(R.id.subsampling_image_view);

        // Both views use 300 ms zoom animations. The subsampling view zooms to 2× on double tap
        // and stops at 5×.
        photoView.setZoomTransitionDuration(300);
        // minimum, medium and maximum zoom levels of the photo view
        final PhotoViewAttacher attacher = photoView.v;
        a_2.j(1.0f, 3.0f, 8.0f);
        attacher.c = 1.0f;
        attacher.v = 3.0f;
        attacher.w = 8.0f;
        subsamplingView.setDoubleTapZoomDuration(300);
        subsamplingView.setDoubleTapZoomScale(2.0f);
        subsamplingView.setMaxScale(5.0f);

        photoView.setOnClickListener(new ZoomClickListener(this, 0));
        subsamplingView.setOnClickListener(new ZoomClickListener(this, 1));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent slopCheckTould) {
        // With two or more pointers the parent is told not to intercept, so a pinch is not taken
        // as a scroll. Single-finger gestures are left to the parent. Returning false means this
        // view never takes events from its children.
        getParent().requestDisallowInterceptTouchEvent(slopCheckTould.getPointerCount() > 1);
        return false;
    }

    private void setSubsamplingImageViewUri(Uri uri) {
        subsamplingView.setBitmapDecoderFactory(new ImageDecoderFactory());
        subsamplingView.setRegionDecoderFactory(new ImageDecoderFactory(null));
        subsamplingView.setVisibility(View.VISIBLE);
        photoView.setVisibility(View.GONE);
        try {
            int orientation;
            // The stream is read only for EXIF data and is closed in finally, even if parsing
            // fails.
            InputStream inputStream = ContentUriHelper.openInputStream(getContext(), uri);
            if (inputStream != null) {
                try {
                    ExifInterface exifInterface = new ExifInterface(inputStream);
                    orientation = exifInterface.getAttributeInt("Orientation", 0);
                } finally {
                    inputStream.close();
                }
            } else orientation = -1;
            // EXIF orientations 3, 6 and 8 map to rotations of 180, 90 and 270 degrees. Any other
            // value, including -1 when no stream opened, shows the image unrotated. If reading
            // throws, no orientation is set and the earlier one stays.
            switch (orientation) {
                case 3:
                    subsamplingView.setOrientation(180);
                    break;
                case 6:
                    subsamplingView.setOrientation(90);
                    break;
                case 8:
                    subsamplingView.setOrientation(270);
                    break;
                default:
                    subsamplingView.setOrientation(0);
                    break;
            }
        } catch (Exception e) {
        }
        // The image is set even when the orientation could not be read.
        subsamplingView.setImage(ImageSource.uri(uri));
    }

    public static void loadImage(final ZoomingImageView view, final int longerDimensionThreshold, final GlideRequestManager glide, final Uri uri, final Runnable onLoaded, final Pair<Integer, Integer> dimens) {
        // For example, a threshold of 4096 with dimensions (5000, 3000) takes the subsampling
        // path. Null dimensions always use PhotoView.
        if (dimens != null && (dimens.first > longerDimensionThreshold || dimens.second > longerDimensionThreshold)) {
            view.setSubsamplingImageViewUri(uri);
            // onLoaded runs as soon as the image is handed to the view, not after it has decoded.
            // In the PhotoView path it runs through the request listener instead.
            onLoaded.run();
        } else {
            final PhotoView photo = view.photoView;
            photo.setVisibility(View.VISIBLE);
            view.subsamplingView.setVisibility(View.GONE);
            final Context context = view.getContext();
            boolean useLowMemoryMode = AppUtil.isLowMemory(context) || AppUtil.isLowMemory(context);
            // In low-memory mode the smaller level is chosen, and its first size is used as both
            // the maximum width and the maximum height.
            final MemoryLevel memoryClass = useLowMemoryMode ? MemoryLevel.LEVEL_1_LOW_MEMORY : MemoryLevel.LEVEL_1;
            // Disk caching and transformations are turned off, so the image is decoded from the
            // URI at the override size and not cropped or reshaped.
            glide.load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).dontTransform().override(memoryClass.sizes[0], memoryClass.sizes[0]).addListener(new RunnableRequestListener(onLoaded)).into(photo);
        }
    }

}
