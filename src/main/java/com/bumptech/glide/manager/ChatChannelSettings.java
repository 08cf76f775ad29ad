package com.bumptech.glide.manager;

/**
 * A chat's own notification channel: its id b, whether the chat is muted (c) and its sound uri v.
 */
public final class ChatChannelSettings {
    public final Object b;
    public final boolean c;
    public final Object v;

    public ChatChannelSettings(Object channelId, boolean muted, Object soundUri) {
        this.b = channelId;
        this.c = muted;
        this.v = soundUri;
    }
}
