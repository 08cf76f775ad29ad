/*
 * Runs one of several background jobs, chosen by a kind code fixed at construction, using up to
 * four untyped arguments. Kind 0 uploads an outgoing attachment or starts downloading an incoming
 * one. Kind 1 loads and sorts device images and videos. Kind 2 answers an incoming WebRTC call or
 * ends it. Kind 3 requests an integrity token. Kind 4 is rejected, and any other kind delivers a
 * resolved address to a location listener. Each case casts the arguments it needs back to concrete
 * types.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;

import app.alrinix.ActionHandler;

import app.ui.click.ApiCallback;

import app.attachment4.AttachmentUploader;
import app.attachment4.ContactAttachmentHandler;
import app.attachment4.ContactProgressListener;
import app.attachment4.LocationAttachmentHandler;
import app.attachment4.LocationProgressListener;


import app.base.BaseActivity;

import app.message.MessageCallback;

import app.call2.EndCallTask;

import app.call3.CallState;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.service.CallService;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.gms.maps.model.LatLng;
import com.brivevio.IntegrityAPI;

import app.support.CompatUtils;

import app.chat.conversation.ConversationHelper;
import app.chat.conversation.MessageSender;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;


import geocode.AddressListener;
import app.location.listeners.LocationHelper;


import app.attachment5.AttachmentHandler;

import io.realm.n0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;


import location.LocationActivity;

import app.call6.ItemLookup;

import mediaquery.FieldUpdateStep;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import video.VideoMetadata;

import app.message.model.CallMessageModel;
import app.message.model.MessageModel;

import app.model2.Message2;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import app.message.parse.MessageParsers;

import background.TaskCallback;

import app.call4.CallManager;
import app.call4.PeerConnectionManager;



import app.click.SnackbarBuilder;

import sorting.SortComparator;


import mediasupport.MediaSupportChecker;

import app.chat.sync.AttachmentDataManager;


import attachment.AttachmentType;

import app.chat.util.ChatActivityUtils;

public final class BackgroundTask implements Runnable {
   public final int kind;
   /**
    * Arguments as passed to a constructor. run casts each one to the type its kind expects, so a
    * kind paired with the wrong argument types fails with ClassCastException.
    */
   public final Object firstArg;
   public final Object secondArg;
   public final Object thirdArg;
   public final Object fourthArg;

   /**
    * Always builds kind 3. first is the activity the result handler binds to, second is the caller
    * that decides the fromRegister flag, third is the key and fourth is the data.
    */
   public BackgroundTask(RegisterActivity first, RegisterActivity second, String third, String fourth) {
      this.kind = 3;
      this.firstArg = first;
      this.secondArg = second;
      this.thirdArg = third;
      this.fourthArg = fourth;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0: {
            ConversationHelper helper = (ConversationHelper)this.firstArg;
            AttachmentMessageModel model = (AttachmentMessageModel)this.secondArg;
            MessageModel message = (MessageModel)this.fourthArg;
            String uniqueId = (String)this.thirdArg;
            helper.getClass();
            // Builds a realm provider by hand on a new single-thread executor and opens a realm
            // from it. Every path of this case ends by passing that realm back to realmManager.b,
            // so a new branch must do the same.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider realmManager = new android.support.v4.media.RealmProvider(0);
            realmManager.b = new Object();
            realmManager.c = new AtomicReference<>();
            realmManager.d = new AtomicReference<>();
            realmManager.e = new AtomicInteger(0);
            realmManager.f = new ThreadLocal<>();
            realmManager.g = new TaskCallback(realmManager, 0);
            realmManager.h = new AtomicBoolean(false);
            realmManager.a = executor;
            n0_2 realm = realmManager.h();
            // Outgoing attachments are uploaded or marked. Incoming ones go through the download
            // handlers below.
            if (model.senderIsMe) {
               AttachmentType type = model.getMessageType();
               // Uploads unless the message is audio, video or image, its preview URI no longer
               // resolves, and an activity is showing. For example, an image whose file was
               // removed, with no activity in front, is still uploaded, because there is nowhere
               // to show the snackbar.
               if (type != AttachmentType.AUDIO && type != AttachmentType.VIDEO && type != AttachmentType.IMAGE || CompatUtils.isUriResolvable(model.getPreviewUri()) || MyApplication.getInstance().currentActivity == null) {
                  helper.uploadAttachment(model);
                  realmManager.b(realm);
               } else {
                  // Media the sender deleted from the phone is marked instead of uploaded.
                  BaseActivity activity = MyApplication.getInstance().currentActivity;
                  (new SnackbarBuilder(activity, 22)).show(MyApplication.getAppContext().getString(R.string.deletedMediaFromPhone));
                  (new AttachmentDataManager()).updateAttachmentStatus(model, 8, realm);
                  realmManager.b(realm);
               }
            } else {
               // The handler map is filled lazily on first use, so it is empty until
               // initMediaHandlers runs.
               if (((Map)helper.host).size() == 0) {
                  helper.initMediaHandlers();
               }

               // The handler is chosen by the message's type, and the cache it returns is keyed by
               // uniqueId.
               AttachmentUploader cache = ((AttachmentHandler)((Map)helper.host).get(message.getMessageType())).obtainCache(uniqueId, (MessageCallback)helper.target);
               HashSet pendingIds = (HashSet)cache.pendingIds;
               // The id leaves the pending set before the download starts, and nothing happens if
               // it was not there.
               if (pendingIds.contains(uniqueId)) {
                  pendingIds.remove(uniqueId);
               }

               // The attachment is rebuilt from the stored row rather than from the passed model,
               // so the download works on the persisted state.
               Message2 stored = (Message2)SharedStaticHelpers.findFirstEqualTo(realm, Message2.class, "uniqueId", uniqueId);
               AttachmentMessageModel attachment = (AttachmentMessageModel)MessageParsers.buildMessage(stored, ItemLookup.findByItem(stored, realm));
               MessageCallback callback = (MessageCallback)helper.target;
               // Without a server session nothing is requested, and the attachment gets status 6
               // instead.
               if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                  ((AttachmentDataManager)cache.processor).updateAttachmentStatus(attachment, 6, realm);
               } else {
                  AttachmentType type = attachment.getMessageType();
                  // Contacts and locations are fetched over HTTP. Messages with a group use the
                  // header request with listener mode 0, and others use the built download URL
                  // with mode 1.
                  if (type == AttachmentType.CONTACT) {
                     ContactAttachmentHandler contactHandler = new ContactAttachmentHandler(callback);
                     if (attachment.hasGroup()) {
                        contactHandler.setupHeaderRequest(attachment, new ContactProgressListener(contactHandler, attachment, 0));
                     } else {
                        contactHandler.setupRequest(attachment.buildDownloadUrl(), new ContactProgressListener(contactHandler, attachment, 1));
                     }

                     // The new call is stored on the handler before it starts.
                     MediaSupportChecker.startCall(contactHandler.call = ((OkHttpClient)contactHandler.source).newCall((Request)contactHandler.target), attachment, contactHandler, callback, (AttachmentDataManager)contactHandler.processor);
                  } else if (type == AttachmentType.LOCATION) {
                     LocationAttachmentHandler locationHandler = new LocationAttachmentHandler(callback);
                     if (attachment.hasGroup()) {
                        locationHandler.setupHeaderRequest(attachment, new LocationProgressListener(locationHandler, attachment, 0));
                     } else {
                        locationHandler.setupRequest(attachment.buildDownloadUrl(), new LocationProgressListener(locationHandler, attachment, 1));
                     }

                     MediaSupportChecker.startCall(locationHandler.call = ((OkHttpClient)locationHandler.source).newCall((Request)locationHandler.target), attachment, locationHandler, callback, (AttachmentDataManager)locationHandler.processor);
                  } else {
                     // Every other type first asks the server for a URL. With a group it calls
                     // getAttachmentUrl with the server message id; without one it calls
                     // getUrlForOctet with the attachment id and file name.
                     boolean hasGroup = attachment.hasGroup();
                     Object[] args = hasGroup ? new Object[]{attachment.messageServerId} : new Object[]{attachment.requestAttachmentId, attachment.fileName};
                     String[] versions = DdpClient.SUPPORTED_VERSIONS;
                     ClientHolder.client.call(!hasGroup ? "getUrlForOctet" : "getAttachmentUrl", args, new ApiCallback(attachment, cache, callback, 3));
                  }
               }

               realmManager.b(realm);
            }
            return;
         }
         case 1: {
            FieldUpdateStep step = (FieldUpdateStep)this.firstArg;
            VideoMetadata listener = (VideoMetadata)this.secondArg;
            Context context = (Context)this.fourthArg;
            String filter = (String)this.thirdArg;
            step.getClass();
            // Images and videos are queried with the same filter. Only the boolean flag differs:
            // true for images, false for videos.
            LinkedList images = FieldUpdateStep.queryMedia(context, filter, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
            LinkedList videos = FieldUpdateStep.queryMedia(context, filter, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
            int size = images.size();
            // The list is sized to hold both results exactly, then sorted by SortComparator mode 1
            // before the listener receives it.
            ArrayList media = new ArrayList<>(videos.size() + size);
            media.addAll(images);
            media.addAll(videos);
            Collections.sort(media, new SortComparator(1));
            ((VideoMetadata)listener).onLoaded(media);
            return;
         }
         case 2: {
            EndCallTask handler = (EndCallTask)this.firstArg;
            CallMessageModel call = (CallMessageModel)this.secondArg;
            CallService service = (CallService)this.fourthArg;
            MessageCallback callback = (MessageCallback)this.thirdArg;
            handler.getClass();
            // An answer is made only when a call is active, its peer connection holds a remote
            // description, and the message's server id matches CallState.displayName. Every other
            // case falls through to endCall.
            PeerConnectionManager manager = CallManager.currentCall;
            if (manager != null) {
               PeerConnection connection = manager.peerConnection;
               SessionDescription offer = null;
               if (connection != null) {
                  offer = connection.getRemoteDescription();
               }

               if (offer != null && call.messageServerId.equals(CallState.displayName)) {
                  try {
                     MediaConstraints constraints = new MediaConstraints();
                     constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                     List<MediaConstraints.KeyValuePair> mandatory = constraints.mandatory;
                     // Concatenating a boolean yields the text true or false. For example,
                     // isMissed false requests no video.
                     String receiveVideo = "" + call.isMissed;
                     mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", receiveVideo));
                     // The answer is handed to CallService and also cached as
                     // PeerConnectionManager.cachedOffer.
                     SessionDescription answer = manager.createAnswer(constraints);
                     CallService.onAnswerCreated(answer);
                     PeerConnectionManager.cachedOffer = answer;
                     CallManager.currentCall = manager;
                  } catch (Exception e) {
                     EndCallTask.endCall(service, call.talkerId);
                  }

                  ((MessageSender)callback).respond(call, false, "");
                  return;
               }
            }

            EndCallTask.endCall(service, call.talkerId);
            return;
         }
         case 3: {
            RegisterActivity activity = (RegisterActivity)this.firstArg;
            Activity caller = (Activity)this.secondArg;
            String key = (String)this.thirdArg;
            String data = (String)this.fourthArg;
            activity.getClass();
            // Sets the shared paused flag before the token request starts.
            ChatActivityUtils.paused = true;
            boolean fromRegister = false;
            // fromRegister is true only for a non-null caller that is a RegisterActivity. A null
            // caller gives false.
            if (caller != null) {
               fromRegister = caller instanceof RegisterActivity;
            }

            (new IntegrityAPI(caller)).requestIntegrityToken2(key, data, new ActionHandler(activity, 13), fromRegister);
            // Each attempt doubles the wait before the next one.
            ChatActivityUtils.delayMs *= 2L;
            return;
         }
         case 4:
            // transport-runtime's event scheduling step (split out beside this file, out of the
            // build); nothing in the app builds kind 4.
            throw new UnsupportedOperationException("transport-runtime internals: kind 4");
         // Handles kind 5 and any unlisted kind.
         default: {
            AddressListener listener = (AddressListener)this.firstArg;
            String first = (String)this.thirdArg;
            String second = (String)this.secondArg;
            LatLng position = (LatLng)this.fourthArg;
            // The listener is removed from the pending delayed tasks before the address is
            // delivered.
            LocationHelper.delayedTasks.remove(listener);
            ((LocationActivity)listener).updateAddress(first, second, position);
            return;
         }
      }
   }

   /**
    * Always builds kind 5. The parameter order matches updateAddress: new BackgroundTask(l, a, b,
    * p) ends in updateAddress(a, b, p).
    */
   public BackgroundTask(AddressListener first, String third, String second, LatLng fourth) {
      this.kind = 5;
      this.firstArg = first;
      this.thirdArg = third;
      this.secondArg = second;
      this.fourthArg = fourth;
   }

   /**
    * The parameter order is first, second, fourth, third, then kind. For example, kind 0 takes
    * (helper, model, message, uniqueId, 0) and kind 2 takes (handler, call, service, callback, 2).
    */
   public BackgroundTask(Object first, Object second, Object fourth, Object third, int kind) {
      this.kind = kind;
      this.firstArg = first;
      this.secondArg = second;
      this.fourthArg = fourth;
      this.thirdArg = third;
   }
}
