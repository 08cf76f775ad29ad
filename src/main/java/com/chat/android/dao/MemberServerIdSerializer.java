package com.chat.android.dao;

import com.google.gson.JsonObject;
import com.google.gson.r_2;

import app.chat.model.ChatUser;

/**
 * Writes only memberServerId; anything but a ChatUser fails the cast with ClassCastException.
 */
public class MemberServerIdSerializer implements r_2 {
    @Override
    public final JsonObject a(Object o) {
        ChatUser chatUser = (ChatUser) o;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberServerId", chatUser.getMember().getMemberServerId());
        return jsonObject;
    }
}
