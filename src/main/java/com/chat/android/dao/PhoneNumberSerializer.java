package com.chat.android.dao;

import com.google.gson.JsonObject;
import com.google.gson.r_2;

import app.chat.model.ChatUser;

public class PhoneNumberSerializer implements r_2 {
    @Override
    public final JsonObject a(Object o) {
        // Writes only the display phone number; anything but a ChatUser fails this cast.
        ChatUser chatUser = (ChatUser) o;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNumberDisplay", chatUser.getPhoneNumberDisplay());
        return jsonObject;
    }
}
