/*
 * Moves the selection to one index through three interfaces. It sets a ViewPager2's current item,
 * reports the index to a PlaybackSink, and as a state mapper picks the focused media out of
 * selectedMedia.
 */
package app.gallery2;

import com.chat.android.conversation.attachment.gallery.model.Media;

import commands.PagerCommand;
import commands.ViewCommand;
import core.ResultMapper;
import androidx.viewpager2.widget.ViewPager2;
import playback.PlaybackEngine;
import playback.PlaybackSink;
import app.mediastate.MediaRepositoryState;

public final class ItemSelector
implements ResultMapper,
ViewCommand,
PagerCommand {
    public final int index;

    @Override
    public final void execute(Object item) {
        ((ViewPager2)item).setCurrentItem(this.index);
    }

    @Override
    public final Object apply(Object prev) {
        MediaRepositoryState state = (MediaRepositoryState)prev;
        int sourceSize = state.selectedMedia == null ? 0 : state.selectedMedia.size();
        MediaRepositoryState nextState;
        // With no selectedMedia list, the state is reset to null media and a false flag.
        if (state.selectedMedia == null) {
            nextState = state.copy(null, null, false);
        } else {
            int targetIndex = this.index;
            boolean isSelected = state.touchEnabled;
            // An index at or past the list size keeps the list but focuses nothing. For example,
            // with 3 items, index 3 gives null focus and index 1 focuses the second item.
            nextState = targetIndex >= sourceSize ? state.copy(null, state.selectedMedia, isSelected) : state.copy((Media)state.selectedMedia.get(targetIndex), state.selectedMedia, isSelected);
        }
        return nextState;
    }

    @Override
    public final void applyTo(Object item) {
        PlaybackSink sink = (PlaybackSink)item;
        int n = PlaybackEngine.sessionId;
        sink.onPositionChanged(this.index);
    }

    public ItemSelector(int index) {
        this.index = index;
    }
}
