/*
 * VideoSink that forwards frames to a replaceable target, so a renderer can be swapped while
 * frames keep arriving. All reads and writes of the target happen under this object's monitor, and
 * frames are dropped while the target is null.
 */
package app.call5;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

import app.events.TaskRunnable;

public final class ProxyVideoSink implements VideoSink {
   /**
    * Guarded by this object's monitor; other readers must lock the proxy before reading it.
    */
   public VideoSink sink;
   public final int mode;

   public ProxyVideoSink(int mode) {
      this.mode = mode;
   }

   public final void setSink(SwitchableRenderer renderer) {
      // The inner synchronized blocks re-enter the monitor already held, and both modes store the
      // renderer the same way.
      synchronized(this) {
         switch(this.mode) {
         case 0:
            synchronized(this) {
               this.sink = renderer;
            }
            return;
         default:
            synchronized(this) {
               this.sink = renderer;
            }
            return;
         }
      }
   }

   @Override
   public final void onFrame(VideoFrame frame) {
      synchronized(this) {
         switch(this.mode) {
         case 0:
            synchronized(this) {
               VideoSink target = this.sink;
               if (target != null) {
                  target.onFrame(frame);
               }
            }
            return;
         default:
            synchronized(this) {
               if (this.sink != null) {
                  // In any non-zero mode each delivered frame also starts a new thread running a
                  // TaskRunnable over that frame, before the target receives it.
                  new Thread(new TaskRunnable(frame, 15)).start();
                  this.sink.onFrame(frame);
               }
            }
            return;
         }
      }
   }
}
