/*
 * Decrypts the content of a received message, or encrypts the content of an own message, with the
 * session stored for its chat. The result is then posted in a TaggedHolder to the session
 * callback's handler. A mode 2 task, made by the three-argument constructor, only re-posts itself
 * on the crypto manager's handler, as mode 1 for own messages or mode 0 for others, with the same
 * CipherParams. Modes 0 and 1 look the session up by group server id or talker id. They pick a
 * branch from the kind of the processor registered for the message type, then rewrite the message
 * fields in place.
 */
package app.chat.delivery;

import android.os.Handler;

import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.service.CallService;

import app.attachment.FileTypeResolver;
import app.call2.BaseCallTask;
import app.call2.EndCallTask;
import app.call3.CallState;
import app.call4.CallManager;
import app.call4.PeerConnectionManager;
import app.chat.cipher.CipherParams;
import app.chat.conversation.MessageSender;
import app.chat.conversation.PostedAction;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.EphemeralManager;
import app.click.TaggedHolder;
import app.outcome.Outcome;
import app.message.model.AesCryptoModel;
import app.message.model.CallMessageModel;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.message.model.UnknownUserMessageModel;
import attachment.AttachmentType;

import java.nio.charset.StandardCharsets;

import org.webrtc.SessionDescription;

public final class MessageUpdateTask implements Runnable {
    @Override
    public void run() {
        // Read only by the encrypting pass; it records whether the content was rewritten and is
        // posted along with the message.
        boolean updated = false;
        switch (this.mode) {

            case 0:
                // received message: decrypt its content with the session of its chat
                MessageModel model = this.message;
                // A non-empty groupServerId selects the group session; a null or empty one falls
                // back to the talker.
                String serverId = model.groupServerId != null && !model.groupServerId.isEmpty() ? this.message.groupServerId : this.message.talkerId;
                EphemeralManager sessionManager = this.hub.cryptoManagerMap.get(serverId);
                if (sessionManager != null) {
                    CryptoManager cryptoManager = this.hub;

                    AttachmentType messageType = this.message.getMessageType();
                    // The processor's kind picks the branch, and each branch casts the message to
                    // its own model class. The processor registered for a type must therefore
                    // carry the kind that matches that class, or the cast throws
                    // ClassCastException. A type missing from processorMap yields null, and the
                    // getClass call below then throws NullPointerException.
                    BaseCallTask processor = cryptoManager.processorMap.get(messageType);
                    MessageModel message = this.message;
                    // These are the params given at construction, and this pass never calls
                    // findSkippedKey. With CipherCodec, which ciphers with settings.messageKey,
                    // they must already hold the key.
                    CipherParams settings = this.params;
                    processor.getClass();
                    switch (((EndCallTask) processor).kind) {
                        case 0:
                            AudioMessageModel audioMessage = (AudioMessageModel) message;

                            // Flagged audio has only a thumbnail to decrypt; unflagged audio is
                            // marked resolved without any decryption.
                            if (audioMessage.isFlagged) {
                                byte[] audioBytes = sessionManager.decryptBytes(audioMessage.thumbnailBytes, settings);
                                if (audioBytes != null) {
                                    audioMessage.isResolved = true;
                                    audioMessage.thumbnailBytes = audioBytes;
                                } else {
                                    audioMessage.isResolved = false;
                                }
                            } else {
                                audioMessage.isResolved = true;
                            }
                            break;
                        case 1:
                            CallMessageModel callMessage = (CallMessageModel) message;

                            CallService callService = callMessage.callService;
                            String offer = callMessage.callId;
                            // The call branch decrypts nothing; the messageKey from the params
                            // becomes the peer connection's channel name.
                            byte[] channelName = settings.messageKey;
                            try {
                                // The offer is applied only to the current call, and only when
                                // CallState.displayName equals this message's server id. With no
                                // current call, another id, a null messageServerId, or any
                                // exception while parsing or applying, the call for the talker is
                                // ended instead.
                                if (CallManager.currentCall != null && message.messageServerId.equals(CallState.displayName)) {
                                    SessionDescription offerParam = CallService.parseSessionDescription(offer);
                                    PeerConnectionManager currentCall = CallManager.currentCall;
                                    currentCall.peerConnection.setChannelName(channelName);
                                    currentCall.applyRemoteDescription(offerParam);
                                    CallManager.currentCall = currentCall;
                                    break;
                                } else {
                                    EndCallTask.endCall(callService, callMessage.talkerId);
                                    break;
                                }
                            } catch (Exception exception) {
                                EndCallTask.endCall(callService, callMessage.talkerId);
                                break;
                            }
                        case 2:
                            ContactMessageModel contactMessage = (ContactMessageModel) message;

                            String displayName = contactMessage.displayName;
                            // A failed decryption leaves the encrypted display name and the
                            // resolved flag as they were.
                            String decryptedDisplayName = sessionManager.decryptString(displayName, settings);
                            if (decryptedDisplayName != null) {
                                contactMessage.isResolved = true;
                                contactMessage.displayName = decryptedDisplayName;
                                break;
                            } else {
                                break;
                            }
                        case 3:
                            FileMessageModel fileMessage = (FileMessageModel) message;

                            // Flagged files decrypt only the thumbnail. Other files decrypt name
                            // and checksum, and both must succeed before any field is replaced.
                            if (fileMessage.isFlagged) {
                                byte[] fileBytes = sessionManager.decryptBytes(fileMessage.thumbnailBytes, settings);
                                if (fileBytes != null) {
                                    fileMessage.isResolved = true;
                                    fileMessage.thumbnailBytes = fileBytes;
                                } else {
                                    fileMessage.isResolved = false;
                                }
                                break;
                            } else {
                                String fileName = sessionManager.decryptString(fileMessage.fileName, settings);
                                String checksum = sessionManager.decryptString(fileMessage.checksum, settings);
                                if (fileName != null && checksum != null) {
                                    fileMessage.isResolved = true;
                                    fileMessage.fileName = fileName;
                                    // Mime type and extension are derived from the decrypted name,
                                    // so they are set only when decryption worked.
                                    fileMessage.text = FileTypeResolver.getMimeType(fileName);
                                    fileMessage.label = FileTypeResolver.getExtension(fileName);
                                    fileMessage.checksum = checksum;
                                    break;
                                } else {
                                    fileMessage.isResolved = false;
                                    break;
                                }
                            }
                        case 4:
                            ImageMessageModel imageMessage = (ImageMessageModel) message;

                            if (imageMessage.isFlagged) {
                                byte[] imageBytes = sessionManager.decryptBytes(imageMessage.thumbnailBytes, settings);
                                if (imageBytes != null) {
                                    imageMessage.thumbnailBytes = imageBytes;
                                    imageMessage.isResolved = true;
                                    break;
                                } else {
                                    imageMessage.isResolved = false;
                                    break;
                                }
                            } else {
                                // Unflagged images decrypt the full image bytes and store them
                                // through setImageData. A failure here leaves the resolved flag
                                // untouched, whereas the thumbnail path clears it.
                                byte[] imageBytes2 = sessionManager.decryptBytes(imageMessage.imageBytes, settings);
                                if (imageBytes2 != null) {
                                    imageMessage.setImageData(imageBytes2);
                                    imageMessage.isResolved = true;
                                    break;
                                } else {
                                    break;
                                }
                            }
                        case 5:
                            LocationMessageModel locationMessage = (LocationMessageModel) message;

                            String locationName = locationMessage.name;
                            String locationAddress = locationMessage.address;
                            String locationMapUrl = locationMessage.mapUrl;
                            byte[] locationSnapshotBytes = locationMessage.snapshot;
                            // All four fields are decrypted, but only the snapshot result decides.
                            // When the snapshot is non-null, the three strings are written as
                            // returned, null included.
                            String decryptedName = sessionManager.decryptString(locationName, settings);
                            String decryptedAddress = sessionManager.decryptString(locationAddress, settings);
                            String decryptedMapUrl = sessionManager.decryptString(locationMapUrl, settings);
                            byte[] locationSnapshot = sessionManager.decryptBytes(locationSnapshotBytes, settings);
                            if (locationSnapshot != null) {
                                message.isResolved = true;
                                locationMessage.name = decryptedName;
                                locationMessage.address = decryptedAddress;
                                locationMessage.mapUrl = decryptedMapUrl;
                                locationMessage.snapshot = locationSnapshot;
                                break;
                            } else {
                                break;
                            }
                        case 6:
                            TextMessageModel textMessage = (TextMessageModel) message;

                            String textMessageDecrypted = sessionManager.decryptString(textMessage.text, settings);
                            if (textMessageDecrypted != null) {
                                textMessage.text = textMessageDecrypted;
                                message.isResolved = true;
                                break;
                            } else {
                                break;
                            }
                        case 7:
                            UnknownUserMessageModel unknownMessage = (UnknownUserMessageModel) message;

                            String unknownMessageText = sessionManager.decryptString(unknownMessage.text, settings);
                            if (unknownMessageText != null) {
                                unknownMessage.isResolved = true;
                                unknownMessage.text = unknownMessageText;
                                break;
                            } else {
                                break;
                            }
                        default:
                            // Every kind other than 0 to 7 is handled as video.
                            VideoMessageModel videoMessage = (VideoMessageModel) message;

                            // Flagged videos decrypt thumbnailBytes and others thumbnailBytes2;
                            // only the flagged path clears the resolved flag on failure.
                            if (videoMessage.isFlagged) {
                                byte[] videoImageBytes = sessionManager.decryptBytes(videoMessage.thumbnailBytes, settings);
                                if (videoImageBytes != null) {
                                    videoMessage.thumbnailBytes = videoImageBytes;
                                    videoMessage.isResolved = true;
                                    break;
                                } else {
                                    videoMessage.isResolved = false;
                                    break;
                                }
                            } else {
                                byte[] videoImageBytes2 = sessionManager.decryptBytes(videoMessage.thumbnailBytes2, settings);
                                if (videoImageBytes2 != null) {
                                    videoMessage.thumbnailBytes2 = videoImageBytes2;
                                    videoMessage.isResolved = true;
                                    break;
                                } else {
                                    break;
                                }
                            }
                    }
                    model.isResolved = true;
                    // On this path the holder's flag is always true, whereas the encrypting path
                    // passes updated.
                    TaggedHolder holder = new TaggedHolder(2, model, true);
                    MessageSender storePacket = (MessageSender) this.hub.session;
                    storePacket.getClass();
                    PostedAction updateReq = new PostedAction(holder, storePacket, 17);
                    ((Handler) storePacket.handler).post(updateReq);
                    return;
                }
                // Without a session the received message is passed to addPending; unlike
                // DeliveryTask, no session is requested here.
                this.hub.addPending(this.message);
                return;
            case 1:
                // own message: encrypt its content and attach the crypto model that was used
                MessageModel model2 = this.message;
                String serverId2 = model2.groupServerId != null && !model2.groupServerId.isEmpty() ? this.message.groupServerId : this.message.talkerId;
                EphemeralManager sessionManager2 = this.hub.cryptoManagerMap.get(serverId2);
                if (sessionManager2 != null) {
                    CryptoManager processor2 = this.hub;
                    AttachmentType messageType2 = this.message.getMessageType();
                    BaseCallTask processor3 = processor2.processorMap.get(messageType2);
                    MessageModel message2 = this.message;
                    CipherParams settings2 = this.params;
                    // Stays null unless encryption succeeded and the status is 1 or 2.
                    Outcome settings3 = null;
                    processor3.getClass();
                    switch (((EndCallTask) processor3).kind) {
                        case 0:
                            AudioMessageModel audioMessage2 = (AudioMessageModel) message2;

                            // Audio encrypts only its thumbnail. If that fails, updated stays
                            // false and the message is still posted below with its fields
                            // unchanged.
                            byte[] audioEncrypted = sessionManager2.encryptBytes(audioMessage2.thumbnailBytes, settings2);
                            if (audioEncrypted != null) {
                                audioMessage2.thumbnailBytes = audioEncrypted;
                                updated = true;
                                break;
                            } else {
                                break;
                            }
                        case 1:
                            // As on the receiving side, the call branch encrypts nothing and only
                            // hands the message key to the current call.
                            byte[] encryptedType = settings2.messageKey;
                            PeerConnectionManager currentCall2 = CallManager.currentCall;
                            // The channel name is set only when a call is current and the message
                            // id equals CallState.mode; otherwise updated stays false.
                            if (currentCall2 == null || message2.id != CallState.mode) {
                                break;
                            } else {
                                currentCall2.peerConnection.setChannelName(encryptedType);
                                CallManager.currentCall = currentCall2;
                                updated = true;
                                break;
                            }
                        case 2:
                            ContactMessageModel contactMessage2 = (ContactMessageModel) message2;

                            String displayName2 = contactMessage2.displayName;
                            if (displayName2 != null) {
                                // The display name is encrypted as UTF-8 bytes into avatar, and
                                // displayName itself is kept. updated is set even when
                                // encryptBytes returns null, and a null name sets avatar to null.
                                byte[] displayNameBytes2 = displayName2.getBytes(StandardCharsets.UTF_8);
                                contactMessage2.avatar = sessionManager2.encryptBytes(displayNameBytes2, settings2);
                                updated = true;
                                break;
                            } else {
                                contactMessage2.avatar = null;
                                updated = true;
                                break;
                            }
                        case 3:
                            FileMessageModel fileMessage2 = (FileMessageModel) message2;

                            // Thumbnail, name and checksum are all encrypted before the check, so
                            // a failure of one does not stop the others from running.
                            byte[] thumbnailBytes = sessionManager2.encryptBytes(fileMessage2.thumbnailBytes, settings2);
                            String encryptedFileName = sessionManager2.encryptString(fileMessage2.fileName, settings2);
                            String checksum2 = sessionManager2.encryptString(fileMessage2.checksum, settings2);
                            // All three must succeed before any is written, so a file message is
                            // never left with only some parts encrypted.
                            if (thumbnailBytes != null && encryptedFileName != null && checksum2 != null) {
                                fileMessage2.thumbnailBytes = thumbnailBytes;
                                fileMessage2.fileName = encryptedFileName;
                                fileMessage2.checksum = checksum2;
                                updated = true;
                                break;
                            } else {
                                break;
                            }
                        case 4:
                            ImageMessageModel imageMessage3 = (ImageMessageModel) message2;

                            byte[] encryptBytes = imageMessage3.imageBytes;
                            byte[] imageThumbnailBytes = imageMessage3.thumbnailBytes;
                            // Both image arrays must exist; if either is missing, the branch exits
                            // with updated false and nothing encrypted.
                            if (encryptBytes != null && imageThumbnailBytes != null) {
                                byte[] encryptedImageBytes = sessionManager2.encryptBytes(encryptBytes, settings2);
                                byte[] imageThumbnailEncrypted = sessionManager2.encryptBytes(imageThumbnailBytes, settings2);
                                if (encryptedImageBytes != null && imageThumbnailEncrypted != null) {
                                    // Own messages keep the encrypted bytes in imageBytes; other
                                    // messages store them through setImageData.
                                    if (message2.senderIsMe) {
                                        imageMessage3.imageBytes = encryptedImageBytes;
                                    } else {
                                        imageMessage3.setImageData(encryptedImageBytes);
                                    }
                                    imageMessage3.thumbnailBytes = imageThumbnailEncrypted;
                                    updated = true;
                                    break;
                                } else {
                                    break;
                                }
                            }
                            break;
                        case 5:
                            LocationMessageModel locationMessage2 = (LocationMessageModel) message2;

                            String locationName2 = locationMessage2.name;
                            String locationAddress2 = locationMessage2.address;
                            String locationMapUrl = locationMessage2.mapUrl;
                            byte[] locationSnapshot2 = locationMessage2.snapshot;
                            String locationEncrypted = sessionManager2.encryptString(locationName2, settings2);
                            String locationAddressEncrypted = sessionManager2.encryptString(locationAddress2, settings2);
                            String mapUrl = sessionManager2.encryptString(locationMapUrl, settings2);
                            byte[] mapSnapshot = sessionManager2.encryptBytes(locationSnapshot2, settings2);
                            // As when decrypting, only the snapshot result decides; the three
                            // strings are written even if their encryption returned null.
                            if (mapSnapshot != null) {
                                locationMessage2.name = locationEncrypted;
                                locationMessage2.address = locationAddressEncrypted;
                                locationMessage2.mapUrl = mapUrl;
                                locationMessage2.snapshot = mapSnapshot;
                                updated = true;
                                break;
                            } else {
                                break;
                            }
                        case 6:
                            TextMessageModel textMessage2 = (TextMessageModel) message2;

                            String encryptText = textMessage2.text;
                            // Written and counted as updated only when encryption returns a value.
                            encryptText = sessionManager2.encryptString(encryptText, settings2);
                            if (encryptText == null) {
                                break;
                            }
                            textMessage2.text = encryptText;
                            updated = true;
                            break;
                        case 7:
                            UnknownUserMessageModel unknownMessageModel = (UnknownUserMessageModel) message2;
                            // Unknown-user text counts as updated even when encryptString returns
                            // null, in which case null replaces the text.
                            unknownMessageModel.text = sessionManager2.encryptString(unknownMessageModel.text, settings2);
                            updated = true;
                            break;
                        default:
                            VideoMessageModel videoMessage2 = (VideoMessageModel) message2;

                            byte[] videoThumbnailBytes = videoMessage2.thumbnailBytes;
                            byte[] videoThumbnailBytes2 = videoMessage2.thumbnailBytes2;
                            // Both thumbnails must exist and both must encrypt before either is
                            // written, so a failure leaves both unchanged.
                            if (videoThumbnailBytes != null && videoThumbnailBytes2 != null) {
                                videoThumbnailBytes = sessionManager2.encryptBytes(videoThumbnailBytes, settings2);
                                videoThumbnailBytes2 = sessionManager2.encryptBytes(videoThumbnailBytes2, settings2);
                                if (videoThumbnailBytes != null && videoThumbnailBytes2 != null) {
                                    videoMessage2.thumbnailBytes2 = videoThumbnailBytes2;
                                    videoMessage2.thumbnailBytes = videoThumbnailBytes;
                                    updated = true;
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                    }
                    if (updated) {
                        // The params used for encryption become the message's crypto model. Status
                        // 1 copies the header fields into an EmdhCryptoModel, status 2 gets an
                        // empty AesCryptoModel, and any other status stores the still-null
                        // settings3. messageKey is never copied.
                        if (message2.cryptoModel.getStatus() == 1) {
                            settings3 = new EmdhCryptoModel();
                            ((EmdhCryptoModel) settings3).iv = settings2.iv;
                            ((EmdhCryptoModel) settings3).messagePublicKey = settings2.messagePublicKey;
                            ((EmdhCryptoModel) settings3).associatedData = settings2.associatedData;
                            ((EmdhCryptoModel) settings3).index = settings2.index;
                            ((EmdhCryptoModel) settings3).prevLength = settings2.prevLength;
                            ((EmdhCryptoModel) settings3).isFirst = settings2.isFirst;
                            ((EmdhCryptoModel) settings3).prevPublicKey = settings2.prevPublicKey;
                            ((EmdhCryptoModel) settings3).ratchetIndex = settings2.ratchetIndex;
                            ((EmdhCryptoModel) settings3).friendVersion = settings2.friendVersion;
                        } else if (message2.cryptoModel.getStatus() == 2) {
                            settings3 = new AesCryptoModel();
                        }
                        message2.cryptoModel = settings3;
                    }
                    // Posted whether or not encryption worked, with updated as the holder's flag.
                    TaggedHolder taggedHolder = new TaggedHolder(2, message2, updated);
                    MessageSender sendPacket = (MessageSender) this.hub.session;
                    sendPacket.getClass();
                    PostedAction sendReq = new PostedAction(taggedHolder, sendPacket, 17);
                    ((Handler) sendPacket.handler).post(sendReq);
                    return;
                }
                // Without a session the own message is dropped; nothing is queued or posted.
                return;
            default:
                // Routing only: the params given to the three-argument constructor are carried
                // unchanged into the new task.
                MessageModel model3 = this.message;
                if (model3.senderIsMe) {
                    CryptoManager cryptoManager2 = this.hub;
                    CipherParams settings32 = this.params;
                    cryptoManager2.getClass();
                    MessageUpdateTask messageUpdateTask = new MessageUpdateTask(model3, settings32, cryptoManager2, 1);
                    cryptoManager2.handler.post(messageUpdateTask);
                    return;
                }
                CryptoManager cryptoManager3 = this.hub;
                CipherParams settings4 = this.params;
                cryptoManager3.getClass();
                MessageUpdateTask messageUpdateTask2 = new MessageUpdateTask(model3, settings4, cryptoManager3, 0);
                cryptoManager3.handler.post(messageUpdateTask2);
                return;
        }
    }

    public final int mode;
    public final MessageModel message;
    public final CipherParams params;
    public final CryptoManager hub;

    /**
     * Creates a routing task (mode 2), which later picks the decrypt or encrypt pass from
     * senderIsMe.
     */
    public MessageUpdateTask(CryptoManager cryptoManager, MessageModel message3, CipherParams settings) {
        this.mode = 2;
        this.hub = cryptoManager;
        this.message = message3;
        this.params = settings;
    }

    /**
     * Mode 0 decrypts, mode 1 encrypts, and any other value routes.
     */
    public MessageUpdateTask(MessageModel message2, CipherParams settings2, CryptoManager cryptoManager2, int i) {
        this.mode = i;
        this.message = message2;
        this.params = settings2;
        this.hub = cryptoManager2;
    }
}
