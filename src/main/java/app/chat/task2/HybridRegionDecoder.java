/*
 * Decodes tiles of a large image for the subsampling image view library, choosing a backend for
 * each URI in init. URIs that ContentUriHelper rejects go to a SkiaImageRegionDecoder. Accepted
 * ones are opened as a stream and fed to a platform BitmapRegionDecoder. recycle, decodeRegion and
 * isReady all check skiaDecoder first, so whichever field init set decides their path, and init
 * must run before any of them.
 */
package app.chat.task2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import app.media.ContentUriHelper;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;

import java.io.InputStream;

/**
 * Uses a {@link SkiaImageRegionDecoder}, or a {@link BitmapRegionDecoder} over an opened
 * stream for URIs that {@link ContentUriHelper} accepts.
 */
public final class HybridRegionDecoder implements ImageRegionDecoder {

    public BitmapRegionDecoder regionDecoder ;
    public SkiaImageRegionDecoder skiaDecoder ;

    @Override
    public final Point init(Context context, Uri uri) throws Exception {

        if (ContentUriHelper.isContentUri(uri) == false) {

            this.skiaDecoder = new SkiaImageRegionDecoder() ;
            return this.skiaDecoder.init(context, uri) ;
        }
        InputStream stream = ContentUriHelper.openStream(context, uri) ;
        if (stream != null) {

            try {

                this.regionDecoder = BitmapRegionDecoder.newInstance(stream, false) ;
            }
            finally {

                // The stream is closed once the decoder has been built from it or has failed.
                stream.close() ;
            }
        }
        // Reports the full image size, which the view uses to plan its tiles.
        return (new Point(this.regionDecoder.getWidth(), this.regionDecoder.getHeight())) ;
    }
    @Override
    public final void recycle() {

        if (this.skiaDecoder != null) {

            this.skiaDecoder.recycle() ;
            this.skiaDecoder = null;
        }
        else {

            this.regionDecoder.recycle() ;
        }
    }
    @Override
    public final Bitmap decodeRegion(Rect rect, int sampleSize) {

        if (this.skiaDecoder != null) {

            Bitmap bitmap = this.skiaDecoder.decodeRegion(rect, sampleSize) ;
            return (bitmap) ;
        }
        // The platform decoder is shared across calls, so decoding is serialized on this instance.
        // The Skia path returns before taking the lock.
        synchronized (this) {

            BitmapFactory.Options options = new BitmapFactory.Options() ;
            options.inSampleSize = sampleSize ;
            // RGB_565 stores two bytes per pixel and drops alpha, which halves tile memory
            // compared with ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565 ;
            Bitmap bitmap = this.regionDecoder.decodeRegion(rect, options) ;
            if (bitmap != null) {

                return (bitmap) ;
            }
            else {

                throw new RuntimeException("Skia image decoder returned null bitmap - image format may not be supported");
            }
        }
    }
    @Override
    public final boolean isReady() {

        // The decoder counts as ready when either backend exists and can still decode. The region
        // decoder stops counting once it is recycled.
        return ((this.skiaDecoder != null && this.skiaDecoder.isReady()) || (this.regionDecoder != null && !this.regionDecoder.isRecycled()));
    }
}
