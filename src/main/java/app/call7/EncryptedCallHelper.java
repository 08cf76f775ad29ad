/*
 * Holds untyped fields that mean different things depending on how the instance was built. The int
 * constructor with any value but 2 sets up AES/CBC/PKCS7Padding with a 32-byte key spec and a
 * 16-byte IV, used by the encrypt and decrypt methods. Mode 2 instead sets up a map and a scratch
 * StringBuilder for staticMethodOverridden. The no-argument constructor leaves every field null;
 * as a Callback, onError reads those fields as call objects and builds and sends a WebRTC offer.
 */
package app.call7;

import android.content.Context;
import android.util.Base64;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

import app.chat.conversation.MessageSender;

import app.attachment3.Callback;

import app.chat.session.MessageListener;

import app.call6.CallManager;

import attachment.AttachmentType;

import app.message.model.CallMessageModel;

import app.call4.PeerConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.webrtc.MediaConstraints;
import org.webrtc.SessionDescription;

public final class EncryptedCallHelper implements Callback {
    /**
     * SecretKeySpec in cipher mode, a HashMap in mode 2, and read as MediaConstraints by onError.
     */
    public Object key;
    /**
     * The simple class name in cipher mode; onError passes it to CallService.updateState as the
     * state string.
     */
    public Serializable tag;
    /**
     * The raw key array in cipher mode, the reusable key builder in mode 2, and the CallService in
     * onError.
     */
    public Object keyBytes;
    public Object keyName;
    /**
     * Read only by onError: true sends call type 2, false sends 1.
     */
    public boolean enabled;
    public Object endHandler;
    /**
     * A Cipher in cipher mode, an ArrayList in mode 2, and the PeerConnectionManager in onError.
     */
    public Object cipher;
    /**
     * IvParameterSpec in cipher mode, the method-key to declaring-class map in mode 2, and the
     * CallMessageModel in onError.
     */
    public Object ivSpec;

    // Mode 2 prepares the method lookup state; any other mode prepares the AES cipher.
    public EncryptedCallHelper(int ext) throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (ext != 2) {
            key = null;
            tag = EncryptedCallHelper.class.getSimpleName();
            // Placeholder; the 256-bit AES key goes here.
            keyBytes = new byte[32];
            keyName = "default";
            enabled = false;
            endHandler = "";
            // The spec wraps the array assigned just above, so the key is whatever those 32 bytes
            // hold when the constructor runs.
            key = new SecretKeySpec((byte[]) keyBytes, "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // A CBC IV must be exactly one AES block, 16 bytes, or init throws
            // InvalidAlgorithmParameterException.
            ivSpec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            return;
        }
        cipher = new ArrayList<>();
        key = new HashMap<>();
        ivSpec = new HashMap<>();
        // One builder is reused for every lookup key, which is why staticMethodOverridden clears
        // it first.
        keyBytes = new StringBuilder(128);
    }

    // Records the declaring class per method name and parameter class; false when a subclass already claimed it.
    public final boolean staticMethodOverridden(Method method, Class testClass) {
        ((StringBuilder) keyBytes).setLength(0);
        ((StringBuilder) keyBytes).append(method.getName());
        ((StringBuilder) keyBytes).append('>').append(testClass.getName());
        // The key joins the method name and the parameter class name with '>', for example
        // "onEvent>com.x.Foo".
        String methodKey = ((StringBuilder) keyBytes).toString();
        Class declaringClass = method.getDeclaringClass();
        // The new class is stored first and checked afterwards. If previous is Sub and the new
        // declaring class is Base, Sub.isAssignableFrom(Base) is false, so Sub is put back and
        // false is returned. If previous is Base and the new one is Sub, the check passes and Sub
        // stays. A first put returns null, which also gives true.
        Class previous = (Class) ((Map) ivSpec).put(methodKey, declaringClass);
        if (previous != null && !previous.isAssignableFrom(declaringClass)) {
            ((Map) ivSpec).put(methodKey, previous);
            return false;
        }
        return true;
    }

    /**
     * Puts the cipher into decrypt mode (2) on every call, which resets whatever an earlier
     * encrypt left behind. Returns null when the key, IV, padding or block size is rejected.
     */
    public final byte[] decryptBytes(byte[] data) {
        byte[] result = null;
        try {
            ((Cipher) cipher).init(2, (SecretKey) key, (AlgorithmParameterSpec) ivSpec);
            result = ((Cipher) cipher).doFinal(data);
        } catch (BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {}
        return result;
    }

    public final String decryptString(String text) {
        return decrypt(text);
    }

    /**
     * Expects Base64 with flag 2 (NO_WRAP) and returns the UTF-8 text, or null on the same cipher
     * failures as decryptBytes. A malformed Base64 string is not caught and propagates.
     */
    public final String decrypt(String text) {
        String result = null;
        try {
            ((Cipher) cipher).init(2, (SecretKey) key, (AlgorithmParameterSpec) ivSpec);
            byte[] data = Base64.decode(text, 2);
            byte[] plain = ((Cipher) cipher).doFinal(data);
            result = new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {}
        return result;
    }

    /**
     * Encrypts in mode 1 and writes the ciphertext to a new cache-dir temp file. The type is fixed
     * to IMAGE, so the name prefix is always "image" followed by the current millis;
     * File.createTempFile adds a random part and ".tmp".
     */
    public final File encryptToFile(byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        AttachmentType type = AttachmentType.IMAGE;
        ((Cipher) cipher).init(1, (SecretKey) key, (AlgorithmParameterSpec) ivSpec);
        Context context = MyApplication.getAppContext();
        HashMap map = new HashMap<>();
        map.put(AttachmentType.THUMBNAIL, "thumbnail");
        map.put(type, "image");
        map.put(AttachmentType.AUDIO, "audio");
        map.put(AttachmentType.VIDEO, "video");
        map.put(AttachmentType.MODIFIED_VIDEO, "modified_video");
        map.put(AttachmentType.FILE, "file");
        map.put(AttachmentType.CONTACT, "contact");
        File file = null;
        try {
            file = File.createTempFile((String) map.get(type) + System.currentTimeMillis(), null, context.getCacheDir());
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        }
        if (file == null) {
            return null;
        }
        // try-with-resources closes the stream even if doFinal or write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(((Cipher) cipher).doFinal(data));
        }
        return file;
    }

    /**
     * The inverse of decrypt: UTF-8 bytes are encrypted, then Base64-encoded with NO_WRAP so the
     * result is a single line.
     */
    public final String encrypt(String text) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        ((Cipher) cipher).init(1, (SecretKey) key, (AlgorithmParameterSpec) ivSpec);
        byte[] data = ((Cipher) cipher).doFinal(text.getBytes("UTF-8"));
        return new String(Base64.encode(data, 2), "UTF-8");
    }

    @Override
    public final void onSuccess() {}

    /**
     * Builds an offer from the stored constraints, caches it in PeerConnectionManager.cachedOffer,
     * sets it as the local description and publishes the connection as the current call. It then
     * sends the offer JSON through CallManager.startCall, moves the service to state 8 and
     * notifies the sender.
     */
    @Override
    public final void onError() {
        try {
            SessionDescription description = ((PeerConnectionManager) this.cipher).createOffer((MediaConstraints) key);
            PeerConnectionManager.cachedOffer = description;
            ((PeerConnectionManager) this.cipher).applyLocalDescription(description);
            app.call4.CallManager.currentCall = (PeerConnectionManager) this.cipher;
            String serialized = CallService.toJson(description);
            // For example, enabled true starts call type 2; otherwise type 1.
            int callType = this.enabled ? 2 : 1;
            new CallManager(9, null).startCall((CallMessageModel) this.ivSpec, serialized, callType);
            ((CallService) this.keyBytes).updateState(8, (String) tag);
            MessageListener listener = (MessageListener) this.keyName;
            CallMessageModel message = (CallMessageModel) this.ivSpec;
            ((MessageSender) listener).onMessageSent(message, false, "");
        } catch (Exception e) {
            CallService service = (CallService) this.keyBytes;
            CallEndHandler.endCall(service);
        }
    }

    /**
     * Every field starts null, so the owner must fill them before onError runs.
     */
    public EncryptedCallHelper() {}
}
