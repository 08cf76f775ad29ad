// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// an in-band event message.
package com.google.android.exoplayer2.metadata.emsg;

import android.os.Parcel;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Equality here is object identity, whereas ExoPlayer's EventMessage compares the fields, message
 * bytes included.
 */
public final class EventMessage implements Metadata.Entry {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventMessage(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    public EventMessage(Parcel in) {
        schemeIdUri = in.readString();
        value = in.readString();
        durationMs = in.readLong();
        id = in.readLong();
        messageData = in.createByteArray();
    }

    @Override
    public String toString() {
        return "EventMessage: " + "schemeIdUri=" + schemeIdUri + ", " + "value=" + value + ", " + "durationMs=" + durationMs + ", " + "id=" + id + ", " + "messageData=" + messageData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(schemeIdUri);
        out.writeString(value);
        out.writeLong(durationMs);
        out.writeLong(id);
        out.writeByteArray(messageData);
    }

    public static final Creator<EventMessage> CREATOR = new Creator<EventMessage>() {
        @Override
        public EventMessage createFromParcel(Parcel in) {
            return new EventMessage(in);
        }

        @Override
        public EventMessage[] newArray(int size) {
            return new EventMessage[size];
        }
    };
}
