/*
 * Repositions the trim fragment's player after a range change and decides whether to resume. It
 * always stops the player first, marks it not playing when playing is false, and seeks. When
 * playing, it then either plays the fromPosition to toPosition range or restores the play state
 * saved in wasPlayingBeforeSeek.
 */
package app.alrinix;

public final class PlaybackSeekTask implements Runnable {
    public final VideoTrimFragment player;
    public final boolean playing;
    public final boolean live;
    public final long fromPosition;
    public final long toPosition;
    public final boolean ready;

    public PlaybackSeekTask(
            VideoTrimFragment player,
            boolean playing,
            boolean live,
            long fromPosition,
            long toPosition,
            boolean ready
    ) {
        this.player = player;
        this.playing = playing;
        this.live = live;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.ready = ready;
    }

    @Override
    public void run() {
        long startPosition = fromPosition;

        long endPosition = toPosition;

        VideoTrimFragment player = this.player;
        player.videoPlayer.stop();

        if (!playing) {
            player.videoPlayer.setPlaying(false);
        }

        // The seek goes to fromPosition when live or playing, otherwise to toPosition, divided by
        // 1000 in both cases. For example, toPosition 8000000 with neither flag set seeks to 8000.
        boolean positionStart = live || playing;
        player.videoPlayer.setPlaybackPosition(
                positionStart ? startPosition / 1000 : endPosition / 1000
        );

        if (playing) {
            if (ready) {
                // playRange receives the undivided positions, unlike setPlaybackPosition above.
                player.videoPlayer.playRange(
                        startPosition,
                        endPosition,
                        player.wasPlayingBeforeSeek
                );
            } else {
                player.videoPlayer.setPlaying(player.wasPlayingBeforeSeek);
            }

            // If playback was off before the seek, the view is shown paused to match the player.
            if (!player.wasPlayingBeforeSeek) {
                player.trimVideoView.showPaused();
            }
        }
    }
}
