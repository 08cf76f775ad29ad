package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.bumptech.glide.ChatHelpers;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.theartofdev.edmodo.cropper.CropImage;

import data.QueryFactory;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.group4.GroupInfo;
import io.realm.RealmQuery;
import io.realm.m0_2;
import io.realm.n0_2;
import ui.net.SettableFuture;

/**
 * One object for several roles; kind a picks the role and b and c hold what it works on.
 * 0: the voice-note helper of a conversation screen (c the screen, b its recorder) or a
 * gradient's color stops (b the colors, c their offsets). 7: a phone-book sync transaction for a
 * user that left the phone book. 8: the query of a group's members. 11: the phone-book sync that
 * follows a contact update. 12: the profile writers (b and c). 13: the observer of a local session
 * description. 24: a Gson object constructor that fails with message c. Kind 17 is Firebase's
 * instance-id request continuation, a library internal with no role here.
 */
public final class MultiRoleHelper implements Runnable, m0_2, SdpObserver, ObjectConstructor<Object>, QueryFactory {
    public final int a;
    public Object b;
    public Object c;

    public MultiRoleHelper(int kind) {
        this.a = kind;
        this.b = new CallTaskManager(kind);
        this.c = new CallTaskManager(kind);
    }

    public MultiRoleHelper(int kind, Object b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    public MultiRoleHelper(Object b, Object c, int kind) {
        this(kind, b, c);
    }

    /** The voice-note helper of the given conversation screen. */
    public MultiRoleHelper(Context screen) {
        this(0, null, screen);
    }

    public MultiRoleHelper(List<Integer> colors, List<Float> offsets) {
        this.a = 0;
        int[] colorArray = new int[colors.size()];
        float[] offsetArray = new float[offsets.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
            offsetArray[i] = offsets.get(i);
        }
        this.b = colorArray;
        this.c = offsetArray;
    }

    public MultiRoleHelper(int startColor, int endColor) {
        this.a = 0;
        this.b = new int[]{startColor, endColor};
        this.c = new float[]{0f, 1f};
    }

    public MultiRoleHelper(int startColor, int centerColor, int endColor) {
        this.a = 0;
        this.b = new int[]{startColor, centerColor, endColor};
        this.c = new float[]{0f, 0.5f, 1f};
    }

    /**
     * Hands the picked image at source back as the crop result, written to output, to the
     * activity's onActivityResult with request code 203. The image cropper is not served, so the
     * picture comes back whole.
     */
    public static void returnUncroppedImage(Activity activity, Uri source, Uri output) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(source);
             OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        Intent data = new Intent();
        data.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(source, output));
        PendingIntent result = activity.createPendingResult(203, data, PendingIntent.FLAG_IMMUTABLE);
        result.send(activity, Activity.RESULT_OK, data);
    }

    /** The voice-note helper: while recording, other audio gives way. */
    public final void p(boolean recording) {
        AudioManager audio = (AudioManager) ((Context) this.c).getSystemService(Context.AUDIO_SERVICE);
        if (recording) {
            audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audio.abandonAudioFocus(null);
        }
    }

    /** Kind 8: the users of group c, by name. */
    @Override
    public final RealmQuery createQuery(n0_2 realm) {
        RealmQuery query = realm.n0(ChatUser.class);
        GroupInfo group = ChatQueries.findGroupByServerId((String) this.c, realm);
        List members = group == null ? null : group.getMemberList();
        query.a();
        // No member matches no phone number.
        query.k("phoneNumber", "");
        if (members != null) {
            for (Object member : members) {
                query.x();
                query.k("phoneNumber", ((ChatUser) member).getPhoneNumber());
            }
        }
        query.g();
        query.y("markedDisplayName", 1);
        return query;
    }

    /** Kind 11: the phone book is synced again once a network is up; c names the caller. */
    @Override
    public final void run() {
        ChatHelpers.startContactSync((Context) this.b, (String) this.c);
    }

    /** Kind 7: the user keeps its chats but shows as its number, outside the phone book. */
    @Override
    public final void k(n0_2 realm) {
        ChatUser user = (ChatUser) this.c;
        user.updateDisplayName(user.getPhoneNumberDisplay());
        user.setThereDef(false);
    }

    /** Kind 24. */
    @Override
    public final Object construct() {
        throw new JsonIOException((String) this.c);
    }

    /** Kind 13: the local description is set; the waiting future gets the outcome. */
    @Override
    public final void onSetSuccess() {
        ((SettableFuture) this.c).setResult(Boolean.TRUE);
    }

    @Override
    public final void onSetFailure(String error) {
        ((SettableFuture) this.c).setException(new Exception(error));
    }

    /** Create callbacks are never expected on this observer. */
    @Override
    public final void onCreateSuccess(SessionDescription description) {
        throw new AssertionError();
    }

    @Override
    public final void onCreateFailure(String error) {
        throw new AssertionError();
    }
}
