/*
 * Background task that saves a recorded voice clip as an outgoing message in the task's realm.
 * When the saved message is still valid, it notifies the conversation callback.
 */
package app.attachment5;

import android.net.Uri;

import com.chat.android.conversation.UriModel;

import background.BackgroundTask;

import io.realm.RealmObject;

import app.model2.Message2;

import app.dispatch.MultiTaskCallback;

public final class VoiceSendTask extends BackgroundTask {
    public final MultiTaskCallback callback;
    public final VoiceLocationSender sender;
    public final String chatId;
    public final long duration;
    public final Uri fileUri;

    public VoiceSendTask(VoiceLocationSender sender, String chatId, long duration, Uri fileUri, MultiTaskCallback callback) {
        this.sender = sender;
        this.chatId = chatId;
        this.duration = duration;
        this.fileUri = fileUri;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Passes an empty source id and outgoing=true, which asks for a new attachment row rather
        // than a stored one, with the file uri as its only uri.
        Message2 message = this.sender.saveVoiceMessage("", true, this.chatId, this.duration, new UriModel(this.fileUri), (io.realm.Realm) this.realm);
        // The callback runs only when RealmObject.e accepts the saved message.
        if (RealmObject.isValid(message)) {
            this.callback.postConversationTask();
        }
    }
}
