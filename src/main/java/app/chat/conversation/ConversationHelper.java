/*
 * Bundles several roles in one class. The kind field records which constructor built the instance,
 * and the six Object slots hold different things for each role. Kind 7 keeps an HTTP request's
 * parts. Kind 2 drives attachment uploads through a MessageSender, using two maps, per-type
 * handlers and two Handlers. Kind 3 receives upload results and writes messages or media entries.
 * Kind 1 wraps a toolbar popup menu, the int constructor fills drawable-id tables for getTintList,
 * and the toolbar methods cast the slots to an activity, a Toolbar and menu items, throwing
 * ClassCastException when the slots hold other types.
 */
package app.chat.conversation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.Toolbar;

import app.sync3.ConversationMenuHandler;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.conversation.attachment.video.utils.MapsLoader;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.attachment5.AttachmentHandler;
import app.attachment5.ContactAttachmentHandler;
import app.attachment5.FileMessageSender;
import app.attachment5.MediaAttachmentHandler;
import app.call4.CallManager;
import app.call4.CallServiceIntents;
import app.attachment.UploadListener;
import checks.Preconditions;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import com.google.android.datatransport.runtime.EncodedPayload;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import app.chat.util.ChatActivityUtils;
import app.jobs2.VideoCompressTask;
import app.listeners.ConfirmDeleteListener;
import app.listeners.MemberChangeListener;
import app.listeners.MenuItemClickListener;
import app.media3.MediaTaskObserver;
import app.media3.MediaUtils;
import app.call6.MediaHelper;
import app.message.model.MessageModel;
import attachment.model.Attachment;
import attachment.model.AudioAttachment;
import app.call3.CallState;
import app.util.functional.Stream;
import app.connect.ListenerAdapter;
import system.HandlerFactory;
import androidx.appcompat.app.AppCompatDelegate;
import background.TaskCallback;
import androidx.core.graphics.drawable.DrawableCompat;
import attachment.AttachmentType;
import types.MessageType;
import app.click.DialogBuilder;
import app.click.DialogParams;
import app.click.DispatchRunnable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import app.chat.BackgroundTask;

public final class ConversationHelper implements UploadListener {
    // Selects the role this instance plays; each constructor sets it and the slots below accordingly.
    public int kind;
    /**
     * Untyped slot: a Toolbar for the subtitle methods, the MessageSender in kind 2, the Realm in
     * kind 3, the activity in kind 1, the URL in kind 7, or a drawable-id table from the int
     * constructor.
     */
    public Object target;
    /**
     * Untyped slot: the posting Handler in kind 2, the popup MenuBuilder in kind 1, the
     * AttachmentModel in kind 3, the shown call dialog after startCall, or the colorControlNormal
     * id table used by getTintList.
     */
    public Object method;
    /**
     * Untyped slot: the video-call MenuItem after bindMenu, the cancel Handler in kind 2, the Uri
     * in kind 3, the Toolbar in kind 1, the headers in kind 7, or an EncodedPayload set through
     * setEncodedPayload.
     */
    public Object primary;
    /**
     * Untyped slot: the voice-call MenuItem after bindMenu, the in-flight map in kind 2, the media
     * list in kind 3, or the MenuPopupHelper in kind 1.
     */
    public Object secondary;
    /**
     * Untyped slot: the options MenuItem after bindMenu, the pending map in kind 2, the receiver
     * list in kind 3, the tags in kind 7, or the abc_tint_default id table.
     */
    public Object extra;
    /**
     * Untyped slot: the ConversationActivity for the toolbar methods, the per-type handler map in
     * kind 2, the MultiTypeHolder in kind 3, a metadata Map for putMetadata, or the
     * checkable-button id table.
     */
    public Object host;

    /**
     * Kind 7 stores the parts of an HTTP request, with url in target, method in method, headers in
     * primary, body in secondary and tags in extra. A null method is rejected by
     * Preconditions.checkNotNull before any slot is set.
     */
    public ConversationHelper(HttpUrl url, String method, Headers headers, MapsLoader body, Map tags) {
        kind = 7;
        Preconditions.checkNotNull(method, "method");
        target = url;
        this.method = method;
        primary = headers;
        secondary = body;
        extra = tags;
    }

    /**
     * Runs a linear scan that returns on the first match. For example, [3, 5] with 5 gives true,
     * and an empty array always gives false.
     */
    public static boolean containsValue(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a four-state list that pairs each state spec with the color at the same index.
     * ColorStateList picks the first spec that matches.
     */
    public static ColorStateList createTintList(Context context, int i) {
        int[][] iArr = new int[4][];
        int resolveColor = ThemeAttributes.resolveColor(context, R.attr.colorControlHighlight);
        int resolveColorDefault = ThemeAttributes.resolveColorDefault(context, R.attr.colorButtonNormal);
        iArr[0] = ThemeAttributes.STATE_PRESSED;
        int[] iArr2 = new int[4];
        iArr2[0] = resolveColorDefault;
        iArr[1] = ThemeAttributes.STATE_FOCUSED;
        // compositeColors draws the highlight over i. With i = 0 (the borderless case), the
        // focused and enabled colors reduce to the highlight alone.
        iArr2[1] = ColorUtils.compositeColors(resolveColor, i);
        iArr[2] = ThemeAttributes.STATE_ENABLED;
        iArr2[2] = ColorUtils.compositeColors(resolveColor, i);
        iArr[3] = ThemeAttributes.STATE_DISABLED;
        // The last spec takes the plain base color i, with no highlight.
        iArr2[3] = i;
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * Picks the active or the passive toolbar icon color, resolved against the application
     * context. updateCallIcons and updateMoreIcon pass their enabled flag here, so a disabled item
     * gets the passive tint.
     */
    public static int getIconTint(boolean isActive) {
        Context context;
        int colorRes;
        if (!isActive) {
            context = MyApplication.getInstance();
            int themeMode = AppCompatDelegate.getDefaultNightMode();
            colorRes = R.color.chatin_colorOnToolbar_passive_icon_tint;
        } else {
            context = MyApplication.getInstance();
            int themeMode = AppCompatDelegate.getDefaultNightMode();
            colorRes = R.color.chatin_colorOnToolbar_icon_tint;
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Builds a three-layer star for a rating bar, with each star sized to the dimension resource
     * i. Layer 0 is the full star as background, layer 1 the half star as secondary progress, and
     * layer 2 a horizontally repeating full star as progress.
     */
    public static LayerDrawable createStarDrawable(Context context, int i) {
        Drawable drawable;
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable drawable2 = AppCompatResources.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable drawable3 = AppCompatResources.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        // A star that is not already a BitmapDrawable of exactly the target size is rasterized
        // into a fresh ARGB_8888 bitmap of that size. This keeps every tile the same width.
        if (!(drawable2 instanceof BitmapDrawable) || drawable2.getIntrinsicWidth() != dimensionPixelSize || drawable2.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable2.draw(canvas);
            drawable = new BitmapDrawable(createBitmap);
            // Both the background layer and the progress layer wrap the same bitmap. Only the
            // progress layer is given REPEAT tiling.
            bitmapDrawable = new BitmapDrawable(createBitmap);
            drawable2 = drawable;
        } else {
            drawable = drawable2;
            drawable2 = drawable;
            bitmapDrawable = new BitmapDrawable(((BitmapDrawable) drawable2).getBitmap());
        }
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if (!(drawable3 instanceof BitmapDrawable) || drawable3.getIntrinsicWidth() != dimensionPixelSize || drawable3.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            drawable3.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable3.draw(canvas2);
            bitmapDrawable2 = new BitmapDrawable(createBitmap2);
        } else {
            bitmapDrawable2 = (BitmapDrawable) drawable3;
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable2, bitmapDrawable2, bitmapDrawable});
        // The standard android.R.id ids let a ProgressBar find its background, secondary-progress
        // and progress layers by id.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        // mutate() gives the drawable its own state, so the filter is not shared with other users
        // of the same resource. A null mode falls back to SRC_IN.
        drawable.mutate().setColorFilter(new PorterDuffColorFilter(i, mode == null ? PorterDuff.Mode.SRC_IN : mode));
    }

    /**
     * Applies only to one-to-one chats; group chats return at once. With a server session, it
     * subscribes to lastSeen and leaves the subtitle as it is. Without one, it clears a subtitle
     * that is not empty.
     */
    public final void refreshSubtitle() {
        if (((ConversationActivity) host).isGroup()) {
            return;
        }
        if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            DdpClient ddpClient = ClientHolder.client;
            MultiHolder multiHolder = ddpClient.documents;
            String talkerId = ((ConversationActivity) host).talkerId;
            ListenerAdapter listenerAdapter = new ListenerAdapter(1, multiHolder, "lastSeen");
            String generateId = DdpClient.generateId();
            // The DDP sub message is sent only when the documents store has no lastSeen entry yet,
            // so repeated calls do not subscribe twice.
            if (!((HashMap) multiHolder.primary).containsKey("lastSeen") && com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                // The listener is registered under the generated id before sending, so a reply
                // carrying that id can be matched to it.
                ddpClient.pendingCalls.put(generateId, listenerAdapter);
                HashMap hashMap = new HashMap();
                hashMap.put("msg", "sub");
                hashMap.put("name", "lastSeen");
                hashMap.put("id", generateId);
                // The talker id is sent as the only param, and only when it is not empty. A null
                // talkerId throws here.
                if (!talkerId.isEmpty()) {
                    hashMap.put("params", new Object[]{talkerId});
                }
                ddpClient.sendMessage(hashMap);
            }
            return;
        }
        Toolbar toolbar = (Toolbar) target;
        if (toolbar == null || toolbar.getSubtitle() == null || ((Toolbar) target).getSubtitle().toString().isEmpty()) {
            return;
        }
        setSubtitle2("");
    }

    /**
     * Asks presenceSubtitle for text built from the talker and the call flags. A null result
     * leaves the current subtitle untouched.
     */
    public final void updateCallSubtitle(boolean z, String str, String str2, boolean z2, boolean z3) {
        String generateToken;
        ConversationActivity conversationActivity = (ConversationActivity) host;
        generateToken = com.bumptech.glide.ChatHelpers.presenceSubtitle(conversationActivity, conversationActivity.talkerId, z, str, str2, z2, z3);
        if (generateToken == null) {
            return;
        }
        setSubtitle2(generateToken);
    }

    /**
     * Needs host to be a Map. A repeated key overwrites the earlier value, and a null host throws
     * IllegalStateException.
     */
    public final void putMetadata(String str, String str2) {
        Map map = (Map) host;
        if (map != null) {
            map.put(str, str2);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    @Override
    public final void onSuccess(MessageSender messageSender) {
        // Looks up the uploaded attachment by id in the Realm. If no row matches, nothing is
        // recorded.
        String attachmentId = (String) messageSender.attachmentId;
        Attachment attachment = (Attachment) SharedStaticHelpers.findFirstEqualTo((io.realm.n0_2) target, Attachment.class, "id", attachmentId);
        if (attachment != null) {
            int attachmentType = attachment.getAttachmentType();
            UriModel resolveUriModel = ((AttachmentModel) method).resolveUriModel((Uri) primary);
            // Types 1 and 3 are collected once into the media list as image and video. Every other
            // type creates one message for each receiver.
            if (attachmentType != 1 && attachmentType != 3) {
                for (String str : (ArrayList<String>) extra) {
                    boolean z = false;
                    // Type 2 builds an audio message. It creates an AudioAttachment with the
                    // model's duration, links it to an attachment row with mime "audio/aac", and
                    // saves the message, all inside a transaction opened for each receiver.
                    if (attachmentType == 2) {
                        new AttachmentDataManager();
                        CallTaskManager callTaskManager = new CallTaskManager(7);
                        String string = MyApplication.getInstance().getString(R.string.voice_icon);
                        // The flag passed on becomes true when there is more than one receiver. It
                        // is recomputed for each receiver, but the result is the same for all of
                        // them.
                        if (((ArrayList) extra).size() > 1) {
                            z = true;
                        }
                        long duration = MediaUtils.getModelDuration(resolveUriModel);
                        io.realm.n0_2 realm = (io.realm.n0_2) target;
                        realm.beginTransaction();
                        AudioAttachment voice = (AudioAttachment) realm.i0(AudioAttachment.class, ChatActivityUtils.generateToken());
                        voice.setDuration(duration);
                        Attachment findOrCreateAttachment = AttachmentDataManager.findOrCreateAttachment(attachmentId, z, resolveUriModel, "audio/aac", 2, realm);
                        findOrCreateAttachment.setVoice(voice);
                        MultiTypeHolder.saveMediaMessage(callTaskManager.createMessage(str, System.currentTimeMillis(), findOrCreateAttachment, string, realm), realm, str);
                        realm.I();
                        continue;
                    }
                    new FileMessageSender();
                    if (((ArrayList) extra).size() > 1) {
                        z = true;
                    }
                    // Any type other than 1, 2 or 3 is saved as a file message through
                    // FileMessageSender.
                    FileMessageSender.saveFileMessage(str, z, resolveUriModel, messageSender, (io.realm.n0_2) target);
                }
            } else if (attachmentType == 1) {
                ((ArrayList) secondary).add(new Media(attachmentId, resolveUriModel, attachment.getMimeType(), MessageType.image, 0L));
            } else {
                ((ArrayList) secondary).add(new Media(attachmentId, resolveUriModel, attachment.getMimeType(), MessageType.video, MediaUtils.getModelDuration(resolveUriModel)));
            }
        }
    }

    @Override
    public final void onError(Exception exc) {
    }

    /**
     * Shows both call items only for a one-to-one chat with a user who is not deleted. Before
     * bindMenu has set the items, it does nothing.
     */
    public final void updateMenuVisibility() {
        if (primary != null && secondary != null) {
            ((MenuItem) primary).setVisible(!((ConversationActivity) host).isGroup() && !((ConversationActivity) host).isDeletedUser);
            ((MenuItem) secondary).setVisible(!((ConversationActivity) host).isGroup() && !((ConversationActivity) host).isDeletedUser);
        }
    }

    /**
     * Both call items share one enabled flag: no call in progress, CallService state not 23, no voice
     * note being recorded, and user not deleted. Icons are rebuilt with the matching tint so their look
     * follows the flag. Does nothing until bindMenu has set both items.
     */
    public final void updateCallIcons() {
        if (primary == null || secondary == null) {
            return;
        }
        boolean z = !CallManager.isInCallState()
                && CallService.currentState != 23
                && ((ConversationActivity) host).bottomView.audioRecorderView.isIdle()
                && !((ConversationActivity) host).isDeletedUser;
        ((MenuItem) primary).setEnabled(z);
        ((MenuItem) secondary).setEnabled(z);
        // The secondary slot holds the voice-call item and primary the video-call item, as bound
        // in bindMenu. Each icon is rebuilt as a fresh vector drawable carrying the tint for the
        // shared flag.
        MenuItem callItem = (MenuItem) secondary;
        Context context = MyApplication.getInstance();
        int callTint = getIconTint(z);
        int themeMode = AppCompatDelegate.getDefaultNightMode();
        VectorDrawableCompat callIcon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_baseline_call_24, null);
        DrawableCompat.setTint(callIcon, callTint);
        callItem.setIcon(callIcon);
        MenuItem videoItem = (MenuItem) primary;
        Context videoContext = MyApplication.getInstance();
        int videoTint = getIconTint(z);
        VectorDrawableCompat videoIcon = VectorDrawableCompat.create(videoContext.getResources(), R.drawable.ic_baseline_videocam_24, null);
        DrawableCompat.setTint(videoIcon, videoTint);
        videoItem.setIcon(videoIcon);
    }

    /**
     * Drops the attachment from both upload maps. It also posts a DispatchRunnable to the sender's
     * own Handler, so that work runs on that Handler's thread and not on the caller's.
     */
    public final void removeAttachment(AttachmentMessageModel attachmentMessageModel) {
        ((Map) extra).remove(attachmentMessageModel.uniqueId);
        MessageSender sender = (MessageSender) target;
        ((Handler) sender.handler).post(new DispatchRunnable(17, sender, attachmentMessageModel));
        String uniqueId = attachmentMessageModel.uniqueId;
        ((Map) secondary).remove(uniqueId);
    }

    /**
     * Registers one handler per attachment type in the host map. uploadAttachment returns early
     * for any type missing from this map, so a new type needs an entry here.
     */
    public final void initMediaHandlers() {
        ((Map) host).put(AttachmentType.CONTACT, new ContactAttachmentHandler());
        ((Map) host).put(AttachmentType.LOCATION, new MediaAttachmentHandler(3));
        ((Map) host).put(AttachmentType.AUDIO, new MediaAttachmentHandler(0));
        ((Map) host).put(AttachmentType.IMAGE, new MediaAttachmentHandler(2));
        ((Map) host).put(AttachmentType.VIDEO, new MediaAttachmentHandler(4));
        ((Map) host).put(AttachmentType.FILE, new MediaAttachmentHandler(1));
    }

    /**
     * Maps an AppCompat drawable id to its tint list. The checks run in order and the first match
     * wins, and an id that matches nothing returns null. The int-array checks read the method,
     * extra and host slots, so they need an instance from the int constructor with a kind other
     * than 4 or 5.
     */
    public final ColorStateList getTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            int[][] iArr = new int[3][];
            int[] iArr2 = new int[3];
            ColorStateList resolveColorList = ThemeAttributes.resolveColorList(context, R.attr.colorSwitchThumbNormal);
            // When the theme's thumb color is stateful, its pressed-state color and default color
            // are reused. Otherwise single resolved colors fill those two entries. The checked
            // entry always uses colorControlActivated.
            if (resolveColorList == null || !resolveColorList.isStateful()) {
                iArr[0] = ThemeAttributes.STATE_PRESSED;
                iArr2[0] = ThemeAttributes.resolveColorDefault(context, R.attr.colorSwitchThumbNormal);
                iArr[1] = ThemeAttributes.STATE_CHECKED;
                iArr2[1] = ThemeAttributes.resolveColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeAttributes.STATE_DISABLED;
                iArr2[2] = ThemeAttributes.resolveColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                iArr[0] = ThemeAttributes.STATE_PRESSED;
                iArr2[0] = resolveColorList.getColorForState(iArr[0], 0);
                iArr[1] = ThemeAttributes.STATE_CHECKED;
                iArr2[1] = ThemeAttributes.resolveColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeAttributes.STATE_DISABLED;
                iArr2[2] = resolveColorList.getDefaultColor();
            }
            return new ColorStateList(iArr, iArr2);
        } else if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createTintList(context, ThemeAttributes.resolveColor(context, R.attr.colorButtonNormal));
        } else {
            if (i == R.drawable.abc_btn_borderless_material) {
                // Base color 0 is transparent, so the borderless button shows only the highlight
                // in the focused and enabled states.
                return createTintList(context, 0);
            }
            if (i == R.drawable.abc_btn_colored_material) {
                return createTintList(context, ThemeAttributes.resolveColor(context, R.attr.colorAccent));
            }
            if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
                return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_spinner);
            }
            // The id tables filled by the int constructor sort the remaining drawables into the
            // control-normal, default and checkable tint groups.
            if (containsValue((int[]) method, i)) {
                return ThemeAttributes.resolveColorList(context, R.attr.colorControlNormal);
            }
            if (containsValue((int[]) extra, i)) {
                return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_default);
            }
            if (containsValue((int[]) host, i)) {
                return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (i == R.drawable.abc_seekbar_thumb_material) {
                return com.bumptech.glide.ChatHelpers.getThemedColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
    }

    /**
     * Enables the options item when i > 0. When z is true, the item is updated only if its enabled
     * state differs. For example, i = 3 with z true enables and re-tints a disabled item but
     * leaves an enabled one alone, while z false always rebuilds the icon.
     */
    public final void updateMoreIcon(int i, boolean z) {
        MenuItem optionsItem = (MenuItem) extra;
        if (optionsItem == null) {
            return;
        }
        boolean z3 = i > 0;
        if (!z || optionsItem.isEnabled() != z3) {
            ((MenuItem) extra).setEnabled(z3);
            MenuItem item = (MenuItem) extra;
            Context context = MyApplication.getInstance();
            int tint = getIconTint(z3);
            int themeMode = AppCompatDelegate.getDefaultNightMode();
            VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_more_vert_24, null);
            DrawableCompat.setTint(icon, tint);
            item.setIcon(icon);
        }
    }

    /**
     * Records that a message was sent. It takes the id out of removedPaths, moves the pending
     * entry into the in-flight map, and posts a BackgroundTask on the method Handler.
     */
    public final void onMessageSent(MessageModel messageModel) {
        if (messageModel.cryptoModel.getType() == 1) {
            new MediaHelper(1).isMemberMissing(messageModel.talkerId);
        }
        String remove = messageModel.uniqueId;
        // Removing the id from removedPaths means uploadAttachment no longer treats this message
        // as removed.
        MediaUtils.removedPaths.remove(remove);
        for (MediaTaskObserver observer : (ArrayList<MediaTaskObserver>) Stream.fromIterable(MediaUtils.observers).toList()) {
            MessageModel messageModel2 = VideoCompressTask.videoMessage;
            if (messageModel2 != null) {
                messageModel2.uniqueId.equals(remove);
            }
        }
        // If no pending entry exists, the message itself is stored, which needs it to be an
        // AttachmentMessageModel. The removal that follows then always returns that entry or the
        // stored message.
        if (!((Map) extra).containsKey(remove)) {
            ((Map) extra).put(remove, (AttachmentMessageModel) messageModel);
        }
        AttachmentMessageModel messageModel3 = (AttachmentMessageModel) ((Map) extra).remove(remove);
        if (messageModel.getMessageType() == AttachmentType.VIDEO && messageModel3 != null) {
            // Only a sent video's pending entry has its index set to 11 before the hand-off.
            messageModel3.setIndex(11);
        }
        if (messageModel3 != null) {
            ((Map) secondary).put(remove, messageModel3);
            ((Handler) method).post(new BackgroundTask(this, messageModel3, messageModel, remove, 0));
        }
    }

    /**
     * Sends through the handler registered for the message type. A type with no handler returns at
     * once, without any status update.
     */
    public final void uploadAttachment(AttachmentMessageModel attachmentMessageModel) {
        io.realm.n0_2 openRealm;
        boolean runAttachmentTaskAsync;
        AttachmentType messageType = attachmentMessageModel.getMessageType();
        if (((Map) host).get(messageType) == null) {
            return;
        }
        // When prepareContent succeeds, a RealmProvider is built by hand with its fields filled
        // before h() is called. The status written depends on whether the DDP client is
        // reconnecting.
        if (((AttachmentHandler) ((Map) host).get(messageType)).prepareContent(attachmentMessageModel)) {
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider appDataManager = new android.support.v4.media.RealmProvider(0);
            appDataManager.b = new Object();
            appDataManager.c = new AtomicReference();
            appDataManager.d = new AtomicReference();
            appDataManager.e = new AtomicInteger(0);
            appDataManager.f = new ThreadLocal();
            appDataManager.g = new TaskCallback(appDataManager, 0);
            appDataManager.h = new AtomicBoolean(false);
            appDataManager.a = singleThreadExecutor;
            openRealm = appDataManager.h();
            AttachmentDataManager attachmentDataManager = new AttachmentDataManager();
            String[] strArr = DdpClient.SUPPORTED_VERSIONS;
            if (ClientHolder.client.reconnecting) {
                attachmentDataManager.updateAttachmentStatus(attachmentMessageModel, 3, openRealm);
                runAttachmentTaskAsync = true;
            } else {
                attachmentDataManager.updateAttachmentStatus(attachmentMessageModel, 6, openRealm);
                runAttachmentTaskAsync = false;
            }
            appDataManager.b(openRealm);
            // The direct send happens only on the branch that wrote status 3, and only for an
            // index other than 8 and an id not listed in removedPaths. Every other case, including
            // a failed prepareContent, ends in runAttachmentTaskAsync with 8.
            if (runAttachmentTaskAsync && attachmentMessageModel.index != 8 && !MediaUtils.removedPaths.contains(attachmentMessageModel.uniqueId)) {
                ((MessageSender) target).sendAttachment(attachmentMessageModel);
                return;
            }
        }
        new AttachmentDataManager().runAttachmentTaskAsync(attachmentMessageModel, 8);
    }

    /**
     * z picks a video call (true) or a voice call (false). During a call, it opens the call screen
     * for the stored number, if there is one, and shows no dialog.
     */
    public final void startCall(boolean z) {
        ConversationActivity activity = (ConversationActivity) host;
        if (CallManager.isInCallState()) {
            if (!CallState.phoneNumber.isEmpty()) {
                new CallServiceIntents().goCallActivity(CallState.phoneNumber);
            }
            return;
        }
        // Recording is stopped before the confirmation dialog is shown. The same
        // ConfirmDeleteListener, carrying z, handles both the Call and the Cancel button.
        activity.bottomView.audioRecorderView.stopRecording();
        ConfirmDeleteListener z3 = new ConfirmDeleteListener(this, z);
        DialogBuilder builder = new DialogBuilder(activity);
        String string;
        if (z) {
            string = activity.getString(R.string.startVideoCall);
        } else {
            string = activity.getString(R.string.startVoiceCall);
        }
        DialogParams params = builder.params;
        params.message = string;
        params.cancelable = true;
        builder.setPositiveButton(activity.getString(R.string.call), z3);
        builder.setNegativeButton(activity.getString(R.string.cancel), z3);
        // The dialog is shown and kept in method.
        method = builder.show();
    }

    /**
     * Rejects null with a NullPointerException and otherwise stores the payload in primary.
     */
    public final void setEncodedPayload(EncodedPayload encodedPayload) {
        if (encodedPayload != null) {
            primary = encodedPayload;
            return;
        }
        throw new NullPointerException("Null encodedPayload");
    }

    /**
     * Runs only for groups. A count of 1 uses the singular string, and any other count is passed
     * through AppUtil.formatCount. For example, 5 fills the participants string with
     * formatCount(5).
     */
    public final void setParticipantCountText(int currentSize) {
        ConversationActivity activity = (ConversationActivity) host;
        if (activity.isGroup()) {
            if (currentSize == 1) {
                setSubtitle2(activity.getString(R.string.one_participant));
            } else {
                setSubtitle2(activity.getString(R.string.participants, AppUtil.formatCount(currentSize)));
            }
        }
    }

    /**
     * A null menu leaves the items unset, so the isReady and update methods stay no-ops.
     * setOnMenuItemClickListener returns the MenuItem, which makes primary the video item
     * (listener 0), secondary the voice item (listener 1) and extra the options item (listener 2).
     */
    public final void bindMenu(Menu menu) {
        if (menu == null) {
            return;
        }
        primary = menu.findItem(R.id.videoCallIcon).setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
        secondary = menu.findItem(R.id.callIcon).setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
        extra = menu.findItem(R.id.optionsIcon).setOnMenuItemClickListener(new MenuItemClickListener(this, 2));
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider appDataManager = new android.support.v4.media.RealmProvider(0);
        appDataManager.b = new Object();
        appDataManager.c = new AtomicReference();
        appDataManager.d = new AtomicReference();
        appDataManager.e = new AtomicInteger(0);
        appDataManager.f = new ThreadLocal();
        appDataManager.g = new TaskCallback(appDataManager, 0);
        appDataManager.h = new AtomicBoolean(false);
        appDataManager.a = singleThreadExecutor;
        appDataManager.withRealm(new MemberChangeListener(this)::onChanged);
        // updateMenuVisibility needs the items stored above, so it is called last.
        updateMenuVisibility();
    }

    /** The action bar's menu is bound: its call items (primary, secondary) are set by bindMenu. */
    public final boolean isReady() {
        return primary != null && secondary != null;
    }

    public final void setSubtitle2(String str) {
        ((Toolbar) target).setSubtitle(str);
    }

    /**
     * Kind 2 sets up upload state: two concurrent maps for pending (extra) and in-flight
     * (secondary) attachments, and a per-type handler map in host filled by initMediaHandlers. It
     * also creates two Handlers, named after the class, the second with the suffix _Cancel.
     */
    public ConversationHelper(MessageSender sender) {
        kind = 2;
        secondary = new ConcurrentHashMap<>();
        extra = new ConcurrentHashMap<>();
        host = new HashMap<>();
        target = sender;
        initMediaHandlers();
        method = HandlerFactory.newHandler(ConversationHelper.class.getName());
        primary = HandlerFactory.newHandler(ConversationHelper.class.getName().concat("_Cancel"));
    }

    /**
     * Kinds 4 and 5 leave every slot null. Any other kind fills the six drawable-id tables, three
     * of which getTintList reads.
     */
    public ConversationHelper(int kind) {
        this.kind = kind;
        if (kind != 4 && kind != 5) {
            target = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha,
                    R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
            method = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
                    R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                    R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                    R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
            primary = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
                    R.drawable.abc_textfield_search_activated_mtrl_alpha,
                    R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material,
                    R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl,
                    R.drawable.abc_text_select_handle_right_mtrl};
            secondary = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                    R.drawable.abc_menu_hardkey_panel_mtrl_mult};
            extra = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
            host = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                    R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
        }
    }

    /**
     * The trailing argument is ignored, and this ends in the kind 1 constructor.
     */
    public ConversationHelper(ConversationActivity conversationActivity, Toolbar toolbar, Object o1) {
        this(conversationActivity, toolbar, 0);
    }

    /**
     * The int argument is ignored, and this delegates to the two-argument kind 1 constructor.
     */
    public ConversationHelper(ConversationActivity conversationActivity, Toolbar toolbar, int i) {
        this(conversationActivity, toolbar);
    }

    /**
     * Kind 1: the popup menu is anchored to the toolbar with gravity 0. Item clicks go to
     * ConversationMenuHandler kind 2 (shared media, delete all messages).
     */
    public ConversationHelper(ConversationActivity conversationActivity, Toolbar toolbar) {
        kind = 1;
        target = conversationActivity;
        primary = toolbar;
        MenuBuilder popupHelper = new MenuBuilder(conversationActivity);
        method = popupHelper;
        popupHelper.setCallback(new ConversationMenuHandler(this, 2));
        MenuPopupHelper popupPresenter = new MenuPopupHelper(conversationActivity, popupHelper, toolbar, false, R.attr.popupMenuStyle, 0);
        secondary = popupPresenter;
        popupPresenter.setGravity(0);
    }

    /**
     * Kind 3 holds the inputs for onSuccess. These are the Realm used for lookups and writes, the
     * AttachmentModel and Uri used to resolve the UriModel, the list that collects image and video
     * Media, and the receivers that each get a message.
     */
    public ConversationHelper(MultiTypeHolder holder, io.realm.n0_2 realm, AttachmentModel attachmentModel, Uri uri, ArrayList mediaList, ArrayList receivers) {
        kind = 3;
        host = holder;
        target = realm;
        method = attachmentModel;
        primary = uri;
        secondary = mediaList;
        extra = receivers;
    }
}
