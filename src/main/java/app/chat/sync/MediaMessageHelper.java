/*
 * Writes chat media and call records into the Realm store. findOrCreateCustomMessage and
 * createVideoAttachment are static and build objects on a realm the caller supplies, without
 * opening a transaction. handleMissedCall records a missed call for a sender, and first imports an
 * unknown sender as a member. saveMessageMedia opens its own realm from a new RealmProvider and
 * stores a model's URIs, plus image data when type is 3. type is fixed per instance and is read
 * only by saveMessageMedia.
 */
package app.chat.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.chat.android.MyApplication;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.attachment.video.utils.ThumbnailHash;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.service.CallService;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.attachment_model_VideoAttachmentRealmProxy;
import io.realm.app_model2_CustomHeaderRealmProxy;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import appcontext.ContextHolder;
import attachment.model.Attachment;
import attachment.model.ImageAttachment;
import attachment.model.VideoAttachment;
import app.model.CachedRecord;
import app.call6.MediaHelper;
import app.media3.MediaUtils;
import app.model2.CustomHeader;
import app.model2.MessageUris;
import background.TaskCallback;
import androidx.core.content.ContextCompat;
import app.executor.ContactImporter;
import app.chat.model.ChatUser;
import app.chat.util.ChatActivityUtils;

public final class MediaMessageHelper extends steps.FieldUpdateStep {
    /**
     * Chosen at construction: 3 selects the image branch of saveMessageMedia, and any other value
     * selects the URI-only branch.
     */
    public final int type;

    public MediaMessageHelper(int type) {
        super(28);
        this.type = type;
    }

    /**
     * Matches on type, timestamp and talkerId together. A match is returned unchanged, so
     * headerInfo is not rewritten for an existing header.
     */
    public static CustomHeader findOrCreateCustomMessage(int type, long timestamp, io.realm.n0_2 realm, String talkerId, String headerInfo) {
        RealmQuery query = realm.n0(CustomHeader.class);
        query.i("customMessage", type);
        query.j("customMessageTime", timestamp);
        query.k("talkerId", talkerId);
        CustomHeader existing = (CustomHeader) query.n();
        if (existing != null) {
            return existing;
        } else {
            // On no match, the CustomHeader from h0 is filled with the same three keys plus
            // headerInfo, so its keys agree with the query above.
            CustomHeader created = (CustomHeader) realm.h0(CustomHeader.class);
            // The time and type columns are written straight through the Realm proxy.
            app_model2_CustomHeaderRealmProxy proxy = (app_model2_CustomHeaderRealmProxy) created;
            io.realm.ProxyState timeState = proxy.b;
            if (timeState.a) {
                if (timeState.d) {
                    io.realm.internal.Row row = timeState.b;
                    row.j().E(proxy.a.f, row.O(), timestamp);
                }
            } else {
                timeState.c.h();
                proxy.b.b.C(proxy.a.f, timestamp);
            }
            io.realm.ProxyState typeState = proxy.b;
            if (typeState.a) {
                if (typeState.d) {
                    io.realm.internal.Row row = typeState.b;
                    row.j().E(proxy.a.e, row.O(), type);
                }
            } else {
                typeState.c.h();
                proxy.b.b.C(proxy.a.e, type);
            }
            created.setHeaderInfo(headerInfo);
            created.setTalkerId(talkerId);
            return created;
        }
    }

    public static VideoAttachment createVideoAttachment(Media media, int thumbWidth, String json, Uri thumbUri, byte[] thumbBytes, io.realm.n0_2 realm) {
        // json is parsed here and also stored verbatim as the trim info below; a null json is
        // stored as null.
        VideoInfoModel info = VideoInfoModel.fromJson(json);
        long duration = info.getDuration();
        // The preferred URI serves twice: as the thumbnail URL string and, when no thumbnail URI
        // is given, as the source of the frame.
        Uri uri = media.uriModel.getPreferredUri();
        if (duration == 0L) {
            duration = media.fileSize;
            if (duration == 0L) {
                duration = MediaUtils.getModelDuration(media.uriModel);
            }
        }

        VideoAttachment video = (VideoAttachment) realm.i0(VideoAttachment.class, ChatActivityUtils.generateToken());
        video.setComplete(true);
        video.setSize(duration);
        // String concatenation turns a null URI into the four letters null rather than throwing.
        video.setThumbnailUrl(uri + "");
        // The trim info column is written straight through the Realm proxy.
        attachment_model_VideoAttachmentRealmProxy proxy = (attachment_model_VideoAttachmentRealmProxy) video;
        io.realm.ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                io.realm.internal.Row row = proxyState.b;
                if (json == null) {
                    row.j().F(proxy.a.i, row.O());
                } else {
                    row.j().G(proxy.a.i, row.O(), json);
                }
            }
        } else {
            proxyState.c.h();
            if (json == null) {
                proxy.b.b.l(proxy.a.i);
            } else {
                proxy.b.b.d(proxy.a.i, json);
            }
        }
        video.setDuration(thumbWidth);

        // A given thumbnail URI wins: its string becomes the file name, and the method returns
        // without extracting a frame.
        if (thumbUri != null) {
            video.setFileName(thumbUri + "");
            // Bytes passed in are used as they are; only when they are null is the image read from
            // the thumbnail URI.
            if (thumbBytes != null) {
                video.setThumbByteArray(thumbBytes);
            } else {
                Bitmap bitmap = null;
                // openFileDescriptor reports a missing file with FileNotFoundException, which is
                // an IOException. That case is therefore swallowed too, and the bitmap stays null.
                try {
                    Context context = MyApplication.getAppContext();
                    ContentResolver resolver = context.getContentResolver();
                    ParcelFileDescriptor pfd = resolver.openFileDescriptor(thumbUri, "r");
                    bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    pfd.close();
                } catch (IOException ignored) {}

                // A null bitmap from a failed read goes to toJpegBytes unchanged, and whatever it
                // returns is stored.
                thumbBytes = com.bumptech.glide.ConnectionAndImageHelpers.toJpegBytes(bitmap);
            }

            video.setThumbByteArray(thumbBytes);
            return video;
        }

        // The start time from the JSON is multiplied by 1000 before it picks the frame; a start
        // time of 3 becomes 3000.
        Bitmap thumbnailBitmap = MediaUtils.getVideoThumbnail(uri, info.getStartTime() * 1000L);
        // Without a frame, neither thumbnail bytes nor a file name is set. With one, the file name
        // is the decimal form of ThumbnailHash over the JPEG bytes.
        if (thumbnailBitmap != null) {
            byte[] thumbData = com.bumptech.glide.ConnectionAndImageHelpers.toJpegBytes(thumbnailBitmap);
            video.setThumbByteArray(thumbData);
            video.setFileName("" + ThumbnailHash.hash(thumbData));
        }

        return video;
    }

    public final void handleMissedCall(int type, long timestamp, io.realm.n0_2 realm, String callServerId, String senderId) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider provider = new android.support.v4.media.RealmProvider(0);
        provider.b = new Object();
        provider.c = new AtomicReference<>();
        provider.d = new AtomicReference<>();
        provider.e = new AtomicInteger(0);
        provider.f = new ThreadLocal<>();
        provider.g = new TaskCallback(provider, 0);
        provider.h = new AtomicBoolean(false);
        provider.a = executor;
        // A ChatUser with isThereDef TRUE for the sender is preferred; any ChatUser with that
        // memberServerId is the fallback.
        RealmQuery query = realm.n0(ChatUser.class);
        query.k("member.memberServerId", senderId);
        query.h("isThereDef", Boolean.TRUE);
        ChatUser chatUser = (ChatUser) query.n();
        if (chatUser == null) {
            chatUser = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", senderId);
        }
        // Unknown sender: the member is created first, then this method runs again and CallService
        // gets MISSED_CALL. The ChatHelpers.startContactSync call runs whether or not the member was created.
        if (chatUser == null) {
            new ContactImporter();
            // MediaHelper.sendRandomIdRequest is called for the sender before the member step,
            // whatever its outcome.
            MediaHelper.sendRandomIdRequest(senderId);
            if (ContactImporter.findOrCreateMember(senderId, "", realm) != null) {
                new MediaMessageHelper(10).handleMissedCall(type, timestamp, realm, callServerId, senderId);
                ContextHolder holder = new ContextHolder();
                Context context = holder.context;
                Intent intent = new Intent(context, CallService.class);
                intent.setAction("MISSED_CALL");
                intent.putExtra("remoteFriendId", senderId);
                intent.putExtra("remoteCallServerId", callServerId);
                ContextCompat.startForegroundService(context, intent);
            }
            com.bumptech.glide.ChatHelpers.startContactSync(MyApplication.getAppContext(), "i");
        } else {
            // A CachedRecord that matches both callServerId and sender blocks a new one, so
            // repeated calls for the same call and sender write nothing.
            RealmQuery query2 = realm.n0(CachedRecord.class);
            query2.k("callServerId", callServerId);
            query2.k("user.member.memberServerId", senderId);
            CachedRecord cachedRecord = (CachedRecord) query2.n();
            if (cachedRecord == null) {
                realm.beginTransaction();
                // The key comes from ChatQueries(4).nextId on this realm and is read inside the
                // open transaction.
                CachedRecord newRecord = (CachedRecord) realm.i0(CachedRecord.class, new ChatQueries(4).nextId(realm));
                newRecord.setType(chatUser);
                newRecord.setLabel(callServerId);
                newRecord.setCount(3);
                newRecord.setStatus(type);
                newRecord.setEnabled(true);
                newRecord.setHidden(true);
                newRecord.setIdIfNonZero(timestamp);
                // The boolean passed is type == 2. saveCallRecord runs in the same transaction as
                // the new record, before the closing I.
                CallTaskManager.saveCallRecord(senderId, timestamp, type == 2, realm);
                realm.I();
            }
        }
    }

    /**
     * mimeType must hold the attachment id, as keyByAttachmentId leaves it. With no matching
     * Attachment, nothing is written, yet the realm is still given back to the provider.
     */
    public final void saveMessageMedia(AttachmentMessageModel attachmentMessageModel) {
        switch (this.type) {
            default:
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider provider = new android.support.v4.media.RealmProvider(0);
                provider.b = new Object();
                provider.c = new AtomicReference<>();
                provider.d = new AtomicReference<>();
                provider.e = new AtomicInteger(0);
                provider.f = new ThreadLocal<>();
                provider.g = new TaskCallback(provider, 0);
                provider.h = new AtomicBoolean(false);
                provider.a = executorService;
                // Takes its realm from provider.h, and hands it to provider.b at the end of its
                // branch.
                io.realm.n0_2 realm = provider.h();
                Attachment attachment = (Attachment) SharedStaticHelpers.findFirstEqualTo(realm, Attachment.class, "id", attachmentMessageModel.mimeType);
                if (attachment != null) {
                    realm.beginTransaction();
                    UriModel uriModel = new UriModel(attachmentMessageModel.sourceUri, attachmentMessageModel.getPreviewUri());
                    String text = attachmentMessageModel.text;
                    // A MessageUris from h0 gets the model's source and preview URIs with its
                    // text, and replaces the attachment's URI info.
                    MessageUris uriInfo = (MessageUris) realm.h0(MessageUris.class);
                    uriInfo.setUriModel(uriModel, text);
                    attachment.setUriInfo(uriInfo);
                    realm.I();
                }
                provider.b(realm);
                // This return keeps the default branch from falling through into case 3, which
                // sits below it.
                return;
            case 3:
                ExecutorService executorService2 = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider provider2 = new android.support.v4.media.RealmProvider(0);
                provider2.b = new Object();
                provider2.c = new AtomicReference<>();
                provider2.d = new AtomicReference<>();
                provider2.e = new AtomicInteger(0);
                provider2.f = new ThreadLocal<>();
                provider2.g = new TaskCallback(provider2, 0);
                provider2.h = new AtomicBoolean(false);
                provider2.a = executorService2;
                io.realm.n0_2 realm2 = provider2.h();
                Attachment attachment2 = (Attachment) SharedStaticHelpers.findFirstEqualTo(realm2, Attachment.class, "id", attachmentMessageModel.mimeType);
                if (attachment2 != null) {
                    realm2.beginTransaction();
                    UriModel uriModel2 = new UriModel(attachmentMessageModel.sourceUri, attachmentMessageModel.getPreviewUri());
                    String text2 = attachmentMessageModel.text;
                    MessageUris uriInfo2 = (MessageUris) realm2.h0(MessageUris.class);
                    uriInfo2.setUriModel(uriModel2, text2);
                    attachment2.setUriInfo(uriInfo2);
                    // case 3 requires the model to be an ImageMessageModel and the attachment to
                    // have an image. Its thumbnail path and bytes are written in the same
                    // transaction as the URIs.
                    ImageAttachment image = attachment2.getImage();
                    ImageMessageModel imageMessageModel = (ImageMessageModel) attachmentMessageModel;
                    image.setThumbnailImagePath(imageMessageModel.thumbnailPath);
                    image.setThumbByteArray(imageMessageModel.imageBytes);
                    realm2.I();
                }
                provider2.b(realm2);
        }
    }
}
