/*
 * Gson serializer that writes a ChatUser as a JSON object with the single property memberServerId,
 * read from the user's member; Gson must pass a ChatUser, since any other object fails the cast.
 */
package com.chat.android.dao;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.chat.model.ChatUser;

public class MemberServerIdSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        // The cast throws ClassCastException for anything that is not a ChatUser, and a user
        // without a member fails on the getMember() call.
        ChatUser chatUser = (ChatUser) o;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("memberServerId", chatUser.getMember().getServerId());
        return jsonObject;
    }
}
