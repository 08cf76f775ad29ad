/*
 * Background job whose kind picks one of four realm operations: registering or unregistering a
 * conversation id in UploadRegistry (kind 0) or in WriteRegistry (any kind other than 0, 1 or 2),
 * resolving a Uri through MultiTypeHolder (kind 1), or building and saving a video message (kind
 * 2). The realm comes from BackgroundTask; owner, key and payload are cast per kind, and enabled
 * either chooses register versus unregister or is passed on.
 */
package app.chat.task;

import android.net.Uri;

import app.attachment5.MediaMessageTask;
import app.chat.media2.MultiTypeHolder;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.sync.MediaMessageHelper;
import app.chat.timer.WriteRegistry;
import app.model2.Message2;
import app.realm.callback.RealmCallback;
import app.sync3.ConversationMenuHandler;

import attachment.model.Attachment;
import attachment.model.VideoAttachment;

import background.BackgroundTask;

import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.util.JsonUtil;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.realm.n0_2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatTask extends BackgroundTask {

    public final int kind;
    public final Object owner;
    public final boolean enabled;
    public final Comparable key;
    public final Object payload;

    /**
     * Fixes kind 1: key is the Uri and payload the RealmCallback handed to resolveUri.
     */
    public ChatTask(MultiTypeHolder owner, Uri key, boolean enabled, RealmCallback payload) {
        this.kind = 1;
        this.owner = owner;
        this.key = key;
        this.enabled = enabled;
        this.payload = payload;
    }

    /**
     * For kind 0 and the default, key is the conversation id, payload the user id and owner a
     * ConversationMenuHandler; for kind 2, owner is a MediaMessageTask, key the chat id and
     * payload a Media.
     */
    public ChatTask(int kind, Object owner, Object payload, String key, boolean enabled) {
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Local copies of the fields used below.
        boolean shouldRegister = enabled;
        int taskType = kind;
        Object typingContext = payload;
        Object typingOwner = owner;

        switch (taskType) {
            case 0: {
                n0_2 realm = this.realm;
                String conversationId = (String) key;
                // Adds the key to the shared map and set.
                if (shouldRegister) {
                    // The entry update with code 2 runs between beginTransaction and the I() call;
                    // the registry is changed only after that.
                    realm.beginTransaction();
                    new ChatSyncHelper(0)
                            .updateEntryAndSync(2, realm, conversationId);
                    realm.I();
                    UploadRegistry registry = (UploadRegistry)
                            ((ConversationMenuHandler) typingOwner).target;
                    String userId = (String) typingContext;
                    // getClass only forces a null check on target; valueByKey and activeValues are
                    // static.
                    registry.getClass();
                    // The map goes from user id to conversation id, so each user points at one
                    // conversation; e.g. put("u1", "c9") then activeValues holds "c9".
                    UploadRegistry.valueByKey.put(userId, conversationId);
                    UploadRegistry.activeValues.add(conversationId);
                } else {
                    // Removes the key from the shared map and set.
                    new ChatSyncHelper(0)
                            .clearEntryMessage(ChatQueries.findLatestEligibleMessage(conversationId, realm), realm);

                    ((UploadRegistry) ((ConversationMenuHandler) typingOwner).target)
                            .getClass();
                    ConcurrentHashMap valueByKey = UploadRegistry.valueByKey;
                    // containsValue skips the scan when nothing maps to the id. A
                    // ConcurrentHashMap iterator tolerates removals during the loop, and
                    // remove(key, value) deletes a row only while it still maps to this id.
                    // Example: {u1:c9, u2:c9, u3:c4} unregistering c9 leaves {u3:c4}.
                    if (valueByKey.containsValue(conversationId)) {
                        Iterator iterator = valueByKey.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry row = (Map.Entry) iterator.next();
                            if (((String) row.getValue()).equals(conversationId)) {
                                valueByKey.remove((String) row.getKey(), conversationId);
                            }
                        }
                    }
                    // The id leaves activeValues even when no map row pointed to it.
                    UploadRegistry.activeValues.remove(conversationId);
                }
                return;
            }
            case 1:
                ((MultiTypeHolder) typingOwner).getClass();
                // owner is only null-checked; the static resolveUri receives the Uri, the enabled
                // flag, this task's realm and the callback.
                MultiTypeHolder.resolveUri(
                        (Uri) key, enabled, realm, (RealmCallback) typingContext);
                return;
            case 2:
                MediaMessageTask task = (MediaMessageTask) typingOwner;
                String chatId = (String) key;
                task.getClass();
                // Taken before the transaction and used as the new message's time.
                long now = System.currentTimeMillis();
                Media media = (Media) typingContext;
                realm.beginTransaction();
                VideoInfoModel videoInfo = media.videoInfo;
                videoInfo.getClass();
                String videoInfoJson = "";
                try {
                    // The video info is serialized to JSON with the shared Jackson mapper and
                    // stored in the video attachment.
                    videoInfoJson = JsonUtil.mapper.writeValueAsString(videoInfo);
                } catch (JsonProcessingException e) {
                    // falls back to an empty string
                }
                VideoAttachment videoAttachment = MediaMessageHelper.createVideoAttachment(
                        media, 1, videoInfoJson, null, null, realm);

                AttachmentDataManager attachmentManager = (AttachmentDataManager) task.first;
                String sourceId = media.sourceId;
                UriModel uriModel = media.uriModel;
                attachmentManager.getClass();
                // Looks up or creates the attachment for the media's source, typed video/mp4 with
                // code 3, and then links the video details to it.
                Attachment attachment = AttachmentDataManager
                        .findOrCreateAttachment(
                                sourceId, enabled, uriModel, "video/mp4", 3, realm);
                attachment.setVideo(videoAttachment);

                // task.third is passed as a String when creating the message; the result goes to
                // saveMediaMessage inside the same transaction, before I().
                Message2 localMessageId = ((CallTaskManager) task.second)
                        .createMessage(
                                chatId, now, attachment, (String) task.third, realm);
                MultiTypeHolder.saveMediaMessage(
                        localMessageId, realm, chatId);
                realm.I();
                return;
            default: {
                // Any kind other than 0, 1 or 2 lands here, e.g. 3: the same flow as kind 0 but
                // with code 1 for the entry update and WriteRegistry as the store.
                n0_2 fallbackRealm = realm;
                String conversationId = (String) key;
                // Adds the key to the shared map and set.
                if (shouldRegister) {
                    fallbackRealm.beginTransaction();
                    new ChatSyncHelper(0)
                            .updateEntryAndSync(1, fallbackRealm, conversationId);
                    fallbackRealm.I();
                    WriteRegistry writeRegistry = (WriteRegistry)
                            ((ConversationMenuHandler) typingOwner).target;
                    String userId = (String) typingContext;
                    writeRegistry.getClass();
                    WriteRegistry.valueByKey.put(userId, conversationId);
                    WriteRegistry.activeValues.add(conversationId);
                } else {
                    // Removes the key from the shared map and set.
                    new ChatSyncHelper(0)
                            .clearEntryMessage(ChatQueries.findLatestEligibleMessage(conversationId, fallbackRealm), fallbackRealm);

                    ((WriteRegistry) ((ConversationMenuHandler) typingOwner).target)
                            .getClass();
                    ConcurrentHashMap fallbackMap = WriteRegistry.valueByKey;
                    if (fallbackMap.containsValue(conversationId)) {
                        Iterator fallbackIterator = fallbackMap.entrySet().iterator();
                        while (fallbackIterator.hasNext()) {
                            Map.Entry row = (Map.Entry) fallbackIterator.next();
                            if (((String) row.getValue()).equals(conversationId)) {
                                fallbackMap.remove((String) row.getKey(), conversationId);
                            }
                        }
                    }
                    WriteRegistry.activeValues.remove(conversationId);
                }
            }
        }
    }
}
