/*
 * Turns forwarded chat messages and content shared from other apps into outgoing messages. A
 * caller builds one handler, sets targetIds, conversationId and listener, then calls one of the
 * three static entry points with an Intent and an open Realm. handleForwarded reads message ids
 * and media from the intent's bundle, loads each message from Realm and re-sends it by type to the
 * single chat id given as action. The two share handlers send text or streams to every id in
 * targetIds. Several paths end in listener.launchShareTarget, and the share paths finish the
 * current activity if anything throws.
 */
package app.share3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.util.AppUtil;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.MediaMessageHelper;

import dialogs.DialogUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.attachment_model_ContactAttachmentRealmProxy;

import app.chat.conversation.MessageSender;

import app.model2.Message2;

import app.chat.media2.MultiTypeHolder;

import attachment.model.Attachment;
import attachment.model.ContactAttachment;
import attachment.model.FileAttachment;
import attachment.model.ImageAttachment;
import attachment.model.LocationAttachment;
import attachment.model.VideoAttachment;

import types.MessageType;

import app.media3.MediaUtils;

import app.attachment5.ContactMessageSender;
import app.attachment5.FileMessageSender;
import app.attachment5.MediaMessageTask;
import app.attachment5.VoiceLocationSender;

import eventbus.MultiplexTask;

import app.ui.toast.ToastDuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Senders are built once per handler and reused for every target; their integer constructor
 * arguments select behaviour defined in the sender classes.
 */
public final class ShareIntentHandler {
    public final MediaMessageTask textSender;
    public final FileMessageSender documentSender;
    public final VoiceLocationSender audioSender;
    public final MediaMessageTask videoSender;
    public final MediaMessageTask imageSender;
    public final VoiceLocationSender locationSender;
    public final ContactMessageSender contactSender;
    /**
     * Starts empty, and text loops over an empty list open and commit a transaction that sends
     * nothing.
     */
    public ArrayList<String> targetIds = new ArrayList<>();
    public String conversationId;
    public final MultiTypeHolder uriSender;
    public MultiplexTask listener;

    /**
     * imageSender and textSender are the same class with different arguments, as are audioSender
     * and locationSender.
     */
    public ShareIntentHandler() {
        this.imageSender = new MediaMessageTask(0);
        this.locationSender = new VoiceLocationSender(1);
        this.contactSender = new ContactMessageSender();
        this.videoSender = new MediaMessageTask();
        this.audioSender = new VoiceLocationSender(0);
        this.textSender = new MediaMessageTask(1);
        this.documentSender = new FileMessageSender();
        this.uriSender = new MultiTypeHolder(20);
    }

    /**
     * Without a "forwardedBundle" extra the method returns without sending anything or calling the
     * listener.
     */
    public static void handleForwarded(ShareIntentHandler instance, final String action, Intent intent, Realm realm) {
        Bundle bundledData = intent.getBundleExtra("forwardedBundle");
        if (bundledData != null) {
            // Both queues are read by unchecked casts of serializable extras, so any other map
            // type surfaces later as a ClassCastException.
            HashMap<Integer, Integer> handleMediaMessages = (HashMap<Integer, Integer>) bundledData.getSerializable("forwardingMessageQueue");
            HashMap<Integer, Media> mediaMap = (HashMap<Integer, Media>) bundledData.getSerializable("forwardingMediaQueue");
            // Nothing to forward, so control goes straight to the share target.
            if (((mediaMap == null || mediaMap.isEmpty())) && ((handleMediaMessages == null || handleMediaMessages.isEmpty()))) {
                instance.listener.launchShareTarget();
            } else {
                // message id -> type code (8 text, 1 image, 3 video, 2 audio, 4 location, 6 contact, 5 file)
                for (Map.Entry<Integer, Integer> msgMetaData : handleMediaMessages.entrySet()) {
                    int type = msgMetaData.getValue();

                    int messageId = msgMetaData.getKey();
                    // The stored message is looked up by its id in the caller's Realm; findFirst
                    // yields null when no row matches.
                    RealmQuery<Message2> query = realm.where(Message2.class);
                    query.equalTo("id", messageId);
                    Message2 realmObject = query.findFirst();
                    // action is the id of the chat the message is forwarded to (ShareSendTask).
                    if (type == 8) {
                        // The text send runs inside its own begin/commit pair on the same Realm,
                        // one transaction per forwarded text message.
                        realm.beginTransaction();
                       String textMessage = realmObject.getMessageText();
                        instance.textSender.sendTextMessage(action, textMessage,realm);

                        realm.commitTransaction();
                    } else {
                        Attachment attachment = realmObject.getAttachment();

                        // Image and video messages are only re-sent when the media queue holds an
                        // entry for the same id; otherwise no later branch matches and the message
                        // is skipped.
                        if (type == 1 && mediaMap.containsKey(messageId)) {
                            // A null attachment leaves image null and caption empty, and the image
                            // is still sent from the queued Media.
                            ImageAttachment imageAttachment = (attachment!=null)?attachment.getImage():null;
                            byte[] image = null;
                            String caption = "";
                            if(imageAttachment!=null) {
                                image = imageAttachment.getThumbByteArray();
                                caption = imageAttachment.getThumbnailImagePath();
                            }
                            instance.imageSender.sendMediaMessage(true, action, mediaMap.get(messageId), caption, image, realm);
                        } else if (type == 3 && mediaMap.containsKey(messageId)) {
                            VideoAttachment videoAttachment = attachment.getVideo();

                            Media media = mediaMap.get(messageId);
                             MultiTypeHolder holder = instance.videoSender;
                            // The video is rebuilt as new Realm objects in one transaction,
                            // copying duration and thumbnail bytes from the original attachment.
                            realm.beginTransaction();

                            long thumbnailId = System.currentTimeMillis() ;


                            VideoAttachment newVideoAttachment = MediaMessageHelper.createVideoAttachment(media, videoAttachment.getDuration(), null, null, videoAttachment.getThumbByteArray(), realm);

                            // The attachment is found or created by media.sourceId with mime
                            // "video/mp4" and type 3, matching the video code in the message
                            // queue.
                            Attachment newAttachment = AttachmentDataManager
                                    .findOrCreateAttachment(media.sourceId, true, media.uriModel, "video/mp4", 3, realm);

                            newAttachment.setVideo(newVideoAttachment);

                            // holder.second and holder.third are cast to CallTaskManager and
                            // String, so videoSender must hold those types for the message to be
                            // created.
                            Message2 message = ((CallTaskManager) holder.second)
                                    .createMessage(action, thumbnailId, newAttachment, (String) holder.third, realm);

                            // The message is saved before the commit, so it becomes visible
                            // together with its attachment.
                            MultiTypeHolder.saveMediaMessage(message, realm, action);

                            realm.commitTransaction();

                        } else if (type == 2) {
                           // A fresh UriModel pairs the original uri with a "file" uri resolved
                           // for the audio type, and the duration is copied from the stored voice
                           // attachment.
                           instance.audioSender.saveVoiceMessage("", true, action, attachment.getVoice().getDuration(), new UriModel(attachment.getUriInfo().getOriginalUri(), attachment.getUriInfo().resolveUri("file", MessageType.audio)), realm);
                        } else if (type == 4) {
                           LocationAttachment location = attachment.getLocation();

                            // Location fields are copied one by one into sendLocation, with ".jpg"
                            // as its second argument.
                            double locLat = location.getLatitude();
                            double locLong = location.getLongitude();

                            String address = location.getFormattedAddress();
                            String base64 = location.getLocationThumbnailImageBase64();

                          instance.locationSender.sendLocation( action, ".jpg", locLat, locLong, address, base64, location.getTitle(), realm);
                        } else if (type == 6) {
                            ContactAttachment contact = attachment.getContact();
                            // The contact is cast to the attachment_model_ContactAttachmentRealmProxy proxy to read the two name parts,
                            // which become given and family name in that order.
                            attachment_model_ContactAttachmentRealmProxy contactProxy = (attachment_model_ContactAttachmentRealmProxy) contact;
                            String givenName = contactProxy.m();
                            String familyName = contactProxy.o();
                            Contact.Name name = new Contact.Name(givenName, familyName);
                            // Phone numbers are collected from the stored contact and passed on as
                            // a raw list.
                            ArrayList contactNumbers =  ContactAttachment.getPhones(contact);
                            instance.contactSender.saveContactMessage(action, name, contactNumbers, realm);
                        } else if (type == 5) {
                            // A document gets a new MessageSender(2) and a new FileMessageSender
                            // for each forwarded file. Type codes outside the handled set fall
                            // through every branch and are not sent.
                            FileAttachment document = attachment.getFile();
                           MessageSender metadata = new MessageSender(2);
                            metadata.name = document.getFileExtension();
                            metadata.thumbnail = document.getFileName();
                            metadata.mimeType = document.getDocumentId();
                            metadata.size = document.getFilePath();
                            metadata.path = attachment.getUriInfo().getOriginalUrl();
                            metadata.extension = document.getDisplayName();
                            FileMessageSender fileMessageSender = new FileMessageSender();
                            fileMessageSender.sendFile(action, true, attachment.getUriInfo().getOriginalUrl(), metadata, realm);
                        }
                    }

                }
            }

        }
    }

    /**
     * A null or empty MIME type does nothing. Otherwise the text step and the stream step are
     * checked independently, so one intent can produce both kinds of message.
     */
    public static void handleMultipleShare(ShareIntentHandler shareIntentHandler, Intent intent, Realm realm) {
        try {

            String intentTypeOne = intent.getType();

            if (intentTypeOne != null && !intentTypeOne.isEmpty()) {
                if (intentTypeOne.contains("text/") || (intentTypeOne.startsWith("*/*") && intent.getStringArrayListExtra(Intent.EXTRA_TEXT) != null)) {
                    List<String> extras = intent.getStringArrayListExtra(Intent.EXTRA_TEXT);

                    if (extras != null) {
                        for (String value : extras) {
                            // One transaction per text string covers all targets, so two strings
                            // and three targets give two transactions and six sends.
                            realm.beginTransaction();
                            for (String targetId : shareIntentHandler.targetIds) {
                                shareIntentHandler.textSender.sendTextMessage(targetId, value, realm);
                            }
                            realm.commitTransaction();
                        }
                    }
                }

                ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
 
                if (list != null && list.size() != 0) {
                    // A non-empty stream list is handed whole to uriSender along with the targets,
                    // conversation id and listener. The share target is not launched here, and the
                    // empty case launches it directly.
                    shareIntentHandler.uriSender.sendUris(list, shareIntentHandler.targetIds, shareIntentHandler.conversationId, shareIntentHandler.listener, realm);

                } else {
                    shareIntentHandler.listener.launchShareTarget();
                }
            }
        } catch (Exception e) {
            // Any exception in either step closes the current activity when one is registered.
            if (MyApplication.getInstance().currentActivity != null) {
                MyApplication.getInstance().currentActivity.finish();
            }
        }
    }




    /**
     * Text is sent only when the type contains "text/" and no EXTRA_STREAM is attached; a text
     * type with a stream goes down the file path.
     */
    public static void handleSingleShare(ShareIntentHandler shareIntentHandler, Intent intent, Realm realm) {
        try {
            String intentTypeOne = intent.getType();
            if (intentTypeOne != null && !intentTypeOne.isEmpty()) {


                if (intentTypeOne.contains("text/") && intent.getParcelableExtra(Intent.EXTRA_STREAM) == null) {
                    String message = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // The single EXTRA_TEXT value goes to every target inside one transaction
                    // before the share target is launched.
                    realm.beginTransaction();
                    for(String targetId:shareIntentHandler.targetIds) {
                        shareIntentHandler.textSender.sendTextMessage(targetId, message,realm);
                    }
                    realm.commitTransaction();
                    shareIntentHandler.listener.launchShareTarget();

                } else {
                    Uri documentUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    MediaUtils.toMessageTypeFromMime(intentTypeOne);

                    if (documentUri == null) {
                        shareIntentHandler.listener.launchShareTarget();
                    } else {
                        // shared files are limited to 100 MB
                        if (MediaUtils.getFileSize(documentUri) <= 100000000L) {
                            FileMessageSender fileMessageSender = shareIntentHandler.documentSender;
                            ArrayList<String> targetIds = shareIntentHandler.targetIds;
                            String conversationId = shareIntentHandler.conversationId;

                            MultiplexTask listener = shareIntentHandler.listener;
                            // resolveUri delivers file metadata to the callback, which sends to
                            // every target inside one transaction and then launches the share
                            // target. The references were copied to locals before the call because
                            // the lambda can only capture effectively final values.
                            MultiTypeHolder.resolveUri(documentUri, false, realm, (metadata, callbackRealm) -> {
                                realm.beginTransaction();
                                for (String targetId : targetIds) {
                                    fileMessageSender.sendFile(targetId, false, conversationId, metadata, realm);
                                }
                                realm.commitTransaction();

                                listener.launchShareTarget();
                            });
                        } else {

                            Context ctx = MyApplication.getAppContext();
                            // The message text comes from the limitShareFileSize resource,
                            // formatted with 100.
                            String errorMessage = MyApplication.getAppContext().getString(R.string.limitShareFileSize, AppUtil.formatNumber(100));
                            DialogUtils.showToast(ctx, ToastDuration.Long, errorMessage);
                            shareIntentHandler.listener.launchShareTarget();
                        }
                    }
                }
            }
        } catch (Exception e) {

            // A failure here, including one from the size check or sending, closes the current
            // activity when one is registered.
            if (MyApplication.getInstance().currentActivity != null) {
                MyApplication.getInstance().currentActivity.finish();
            }
        }
    }
}
