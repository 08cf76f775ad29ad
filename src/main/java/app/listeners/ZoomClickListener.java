/*
 * Forwards a click to the zooming image view by calling its callOnClick, so the image view's own
 * click listener runs. The 0 branch and the default branch do the same thing.
 */
package app.listeners;

import android.view.View;

import com.chat.android.conversation.view.ZoomingImageView;

public class ZoomClickListener implements View.OnClickListener{

    public final ZoomingImageView imageView;
    public final int action;

    public ZoomClickListener(final ZoomingImageView imageView, final int action) {
        this.imageView = imageView;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:{
                int state = ZoomingImageView.DEFAULT_FLAG;
                imageView.callOnClick();
                break;
            }default:{
                int state = ZoomingImageView.DEFAULT_FLAG;
                imageView.callOnClick();
            }
        }
    }
}
