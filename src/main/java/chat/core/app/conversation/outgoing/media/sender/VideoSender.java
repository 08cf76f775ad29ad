package chat.core.app.conversation.outgoing.media.sender;

import app.attachment5.MediaMessageTask;
import app.chat.task.ChatTask;
import app.executor.SixthTaskQueue;

import com.chat.android.conversation.attachment.gallery.model.Media;

/** Queues video messages, one task per video and chat, as the media review screen does. */
public final class VideoSender {
    public final MediaMessageTask task = new MediaMessageTask();

    public void send(boolean isGroup, String talkerId, Media media) {
        SixthTaskQueue taskQueue = new SixthTaskQueue();
        synchronized (taskQueue) {
            SixthTaskQueue.queue.add(new ChatTask(2, task, media, talkerId, isGroup));
            SixthTaskQueue.getInstance().drainQueue();
        }
    }
}
