// Stand-in for chrisbanes' PhotoView (served only by JitPack, not by this registry): an image view
// whose zoom is handled by its attacher v (minimum, medium and maximum scale, transition time).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import t8.PhotoViewAttacher;

public class PhotoView extends AppCompatImageView {
    public final PhotoViewAttacher v;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = new PhotoViewAttacher(this);
    }

    public void setZoomTransitionDuration(int millis) {
        v.setZoomTransitionDuration(millis);
    }
}
