/*
 * Carries a target, a position and a kind so a deferred action can be posted as a Runnable. Only
 * kind 0 does anything; any other kind runs as a no-op.
 */
package app.alrinix;

/**
 * Kind 0 stops the player and seeks to position, passed without the division PlaybackSeekTask
 * applies.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long position;

    public DispatchTask(Object target, long position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        int kind = this.kind;
        long position = this.position;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // The player is stopped before the seek, and nothing here restarts playback
                // afterwards.
                VideoTrimFragment player = (VideoTrimFragment) target;
                long startPosition = position;
                player.videoPlayer.stop();
                player.videoPlayer.setPlaybackPosition(startPosition);
                break;
            }
        }
    }
}
