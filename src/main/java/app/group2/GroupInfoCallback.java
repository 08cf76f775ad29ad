/*
 * Handles the server's full group-info reply and stores the group locally. onSuccess checks nine
 * keys and reads the admin, the title, the members and the member, title and image versions. It
 * unwraps the RSA-encrypted group key with the stored private key and uses that key to decrypt the
 * title. A GroupInsertTask is queued only if the title decrypts. onFailure with "431" fails the
 * listener with 7. It then either asks for the group's info again by id, or, with no id, resends
 * the pending messages kept under the group name.
 */
package app.group2;

import com.chat.android.MyApplication;
import com.chat.android.messageModel.AttachmentMessageModel;

import attachment.AttachmentType;
import app.attachment5.GroupTask;
import app.base.ByteCodec;
import app.call6.MediaHelper;
import app.chat.conversation.MessageSender;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.MessageCallback;
import app.chat.sync.GroupInsertTask;
import app.ddp.ClientHolder;
import app.executor.SecondTaskQueue;
import app.group3.GroupVersionsData;
import app.message.model.MessageModel;
import b7.ResultCallback;
import tasks.BackgroundTasks;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GroupInfoCallback implements ResultCallback {

    public final JoinTarget listener;
    public final long requestId;
    public final String groupId;
    public final String groupName;
    /**
     * Used to unwrap groupEncryptionKey; cipher.init needs a usable RSA private key here.
     */
    public final PrivateKey privateKey;

    public GroupInfoCallback(PrivateKey privateKey, long requestId, String groupId,
                             GroupTask listener, String groupName) {
        this.privateKey = privateKey;
        this.requestId = requestId;
        this.groupId = groupId;
        this.listener = listener;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(String response, String token) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing key fails with 3 before any parsing or decryption.
                if (!jsonObject.has("groupServerId") || !jsonObject.has("adminId") || !jsonObject.has("title")
                        || !jsonObject.has("memberServerIdList") || !jsonObject.has("versionMember")
                        || !jsonObject.has("versionTitle") || !jsonObject.has("versionImage")
                        || !jsonObject.has("groupEncryptionKey") || !jsonObject.has("timestamp")) {
                    ((GroupTask) listener).fail(3);
                    return;
                }
                String groupId = jsonObject.getString("groupServerId");
                String adminId = jsonObject.getString("adminId");
                String title = jsonObject.getString("title");
                JSONArray jsonArray = jsonObject.getJSONArray("memberServerIdList");
                // Built with 0, then filled field by field from the three version keys.
                GroupVersionsData versionsData = new GroupVersionsData(0);
                versionsData.memberVersion = jsonObject.getInt("versionMember");
                versionsData.titleVersion = jsonObject.getInt("versionTitle");
                versionsData.imageVersion = jsonObject.getInt("versionImage");
                String groupKey = jsonObject.getString("groupEncryptionKey");
                long timestamp = jsonObject.getLong("timestamp");
                String sessionKey = MyApplication.getInstance().sessionKey;
                // Entries equal to the app's sessionKey are taken out of the array as it is
                // scanned, before the ids are copied.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.get(i).equals(sessionKey))
                        jsonArray.remove(i);
                }
                // The remaining ids are copied into a plain list for the insert task.
                ArrayList<String> memberIds = new ArrayList<>();
                for (int index = 0; index < jsonArray.length(); index++) {
                    String input = jsonArray.getString(index);
                    memberIds.add(input);
                }
                // RSA decrypt
                byte[] keyBytes = ByteCodec.decode(groupKey);
                PrivateKey key = privateKey;
                // The key arrives as text: ByteCodec.decode turns it into bytes, and PKCS#1 v1.5
                // RSA unwraps them.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                // keyBytes is reused: after doFinal it holds the unwrapped group key, which
                // decrypts the title and is also handed to the insert task.
                keyBytes = cipher.doFinal(keyBytes);
                String output = BackgroundTasks.decryptText(title, keyBytes);
                // A null result from decryptText fails with 4, and nothing is stored.
                if (output != null) {
                    // this.groupId, the id the request was made with, travels along with the id
                    // from the reply; onFailure shows that it can be null.
                    new SecondTaskQueue().enqueue(new GroupInsertTask(timestamp, requestId, listener,
                            versionsData, groupId, output, adminId, this.groupId, memberIds, keyBytes));
                } else
                    ((GroupTask) listener).fail(4);
            } catch (Exception e) {
                ((GroupTask) listener).fail(3);
            }
        }
    }

    @Override
    public void onFailure(String error, String token, String response, String etag) {
        GroupTask task;
        // error must be non-null, because equals is called on it.
        if (error.equals("431")) {
            task = (GroupTask) listener;
            // The listener is failed with 7 before either recovery path runs.
            task.fail(7);
            // With an id, recovery is another group info request. Without one, the pending
            // messages stored under groupName are sent again one by one.
            if (groupId != null)
                MediaHelper.sendGroupInfoRequest(groupId, null, listener);
            else {
                MessageSender sender = MyApplication.getInstance().dispatcher;
                // The dispatcher's httpController must be a CryptoManager, and the lookup is keyed
                // by group name.
                List<MessageModel> pendingMessages = (List<MessageModel>) ((CryptoManager) sender
                        .httpController).pendingGroupMessages.get(groupName);
                for (MessageModel pendingMessage : pendingMessages) {
                    boolean isAttachment = pendingMessage instanceof AttachmentMessageModel;
                    // Attachments other than contacts and locations ask for a fresh URL through
                    // getAttachmentUrl and skip the rest of the loop body.
                    if (isAttachment && pendingMessage.getMessageType() != AttachmentType.CONTACT
                            && pendingMessage.getMessageType() != AttachmentType.LOCATION) {
                        ClientHolder.client.call("getAttachmentUrl", new Object[]{pendingMessage.messageServerId},
                                new MessageCallback(0, sender, pendingMessage));
                        continue;
                    }
                    // Contact and location attachments are verified first and are then re-sent,
                    // like plain messages, as verify-group messages with code 3.
                    if (isAttachment)
                        ClientHolder.client.call("verifyAttachment", new Object[]{pendingMessage.messageServerId},
                                null);
                    MediaHelper.sendVerifyGroupMessage(3, pendingMessage);
                }
            }
        } else
            ((GroupTask) listener).fail(2);
    }
}
