/*
 * Rebuilds InitialMediaPreviewModel objects from a Parcel for Android's Parcelable machinery and
 * makes typed arrays of them, with every slot starting out null.
 */
package app.mediapreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;

public final class MediaPreviewModelCreator implements Parcelable.Creator {
  @Override
  public final InitialMediaPreviewModel createFromParcel(Parcel parcel) {
    return new InitialMediaPreviewModel(parcel);
  }

  @Override
  public final InitialMediaPreviewModel[] newArray(int size) {
    return new InitialMediaPreviewModel[size];
  }
}
