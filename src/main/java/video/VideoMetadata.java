package video;

import java.util.List;

import ui.net.SettableFuture;

/**
 * Hands a background result to a thread that waits on future: kind 1 the media of a gallery
 * folder, kind 2 whether a video's compression and upload succeeded.
 */
public final class VideoMetadata {

    public final SettableFuture future;
    public final int kind;

    public VideoMetadata(SettableFuture future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    public final void complete(List media) {
        this.future.setResult(media);
    }

    public final void onLoaded(List media) {
        complete(media);
    }

    public final void onResult(boolean success) {
        this.future.setResult(success);
    }
}
