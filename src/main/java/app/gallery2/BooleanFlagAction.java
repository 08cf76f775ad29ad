/*
 * Carries one boolean and applies it three ways. As a state mapper it keeps focusedMedia and
 * selectedMedia and replaces the state's flag. As a RealmWriter it updates a Message2's status
 * inside a Realm transaction. As a ViewCommand, kind 2 calls setChecked on a PlaybackSink and any
 * other kind calls setEnabled.
 */
package app.gallery2;

import commands.ViewCommand;
import core.ResultMapper;
import app.chat.sync.CallTaskManager;
import app.model2.Message2;
import playback.PlaybackEngine;
import playback.PlaybackSink;
import realmtasks.RealmWriter;
import app.mediastate.MediaRepositoryState;

import io.realm.Realm;

public final class BooleanFlagAction
implements ResultMapper,
RealmWriter,
ViewCommand {
    public final int kind;
    public final boolean value;

    @Override
    public final Object apply(Object prev) {
        MediaRepositoryState state = (MediaRepositoryState)prev;
        return state.copy(state.focusedMedia, state.selectedMedia, this.value);
    }

    @Override
    public final void write(Object obj, Realm realm) {
        Message2 messageModel = (Message2)obj;
        // A null message skips the transaction, so nothing is written.
        if (messageModel != null) {
            // true gives status 2 and false gives 1, which is passed to updateMessageStatus.
            int readState = this.value ? 2 : 1;
            realm.beginTransaction();
            new CallTaskManager(0).updateMessageStatus(messageModel, readState, 0, realm);
            realm.I();
        }
    }

    @Override
    public final void applyTo(Object targetObj) {
        switch (this.kind) {
            case 2: {
                PlaybackSink alriNixAction = (PlaybackSink)targetObj;
                int n = PlaybackEngine.sessionId;
                alriNixAction.setChecked(this.value);
                return;
            }
            default:
                ((PlaybackSink)targetObj).setEnabled(this.value);
                return;
        }
    }

    public BooleanFlagAction(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
