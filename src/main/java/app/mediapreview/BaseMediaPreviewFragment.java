package app.mediapreview;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.v_2;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.gms.internal.measurement.t4_2;

import app.ui.dialog.DialogUtils;
import app.ui.toast.ToastDuration;

public abstract class BaseMediaPreviewFragment extends v_2 {

  public static final int DEFAULT_POSITION = 0;

  public MediaPreviewContract host;

  @Override
  public final void E(Context context) {
    super.E(context);
    // The host comes from the attached context first, then from O. Anything else fails at attach
    // time, so later code can rely on host being set.
    if (context instanceof MediaPreviewContract) {
      host = (MediaPreviewContract) context;
    } else if (O instanceof MediaPreviewContract) {
      host = (MediaPreviewContract) O;
    } else {
      throw new AssertionError(
          t4_2.j("Parent component must support ",MediaPreviewContract.class));
    }
  }

  @Override
  public final void Q() {
    super.Q();
    // Check if media deleted or not.
    Uri uri = a0().getParcelable("DATA_URI");
    // A missing DATA_URI counts as media deleted from the phone: a long toast is shown and the
    // screen finishes.
    if (uri == null) {
      String s = ((MediaPreviewFragment)host).t(R.string.deletedMediaFromPhone);
      DialogUtils.showToast(MyApplication.getInstance().currentActivity, ToastDuration.Long, s);
      ((MediaPreviewFragment)host).Z().finish();
    }
  }

  public abstract void releasePlayer();

  public void onPausePlayback() {
    // Optional stuff to do here.
  }
}
