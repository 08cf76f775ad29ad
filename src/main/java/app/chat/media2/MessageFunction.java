/*
 * Implements several single-method callback interfaces, with the kind fixed at construction
 * choosing what each does: apply builds or passes through list items and repository states, h
 * makes one per-kind change to a DynamicRealmObject, and test filters media folders or media
 * items. Kinds a switch does not list fall to its default branch, so the kind must suit whichever
 * interface an instance is used through.
 */
package app.chat.media2;

import android.net.Uri;
import android.view.View;

import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.util.view.ConversationBottomView;
import com.chat.android.util.JsonUtil;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.vanniktech.emoji.EmojiImageView;

import io.realm.RealmFieldType;
import io.realm.ProxyState;
import io.realm.s1_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.contact.list.ContactPhoneItem;
import app.filter.ItemFilter;
import app.filter.ItemMapper;
import app.gallery2.MediaFolder;
import app.media.MediaStorage;
import app.media3.MediaUtils;
import attachment.AttachmentType;
import functional.ValuePredicate;
import functional.ValueMapper;
import emoji.BackspaceClickListener;
import com.vanniktech.emoji.listeners.OnEmojiClickListener;
import emoji.PopupDismissListener;
import emoji.PopupShownListener;
import com.vanniktech.emoji.emoji.Emoji;
import app.mediastate.MediaRepositoryState;

public final class MessageFunction implements ItemMapper, core.ResultMapper, ValueMapper, ValuePredicate, ItemFilter, PopupShownListener, BackspaceClickListener, OnEmojiClickListener, PopupDismissListener, s1_2 {

	public final int kind;
	public MessageFunction(int kind){
		this.kind = kind;
	}

	/**
	 * kind 1 wraps a Contact.Phone in a ContactPhoneItem, kind 3 casts obj to MediaRepositoryState
	 * unchanged, and any other kind ignores obj and returns a new state with an empty list, null,
	 * an empty map and true.
	 */
	@Override
	public final Object apply(Object obj){
		switch(kind){
		case 1:
			return new ContactPhoneItem((Contact.Phone)obj);
		case 3:
			return (MediaRepositoryState)obj;
		default:{
			ArrayList list = new ArrayList<>();
			return new MediaRepositoryState(list, null, new HashMap<>(), true);
		}
		}
	}

	@Override
	public final void onPopupShown(){
		int state = ConversationBottomView.DEFAULT_FLAG;
	}

	@Override
	public final void onBackspaceClick(View view){
		int state = ConversationBottomView.DEFAULT_FLAG;
	}

	@Override
	public final void onPopupDismiss(){
		int state = ConversationBottomView.DEFAULT_FLAG;
	}

	@Override
	public final void onEmojiClick(EmojiImageView view, Emoji emoji){
		int state = ConversationBottomView.DEFAULT_FLAG;
	}

	/**
	 * Each kind from 12 to 28 makes its change and returns; 13, 24, 25, 26, 28 and every unlisted
	 * kind share the default step, handing the friendId string on under type_talkerId.
	 */
	@Override
	public final void h(io.realm.DynamicRealmObject obj){
		switch(kind){
		case 12:
			obj.r("isCallFinished", true);
			return;
		case 13:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		case 14:
			{
				String uniqueId = obj.n("uniqueId");
				// A null or empty uniqueId gets a fresh random UUID; a non-empty one stays.
				if(uniqueId == null || uniqueId.isEmpty()){
					obj.v("uniqueId", java.util.UUID.randomUUID().toString());
				}
			}
			return;
		case 15:
			{
				// Remaps the old transfer states 12 to 15.
				int transfer = (int)obj.k("transferState");

				int state = transfer;
				// Each test reads the original transfer, so remaps never chain: 13 becomes 12 and
				// stays 12, 12 becomes 8, and values outside 12 to 15 are written back unchanged.
				if(transfer == 12) state = 8;
				if(transfer == 13) state = 12;
				if(transfer == 14) state = 13;
				if(transfer == 15) state = 14;

				obj.s(state, "transferState");
			}
			return;
		case 16:
			{
				int COMPILED = 2;
				String VIDEO_STATE = "videoState";
				obj.s(COMPILED, VIDEO_STATE);
				String EDIT_VIDEO_INFO = "videoEditedInfo";

				String videoEditedInfo = obj.n(EDIT_VIDEO_INFO);
				VideoInfoModel videoInfoModel;
				// Null or empty info gives VideoInfoModel.empty(); otherwise a model is built from
				// whatever parsed, and strings under 6 characters or with fewer than 11 parts give
				// all zeros.
				if(videoEditedInfo != null && !videoEditedInfo.isEmpty()){
					long startTime = 0L;
					long endTime = 0L;
					int rotationValue = 0;
					int originalWidth = 0;
					int originalHeight = 0;
					int bitrate = 0;
					int resultWidth = 0;
					int resultHeight = 0;
					long videoBitrate = 0L;
					long audioOffset = 0L;
					String suffix = null;
					if(videoEditedInfo.length() >= 6){
						// Fields are separated by "_-_-_"; a field that fails to parse stays 0, and so do all after it.
						try{
							String[] trimSubstrings = videoEditedInfo.split("_-_-_");
							// Indexes 0 to 9 are numeric; from index 10 on, parts join with one
							// underscore, so trailing parts "a" and "b" give suffix "a_b".
							if(trimSubstrings.length >= 11){
								startTime = Long.parseLong(trimSubstrings[0]);
								endTime = Long.parseLong(trimSubstrings[1]);
								rotationValue = Integer.parseInt(trimSubstrings[2]);
								originalWidth = Integer.parseInt(trimSubstrings[3]);
								originalHeight = Integer.parseInt(trimSubstrings[4]);
								bitrate = Integer.parseInt(trimSubstrings[5]);
								resultWidth = Integer.parseInt(trimSubstrings[6]);
								resultHeight = Integer.parseInt(trimSubstrings[7]);
								videoBitrate = Long.parseLong(trimSubstrings[8]);
								audioOffset = Long.parseLong(trimSubstrings[9]);
								// The remaining parts are joined, but not stored in the model.
								for(int i = 10; i < trimSubstrings.length; i++){
									if(suffix == null){
										suffix = trimSubstrings[i];
									}else{
										suffix = String.format("%s_%s", suffix, trimSubstrings[i]);
									}
								}
							}
						}catch(Exception e){
						}
					}
					// The constructor order differs from the parse order: videoBitrate comes
					// before rotationValue, and bitrate after resultHeight.
					videoInfoModel = new VideoInfoModel(true,
							startTime, endTime, videoBitrate,
							rotationValue, originalWidth, originalHeight,
							resultWidth, resultHeight, bitrate,
							audioOffset
					);
				}else{
					videoInfoModel = VideoInfoModel.empty();
				}

				// If JSON serialization fails, the empty string is written to
				// preCompressedVideoInfo.
				String option = "";
				try{
					option = JsonUtil.mapper.writeValueAsString(videoInfoModel);
				}catch(JsonProcessingException e){
				}

				obj.v("preCompressedVideoInfo", option);
			}
			return;
		case 17:
			obj.r("temp_isNewThumbVersion", false);
			return;
		case 18:
			{
				String BIG_IMAGE_PATH = "bigImagePath";
				String path = obj.n(BIG_IMAGE_PATH);
				// uri is written only when the file at bigImagePath exists.
				if(MediaUtils.fileExists(path)){
					Uri uri = Uri.fromFile(new File(path));
					obj
							.v("uri", ""+uri);
				}
			}
			return;
		case 19:
			{
				String customMessage = obj.n("customMessage");
				// temp_type gets SharedStaticHelpers.notificationTypeName(1) when customMessage is
				// non-null, and null otherwise.
				if (customMessage != null) {
					obj.v("temp_type", SharedStaticHelpers.notificationTypeName(1));
				} else {
					obj.v("temp_type", null);
				}

			}
			return;
		case 20:
			{
				final String UNREAD_MESSAGE_COUNT = "unReadMessageCount";
				int unreadCount = (int)obj.k(UNREAD_MESSAGE_COUNT);
				final String MESSAGE = "message";
				io.realm.DynamicRealmObject chatMessageObject = obj.l(MESSAGE);

				// The object found under "message" is given unReadMessageCount == 0 for
				// isArrivedToSeen, so a count of 4 passes false; a null object is skipped.
				if(chatMessageObject != null){
					chatMessageObject.p(unreadCount == 0, "isArrivedToSeen");
				}

			}
			return;
		case 21:
			{
				final String STATUS = "seenStatus";
				final String IS_ARRIVED_SEEN = "isArrivedToSeen";

				int status = (int)obj.k(STATUS);

				// Only when h returns non-null and i returns false for isArrivedToSeen is it set,
				// to true exactly when seenStatus is 3.
				if(obj.h(IS_ARRIVED_SEEN) != null && !obj.i(IS_ARRIVED_SEEN)){
					obj.r(IS_ARRIVED_SEEN, status == 3);
				}
			}
			return;
		case 22:
			obj.r("availableUser", true);
			return;
		case 23:
			{
				ProxyState proxyState = obj.a;
				proxyState.c.h();
				// If fetching the thumbByteArray bytes throws IllegalArgumentException, f is
				// called with RealmFieldType.BINARY and the exception is rethrown, so the
				// remaining steps are skipped.
				long columnKey = proxyState.b.b("thumbByteArray");
				byte[] thumbBytes;
				try{
					thumbBytes = proxyState.b.m(columnKey);
				}catch(IllegalArgumentException e){
					obj.f(columnKey, RealmFieldType.BINARY, "thumbByteArray");
					throw e;
				}
				String videoPath = obj.n("videoPath");
				// Thumbnail bytes are saved as a JPEG file whose path goes to thumbnailImagePath,
				// and a failed save is ignored; with no bytes, videoPath goes to
				// compressedVideoPath instead. originalVideoPath gets videoPath in both cases.
				if(thumbBytes != null){
					try{
						obj.v("thumbnailImagePath", MediaStorage.writeMediaFile(thumbBytes, AttachmentType.IMAGE, "image/jpeg", "", ".jpg").getPath());
					}catch(Exception e){
					}
				}else{
					obj.v("compressedVideoPath", videoPath);
				}
				if(MediaUtils.fileExists(videoPath)){
					obj.v("uri", ""+Uri.fromFile(new File(videoPath)));
				}
				obj.v("originalVideoPath", videoPath);
			}
			return;
		case 24:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		case 25:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		case 26:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		case 27:
			{
				// The talker is the receiver when senderIsMe is true and the sender otherwise;
				// type_groupServerId is set to an empty string.
				if(obj.i("senderIsMe")){
					obj.v("type_talkerId", obj.n("receiverMemberServerId"));
				}else{
					obj.v("type_talkerId", obj.n("senderMemberServerId"));
				}
				obj.v("type_groupServerId", "");
			}
			return;
		case 28:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		default:
			{
				String val = obj.n("friendId");
				obj.v("type_talkerId", val);
			}
			return;
		}
	}

	/**
	 * kind 5 keeps MediaFolders with a non-null title; any other kind keeps Media whose
	 * displayName passes the GIF, image or video check. Example: a name failing the GIF and image
	 * checks but passing the video check gives true.
	 */
	@Override
	public final boolean test(Object obj){
		switch(kind){
		case 5:
			MediaFolder mediaFolder = (MediaFolder)obj;
			return mediaFolder.title != null;
		default:{
			Media media = (Media)obj;
			if(!MediaUtils.isGifMimeType(media.displayName)){

				String name = media.displayName;

				if(!MediaUtils.isImageMimeType(name) && !MediaUtils.isVideoMimeType(name)){
					return false;
				}

			}
			return true;
		}
		}

	}
}
