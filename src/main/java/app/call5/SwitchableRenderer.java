/*
 * SurfaceViewRenderer base carrying an initialized flag, false until setInit changes it;
 * ProxyVideoSink accepts these as frame targets.
 */
package app.call5;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

public abstract class SwitchableRenderer extends SurfaceViewRenderer {
   public boolean initialized = false;

   public SwitchableRenderer(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setInit(boolean flag) {
      this.initialized = flag;
   }
}
