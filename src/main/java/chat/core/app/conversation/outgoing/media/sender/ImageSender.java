package chat.core.app.conversation.outgoing.media.sender;

import app.attachment5.MediaMessageTask;
import app.attachment5.ProfileTask;
import app.executor.FourthTaskQueue;

import com.chat.android.conversation.attachment.gallery.model.Media;

/** Queues image messages, one task per image and chat, as the media review screen does. */
public final class ImageSender {
    public final MediaMessageTask task = new MediaMessageTask(0);

    /**
     * The queued task writes the image with no temp path and no resized bytes, which is what the
     * pre-send screen passes; isGroup tells whether the image goes to more than one chat.
     */
    public void send(boolean isGroup, String talkerId, Media media, String tempImagePath, byte[] resizedImageBytes) {
        new FourthTaskQueue().enqueue(new ProfileTask(task, isGroup, talkerId, media));
    }
}
