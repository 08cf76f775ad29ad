/*
 * Shows one image of the media preview. onCreateView reads the URI and MIME type from the fragment
 * arguments and rejects non-image types. It then finds the largest texture size the EGL configs
 * allow and hands loading to a background task tied to the view's lifecycle. releasePlayer does
 * nothing because this fragment holds no player.
 */
package app.mediapreview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

import app.concurrent.AppExecutors;
import app.gallery2.TaskDispatcher;
import app.listeners.GroupMembersUpdater;
import app.media3.MediaUtils;
import app.message.parse.GlideRequestManager;
import app.ui.click.ClickAdapter;
import ui.net.ViewUtils;

import com.chat.android.R;
import com.chat.android.conversation.view.ZoomingImageView;
import com.chat.android.util.functions.LifecycleDisposable;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public final class MediaPreviewImageFragment extends BaseMediaPreviewFragment {

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.media_preview_image_fragment, container, false);

    FragmentActivity context = requireActivity();
    GlideRequestManager glideRequestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(context);

    Bundle bundle = requireArguments();
    Uri uri = bundle.getParcelable("DATA_URI");
    String dataMimetype = bundle.getString("DATA_MIMETYPE");
    // A missing or empty type falls back to image/jpeg, so pager pages without a stored content
    // type still pass the check below.
    if (dataMimetype == null || dataMimetype.isEmpty()) {
      dataMimetype = "image/jpeg";
    }

    if (!MediaUtils.isImageMimeType(dataMimetype)) {
      // Any non-image type fails here while the view is being created, so video has to go through
      // the video fragment.
      throw new AssertionError("This fragment can only display images");
    }

    ZoomingImageView imageView = view.findViewById(R.id.zooming_image_view);
    LifecycleDisposable disposables = new LifecycleDisposable();
    LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    viewLifecycleOwner.getLifecycle().addObserver(disposables);
    androidx.activity.TargetActionRunnable needsRescale = new androidx.activity.TargetActionRunnable(this, 14);

    Context context2 = imageView.getContext();
    // Largest pbuffer width over all EGL configs, capped at 2048 below
    EGL10 egl = (EGL10) EGLContext.getEGL();
    EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    egl.eglInitialize(display, version);
    int[] totalConfigurations = new int[1];
    // The first call passes a null array only to learn the config count; the second call fills an
    // array of that size.
    egl.eglGetConfigs(display, null, 0, totalConfigurations);
    EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
    egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
    int[] textureSize = new int[1];
    int maxTextureSize = 0;

    // Keeps the largest EGL_MAX_PBUFFER_WIDTH seen. For configs reporting 4096 and 8192 the loop
    // ends at 8192, and with no configs the value stays 0.
    for (int i = 0; i < totalConfigurations[0]; ++i) {
      egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
      int size = textureSize[0];
      if (maxTextureSize < size) {
        maxTextureSize = size;
      }
    }

    egl.eglTerminate(display);
    // The cap turns 8192 into 2048, while a 0 from an empty config list passes through unchanged
    // as the size handed to the task.
    maxTextureSize = Math.min(maxTextureSize, 2048);
    int visibility = ViewUtils.VISIBLE;
    Lifecycle owner = ViewUtils.getLifecycleOwner(imageView.getContext());
    // If the view's context yields no lifecycle, no load task is built or scheduled.
    if (owner != null) {
      TaskDispatcher dispatcher = new TaskDispatcher(context2, uri, dataMimetype);
      GroupMembersUpdater task = new GroupMembersUpdater(imageView, maxTextureSize, glideRequestManager, uri, needsRescale);
      // Scheduling happens only once the lifecycle is at least CREATED.
      if (owner.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
        AppExecutors.background.execute(new androidx.emoji2.text.TripleTargetRunnable(dispatcher, owner, task, 23));
      }
    }

    imageView.setOnClickListener(new ClickAdapter(this, 6));
    return view;
  }

  @Override
  public final void releasePlayer() {
  }

  public static final int DEFAULT_VALUE = 0;

}
