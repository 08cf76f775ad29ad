/*
 * Abstract FieldUpdateStep base with two helpers. One finds or creates a MessageUris record keyed
 * by a UriModel's uris. The other pair reads and writes a view's alpha, preferring the View
 * transition-alpha methods and falling back to plain alpha once those turn out to be missing.
 */
package app.chat.sync;

import android.net.Uri;
import android.view.View;

import com.chat.android.conversation.UriModel;

import steps.FieldUpdateStep;
import types.MessageType;
import io.realm.RealmQuery;
import app.model2.MessageUris;
import app.media3.MediaUtils;

public abstract class MediaRecordBase extends FieldUpdateStep {
    /**
     * Static, so it is shared by every instance: after any call hits NoSuchMethodError it stays
     * false, and later calls go straight to getAlpha or setAlpha.
     */
    public static boolean viewAlphaSupported = true;

    public MediaRecordBase(int i) {
        super(i);
    }

    public static MessageUris findOrCreateMediaRecord(UriModel model, String rawInfo, io.realm.n0_2 realm) {
        // Matches a record whose contentUri or fileUri equals model.uri, or whose localUri equals
        // model.localUri; the group keeps the three alternatives together. A null uri is appended
        // by StringBuilder as the text "null".
        RealmQuery where = realm.where(MessageUris.class);
        where.beginGroup();
        StringBuilder sb = new StringBuilder();
        sb.append(model.uri);
        where.equalTo("contentUri", sb.toString());
        where.or();
        StringBuilder sb2 = new StringBuilder();
        sb2.append(model.uri);
        where.equalTo("fileUri", sb2.toString());
        where.or();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(model.localUri);
        where.equalTo("localUri", sb3.toString());
        where.endGroup();
        MessageUris record = (MessageUris) where.findFirst();
        // With no match a new record is created in the given realm, so this must run inside a
        // write transaction.
        if (record == null) {
            record = (MessageUris) realm.createObject(MessageUris.class);
            record.setUriModel(model, rawInfo);
        } else {
            MessageType info = MediaUtils.toMessageTypeFromMime(rawInfo);
            // An existing record takes the model's data only when it resolves neither a content
            // uri nor a file uri for the type derived from rawInfo.
            if (record.resolveUri("content", info) == null && record.resolveUri("file", info) == null) {
                record.setUriModel(model, rawInfo);
            }
            Uri localUri = model.localUri;
            Uri uri = record.getOriginalUri();
            // The uris are compared by reference, so an equal but separate localUri object still
            // rewrites the validated url. When there is no original uri and localUri is null, an
            // empty string is stored.
            if (uri == null || localUri != null && uri != localUri) {
                record.setValidatedUrl(localUri != null ? localUri.toString() : "");
            }
        }
        return record;
    }

    public float getViewAlpha(View view) {
        if (viewAlphaSupported) {
            try {
                // On platforms without transitional alpha this throws NoSuchMethodError, which
                // turns the flag off for every later call.
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                viewAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewAlpha(View view, float f) {
        if (viewAlphaSupported) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                viewAlphaSupported = false;
            }
        }
        view.setAlpha(f);
    }
}
