/*
 * Builds the ongoing call notification and its PendingIntents, and also serves as a general holder
 * whose four public fields mean different things depending on which constructor filled them. The
 * static notificationBuilder is the state shared between calls. createIntentAndShow creates it,
 * and showCallNotification, hangUp and setNotificationIcon then change it, so they must run after
 * it. showCallNotification picks the room id from a per-device map, builds the CallActivity
 * intent, and looks up the peer's display name in Realm. It then sets the title and, on API level
 * Q and up, a call style. Other instances parse complex colors from XML, track time-keyed sample
 * metadata, or fan media load events out to listeners on their handlers.
 */
package app.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.video.utils.SampleNumberHolder;
import com.chat.android.webrtc.CallActivity;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import actions.CallAction;
import app.source.ListenerAndHandler;
import app.source.LoadEventInfo;
import app.source.MediaLoadData;
import app.source.MediaPeriodId;
import app.source.MediaSourceEventListener;
import app.source.RealmQueries;
import app.source.SampleMetadata;
import app.chat.model.ChatUser;
import app.call7.CallSetupTask;
import app.logging.Assertions;
import app.support.CompatUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;
import compat.ChatActivityView;
import androidx.core.app.Person;
import app.text.AudioSampleRates;
import extractor.ExtractorInput;
import extractor.FlacStreamMetadata;
import extractor.TimestampSearchResult;
import extractor.TimestampSeeker;
import tasks.BackgroundTasks;
import media.SourceInfo;
import player.ReleaseCallback;
import background.TaskCallback;
import util.Consumer;
import util.SdkLevel;

import io.realm.RealmQuery;
import io.realm.n0_2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CallNotifier implements TimestampSeeker {


    /**
     * Static, so every instance shares it. Each createIntentAndShow call replaces it, and hangUp,
     * setNotificationIcon and showCallNotification dereference it, so they throw
     * NullPointerException if none has been built yet.
     */
    public static NotificationCompat.Builder notificationBuilder;

    /**
     * A <gradient> root yields an instance with a Shader in store. A <selector> root yields one
     * with the ColorStateList in payload and its default color in state. Any other root tag
     * throws. The finally block closes the parser on both the return and the throw paths.
     */
    public static CallNotifier createFromXml(
            Resources resources, int parserResourceId, Resources.Theme theme)
            throws IOException, XmlPullParserException {

        XmlResourceParser parser = resources.getXml(parserResourceId);
        try {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skip ahead to the first start tag
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        // Only true when END_DOCUMENT came before any start tag, for example an XML file with no
        // element at all.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        String name = parser.getName();

        switch (name) {
            case "gradient":
                return getGradientColor(resources, parser, attrs, theme);
            case "selector":
                ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
                // store stays null, which is how hasStatefulColor tells a selector from a
                // gradient. state starts at the default color, so updateColorForState reports
                // changes relative to it.
                return new CallNotifier(null, colorStateList, colorStateList.getDefaultColor(), 0);
            default:
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": unsupported complex color tag " + name);
        }
        } finally {
            parser.close();
        }
    }

    /**
     * Attributes are read only when present, so each missing one stays 0; the numeric indices must
     * match the order in androidx.core.R.styleable.GradientColor.
     */
    private static CallNotifier getGradientColor(Resources resources, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        Shader shader;

        final String name = parser.getName();
        if (!name.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + ": invalid gradient color tag " + name);
        }

        TypedArray a = com.bumptech.glide.ConnectionAndImageHelpers.obtainAttributes(resources, theme, attrs, androidx.core.R.styleable.GradientColor);

        float startX = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "startX")) {
            startX = a.getFloat(8, 0);
        }
        float startY = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "startY")) {
            startY = a.getFloat(9, 0);
        }
        float endX = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "endX")) {
            endX = a.getFloat(10, 0);
        }
        float endY = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "endY")) {
            endY = a.getFloat(11, 0);
        }
        float centerX = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "centerX")) {
            centerX = a.getFloat(3, 0);
        }
        float centerY = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "centerY")) {
            centerY = a.getFloat(4, 0);
        }
        int type = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "type")) {
            type = a.getInt(2, 0);
        }
        int startColor = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "startColor")) {
            startColor = a.getColor(0, 0);
        }
        // Kept separately because presence, not the color value, decides below whether a
        // three-color or two-color gradient is built; an explicit centerColor of 0 still counts.
        boolean hasCenterColor = com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "centerColor");
        int centerColor = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "centerColor")) {
            centerColor = a.getColor(7, 0);
        }
        int endColor = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "endColor")) {
            endColor = a.getColor(1, 0);
        }
        int tileMode = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "tileMode")) {
            tileMode = a.getInt(6, 0);
        }
        float gradientRadius = 0;
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasAttribute(parser, "gradientRadius")) {
            gradientRadius = a.getFloat(5, 0);
        }
        a.recycle();

        // The children of <gradient> sit at innerDepth. The loop runs until the END_TAG whose
        // depth is below innerDepth, which is the one closing <gradient>, or until END_DOCUMENT.
        // Example: <gradient> at depth 1 gives innerDepth 2, so <item> tags at depth 2 are read
        // and anything nested at depth 3 is skipped.
        final int innerDepth = parser.getDepth() + 1;
        ArrayList<Float> offsets = new ArrayList<>(20);
        ArrayList<Integer> colors = new ArrayList<>(20);
        int next;
        int depth;
        while ((next = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || next != XmlPullParser.END_TAG)) {
            if (next != XmlPullParser.START_TAG) {
                continue;
            }
            // Only direct <item> children contribute stops; other names and deeper elements are
            // ignored rather than rejected.
            if (depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }
            a = com.bumptech.glide.ConnectionAndImageHelpers.obtainAttributes(resources, theme, attrs, androidx.core.R.styleable.GradientColorItem);
            final boolean hasColor = a.hasValue(0);
            final boolean hasOffset = a.hasValue(1);
            // Each item must carry both values; a missing one aborts the whole parse instead of
            // falling back to a default.
            if (!hasColor || !hasOffset) {
                throw new XmlPullParserException(parser.getPositionDescription()
                        + ": <item> tag requires a 'color' attribute and a 'offset' " +
                        "attribute!");
            }
            int color = a.getColor(0, 0);
            float offset = a.getFloat(1, 0f);
            a.recycle();

            colors.add(color);
            offsets.add(offset);
        }
        // Item stops take precedence. The start, center and end attributes are used only when no
        // <item> was found, so when both are given only the items are kept.
        MultiRoleHelper k2 = null;
        if (colors.size() > 0) {
            k2 = new MultiRoleHelper(colors, offsets);
        }
        if (k2 == null) {
            if (hasCenterColor) {
                k2 = new MultiRoleHelper(startColor, centerColor, endColor);
            } else {
                k2 = new MultiRoleHelper(startColor, endColor);
            }
        }
        // type 1 is radial, 2 is sweep, and any other value falls to linear, including a missing
        // attribute left at 0. In the tile-mode expression 1 gives REPEAT, 2 gives MIRROR and
        // anything else CLAMP. For tileMode 2, the first test (2 != 1) passes and the second (2 !=
        // 2) fails, which selects MIRROR. The sweep branch uses neither tileMode nor the start and
        // end points.
        switch (type) {
            case 1:
                // A missing gradientRadius stays 0 and therefore also lands here.
                if (gradientRadius <= 0) {
                    throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' "
                            + "attribute with radial type");
                }
                // k2.b and k2.c are passed as the color array and the stop-position array that the
                // shader constructors take.
                shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) k2.b,
                        (float[]) k2.c, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                break;
            case 2:
                shader = new SweepGradient(centerX, centerY, (int[]) k2.b, (float[]) k2.c);
                break;
            default:
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) k2.b, (float[]) k2.c,
                        tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                break;
        }
        // payload is null here, so hasStatefulColor is false for every gradient and
        // updateColorForState never changes it.
        return new CallNotifier(shader, null, 0, 0);
    }

    /**
     * title is a string resource id resolved against the application context. Casting
     * System.currentTimeMillis() to int keeps only its low 32 bits as the request code, so calls
     * made in different milliseconds normally get distinct PendingIntents instead of overwriting
     * each other. If the platform throws SecurityException, the action is still built, with a null
     * intent.
     */
    public static NotificationCompat.Action createNotificationAction(String remoteIdentifier, String remoteName, boolean isOffer, boolean hasVideo, String identifier, int icon, int title) {
        Intent callIntent = createCallIntent(remoteIdentifier, isOffer, remoteName, hasVideo, identifier);
        PendingIntent pendingIntent;
        try {
            pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), (int) System.currentTimeMillis(), callIntent, BackgroundTasks.pendingIntentFlags());
        } catch (SecurityException e) {
            pendingIntent = null;
        }
        return new NotificationCompat.Action(
                icon, MyApplication.getAppContext().getString(title),
                pendingIntent
        );
    }


    /**
     * The request code comes from the CallAction, so each action keeps one PendingIntent that
     * FLAG_UPDATE_CURRENT refreshes on every call instead of creating duplicates. For CONTENT,
     * FLAG_ACTIVITY_SINGLE_TOP lets a CallActivity already on top receive the intent rather than
     * start a new instance.
     */
    public static PendingIntent createPendingIntent(Context context, CallAction type) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.setAction(type.action);

        if (type == CallAction.CONTENT) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        int flags = BackgroundTasks.pendingIntentFlags() | PendingIntent.FLAG_UPDATE_CURRENT;


        return PendingIntent.getActivity(context, type.requestCode, intent, flags);
    }

    public static int getCallIcon(boolean incoming, boolean video) {
        if (incoming) {
            return video ? R.drawable.baseline_video_callback_24 : R.drawable.baseline_phone_callback_24;

        } else {
            return video ? R.drawable.baseline_phone_video_outgoing_24 : R.drawable.baseline_phone_call_outgoing_24;
        }
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * title is a string resource id. Like hangUp, this edits the builder last created by
     * createIntentAndShow and does not post the notification itself.
     */
    public static void setNotificationIcon(int icon, int title) {
        CallNotifier.notificationBuilder.setSmallIcon(icon);
        CallNotifier.notificationBuilder.setContentText(MyApplication.getAppContext().getString(title));

    }

    /**
     * friendId only feeds the Person. The style is a ChatActivityView with mode 2 and the FINISH
     * intent, with the two other intent slots left null. requireNonNull fails with
     * NullPointerException rather than passing a null intent into the style.
     */
    public static void hangUp(String friendId) {
        NotificationCompat.Builder builder = CallNotifier.notificationBuilder;
        Person person = BackgroundTasks.createPerson(friendId);
        PendingIntent hangUpIntent = createPendingIntent(notificationBuilder.mContext, CallAction.FINISH);
        Objects.requireNonNull(hangUpIntent, "hangUpIntent is required");
        builder.setStyle(new ChatActivityView(
                        2,
                        person, hangUpIntent,
                        null, null
                )
        );
    }

    /**
     * kind records which constructor filled these fields. A selector color keeps its
     * ColorStateList in payload and its current color in state, and a gradient keeps its Shader in
     * store. Kind 8 keeps a SparseArray in store, the removal callback in payload and a cursor in
     * state. Kind 7 keeps listeners in payload, the window index in state and the period id in
     * store. Kind 5 keeps FLAC metadata in store. The notification variant keeps a
     * NotificationManager in store and a device-to-room HashMap in payload.
     */
    public Object store;
    public int state;
    public Object payload;
    public int kind;

    /**
     * Kind 2 takes the notification branch of the int constructor.
     */
    public CallNotifier() {
        this(2);
    }

    /**
     * Kind 1: the bytes go to payload and the length to state, while store is left null.
     */
    public CallNotifier(byte[] data, int length) {
        this.kind = 1;
        this.payload = data;
        this.state = length;
    }

    public CallNotifier(SourceInfo source) {
        this(source, 1, null, 9);
    }

    public CallNotifier(Object store, int state, Serializable payload, int kind) {
        this.kind = kind;
        this.store = store;
        this.state = state;
        this.payload = payload;
    }

    public CallNotifier(byte[] data) {
        this(data, 0);
    }

    public CallNotifier(Object store, Object payload, int state, int kind) {
        this.kind = kind;
        this.store = store;
        this.payload = payload;
        this.state = state;
    }

    /**
     * state -1 marks that neither appendValue nor getValueAt has run yet; both reset it to 0 on
     * first use.
     */
    public CallNotifier(ReleaseCallback removeCallback) {
        this.kind = 8;
        this.store = new SparseArray<>();
        this.payload = removeCallback;
        this.state = -1;
    }

    /**
     * Keys must arrive in non-decreasing order, otherwise checkArgument fails. When keyTime equals
     * the last key, the value being displaced is passed to the removal callback first, and
     * SparseArray.append then overwrites that slot. Example: with keys 0 and 1000 present,
     * appendValue(1000, v) hands the old value for 1000 to the callback and leaves two entries,
     * the second now v.
     */
    public final void appendValue(int keyTime, SampleMetadata value) {
        // The first append after construction must find the array empty.
        if (this.state == -1) {
            Assertions.checkState(((SparseArray) this.store).size() == 0);
            this.state = 0;
        }
        if (((SparseArray) this.store).size() > 0) {
            SparseArray sparseArray = (SparseArray) this.store;
            int lastSecKey = sparseArray.keyAt(sparseArray.size() - 1);
            Assertions.checkArgument(keyTime >= lastSecKey);
            if (lastSecKey == keyTime) {
                Consumer removeCallback = (Consumer) this.payload;
                SparseArray values = (SparseArray) this.store;
                removeCallback.accept(values.valueAt(values.size() - 1));
            }
        }
        ((SparseArray) this.store).append(keyTime, value);
    }

    /**
     * state is a cursor kept between calls, so lookups with nearby or increasing indices move it
     * only a step or two. It steps back while index is below the key at the cursor, then forward
     * while the next key is at most index. It returns the value with the greatest key not above
     * index, or the first value when index precedes every key. Example: keys 0, 100, 200 and
     * cursor 0; getValueAt(150) stops at cursor 1 and returns the value for 100, and a later
     * getValueAt(50) steps back to 0. At least one value must have been appended.
     */
    public final Object getValueAt(int index) {
        if (this.state == -1) {
            this.state = 0;
        }
        while (true) {
            int i = this.state;
            if (i > 0 && index < ((SparseArray) this.store).keyAt(i)) {
                this.state--;
            } else {
                while (this.state < ((SparseArray) this.store).size() - 1 && index >= ((SparseArray) this.store).keyAt(this.state + 1)) {
                    this.state++;
                }
                return ((SparseArray) this.store).valueAt(this.state);
            }
        }
    }

    public CallNotifier(FlacStreamMetadata streamMetadata, int frameStartMarker) {
        this(frameStartMarker, streamMetadata);
    }

    /**
     * Kind 5: the frame marker goes in state and a fresh SampleNumberHolder starting at 0 goes in
     * payload.
     */
    public CallNotifier(int frameStartMarker, FlacStreamMetadata streamMetadata) {
        this.kind = 5;
        this.store = streamMetadata;
        this.state = frameStartMarker;
        this.payload = new SampleNumberHolder(0);
    }

    /** ExoPlayer's FLAC seeking, which nothing in the app constructs. */
    @Override
    public final TimestampSearchResult getSeekPoints(ExtractorInput input, long targetSample) throws IOException {
        throw new UnsupportedOperationException("ExoPlayer internals: kind 5 (FLAC seeker)");
    }

    public final long searchPosition(ExtractorInput input) throws IOException {
        throw new UnsupportedOperationException("ExoPlayer internals: kind 5 (FLAC seeker)");
    }

    /**
     * Kind 7 gets an empty listener list and no period id. Every other kind gets the system
     * NotificationManager from the application context and an empty map from client device id to
     * room id, which showCallNotification uses.
     */
    public CallNotifier(int i) {
        this.kind = i;
        if (this.kind != 7) {
            this.state = 0;
            this.payload = new HashMap<>();
            this.store = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            ((HashMap) this.payload).clear();
            return;
        }
        this.payload = new CopyOnWriteArrayList<>();
        this.state = 0;
        this.store = null;
    }

    /**
     * Keeps the caller's list itself, so listeners added to it later are seen by the dispatch
     * methods. Iterating a CopyOnWriteArrayList walks a snapshot, so changes made during a
     * dispatch take effect on the next one.
     */
    public CallNotifier(CopyOnWriteArrayList<ListenerAndHandler> listenerAndHandlers, int windowIndex, MediaPeriodId mediaPeriodId) {
        this.kind = 7;
        this.payload = listenerAndHandlers;
        this.state = windowIndex;
        this.store = mediaPeriodId;
    }

    /**
     * True only when store is null and payload is a stateful ColorStateList, which is the selector
     * case from createFromXml.
     */
    public final boolean hasStatefulColor() {
        return this.store == null && this.payload != null && ((ColorStateList) this.payload).isStateful();
    }

    /**
     * state caches the color last resolved, and the method returns true only when the new state
     * set maps to a different color, so callers can skip redrawing otherwise. Example: default
     * red, pressed blue; a pressed state set switches state to blue and returns true, and the same
     * set again returns false.
     */
    public final boolean updateColorForState(int[] stateSet) {
        if (hasStatefulColor()) {
            ColorStateList colorStateList = (ColorStateList) this.payload;
            int colorForState = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
            if (colorForState != this.state) {
                this.state = colorForState;
                return true;
            }
        }
        return false;
    }

    /**
     * Only kinds 1 and 11 have custom text. Kind 11 prints payload as a string followed by a colon
     * and state, and every other kind falls back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 1: {
                StringBuilder builder = new StringBuilder("ReceivingChain{length=");
                builder.append(this.state);
                builder.append(", messageKey[byte]=");
                builder.append(Arrays.toString((byte[]) this.store));
                builder.append(", messageKey=");
                AudioSampleRates.appendHex((byte[]) this.store, builder, ", chainKey[byte]=");
                return builder.append(Arrays.toString((byte[]) this.payload)).append(", chainKey=")
                        .append(CompatUtils.maskBigIntegerBytes((byte[]) this.payload)).append('}').toString();
            }
            case 11:
                return new StringBuffer().append((String) this.payload).append(":").append(this.state).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Reads the listener list from payload, so it expects a kind 7 instance. Each listener gets
     * its own task, handed with that listener's handler to SdkLevel.postOrRun.
     */
    public final void dispatchEvent(MediaLoadData eventDispatcher) {
        for (final ListenerAndHandler eventListenerAndHandler : (CopyOnWriteArrayList<ListenerAndHandler>) this.payload) {
            MediaSourceEventListener eventListener = eventListenerAndHandler.listener;
            androidx.emoji2.text.TripleTargetRunnable n = new androidx.emoji2.text.TripleTargetRunnable(this, eventListener, eventDispatcher, 18);
            SdkLevel.postOrRun(eventListenerAndHandler.handler, n);
        }
    }

    /**
     * The RealmQueries tasks built here and in the next two methods differ only in the trailing
     * number 0, 1 or 2, which is the one argument separating started, loaded and loading events.
     */
    public final void dispatchLoadStarted(LoadEventInfo loadEventData, MediaLoadData mediaLoadData) {
        for (final ListenerAndHandler eventListenerAndHandler : (CopyOnWriteArrayList<ListenerAndHandler>) payload) {
            MediaSourceEventListener eventListener = eventListenerAndHandler.listener;
            RealmQueries task = new RealmQueries(this, eventListener, loadEventData, mediaLoadData, 0);
            SdkLevel.postOrRun(eventListenerAndHandler.handler, task);
        }
    }


    public final void dispatchLoaded(LoadEventInfo loadEventData, MediaLoadData mediaLoadData) {
        for (final ListenerAndHandler eventListenerAndHandler : (CopyOnWriteArrayList<ListenerAndHandler>) this.payload) {
            MediaSourceEventListener eventListener = eventListenerAndHandler.listener;
            RealmQueries task = new RealmQueries(this, eventListener, loadEventData, mediaLoadData, 1);
            SdkLevel.postOrRun(eventListenerAndHandler.handler, task);
        }
    }

    public final void dispatchLoading(LoadEventInfo loadEventData, MediaLoadData mediaLoadData) {
        for (final ListenerAndHandler eventListenerAndHandler : (CopyOnWriteArrayList<ListenerAndHandler>) this.payload) {
            MediaSourceEventListener eventListener = eventListenerAndHandler.listener;
            RealmQueries task = new RealmQueries(this, eventListener, loadEventData, mediaLoadData, 2);
            SdkLevel.postOrRun(eventListenerAndHandler.handler, task);
        }
    }

    /**
     * Uses CallSetupTask, which also carries the IOException and the wasCanceled flag, with the
     * same per-listener handler routing.
     */
    public final void dispatchLoadError(LoadEventInfo loadEventData, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        for (final ListenerAndHandler eventListenerAndHandler : (CopyOnWriteArrayList<ListenerAndHandler>) this.payload) {
            MediaSourceEventListener eventListener = eventListenerAndHandler.listener;
            CallSetupTask task = new CallSetupTask(this, eventListener, loadEventData, mediaLoadData, error, wasCanceled, 2);
            SdkLevel.postOrRun(eventListenerAndHandler.handler, task);
        }
    }

    /**
     * name is stored under both callServerId and remoteCallServerId. action may be null, as
     * showCallNotification passes it. setFlags replaces any flags already on the intent rather
     * than adding to them.
     */
    public static Intent createCallIntent(String roomId, boolean isOffer, String name, boolean hasVideo, String action) {
        Intent fullScreenIntent = new Intent(MyApplication.getAppContext(), CallActivity.class);
        fullScreenIntent.putExtra("friendId", roomId);
        fullScreenIntent.putExtra("isOffer", isOffer);
        fullScreenIntent.putExtra("callServerId", name);
        fullScreenIntent.putExtra("isVideo", hasVideo);
        fullScreenIntent.setAction(action);
        int flags = 939524096;

        fullScreenIntent.setFlags(flags);

        fullScreenIntent.putExtra("remoteCallServerId", name);
        return fullScreenIntent;
    }

    /**
     * Nothing is posted here. The method builds the PendingIntent and a new high-priority, ongoing
     * builder with category call and the current time. It then stores the builder in the static
     * field for the other methods to finish. A SecurityException leaves the content intent null.
     */
    public final PendingIntent createIntentAndShow(Intent callIntent) {
        PendingIntent pendingIntent;
        try {
            pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), (int) System.currentTimeMillis(), callIntent, BackgroundTasks.pendingIntentFlags());
        } catch (SecurityException e) {
            pendingIntent = null;
        }

        String channelId;
        // state is 0 after the int constructor, so the calls channel is used only on API level Q
        // or higher and after state has been set to 1.
        if (isAndroidQ() && this.state == 1) {
            channelId = "calls_I";

        } else {
            channelId = "others_I";

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.getAppContext(), channelId);

        builder.setContentIntent(pendingIntent);
        builder.setShowWhen(true);
        String classification = "call";
        builder.setCategory(classification);
        final long currentTimeMillis = System.currentTimeMillis();
        builder.setWhen(currentTimeMillis);
        builder.setOngoing(true);
        int priority = Notification.PRIORITY_HIGH;
        builder.setPriority(priority);
        notificationBuilder = builder;
        return pendingIntent;
    }

    /**
     * clientDeviceId stays mapped to the first room id seen for it. When the map already holds a
     * different room for that device, the stored one is used instead of peerUserId; otherwise
     * peerUserId is recorded. Example: (peerA, dev1) records dev1 to peerA, and a later (peerB,
     * dev1) still targets peerA.
     */
    public final void showCallNotification(String peerUserId, String clientDeviceId, boolean isOffer, boolean hasVideo) {
        String roomID = peerUserId;
        if (((HashMap) this.payload).containsKey(clientDeviceId) && !((String) ((HashMap) this.payload).get(clientDeviceId)).equals(peerUserId)) {
            roomID = (String) ((HashMap) this.payload).get(clientDeviceId);
        } else {
            ((HashMap) this.payload).put(clientDeviceId, roomID);
        }
        // clientDeviceId becomes the call server id extras, and the action is left null.
        final Intent callIntent = createCallIntent(roomID, isOffer, clientDeviceId, hasVideo, null);
        PendingIntent pendingIntent = createIntentAndShow(callIntent);
        // The Realm instance comes from realmHolder.d() and is handed back to realmHolder.b after
        // the lookup, so any further Realm reads belong between those two calls.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
        realmHolder.b = new Object();
        realmHolder.c = new AtomicReference<>();
        realmHolder.d = new AtomicReference<>();
        realmHolder.e = new AtomicInteger(0);
        realmHolder.f = new ThreadLocal<>();
        realmHolder.g = new TaskCallback(realmHolder, 0);
        realmHolder.h = new AtomicBoolean(false);
        realmHolder.a = executor;
        n0_2 realm = realmHolder.d();
        String peerUserName;
        if (roomID != null && !roomID.isEmpty()) {
            ExecutorService secondExecutor = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider secondHolder = new android.support.v4.media.RealmProvider(0);
            secondHolder.b = new Object();
            secondHolder.c = new AtomicReference<>();
            secondHolder.d = new AtomicReference<>();
            secondHolder.e = new AtomicInteger(0);
            secondHolder.f = new ThreadLocal<>();
            secondHolder.g = new TaskCallback(secondHolder, 0);
            secondHolder.h = new AtomicBoolean(false);
            secondHolder.a = secondExecutor;
            // Resolve the peer's display name from the local database
            RealmQuery query = realm.n0(ChatUser.class);
            query.k("member.memberServerId", roomID);
            query.h("isThereDef", Boolean.TRUE);
            ChatUser peer = (ChatUser) query.n();
            // A null result falls back to SharedStaticHelpers.findFirstEqualTo, matching on
            // member.memberServerId alone. When both find nothing, or when roomID is null or
            // empty, the title becomes Unknown.
            if (peer == null) {
                peer = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", roomID);
            }
            if (peer != null) {
                peerUserName = peer.getDisplayName();
            } else {
                peerUserName = "Unknown";
            }
        } else {
            peerUserName = "Unknown";
        }
        realmHolder.b(realm);

        // Only an empty display name reaches this; the Unknown fallback is non-empty and is kept.
        if (peerUserName.isEmpty()) {
            peerUserName = MyApplication.getAppContext().getString(R.string.app_name);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setContentTitle(peerUserName);
        // Below API level Q no style is set here. With isOffer true, the style from hangUp is
        // used; otherwise a mode 1 style carries both the FINISH and the ANSWER intents.
        if (isAndroidQ()) {
            if (isOffer) {
                hangUp(roomID);
            } else {
                NotificationCompat.Builder builder = notificationBuilder;
                Person person = BackgroundTasks.createPerson(roomID);
                PendingIntent declineIntent = createPendingIntent(notificationBuilder.mContext, CallAction.FINISH);
                PendingIntent answerIntent = createPendingIntent(notificationBuilder.mContext, CallAction.ANSWER);
                Objects.requireNonNull(declineIntent, "declineIntent is required");
                Objects.requireNonNull(answerIntent, "answerIntent is required");
                builder.setStyle(new ChatActivityView(
                        1,
                        person, null,
                        declineIntent,
                        answerIntent
                ));
            }
        }
    }

}
