package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.navigation.NavBackStackEntryState;
import androidx.versionedparcelable.ParcelImpl;

import app.support.CompatUtils;
import checks.Preconditions;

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
public final class a_2 implements Parcelable.Creator {
    public final int type;

    /**
     * Codes 0 to 28 each select one class. Any other value falls through to VorbisComment in both
     * methods.
     */
    public a_2(final int type) {
        this.type = type;
    }

    /**
     * Each branch reads fields in exactly the order the matching writer wrote them. Adding,
     * removing or reordering a read shifts every later field in the parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MediaDescriptionCompat compat;
        switch (this.type) {
            case 28: {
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
                VideoMessageModel videoMessageModel = new VideoMessageModel();
                // This default is replaced by whatever readParcelable returns further down,
                // including null.
                videoMessageModel.videoInfo = VideoInfoModel.createDefault();
                // Cases 16 to 21 share the same leading field sequence: flag, data, id, text, the
                // three URIs, label, state, info. The type-specific fields follow after info.
                boolean bl = parcel.readInt() == 1;
                videoMessageModel.flag = bl;
                // Byte arrays are stored as a length int followed by the bytes. readByteArray
                // needs an array of the exact written length. A negative length here throws
                // NegativeArraySizeException.
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                videoMessageModel.data = arrby;
                videoMessageModel.id = parcel.readString();
                videoMessageModel.text = parcel.readString();
                videoMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.label = parcel.readString();
                videoMessageModel.state = parcel.readInt();
                videoMessageModel.info = parcel.readString();
                byte[] arrby2 = new byte[parcel.readInt()];
                parcel.readByteArray(arrby2);
                videoMessageModel.thumbnail = arrby2;
                // Read as a long, so the writer must use writeLong at this slot, not writeInt.
                videoMessageModel.durationMillis = parcel.readLong();
                videoMessageModel.videoInfo = (VideoInfoModel)parcel.readParcelable(VideoInfoModel.class.getClassLoader());
                videoMessageModel.videoUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                videoMessageModel.previewUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                return videoMessageModel;
            }
            case 20: {
                LocationMessageModel locationMessageModel = new LocationMessageModel();
                boolean bl = parcel.readInt() == 1;
                locationMessageModel.flag = bl;
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                locationMessageModel.data = arrby;
                locationMessageModel.id = parcel.readString();
                locationMessageModel.text = parcel.readString();
                locationMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                locationMessageModel.label = parcel.readString();
                locationMessageModel.state = parcel.readInt();
                locationMessageModel.info = parcel.readString();
                locationMessageModel.place = parcel.readString();
                locationMessageModel.address = parcel.readString();
                locationMessageModel.coordinates = parcel.readString();
                // The preview bytes come after the three strings and before link. Their length
                // prefix is read here.
                byte[] arrby3 = new byte[parcel.readInt()];
                parcel.readByteArray(arrby3);
                locationMessageModel.preview = arrby3;
                locationMessageModel.link = parcel.readString();
                return locationMessageModel;
            }
            case 19: {
                ImageMessageModel imageMessageModel = new ImageMessageModel();
                boolean bl = parcel.readInt() == 1;
                imageMessageModel.flag = bl;
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                imageMessageModel.data = arrby;
                imageMessageModel.id = parcel.readString();
                imageMessageModel.text = parcel.readString();
                imageMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                imageMessageModel.label = parcel.readString();
                imageMessageModel.state = parcel.readInt();
                imageMessageModel.info = parcel.readString();
                byte[] arrby2 = new byte[parcel.readInt()];
                parcel.readByteArray(arrby2);
                imageMessageModel.thumbnail = arrby2;
                imageMessageModel.imageUrl = parcel.readString();
                return imageMessageModel;
            }
            case 18: {
                FileMessageModel fileMessageModel = new FileMessageModel(0);
                // The empty default is overwritten by the path read below, which may itself be
                // null.
                fileMessageModel.path = "";
                boolean bl = parcel.readInt() == 1;
                fileMessageModel.flag = bl;
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                fileMessageModel.data = arrby;
                fileMessageModel.id = parcel.readString();
                fileMessageModel.text = parcel.readString();
                fileMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                fileMessageModel.label = parcel.readString();
                fileMessageModel.state = parcel.readInt();
                fileMessageModel.info = parcel.readString();
                fileMessageModel.path = parcel.readString();
                fileMessageModel.extra = parcel.readString();
                fileMessageModel.type = parcel.readString();
                // info is assigned a second time in this sequence. The value at this slot replaces
                // the one read earlier.
                fileMessageModel.info = parcel.readString();
                fileMessageModel.suffix = parcel.readString();
                return fileMessageModel;
            }
            case 17: {
                ContactMessageModel contactMessageModel = new ContactMessageModel();
                boolean bl = parcel.readInt() == 1;
                contactMessageModel.flag = bl;
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                contactMessageModel.data = arrby;
                contactMessageModel.id = parcel.readString();
                contactMessageModel.text = parcel.readString();
                contactMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                contactMessageModel.label = parcel.readString();
                contactMessageModel.state = parcel.readInt();
                contactMessageModel.info = parcel.readString();
                contactMessageModel.details = parcel.readString();
                contactMessageModel.name = (Contact.Name)parcel.readParcelable(Contact.Name.class.getClassLoader());
                // Expects a list written with writeTypedList of Contact.Phone. It sits between the
                // name and the photo bytes.
                contactMessageModel.phones = parcel.createTypedArrayList(Contact.Phone.CREATOR);
                byte[] arrby4 = new byte[parcel.readInt()];
                parcel.readByteArray(arrby4);
                contactMessageModel.photo = arrby4;
                return contactMessageModel;
            }
            case 16: {
                AudioMessageModel audioMessageModel = new AudioMessageModel();
                boolean bl = parcel.readInt() == 1;
                audioMessageModel.flag = bl;
                byte[] arrby = new byte[parcel.readInt()];
                parcel.readByteArray(arrby);
                audioMessageModel.data = arrby;
                audioMessageModel.id = parcel.readString();
                audioMessageModel.text = parcel.readString();
                audioMessageModel.uri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.localUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.remoteUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                audioMessageModel.label = parcel.readString();
                audioMessageModel.state = parcel.readInt();
                audioMessageModel.info = parcel.readString();
                audioMessageModel.duration = parcel.readLong();
                return audioMessageModel;
            }
            case 15: {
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
                UriModel uriModel = new UriModel();
                // Source is read before target. A writer must keep the same order.
                uriModel.sourceUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                uriModel.targetUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                return uriModel;
            }
            case 8: {
                return new ParcelImpl(parcel);
            }
            case 7: {
                Preconditions.checkNotNull(parcel, "inParcel");
                return new NavBackStackEntryState(parcel);
            }
            case 6: {
                return new IntentSenderRequest(parcel);
            }
            case 5: {
                return new ActivityResult(parcel);
            }
            case 4: {
                return new ResultReceiver(parcel);
            }
            case 3: {
                // Read order is int then float. RatingCompat takes them as (float, int).
                int n = parcel.readInt();
                float f = parcel.readFloat();
                return new RatingCompat(f, n);
            }
            case 2: {
                return new MediaMetadataCompat(parcel);
            }
            case 1: {
                // The framework MediaDescription is unparcelled first. Its fields are then copied
                // into the compat object.
                Object created = MediaDescription.CREATOR.createFromParcel(parcel);
                // A null framework object yields a null result rather than an empty description.
                if (created == null) {
                    return null;
                }
                MediaDescription description = (MediaDescription) created;
                String string = b_2.g(description);
                CharSequence title = b_2.i(description);
                CharSequence charSequence = b_2.h(description);
                CharSequence charSequence2 = b_2.c(description);
                Bitmap bitmap = b_2.e(description);
                Uri uri = b_2.f(description);
                Bundle bundle = b_2.d(description);
                if (bundle != null) {
                    // Setting this class loader lets compat parcelables inside the extras be
                    // resolved when the bundle unparcels.
                    bundle.setClassLoader(CompatUtils.class.getClassLoader());
                    try {
                        // Forces the lazy bundle to unparcel now. An extras bundle that cannot be
                        // read is dropped instead of failing later.
                        bundle.isEmpty();
                    }
                    catch (BadParcelableException badParcelableException) {
                        bundle = null;
                    }
                }
                // A media URI may travel inside the extras under this key. It is used only when
                // the extras survived the check above.
                Uri uri2 = bundle != null ? bundle.getParcelable("android.support.v4.media.description.MEDIA_URI") : null;
                if (uri2 != null) {
                    // If the bundle holds just the URI and the null-bundle marker (size 2), there
                    // were no real extras and the bundle becomes null. Otherwise both helper keys
                    // are removed, so callers see only their own extras.
                    if (!bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || bundle.size() != 2) {
                        bundle.remove("android.support.v4.media.description.MEDIA_URI");
                        bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    } else {
                        bundle = null;
                    }
                }
                // Without a URI in the extras, the media URI comes from c_2.a instead.
                Uri mediaUri = uri2 == null ? c_2.a(description) : uri2;
                compat = new MediaDescriptionCompat(string, title, charSequence, charSequence2, bitmap, uri, bundle, mediaUri);
                compat.A = description;
                return compat;
            }
            case 0: {
                return new MediaBrowserCompat$MediaItem(parcel);
            }
            // Every code outside 0 to 28, negatives included, lands here.
            default: {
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
                return new UriModel[n];
            }
            case 8: {
                return new ParcelImpl[n];
            }
            case 7: {
                return new NavBackStackEntryState[n];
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
                return new MediaBrowserCompat$MediaItem[n];
            }
            default: {
                return new VorbisComment[n];
            }
        }
    }
}
