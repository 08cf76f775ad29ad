/*
 * An event that carries one call update from a call state code, a friend id and optional name,
 * server id and quality values, and can be sent in a Parcel. Each constructor fixes callState for
 * its kind of event: 8 when a name is given, 9 for a bare friend id, 16 for a quality report and
 * 21 when the video flag is passed. writeToParcel and the Parcel constructor must keep the same
 * field order: state code, friendId, friendName, callServerId, callQualityRange, qualityMetric.
 */
package com.chat.android.conversation.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import app.dispatch.RealmQueryHelper;

import enums.EnumValues;

public class CallEvent implements Parcelable
{
    public static final Parcelable.Creator<CallEvent> CREATOR = new MultiTypeParcelCreator(15);
    public final int callState;
    public final String friendId;
    public String friendName;
    public String callServerId;
    /**
     * Starts at 1 in every constructor except the quality one, which takes it from its argument.
     */
    public int callQualityRange;
    public double qualityMetric;
    public final boolean withVideo;

    public CallEvent(int callState, String friendId, String callServerId) {
        callQualityRange = 1;
        withVideo = false;
        this.callState = callState;
        this.friendId = friendId;
        this.callServerId = callServerId;
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "CallEvent{callState=" + RealmQueryHelper.describeState(callState) + ", friendId='" + friendId + '\'' + ", friendName='" + friendName + '\'' + ", callServerId='" + callServerId + '\'' + ", callQualityRange=" + callQualityRange + ", qualityMetric=" + qualityMetric + '}';
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        int state = callState;
        // A state of 0 is written as -1. Any other state is written through EnumValues.ordinal,
        // which the reader reverses.
        parcel.writeInt(state == 0 ? -1 : EnumValues.ordinal(state));
        parcel.writeString(friendId);
        parcel.writeString(friendName);
        parcel.writeString(callServerId);
        parcel.writeInt(callQualityRange);
        parcel.writeDouble(qualityMetric);
    }

    public CallEvent(String friendId, String friendName) {
        callQualityRange = 1;
        withVideo = false;
        callState = 8;
        this.friendId = friendId;
        this.friendName = friendName;
    }

    public CallEvent(String friendId) {
        callQualityRange = 1;
        withVideo = false;
        callState = 9;
        this.friendId = friendId;
    }

    public CallEvent(String friendId, int callQualityRange, double qualityMetric) {
        withVideo = false;
        callState = 16;
        this.friendId = friendId;
        this.callQualityRange = callQualityRange;
        this.qualityMetric = qualityMetric;
    }

    public CallEvent(String friendId, boolean withVideo) {
        callQualityRange = 1;
        callState = 21;
        this.friendId = friendId;
        this.withVideo = withVideo;
    }

    public CallEvent(Parcel parcel) {
        callQualityRange = 1;
        withVideo = false;
        int readInt = parcel.readInt();
        // Reverses writeToParcel. A stored -1 becomes state 0, and any other index is looked up in
        // EnumValues.values(21), so the two mappings must agree for a state to survive the round
        // trip.
        callState = readInt != -1 ? EnumValues.values(21)[readInt] : 0;
        friendId = parcel.readString();
        friendName = parcel.readString();
        callServerId = parcel.readString();
        // Replaces the default of 1 set at the top of this constructor with the stored value.
        callQualityRange = parcel.readInt();
        qualityMetric = parcel.readDouble();
    }
}
