// Stand-in for PhotoView's attacher (chrisbanes PhotoView, served only by JitPack, not by this
// registry), under the name the code calls: the zoom settings of one image view. z the view,
// c, v and w the minimum, medium and maximum scale, I the long-click listener.
package t8;

import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher {
    public final ImageView z;
    public float c = 1.0f;
    public float v = 1.75f;
    public float w = 3.0f;
    public int zoomDuration = 200;
    public View.OnLongClickListener I;

    public PhotoViewAttacher(ImageView imageView) {
        this.z = imageView;
    }

    public void setZoomTransitionDuration(int millis) {
        zoomDuration = millis < 0 ? 200 : millis;
    }
}
