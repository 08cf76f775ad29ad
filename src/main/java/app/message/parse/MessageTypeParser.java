/*
 * Builds the body of every message kind except contacts, choosing the kind from the int type fixed
 * at construction; fromJson and fromRecord both switch on it. fromJson accepts two layouts. In the
 * nested one, "attachment" and "file" objects are present and the download url comes from
 * attachment.url. In the flat one, the same fields sit on the top level and no url is set. A
 * missing required key throws JsonValueException. fromRecord reads the same values back from the
 * stored Attachment and also copies attachment id, uris and transfer state.
 */
package app.message.parse;

import android.net.Uri;
import android.util.Base64;

import attachment.model.Attachment;
import attachment.model.LocationAttachment;
import attachment.model.VideoAttachment;
import app.attachment.FileTypeResolver;
import app.message.model.CallMessageModel;
import app.message.model.EmptyFileMessageModel;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.message.model.UnknownUserMessageModel;
import app.model2.Message2;

import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.exceptions.JsonValueException;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codes: 0 audio, 1 call, 2 empty file, 3 file, 4 image, 5 location, 6 text, 7 unknown user. Any
 * other value is built as video.
 */
public final class MessageTypeParser
    implements MessageParser {

    @Override
    public final MessageModel fromJson(JSONObject data)
            throws JsonValueException, JSONException {
            // The default arm sits mid-switch, but Java matches every case label first. Only codes
            // without a label, such as 8, reach the video branch.
            switch(type) {
            case 4: { // image
                byte[] thumbnail;
                AttachmentMessageModel model = null;

                // The nested layout needs attachment.url and file.thumbnail. The flat one needs
                // only a top-level thumbnail and leaves requestAttachmentId unset.
                if(data.has("attachment") &&
                        data.has("file")) {
                    JSONObject fileObj = data.getJSONObject("file");
                    JSONObject attachmentObj = data.getJSONObject("attachment");
                    if(!data.has("attachment") ||
                            !data.has("file") ||
                            !attachmentObj.has("url") ||
                            !fileObj.has("thumbnail")) {
                        throw new JsonValueException();
                    }
                    String thumbnailStr = fileObj.getString("thumbnail");
                    String path = attachmentObj.getString("url");
                    // A malformed Base64 string throws IllegalArgumentException, which is not a
                    // JsonValueException; the catch-all in parseMessage absorbs it.
                    thumbnail = Base64.decode(thumbnailStr, Base64.NO_WRAP);
                    ImageMessageModel dm = new ImageMessageModel(thumbnail);
                    dm.requestAttachmentId = path;
                    model = dm;
                } else {
                    if(!data.has("thumbnail")) {
                        throw new JsonValueException();
                    }
                    thumbnail=Base64.decode(data.getString("thumbnail"), Base64.NO_WRAP);
                    ImageMessageModel dm = new ImageMessageModel(thumbnail);
                    model = dm;
                }
                return model;
            }
            case 3: { // file
                FileMessageModel model = null;
                if(data.has("attachment") &&
                        data.has("file")) {
                    JSONObject attachmentObj = data.getJSONObject("attachment");
                    JSONObject fileObj = data.getJSONObject("file");
                    if(!attachmentObj.has("url") ||
                            !fileObj.has("fileSize") ||
                            !fileObj.has("fileName")) {
                        throw new JsonValueException();
                    }
                    String path = attachmentObj.getString("url");
                    // fileSize is kept as text, and getString also turns a JSON number such as
                    // 2048 into "2048".
                    String fileSize = fileObj.getString("fileSize");
                    String filename = fileObj.getString("fileName");


                    FileMessageModel fm = new FileMessageModel();
                    fm.originalName = filename;
                    // The full name goes to originalName and the mime type is derived from it,
                    // while fileName receives only what getExtension returns.
                    fm.mimeType = FileTypeResolver.getMimeType(filename);
                    fm.fileName = FileTypeResolver.getExtension(filename);
                    fm.fileSize = fileSize;
                    fm.requestAttachmentId = path;

                    model = fm;
                } else {
                    // Flat file messages carry no url, so requestAttachmentId stays unset.
                    if(!data.has("fileSize") ||
                            !data.has("fileName")) {
                        throw new JsonValueException();
                    }
                    String fileSize = data.getString("fileSize");
                    String filename = data.getString("fileName");

                    FileMessageModel fm = new FileMessageModel();
                    fm.originalName = filename;
                    fm.mimeType = FileTypeResolver.getMimeType(filename);
                    fm.fileName = FileTypeResolver.getExtension(filename);
                    fm.fileSize = fileSize;

                    model = fm;
                }
                return model;
            }
            default: { // video
                AttachmentMessageModel model=null;

                // Video needs url, thumbnail and duration in the nested layout, and thumbnail and
                // duration in the flat one. The duration key must exist even though a null value
                // is tolerated.
                if(data.has("attachment") &&
                        data.has("file")) {
                    JSONObject attachmentObj = data.getJSONObject("attachment");
                    JSONObject fileObj = data.getJSONObject("file");

                    if (!attachmentObj.has("url") ||
                            !fileObj.has("thumbnail") ||
                            !fileObj.has("duration")) {
                        throw new JsonValueException();
                    }

                    String path = attachmentObj.getString("url");
                    String thumbnailStr = fileObj.getString("thumbnail");
                    long duration = 0;
                    // A JSON null prints as "null", as does the string "null", so both leave
                    // duration at 0. Any other non-numeric value makes getLong throw
                    // JSONException.
                    if(!fileObj.get("duration").toString().equals("null")) {
                        duration = fileObj.getLong("duration");
                    }
                    byte[] thumbnail = Base64.decode(thumbnailStr, Base64.NO_WRAP);
                    VideoMessageModel vm = new VideoMessageModel(duration, thumbnail);
                    vm.requestAttachmentId = path;
                    model = vm;
                } else {
                    if(!data.has("thumbnail") ||
                            !data.has("duration")) {
                        throw new JsonValueException();
                    }
                    String thumbnailStr = data.getString("thumbnail");
                    long duration = 0;
                    if(!data.get("duration").toString().equals("null")) {
                        duration = data.getLong("duration");
                    }
                    byte[] thumbnail = Base64.decode(thumbnailStr, Base64.NO_WRAP);
                    VideoMessageModel vm = new VideoMessageModel(duration, thumbnail);
                    model = vm;
                }

                return model;
            }
            case 0: { // audio
                AttachmentMessageModel model=null;

                if(data.has("attachment") &&
                        data.has("file")) {
                    JSONObject attachmentObj = data.getJSONObject("attachment");
                    JSONObject fileObj = data.getJSONObject("file");

                    // Audio has no thumbnail, so the nested layout needs only url and duration.
                    if (!attachmentObj.has("url") ||
                            !fileObj.has("duration")) {
                        throw new JsonValueException();
                    }

                    String path = attachmentObj.getString("url");
                    long duration = 0;
                    if(!fileObj.get("duration").toString().equals("null")) {
                        duration = fileObj.getLong("duration");
                    }

                    AudioMessageModel vm = new AudioMessageModel(duration);
                    vm.requestAttachmentId = path;
                    model = vm;
                } else {
                    // Flat audio needs only a duration key.
                    if(!data.has("duration")) {
                        throw new JsonValueException();
                    }
                    long duration = 0;
                    if(!data.get("duration").toString().equals("null")) {
                        duration = data.getLong("duration");
                    }
                    AudioMessageModel vm = new AudioMessageModel(duration);
                    model = vm;
                }

                return model;
            }
            case 5: { // location
                LocationMessageModel model = null;

                // Location ignores "attachment" and sets no url. Latitude and longitude stay
                // strings, and all four fields are required in either layout.
                if(data.has("file")) {
                    JSONObject fileObj = data.getJSONObject("file");
                    if (!data.has("file") ||
                            !fileObj.has("latitude") ||
                            !fileObj.has("longitude") ||
                            !fileObj.has("formattedAddress") ||
                            !fileObj.has("thumbnail")) {
                        throw new JsonValueException();
                    }
                    String latitude = fileObj.getString("latitude");
                    String longitude = fileObj.getString("longitude");
                    String formattedAddress = fileObj.getString("formattedAddress");
                    String thumbnail = fileObj.getString("thumbnail");
                    byte[] thumbnailArray = Base64.decode(thumbnail, Base64.NO_WRAP);

                    LocationMessageModel lm = new LocationMessageModel(latitude, longitude,
                            formattedAddress, thumbnailArray);
                    model = lm;
                } else {
                    if (!data.has("latitude") ||
                            !data.has("longitude") ||
                            !data.has("formattedAddress") ||
                            !data.has("thumbnail")) {
                        throw new JsonValueException();
                    }
                    String latitude = data.getString("latitude");
                    String longitude = data.getString("longitude");
                    String formattedAddress =
                            data.getString("formattedAddress");
                    String thumbnail = data.getString("thumbnail");
                    byte[] thumbnailArray =
                            Base64.decode(thumbnail, Base64.NO_WRAP);

                    LocationMessageModel lm = new LocationMessageModel(latitude, longitude,
                            formattedAddress, thumbnailArray);
                    model = lm;
                }
                return model;
            }
            case 6: // text
                if(!data.has("message")) {
                    throw new JsonValueException();
                }
                String message = data.getString("message");
                return new TextMessageModel(message);
            case 1: // call
                // Every listed key must be present. startTime must also parse as a long and
                // callType as an int, or getLong or getInt throw JSONException.
                if(!data.has("callerId") ||
                        !data.has("callType") ||
                        !data.has("startTime") ||
                        !data.has("sdp") ||
                        !data.has("callType")) {
                    throw new JsonValueException();
                }
                CallMessageModel callMessageModel = new CallMessageModel();
                // callerId is stored as talkerId; parseMessage later overwrites it when
                // "senderId" is present.
                callMessageModel.talkerId = data.getString("callerId");
                data.getInt("callType");
                callMessageModel.callStartTime = data.getLong("startTime");
                // callId holds the sdp string, and callStartTime the startTime value as a long.
                callMessageModel.callId = data.getString("sdp");
                // Only callType 2 (video) sets isMissed, the video flag, to true.
                callMessageModel.isMissed = data.getInt("callType") == 2;
                return callMessageModel;
            case 2: // empty file
                // No fields are read, so this succeeds for any JSON.
                return new EmptyFileMessageModel();
            case 7: // unknown user
                UnknownUserMessageModel unknownUserMessageModel = new UnknownUserMessageModel();
                // phoneNumber is copied into text. parseMessage routes here only when that key
                // exists.
                unknownUserMessageModel.text = data.getString("phoneNumber");
                return unknownUserMessageModel;
            }
    }

    @Override
    public final MessageModel fromRecord(Message2 message) {
        switch(type) {
            case 6: // text
                return new TextMessageModel(message.getMessageText());
            case 3: // file
                Attachment att = message.getAttachment();
                String originalName = att.getFile().getFileName();
                String ext = att.getFile().getFileExtension();
                String mimeType = att.getMimeType();
                // The size is turned into text with String.valueOf so it matches the string form
                // that fromJson stores.
                String fileSize = String.valueOf(att.getSize());
                String path = att.getRequestAttachmentUrl();
                FileMessageModel fileModel = new FileMessageModel();
                fileModel.originalName = originalName;
                fileModel.fileSize = fileSize;
                // As in fromJson, fileName holds the extension, not the full name. The mime type
                // comes from the record instead of being derived.
                fileModel.fileName = ext;
                fileModel.requestAttachmentId = path;
                // The stored uris (original, preview, thumbnail) stay unset without uri info.
                if(att.getUriInfo() != null) {
                    fileModel.localUri = att.getUriInfo().getOriginalUri();
                    fileModel.contentUri = att.getUriInfo().getPreviewUri();
                    fileModel.sourceUri = att.getUriInfo().getThumbnailUri();
                }
                fileModel.attachmentId = att.getId();
                fileModel.mimeType = mimeType;
                fileModel.setTransferState(att.getTransferState());
                return fileModel;
            case 1: // call
                // Calls and unknown users are not rebuilt from records, so the caller receives
                // null.
                return null;
            case 0: // audio
                att = message.getAttachment();
                path = att.getRequestAttachmentUrl();
                // The duration comes from the voice part of the attachment, and the audio model
                // gets no thumbnail.
                long duration = att.getVoice().getDuration();
                AudioMessageModel ar = new AudioMessageModel(duration);
                ar.requestAttachmentId = path;
                if(att.getUriInfo() != null) {
                    ar.localUri = att.getUriInfo().getOriginalUri();
                    ar.contentUri = att.getUriInfo().getPreviewUri();
                    ar.sourceUri = att.getUriInfo().getThumbnailUri();

                }
                ar.attachmentId = att.getId();
                // Audio always reports "audio/aac" rather than a mime type read from the
                // attachment.
                ar.mimeType = "audio/aac";
                ar.setTransferState(att.getTransferState());
                return ar;
            case 2: // empty file
                return new EmptyFileMessageModel();
            case 7: // unknown user
                return null;

            case 4: // image
                att = message.getAttachment();
                path = att.getRequestAttachmentUrl();

                byte[] thumb = att.getImage().getThumbByteArray();
                // The thumbnail bytes serve both as the constructor argument and, read again
                // below, as imageBytes.
                ImageMessageModel ir = new ImageMessageModel(thumb);
                ir.requestAttachmentId = path;
                if(att.getUriInfo()!= null) {
                    ir.localUri = att.getUriInfo().getOriginalUri();
                    ir.contentUri = att.getUriInfo().getPreviewUri();
                    ir.sourceUri = att.getUriInfo().getThumbnailUri();
                }
                ir.attachmentId = att.getId();
                ir.mimeType = att.getMimeType();
                ir.imageBytes = att.getImage().getThumbByteArray();
                ir.setTransferState(att.getTransferState());
                return ir;
            default: // video
                att = message.getAttachment();
                path = att.getRequestAttachmentUrl();
                VideoAttachment video = att.getVideo();
                duration = video.getDuration();
                thumb = video.getThumbByteArray();
                VideoMessageModel vr = new VideoMessageModel(duration, thumb);
                vr.requestAttachmentId = path;
                if(att.getUriInfo() != null) {
                    vr.localUri = att.getUriInfo().getOriginalUri();
                    vr.contentUri = att.getUriInfo().getPreviewUri();
                    vr.sourceUri = att.getUriInfo().getThumbnailUri();
                }
                vr.attachmentId = att.getId();
                vr.mimeType = att.getMimeType();
                // This replaces the localUri taken from uri info above. A non-empty video path
                // becomes the uri, and a null or empty path leaves localUri null even when uri
                // info had one.
                vr.localUri = video.getPath() != null && !video.getPath().isEmpty() ? Uri.parse(video.getPath()) : null;
                vr.setTransferState(att.getTransferState());
                return vr;
            case 5: // location
                att = message.getAttachment();
                LocationAttachment location = att.getLocation();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                String formattedAddress = location.getFormattedAddress();
                // The stored thumbnail is Base64 text and is decoded here; an invalid string
                // throws IllegalArgumentException.
                byte[] thumbnail = Base64.decode(location.getLocationThumbnailImageBase64(), Base64.NO_WRAP);
                LocationMessageModel lr = new LocationMessageModel();
                // The numbers become text via Double.toString and go into differently named
                // fields. Latitude 52.5 becomes name "52.5", longitude goes to address, and
                // formattedAddress goes to mapUrl.
                lr.name = Double.toString(latitude);
                lr.address = Double.toString(longitude);
                lr.mapUrl = formattedAddress;
                lr.snapshot = thumbnail;
                lr.attachmentId = att.getId();
                lr.mimeType = "";
                lr.setTransferState(att.getTransferState());
                return lr;
        }
    }

    // selects which kind of message this parser builds
    public int type;

    /**
     * Defaults to code 1, the call parser, which the registry uses for message type 8.
     */
    public MessageTypeParser() {
        this(1);
    }

    public MessageTypeParser(int type) {
        this.type = type;
    }

    /**
     * The argument is ignored. This overload lets new MessageTypeParser(null) resolve here, since
     * null cannot be an int, and it yields code 7.
     */
    public MessageTypeParser(Object unused) {
        this(7);
    }

}
