// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the track selector, which keeps the parameters it is given.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stores track selection parameters and selects no tracks.
 */
public class DefaultTrackSelector {
    private Parameters parameters;

    public DefaultTrackSelector(Context context) {
        this.parameters = new ParametersBuilder(context).a();
    }

    /**
     * Only stores the parameters; ExoPlayer's selector also invalidates its selection when they
     * change, so tracks get chosen again.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /** The parameters in force. */
    public Parameters s() {
        return parameters;
    }

    /** Track selection parameters: the preferred audio language and the largest video size. */
    public static final class Parameters implements Parcelable {
        public final String preferredAudioLanguage;
        public final int maxVideoWidth;
        public final int maxVideoHeight;

        Parameters(String preferredAudioLanguage, int maxVideoWidth, int maxVideoHeight) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(preferredAudioLanguage);
            out.writeInt(maxVideoWidth);
            out.writeInt(maxVideoHeight);
        }

        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel in) {
                return new Parameters(in.readString(), in.readInt(), in.readInt());
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };
    }

    public static class ParametersBuilder {
        private String preferredAudioLanguage;
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;

        /**
         * Ignores the context, which ExoPlayer's builder uses to take the display's viewport size
         * and the captioning preferences.
         */
        public ParametersBuilder(Context context) {
        }

        public ParametersBuilder setPreferredAudioLanguage(String language) {
            this.preferredAudioLanguage = language;
            return this;
        }

        public ParametersBuilder setMaxVideoSize(int width, int height) {
            this.maxVideoWidth = width;
            this.maxVideoHeight = height;
            return this;
        }

        /** Builds the parameters. */
        public Parameters a() {
            return new Parameters(preferredAudioLanguage, maxVideoWidth, maxVideoHeight);
        }
    }
}
