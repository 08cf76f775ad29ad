/*
 * Runs one of two deferred actions chosen by mode: mode 0 forwards execute() to a wrapped
 * TaskStep, and any other mode subscribes the wrapped request's name through the shared client's
 * documents, with a CallbackAdapter built around that request to receive the result.
 */
package app.connect;

import app.callbacks.TaskStep;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.ddp.RequestState;
import app.events.CallbackAdapter;

public final class CallbackRunner implements TaskStep {

  public final int mode;
  public final Object target;

  public CallbackRunner(RequestState target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  public final void execute() {
    int mode = this.mode;
    Object target = this.target;
    // Mode 0 silently skips a null step, while other modes cast target to RequestState and fail at
    // getClass() with a NullPointerException if it is null.
    switch (mode) {
      case 0:
        {
          TaskStep step = (TaskStep) target;
          if (step != null) {
            step.execute();
            break;
          }
          break;
        }
      default:
        {
          RequestState request = (RequestState) target;
          request.getClass();
          String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
          ClientHolder.client.documents.subscribe(
              (String) request.name, new CallbackAdapter(request));
          break;
        }
    }
  }
}
