package app.mediapreview;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import dialogs.DialogUtils;
import app.ui.toast.ToastDuration;

public abstract class BaseMediaPreviewFragment extends Fragment {

  public static final int DEFAULT_POSITION = 0;

  public MediaPreviewContract host;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The host comes from the attached context first, then from the parent fragment. Anything else fails at attach
    // time, so later code can rely on host being set.
    if (context instanceof MediaPreviewContract) {
      host = (MediaPreviewContract) context;
    } else if (getParentFragment() instanceof MediaPreviewContract) {
      host = (MediaPreviewContract) getParentFragment();
    } else {
      throw new AssertionError(
          SharedStaticHelpers.j("Parent component must support ",MediaPreviewContract.class));
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Check if media deleted or not.
    Uri uri = requireArguments().getParcelable("DATA_URI");
    // A missing DATA_URI counts as media deleted from the phone: a long toast is shown and the
    // screen finishes.
    if (uri == null) {
      String s = getString(R.string.deletedMediaFromPhone);
      DialogUtils.showToast(MyApplication.getInstance().currentActivity, ToastDuration.Long, s);
      requireActivity().finish();
    }
  }

  public abstract void releasePlayer();

  public void onPausePlayback() {
    // Optional stuff to do here.
  }

  /** The pager now shows this page; a page keeps its state until it is paused. */
  public void onPageSelected() {
  }
}
