/*
 * Collects unrelated helpers and callback implementations. The static helpers check navigation
 * argument types, forward lifecycle events, name resources and navigators, build Room trigger
 * names and create AES ciphers. updateFileStatus reconciles an incoming message with its stored
 * ChatItem. An instance can also act as several callbacks: its preference summary shows the text
 * or a "not set" string, and its HTTP response handler reads pubKeyVersion and queues a
 * ChatSyncTask. Several instance methods are pass-throughs or do nothing.
 */
package app.heartbeat;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import attachment.AttachmentType;

import tasks.BackgroundTasks;

import okhttp3.Call;

import app.callback.MessageCallback;

import com.chat.android.R;

import app.chat.conversation.MessageSender;

import androidx.preference.Preference.SummaryProvider;

import app.ddp.ClientHolder;
import app.ddp.DdpClient;

import app.executor.FifthTaskQueue;


import okhttp3.Response;


import io.realm.RealmQuery;
import io.realm.RealmObject;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.message.model.MessageModel;

import app.model2.ChatItem;
import app.model2.Message2;

import androidx.navigation.NavType;
import androidx.navigation.Navigator;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;


import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncTask;
import app.chat.sync.TypedHandler;

import app.task.Callback;

public class AppUtils implements Callback, okhttp3.Callback, SummaryProvider {

    public static AppUtils instance;
    /** The navigator names read from their @Navigator.Name annotations, by class. */
    public static final LinkedHashMap navigatorNames = new LinkedHashMap();

    public AppUtils(int[] values, ValueAnimator animator) {
    }

    public AppUtils() {
    }

    /**
     * Returns expectedType when no type was set yet and keeps inType when it is the same object as
     * expectedType. Any other type throws, with the raw typed-value data in the message. The
     * comparison is by reference, not equals.
     */
    public static NavType resolveType(TypedValue typedValue, NavType inType, NavType expectedType, String expectedTypeName, String attributeName) throws XmlPullParserException {
        if (inType == null) {
            inType = expectedType;
        } else if (inType != expectedType) {
            int data = typedValue.data;
            throw new XmlPullParserException("Type is " + expectedTypeName + " but found " + attributeName + ": " + data);
        }
        return inType;
    }

    /**
     * Does nothing unless the activity is a LifecycleOwner whose lifecycle is a LifecycleRegistry.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * Ids up to 0xffffff skip the lookup, so 42 gives "42", while larger ids are looked up by
     * name. A NotFoundException falls back to the same decimal string, so the method never throws
     * for unknown ids.
     */
    public static String resourceNameOf(Context context, int resId) {
        String str;
        if (resId <= 0xffffff) {
            return String.valueOf(resId);
        }
        try {
            str = context.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            str = String.valueOf(resId);
        }
        return str;
    }

    /**
     * Takes one of two paths. An EMPTY_FILE message is marked resolved, saved, acknowledged with
     * "iGotThisFile" and has its chat item resolved inside a realm transaction. Any other message
     * either takes its seen flag from the stored ChatItem, or is handed to the callback when no
     * item exists.
     */
    public static void updateFileStatus(MessageCallback messageCallback, MessageModel message, io.realm.n0_2 realm) {
        String messageServerId = message.messageServerId;

        RealmQuery where = realm.n0(ChatItem.class);
        where.r("message");
        where.k("message.messageServerId", messageServerId);
        ChatItem chatItemEntity = (ChatItem) where.n();

        if (message.getMessageType() == AttachmentType.EMPTY_FILE) {
            message.isResolved = true;
            // Saved with the seen flag the message already carries; only the non-empty path below
            // recomputes it.
            TypedHandler.saveMessageToDb(message.messageServerId, message.isSeen);

            // Touches DdpClient's static state before the call.
            String[] defaults = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.call("iGotThisFile", new Object[]{messageServerId}, null);

            // The transaction opened here wraps only the three-way choice below, and realm.I()
            // follows it before the early return.
            realm.beginTransaction();

            // Missing items, or ones failing RealmObject.e, are left alone. The message is resolved in
            // preference to the summary.
            if (chatItemEntity == null || !RealmObject.isValid(chatItemEntity)) {
            } else if (chatItemEntity.getMessage() != null && RealmObject.isValid(chatItemEntity.getMessage())) {
                CallTaskManager.resolveMessage(chatItemEntity, realm);
            } else if (chatItemEntity.getConversation() != null && RealmObject.isValid(chatItemEntity.getConversation())) {
                CallTaskManager.resolveSummary(chatItemEntity);
            }

            realm.I();
            return;
        }

        // The seen value is derived from the stored item's message and the talker id, and the same
        // value is written to both the model and the database.
        if (chatItemEntity != null) {
            boolean seen = Message2.isValidContent(chatItemEntity.getMessage(), message.talkerId);
            message.isSeen = seen;
            TypedHandler.saveMessageToDb(message.messageServerId, seen);
        } else
            ((MessageSender) messageCallback).process(message);
    }

    public static String getNavigatorName(Class cls) {
        LinkedHashMap linkedHashMap = navigatorNames;
        String str = (String) linkedHashMap.get(cls);
        if (str == null) {
            Navigator.Name annotation = (Navigator.Name) cls.getAnnotation(Navigator.Name.class);
            if (annotation != null) {
                str = annotation.value();
            } else {
                str = null;
            }

            if (str == null || str.length() <= 0) {
                throw new IllegalArgumentException("No @Navigator.Name annotation found for ".concat(cls.getSimpleName()).toString());
            }
            linkedHashMap.put(cls, str);
        }
        return str;
    }

    /**
     * For example, ("users", "INSERT") gives `room_table_modification_trigger_users_INSERT`,
     * backticks included.
     */
    public static String getTriggerName(String tableName, String triggerType) {
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }

    /**
     * Attaches the lifecycle-reporting ReportFragment to the activity unless it is already there.
     */
    public static void registerLifecycleFragment(Activity activity) {
        ReportFragment.injectIfNeededIn(activity);
    }

    /**
     * Returns a cipher ready for the given mode, such as Cipher.ENCRYPT_MODE. init throws if the
     * key is not a valid AES length (16, 24 or 32 bytes) or the IV is not 16 bytes.
     */
    public static Cipher createAesCipher(int mode, byte[] key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(mode, secretKeySpec, new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Both task callback methods ignore their arguments.
     */
    @Override
    public void onFallback() {
    }

    @Override
    public void onResult(int code, Object value) {
    }

    /**
     * Returns the listener unchanged, so callers get no extra key handling.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    public void setActive(boolean active) {
    }

    /**
     * Always reports false, whatever the spannable holds.
     */
    public boolean isSpanned(Spannable spannable) {
        return false;
    }

    /**
     * The preference must be an EditTextPreference, or the cast throws. Null or empty text shows
     * R.string.not_set.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        String str = editTextPreference.getText();
        if (TextUtils.isEmpty(str)) {
            return editTextPreference.getContext().getString(R.string.not_set);
        }
        return str;
    }

    /**
     * Ignores the call and the exception and leaves all handling to BackgroundTasks.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        BackgroundTasks.handleNetworkError();
    }

    /**
     * Only a 200 response with a body is parsed. If the JSON has pubKeyVersion, that number seeds
     * a new ChatSyncTask on a fresh FifthTaskQueue, with a TypedHandler wrapping this object. A
     * body without the key does nothing.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                JSONObject object = new JSONObject(response.body().string());
                if (object.has("pubKeyVersion")) {
                    int pubKeyVersion = object.getInt("pubKeyVersion");
                    ChatQueries queries = new ChatQueries(0);
                    TypedHandler queryCallback = new TypedHandler(this, 2);
                    new FifthTaskQueue().enqueue(new ChatSyncTask(queries, pubKeyVersion, queryCallback));
                }
            }
        } catch (Exception e) {
            // Any Exception from reading or parsing the body is swallowed, so control always
            // reaches the close below.
            e.toString();
        }

        // Closing after the try releases the response whether parsing succeeded, failed or was
        // skipped.
        response.close();
    }
}
