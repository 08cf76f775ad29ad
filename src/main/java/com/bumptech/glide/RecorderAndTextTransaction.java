package com.bumptech.glide;

import android.media.MediaRecorder;
import android.net.Uri;

import com.chat.android.MyApplication;

import app.attachment4.AttachmentUploader;
import app.gallery2.TaskDispatcher;
import app.media.MediaStorage;
import app.message.model.TextMessageModel;
import attachment.AttachmentType;
import io.realm.m0_2;
import io.realm.n0_2;

/**
 * Two roles. Built with kind 3 it is the voice-note recorder: a MediaRecorder in b that writes to
 * the new file at path v (uri c). Built without a kind it is the write transaction that stores a
 * text message b with uploader v and callback c; a keeps the message's resolved flag as it was
 * when the work was handed on.
 */
public final class RecorderAndTextTransaction implements m0_2 {
    public boolean a;
    public Object b;
    public Object c;
    public Object v;

    public RecorderAndTextTransaction() {
    }

    public RecorderAndTextTransaction(int kind) {
        try {
            Uri uri = MediaStorage.createMediaUri("audio/aac", AttachmentType.AUDIO, null, ".aac");
            this.c = uri;
            this.v = uri.getPath();
        } catch (Exception e) {
            this.v = MyApplication.getAppContext().getCacheDir() + "/voice" + System.currentTimeMillis() + ".aac";
            this.c = Uri.fromFile(new java.io.File((String) this.v));
        }
    }

    /** Stops the recording; the file stays at v. */
    public final void i() {
        MediaRecorder recorder = (MediaRecorder) this.b;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was recorded.
        }
        recorder.release();
        this.b = null;
    }

    @Override
    public final void k(n0_2 realm) {
        TextMessageModel message = (TextMessageModel) this.b;
        AttachmentUploader uploader = (AttachmentUploader) this.v;
        uploader.label = message.text;
        new TaskDispatcher(uploader, message, this.c, 1).k(realm);
    }
}
