package app.start;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;

import java.math.BigInteger;

import app.base.ByteCodec;
import app.call6.CallManager;
import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import app.chat.model.ContactProfile;
import app.security.keygen.InitialKeyGenerator;
import io.realm.n0_2;
import io.realm.app_chat_model_ContactProfileRealmProxy;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import ratchet.InitialKeysRealmModel;
import stubserver.ChatServer;

/**
 * The state that sign-up leaves (SmsVerification's verifyUser,
 * app.task.DispatchTask kind 2, the profile's "createProfile"), for a member that the server knows:
 * the app's own key generator makes and stores the initial keys, the member signs in by the SMS
 * code with them (the request SmsRequests.verifyUser sends, whose integrity part can't be had
 * here), and the answer is stored as the app stores it.
 */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs phone in on server, stores the signed-in state and returns the member's id. */
    public static String store(ChatServer server, String phone) throws Exception {
        InitialKeyGenerator generator = new InitialKeyGenerator();
        generator.start();
        generator.join();
        MultiTypeHolder keys = (MultiTypeHolder) generator.keyBox.first;
        JSONObject account = verify(server, phone, (BigInteger) ((ContactSyncStep) keys.first).second,
                (BigInteger) ((MultiHolder) keys.second).primary, (BigInteger) keys.third);
        String memberId = account.getString("memberServerId");

        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        ContactProfile profile = (ContactProfile) realm.n0(ContactProfile.class).n();
        if (profile == null) {
            profile = realm.h0(ContactProfile.class);
        }
        // restoreSession reads the member id as "email" and the login token as "phone"
        profile.setEmail(memberId);
        ((app_chat_model_ContactProfileRealmProxy) profile).phone = account.getString("token");
        ((app_chat_model_ContactProfileRealmProxy) profile).memberServerId = memberId;
        ((InitialKeysRealmModel) realm.n0(InitialKeysRealmModel.class).n()).setPubKeyVersion(account.getInt("pubKeyVersion"));
        realm.commitTransaction();
        realm.close();
        MyApplication.getInstance().reinitRealm();
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("send_initial_key", true).putBoolean("saveLogin", true).putInt("igotUserLogin", 2)
                .putBoolean("createProfile", true).commit();
        CallManager.restoreSession();
        return memberId;
    }

    /** A member of server signs in by SMS code with its public keys: {token, memberServerId, pubKeyVersion}. */
    static JSONObject verify(ChatServer server, String phone, BigInteger dhPublic, BigInteger rsaModulus, BigInteger signature) throws Exception {
        server.backend.addMember(phone);
        String base = "http://127.0.0.1:" + server.getPort() + "/api/";
        post(base + "igotVerifyUser", "phoneNumber", phone);
        return new JSONObject(post(base + "verifyUser", "phoneNumber", phone, "code", server.backend.lastCode(phone),
                "dhPubKey", decimal(dhPublic), "rsaPubKey", decimal(rsaModulus), "signature", decimal(signature), "clientRSAPubKey", ""));
    }

    private static String decimal(BigInteger value) {
        return ByteCodec.encode(value.toString().getBytes());
    }

    private static String post(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (response.code() != 200) {
                throw new IllegalStateException(url + ": " + response.code());
            }
            return response.body().string();
        }
    }
}
