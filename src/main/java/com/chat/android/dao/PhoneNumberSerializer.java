/*
 * Gson serializer that writes a ChatUser as a JSON object holding only phoneNumberDisplay; the
 * fields the other serializers write are left out, so each serializer outputs one property.
 */
package com.chat.android.dao;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.chat.model.ChatUser;

public class PhoneNumberSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
        // As with the member id serializer, a non-ChatUser argument fails here with
        // ClassCastException.
        ChatUser chatUser = (ChatUser) o;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNumberDisplay", chatUser.getPhoneNumberDisplay());
        return jsonObject;
    }
}
