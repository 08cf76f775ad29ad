/*
 * Rebuilds objects from a Parcel for many unrelated classes through one Parcelable.Creator, whose
 * type code is fixed at construction and chooses both the class that createFromParcel returns and
 * the array that newArray makes. Most codes hand the parcel to the class's own Parcel constructor
 * or CREATOR, so that class owns the field order. The six message models, codes 16 to 21, are
 * filled field by field here, so their read order must match their writers exactly. Code 7 throws
 * in both methods. An instance serves a single kind for its whole life, and both switch statements
 * have to change together.
 */
package android.support.v4.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;


import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.contact.model.Contact;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.events.CallEvent;
import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.google.android.exoplayer2.container.CreationTime;
import com.google.android.exoplayer2.container.Mp4LocationData;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.flac.VorbisComment;

/**
 * Parcelable creator that serves many unrelated types, picked by the type code given at
 * construction. createFromParcel and newArray must map each code to the same class.
 */
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    /**
     * Final and read by both switches. Changing the kind means building a new creator.
     */
    public final int type;

    /**
     * Codes 0 to 28 each select one class. Any other value falls through to VorbisComment in both
     * methods.
     */
    public MultiTypeParcelCreator(final int type) {
        // No range check happens here. A wrong code shows up only later, when a parcel is read as
        // VorbisComment or a VorbisComment array is made.
        this.type = type;
    }

    /**
     * Each branch reads fields in exactly the order the matching writer wrote them. Adding,
     * removing or reordering a read shifts every later field in the parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The order of the case labels does not matter to the switch. Each case returns or throws,
        // so no case falls into the next.
        switch (this.type) {
            case 28: {
                // Codes 28, 27, 25, 24, 23 and 22 pass the whole parcel to the class's Parcel
                // constructor, which reads as many fields as it needs.
                return new PictureFrame(parcel);
            }
            case 27: {
                return new EventMessage(parcel);
            }
            case 26: {
                String string = parcel.readString();
                // Fails fast with a NullPointerException if the parcel held a null string here.
                string.getClass();
                // The string is read before the int, but the constructor takes them in the
                // opposite order.
                int n = parcel.readInt();
                // The AppInfoTable is built from the two values read just above, and nothing else
                // is taken from the parcel.
                return new AppInfoTable(n, string);
            }
            case 25: {
                return new Metadata(parcel);
            }
            case 24: {
                return new DrmInitData(parcel);
            }
            case 23: {
                return new Mp4LocationData(parcel);
            }
            case 22: {
                return new CreationTime(parcel);
            }
            case 21: {
                // Starts from an empty model, and every field below is set from the parcel in
                // write order.
                VideoMessageModel videoMessageModel = new VideoMessageModel();
                // This default is replaced by whatever readParcelable returns further down,
                // including null.
                videoMessageModel.videoInfo = VideoInfoModel.empty();
                // Cases 16 to 21 share the same leading field sequence: isFlagged, thumbnailBytes,
                // caption, fileName, the three URIs, mimeType, index, text. The type-specific
                // fields follow after text.
                boolean bl = parcel.readInt() == 1;
                // Only the exact value 1 counts as true. A written 0, 2 or -1 all give false.
                videoMessageModel.isFlagged = bl;
                // createByteArray gives null when the writer wrote a null array, so the byte
                // fields may be null.
                videoMessageModel.thumbnailBytes = parcel.createByteArray();
                videoMessageModel.caption = parcel.readString();
                videoMessageModel.fileName = parcel.readString();
                // Uses Uri's class loader. A slot written as null comes back as null, which leaves
                // the field null.
                videoMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.mimeType = parcel.readString();
                // The shared prefix ends with index and then text. A writer that skips either one
                // shifts every type-specific field.
                videoMessageModel.index = parcel.readInt();
                videoMessageModel.text = parcel.readString();
                // This is the first video-only field. A second byte array sits before the long
                // duration.
                videoMessageModel.thumbnailBytes2 = parcel.createByteArray();
                // Read as a long, so the writer must use writeLong at this slot, not writeInt.
                videoMessageModel.duration = parcel.readLong();
                // If the parcel held null here, videoInfo ends up null even though it started as
                // VideoInfoModel.empty().
                videoMessageModel.videoInfo = (VideoInfoModel)parcel.readParcelable(VideoInfoModel.class.getClassLoader());
                videoMessageModel.thumbnailUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                // trimmedUri is the last field read, so the video writer must end with it.
                videoMessageModel.trimmedUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                return videoMessageModel;
            }
            case 20: {
                LocationMessageModel locationMessageModel = new LocationMessageModel();
                boolean bl = parcel.readInt() == 1;
                locationMessageModel.isFlagged = bl;
                locationMessageModel.thumbnailBytes = parcel.createByteArray();
                locationMessageModel.caption = parcel.readString();
                locationMessageModel.fileName = parcel.readString();
                locationMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.mimeType = parcel.readString();
                locationMessageModel.index = parcel.readInt();
                locationMessageModel.text = parcel.readString();
                // After the shared prefix, a location reads four strings and one byte array in the
                // order name, address, mapUrl, snapshot, thumbnailUrl.
                locationMessageModel.name = parcel.readString();
                locationMessageModel.address = parcel.readString();
                locationMessageModel.mapUrl = parcel.readString();
                locationMessageModel.snapshot = parcel.createByteArray();
                locationMessageModel.thumbnailUrl = parcel.readString();
                return locationMessageModel;
            }
            case 19: {
                ImageMessageModel imageMessageModel = new ImageMessageModel();
                boolean bl = parcel.readInt() == 1;
                imageMessageModel.isFlagged = bl;
                imageMessageModel.thumbnailBytes = parcel.createByteArray();
                imageMessageModel.caption = parcel.readString();
                imageMessageModel.fileName = parcel.readString();
                imageMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.mimeType = parcel.readString();
                imageMessageModel.index = parcel.readInt();
                imageMessageModel.text = parcel.readString();
                // An image adds only two fields, imageBytes and then thumbnailPath.
                imageMessageModel.imageBytes = parcel.createByteArray();
                imageMessageModel.thumbnailPath = parcel.readString();
                return imageMessageModel;
            }
            case 18: {
                // The model is built with 0, and the file-specific strings label, description,
                // checksum and sourcePath follow the shared prefix.
                FileMessageModel fileMessageModel = new FileMessageModel(0);
                boolean bl = parcel.readInt() == 1;
                fileMessageModel.isFlagged = bl;
                fileMessageModel.thumbnailBytes = parcel.createByteArray();
                fileMessageModel.caption = parcel.readString();
                fileMessageModel.fileName = parcel.readString();
                fileMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.mimeType = parcel.readString();
                fileMessageModel.index = parcel.readInt();
                fileMessageModel.text = parcel.readString();
                fileMessageModel.label = parcel.readString();
                fileMessageModel.description = parcel.readString();
                fileMessageModel.checksum = parcel.readString();
                fileMessageModel.sourcePath = parcel.readString();
                return fileMessageModel;
            }
            case 17: {
                ContactMessageModel contactMessageModel = new ContactMessageModel();
                boolean bl = parcel.readInt() == 1;
                contactMessageModel.isFlagged = bl;
                contactMessageModel.thumbnailBytes = parcel.createByteArray();
                contactMessageModel.caption = parcel.readString();
                contactMessageModel.fileName = parcel.readString();
                contactMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.mimeType = parcel.readString();
                contactMessageModel.index = parcel.readInt();
                contactMessageModel.text = parcel.readString();
                // displayName is a plain string and comes before the parcelable name.
                contactMessageModel.displayName = parcel.readString();
                // Contact.Name is read with its own class loader, so a null name written by the
                // writer stays null.
                contactMessageModel.name = (Contact.Name)parcel.readParcelable(Contact.Name.class.getClassLoader());
                // Expects a list written with writeTypedList of Contact.Phone. It sits between the
                // name and the avatar bytes.
                contactMessageModel.contacts = parcel.createTypedArrayList(Contact.Phone.CREATOR);
                contactMessageModel.avatar = parcel.createByteArray();
                return contactMessageModel;
            }
            case 16: {
                AudioMessageModel audioMessageModel = new AudioMessageModel();
                boolean bl = parcel.readInt() == 1;
                audioMessageModel.isFlagged = bl;
                audioMessageModel.thumbnailBytes = parcel.createByteArray();
                audioMessageModel.caption = parcel.readString();
                audioMessageModel.fileName = parcel.readString();
                audioMessageModel.contentUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.mimeType = parcel.readString();
                audioMessageModel.index = parcel.readInt();
                audioMessageModel.text = parcel.readString();
                // An audio model adds only duration, read as a long like the video duration.
                audioMessageModel.duration = parcel.readLong();
                return audioMessageModel;
            }
            case 15: {
                // Codes 15 down to 10 also delegate to the model's own Parcel constructor, so
                // those classes decide their field order.
                return new CallEvent(parcel);
            }
            case 14: {
                return new VideoInfoModel(parcel);
            }
            case 13: {
                return new MediaRecipientModel(parcel);
            }
            case 12: {
                return new Media(parcel);
            }
            case 11: {
                return new AttachmentModel(parcel);
            }
            case 10: {
                return new Contact(parcel);
            }
            case 9: {
                // UriModel shares none of the message prefix. Its parcel holds just the two Uris.
                UriModel uriModel = new UriModel();
                // localUri is read before uri. A writer must keep the same order.
                uriModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                uriModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                return uriModel;
            }
            case 8: {
                // Codes 8, 6, 5, 4 and 1 go through the library's public CREATOR, which gives the
                // same result as asking that class directly.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            }
            case 7: {
                // Navigation's back-stack state, package-private in the library; nothing in the app
                // builds this kind.
                throw new UnsupportedOperationException("MultiTypeParcelCreator kind 7");
            }
            case 6: {
                return IntentSenderRequest.CREATOR.createFromParcel(parcel);
            }
            case 5: {
                return ActivityResult.CREATOR.createFromParcel(parcel);
            }
            case 4: {
                return ResultReceiver.CREATOR.createFromParcel(parcel);
            }
            case 3: {
                // Read order is int then float, the order RatingCompat takes them in.
                int n = parcel.readInt();
                float f = parcel.readFloat();
                // RatingCompat, MediaMetadataCompat and MediaBrowserCompat.MediaItem are used
                // without imports because they share this package with the creator.
                return new RatingCompat(n, f);
            }
            case 2: {
                // MediaMetadataCompat reads itself from the parcel.
                return new MediaMetadataCompat(parcel);
            }
            case 1: {
                return MediaDescriptionCompat.CREATOR.createFromParcel(parcel);
            }
            case 0: {
                // Code 0 builds a MediaItem from the rest of the parcel.
                return new MediaBrowserCompat.MediaItem(parcel);
            }
            // Every code outside 0 to 28, negatives included, lands here.
            default: {
                // VorbisComment reads the parcel with its own constructor, so data of any other
                // kind read here gives wrong values or an exception.
                return new VorbisComment(parcel);
            }
        }
    }

    /**
     * Must mirror the code-to-class mapping in createFromParcel, or typed arrays will not hold
     * what the creator returns.
     */
    @Override
    public final Object[] newArray(final int n) {
        // n is the array length the caller asks for. A negative n throws
        // NegativeArraySizeException in every branch that makes an array.
        switch (this.type) {
            case 28: {
                return new PictureFrame[n];
            }
            case 27: {
                return new EventMessage[n];
            }
            case 26: {
                return new AppInfoTable[n];
            }
            case 25: {
                return new Metadata[n];
            }
            case 24: {
                return new DrmInitData[n];
            }
            case 23: {
                return new Mp4LocationData[n];
            }
            case 22: {
                return new CreationTime[n];
            }
            case 21: {
                // Codes 16 to 21 make arrays of the message model classes that createFromParcel
                // fills by hand.
                return new VideoMessageModel[n];
            }
            case 20: {
                return new LocationMessageModel[n];
            }
            case 19: {
                return new ImageMessageModel[n];
            }
            case 18: {
                return new FileMessageModel[n];
            }
            case 17: {
                return new ContactMessageModel[n];
            }
            case 16: {
                return new AudioMessageModel[n];
            }
            case 15: {
                return new CallEvent[n];
            }
            case 14: {
                return new VideoInfoModel[n];
            }
            case 13: {
                return new MediaRecipientModel[n];
            }
            case 12: {
                return new Media[n];
            }
            case 11: {
                return new AttachmentModel[n];
            }
            case 10: {
                return new Contact[n];
            }
            case 9: {
                // Kept at code 9 to match the UriModel branch of createFromParcel.
                return new UriModel[n];
            }
            case 8: {
                return new ParcelImpl[n];
            }
            case 7: {
                // Throws the same exception as createFromParcel, so neither objects nor arrays of
                // kind 7 can be made.
                throw new UnsupportedOperationException("MultiTypeParcelCreator kind 7");
            }
            case 6: {
                return new IntentSenderRequest[n];
            }
            case 5: {
                return new ActivityResult[n];
            }
            case 4: {
                return new ResultReceiver[n];
            }
            case 3: {
                return new RatingCompat[n];
            }
            case 2: {
                return new MediaMetadataCompat[n];
            }
            case 1: {
                return new MediaDescriptionCompat[n];
            }
            case 0: {
                // A MediaItem array for code 0, matching createFromParcel.
                return new MediaBrowserCompat.MediaItem[n];
            }
            default: {
                // Matches the default of createFromParcel, so an unknown code consistently maps to
                // VorbisComment.
                return new VorbisComment[n];
            }
        }
    }
}
