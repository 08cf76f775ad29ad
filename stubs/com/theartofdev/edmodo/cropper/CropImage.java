// Stand-in for Android-Image-Cropper's CropImage (not served by the registry): the crop result the
// crop screen hands back in its result intent, with the cropped image's uri in b.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {
    private CropImage() {
    }

    public static final class ActivityResult implements Parcelable {
        public final Uri a;
        public final Uri b;

        public ActivityResult(Uri original, Uri cropped) {
            this.a = original;
            this.b = cropped;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(a, flags);
            out.writeParcelable(b, flags);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
