/*
 * Packs many unrelated roles into one class: an integer kind picks the role, and each constructor
 * stores what that role needs in the untyped slots first, second and third. Methods cast those
 * slots back to the types their role expects, so a method called on a holder of another kind fails
 * at the cast, and k, apply2, register and toString branch on kind. The companion turns uris into
 * realm Attachment records and media messages: sendUris filters and size-checks shared uris,
 * resolveUri imports each one and builds an attachment from the content provider or the file, and
 * createMediaMessagesList sends one chosen attachment to every recipient. Other roles wrap a
 * TypedArray of styled attributes, a ViewModelStore with its factory, a member options dialog, a
 * broadcast receiver and a Room tag query.
 */
package app.chat.media2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.core.PriorityGoalRow
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import attachment.model.Attachment
import attachment.model.AudioAttachment
import attachment.model.ImageAttachment
import attachment.model.LocationAttachment
import app.realm.callback.RealmCallback
import app.call3.AudioRouter
import app.model2.ChatItem
import app.model2.ChatSummary
import app.model2.Message2
import com.chat.android.MyApplication
import com.chat.android.R
import com.chat.android.conversation.UriModel
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel
import com.chat.android.conversation.attachment.gallery.model.Media
import com.chat.android.messageModel.ContactMessageModel
import com.chat.android.messageModel.ImageMessageModel
import com.chat.android.messageModel.LocationMessageModel
import com.chat.android.service.MemberService
import com.chat.android.util.Debouncer
import com.chat.android.util.AppUtil
import com.google.android.gms.internal.measurement.SharedStaticHelpers
import app.call6.ItemLookup
import app.media.MediaStorage
import app.ui.toast.ToastDuration
import app.click.MultiReceiver
import app.attachment.FileType
import app.attachment.FileTypeResolver
import app.media3.MediaUtils
import app.group2.GroupCallback
import app.group2.GroupSettingsCallback
import app.attachment4.ContactAttachmentHandler
import app.attachment4.ImageAttachmentHandler
import app.attachment4.AttachmentUploader
import app.attachment4.LocationAttachmentHandler
import io.realm.app_chat_model_MembersHashRealmProxy
import io.realm.m0_2
import io.realm.n0_2
import io.realm.RealmObject
import io.realm.s1_2
import io.realm.t1_2
import androidx.core.content.res.ResourcesCompat
import app.chat.conversation.MessageSender
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import app.chat.util.ChatActivityUtils
import eventbus.MultiplexTask
import types.MessageType
import app.dialog.DialogClickHandler
import app.dialog.OnCancelClearListener
import app.message.model.MessageModel
import app.realm.mapping.FriendMatcher
import org.json.JSONException
import app.chat.model.MembersHash
import app.chat.sync.AttachmentDataManager
import app.chat.sync.ChatSyncHelper
import app.chat.sync.CallTaskManager
import app.chat.sync.ChatQueries
import request.PendingRequest
import app.jobs2.ServiceOperationsJob
import app.attachment5.AttachmentShareCallback
import app.attachment5.FileMessageSender
import app.attachment5.GroupTask
import app.ddp.ClientHolder
import blob.BlobUriUtil
import blob.ContentUriHelper
import dialogs.DialogUtils
import app.base.BaseActivity

/**
 * Implements RealmCallback, so an instance can be handed to realm work and receive results through
 * apply2 and k, which then act according to kind. Any change to what a constructor stores in a
 * slot must match the casts in every method used for that kind.
 */
open class MultiTypeHolder : m0_2, s1_2, RealmCallback {

    /**
     * Selects the role; constructors set it, for example 3 for a TypedArray wrapper, 9 for a
     * ViewModel provider, 10 for an intent description, 26 for the member dialog and 28 for the
     * phone state receiver.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Role-dependent slot holding, for example, a Context, a ViewModelStore, an intent Uri, the
     * activity that shows the member dialog, an IntentFilter or the incoming message model read by
     * k.
     */
    @JvmField
    var first: Any? = null

    /**
     * Role-dependent slot holding, for example, the TypedArray, the ViewModel factory, the
     * registered receiver, the shown AlertDialog, an intent action or a LocationManager.
     */
    @JvmField
    var second: Any? = null

    /**
     * Role-dependent slot holding, for example, the member dialog key, the cached TypedValue for
     * getFont, an intent mime type, the AudioRouter or the attachment handler whose label k uses.
     */
    @JvmField
    var third: Any? = null

    companion object {
        @JvmField
        var sharedInstance: MultiTypeHolder? = null

        /**
         * Builds an attachment record for a uri that the content query could not describe, or
         * straight away for blob uris. Size and mime type come from the local blob uri when there
         * is one; anything still missing is read from the content uri through MediaUtils before
         * AttachmentDataManager.createAttachmentRecord makes the record.
         */
        @JvmStatic
        fun attachmentFromFile(model: UriModel, sendAsFile: Boolean, realm: n0_2): Attachment {
            val context = MyApplication.getAppContext()
            val fileUri = model.localUri
            val contentUri = model.uri
            var size: Long? = null
            val mimeType: String?
            if (fileUri != null && ContentUriHelper.isBlobUri(fileUri)) {
                // The local uri is already known to be a blob uri here, so size and mime type are
                // both read from BlobUriUtil.
                size = if (ContentUriHelper.isBlobUri(fileUri)) BlobUriUtil.getSize(fileUri) else null
                mimeType = if (ContentUriHelper.isBlobUri(fileUri)) BlobUriUtil.getMimeType(fileUri) else null
            } else {
                // A missing or non-blob local uri leaves both values to the content uri lookups
                // below.
                mimeType = null
            }
            // Values not known from the file itself are taken from the content uri
            val resolvedSize = size ?: MediaUtils.getStreamSize(contentUri)
            // The mime type falls back to MediaUtils.getMimeType on the content uri when the blob
            // lookup gave none; sendAsFile and realm pass through unchanged.
            return AttachmentDataManager.createAttachmentRecord(
                mimeType ?: MediaUtils.getMimeType(context, contentUri),
                resolvedSize,
                model,
                sendAsFile,
                realm
            )
        }

        /**
         * Wraps the styled attributes in a kind 3 holder; call recycle on the holder when
         * finished, after which none of its attribute getters may be used.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): MultiTypeHolder {
            return MultiTypeHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * Creates realm objects, so it must run inside a write transaction. createMediaMessagesList opens
         * one before calling it.
         */
        @JvmStatic
        fun saveMediaMessage(message: Message2, realm: n0_2, talkerId: String?) {
            // The date header is found or created per talker: a ChatSummary whose date hash code
            // and talker id match is reused, so messages whose date info hashes alike share one
            // header.
            val date = message.getMessageTime()
            // CallTaskManager and ChatQueries are separate helper instances chosen by their int
            // argument; here ChatQueries(9) supplies ids for new headers and ChatQueries(13) ids
            // for new chat items.
            val dateInfo = CallTaskManager(3).createDate(talkerId, date, realm)
            val headerIds = ChatQueries(9)
            val query = realm.n0(ChatSummary::class.java)
            query.r("date")
            query.k("date.hashCode", dateInfo.getHashCode())
            query.k("date.talkerId", talkerId)
            var header = query.n() as ChatSummary?
            if (header == null) {
                // A new header takes the next header id and is given this message's date info and
                // talker id.
                header = realm.i0(ChatSummary::class.java, headerIds.nextId(realm)) as ChatSummary
                header.setDate(dateInfo)
                header.setTalkerId(talkerId)
            }
            CallTaskManager(6).attach(dateInfo, header, realm)
            val contact = ItemLookup.findByItem(message, realm)
            val chatIds = ChatQueries(13)
            // An existing chat item for the message id is reused, so saving the same message twice
            // updates one item instead of adding a second.
            var chat = ChatQueries.findChatItem(message.getMessageId(), realm)
            if (chat == null) {
                chat = realm.i0(ChatItem::class.java, chatIds.nextId(realm)) as ChatItem
            }
            chat.setMessage(message)
            chat.setUser(contact)
            // Runs only after the chat item is linked to both the message and the contact found
            // for it.
            ChatSyncHelper(0).process(true, message, realm)
        }

        /**
         * Imports the uri into app storage and builds an Attachment: blob uris go straight to
         * attachmentFromFile, others try the content provider first and fall back to
         * attachmentFromFile when it gives null. The callback gets an AttachmentModel, or null
         * when the import gives no uri, no attachment is built or any step throws.
         */
        @JvmStatic
        fun resolveUri(uri: Uri, sendAsFile: Boolean, realm: n0_2, callback: RealmCallback) {
            var model: AttachmentModel? = null
            try {
                val resolvedUri = MediaStorage.importUri(MyApplication.getAppContext(), uri)
                if (resolvedUri == null) {
                    callback.apply2(null, realm)
                    return
                }
                // UriModel keeps both the imported uri and the original one, so both builders can
                // read whichever they need.
                val uriModel = UriModel(resolvedUri, uri)
                var attachment: Attachment?
                if (ContentUriHelper.isBlobUri(resolvedUri)) {
                    attachment = attachmentFromFile(uriModel, sendAsFile, realm)
                } else {
                    attachment = attachmentFromContent(uriModel, sendAsFile, realm)
                    if (attachment == null) {
                        attachment = attachmentFromFile(uriModel, sendAsFile, realm)
                    }
                }
                if (attachment != null) {
                    // The model copies mime type, size, attachment type and id out of the realm
                    // object, so the callback receives them as plain values.
                    model = AttachmentModel(
                        uriModel,
                        attachment.getMimeType(),
                        attachment.getSize(),
                        attachment.getAttachmentType(),
                        attachment.getId()
                    )
                }
            } catch (ignored: Exception) {
                // an unreadable uri is reported as a missing attachment
            }
            // Reached after a caught exception too, so a failed read still reaches the callback,
            // with null.
            callback.apply2(model, realm)
        }

        /**
         * Sends one chosen attachment to each recipient. Images (type 1) and videos (type 3) go in
         * one batch to the media send screen and return before the listener is called; voice (type
         * 2) and other types are stored as one message per recipient, then
         * listener.launchShareTarget runs. If no attachment has the selected id, nothing happens.
         */
        @JvmStatic
        fun createMediaMessagesList(recipients: ArrayList<*>, caption: String?, selection: MessageSender, listener: MultiplexTask?, realm: n0_2) {
            val attachmentClass = Attachment::class.java
            // selection.attachmentId must be a String; any other value throws at this cast.
            val attachmentId = selection.attachmentId as String
            val attachment = SharedStaticHelpers.findFirstEqualTo(realm, attachmentClass, "id", attachmentId) as Attachment?
            val uriModel = selection.uriModel as UriModel?
            val media = ArrayList<Media>()
            if (attachment != null) {
                val type = attachment.getAttachmentType()
                // An image becomes one Media with zero duration, sent with the caption to all
                // recipients at once.
                if (type == 1) {
                    media.add(Media(attachmentId, uriModel, attachment.getMimeType(), MessageType.image, 0L))
                    MediaUtils.launchMediaSend(caption, recipients, media)
                    return
                }
                if (type == 3) {
                    // A video carries the duration that MediaUtils.getModelDuration reads from the
                    // uri model.
                    media.add(Media(attachmentId, uriModel, attachment.getMimeType(), MessageType.video, MediaUtils.getModelDuration(uriModel)))
                    MediaUtils.launchMediaSend(caption, recipients, media)
                    return
                }
                @Suppress("UNCHECKED_CAST")
                for (talkerId in recipients as ArrayList<String>) {
                    // multiple becomes true whenever there is more than one recipient, e.g. three
                    // talker ids give true in every pass, and it is passed to
                    // findOrCreateAttachment or saveFileMessage.
                    var multiple = false
                    if (type == 2) {
                        AttachmentDataManager()
                        val factory = CallTaskManager(7)
                        // The voice_icon string is used as the label of every voice message.
                        val voiceLabel = MyApplication.getAppContext().getString(R.string.voice_icon)
                        if (recipients.size > 1) {
                            multiple = true
                        }
                        val duration = MediaUtils.getModelDuration(uriModel)
                        // Each recipient's voice message is written in its own transaction, opened
                        // here once per pass, as saveMediaMessage requires.
                        realm.beginTransaction()
                        // Each recipient gets a fresh AudioAttachment with a new token id holding
                        // the duration.
                        val audioInfo = realm.i0(AudioAttachment::class.java, ChatActivityUtils.generateToken()) as AudioAttachment
                        audioInfo.setDuration(duration)
                        // findOrCreateAttachment is given the chosen id, the multiple flag, mime
                        // type audio/aac and type 2.
                        val voiceAttachment = AttachmentDataManager.findOrCreateAttachment(attachmentId, multiple, uriModel, "audio/aac", 2, realm)
                        voiceAttachment.setVoice(audioInfo)
                        saveMediaMessage(
                            factory.createMessage(talkerId, System.currentTimeMillis(), voiceAttachment, voiceLabel, realm),
                            realm,
                            talkerId
                        )
                        realm.I()
                        // Skips the file path, so a voice attachment is not also sent as a file.
                        continue
                    }
                    FileMessageSender()
                    if (recipients.size > 1) {
                        multiple = true
                    }
                    // Every other type goes through FileMessageSender.saveFileMessage with the
                    // selection and realm; no transaction is opened here for it.
                    FileMessageSender.saveFileMessage(talkerId, multiple, uriModel, selection, realm)
                }
                // Reached only for voice and file attachments, since the image and video paths
                // return before the loop.
                listener?.launchShareTarget()
            }
        }

        /**
         * Returns null when the cursor is null or has no row, so the caller can fall back to
         * attachmentFromFile. A missing "_size" column throws and is caught by resolveUri.
         */
        @JvmStatic
        fun attachmentFromContent(model: UriModel, sendAsFile: Boolean, realm: n0_2): Attachment? {
            val contentUri = model.uri
            // The query asks for all columns of the content uri; use closes the cursor on every
            // path, including the early return inside it.
            val cursor = MyApplication.getAppContext().contentResolver.query(contentUri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val size = it.getLong(it.getColumnIndexOrThrow("_size"))
                    // The mime type comes from ContentResolver.getType, which can return null when
                    // the provider reports none.
                    return AttachmentDataManager.createAttachmentRecord(
                        MyApplication.getAppContext().contentResolver.getType(contentUri),
                        size,
                        model,
                        sendAsFile,
                        realm
                    )
                }
            }
            return null
        }
    }

    /**
     * Used by kind 3 holders built through obtainStyledAttributes, whose second slot is the
     * TypedArray; the other attribute getters below work the same way.
     */
    fun getResourceId(index: Int, defValue: Int): Int {
        return (second as TypedArray).getResourceId(index, defValue)
    }

    fun getString(index: Int): String? {
        return (second as TypedArray).getString(index)
    }

    /**
     * Reads the distinct tags stored for one work spec id through the RoomDatabase in first. A
     * null id is bound as SQL NULL, and because work_spec_id=NULL matches no row the list is then
     * empty.
     */
    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        (first as RoomDatabase).assertNotSuspendingTransaction()
        // The call just before asserts that no suspending transaction is open, which Room requires
        // before this blocking query runs.
        val cursor = DBUtil.query(first as RoomDatabase, statement, false)
        try {
            // Capacity starts at the row count; a NULL tag cell is kept as a null entry instead of
            // being skipped.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            // The cursor is closed and the statement handed back to the RoomSQLiteQuery pool even
            // when reading throws, so the statement must not be used after this.
            cursor.close()
            statement.release()
        }
    }

    fun getText(index: Int): CharSequence? {
        return (second as TypedArray).getText(index)
    }

    fun hasValue(index: Int): Boolean {
        return (second as TypedArray).hasValue(index)
    }

    fun measure(measureStrategy: Int, widget: ConstraintWidget, measurer: BasicMeasure.Measurer): Boolean {
        // The widget fields this step sets are not public in constraintlayout-core.
        throw UnsupportedOperationException("kind 5: constraintlayout BasicMeasure internals")
    }

    fun isHandledByAnyProvider(): Boolean {
        throw UnsupportedOperationException("kind 6: fragment menu provider internals")
    }

    @Synchronized
    fun dispatch(event: Any?, listener: Any?) {
        throw UnsupportedOperationException("library event dispatch internals")
    }

    fun postDispatchRunnable(event: Lifecycle.Event) {
        // The dispatch runnable of the lifecycle library is package-private.
        throw UnsupportedOperationException("kind 8: lifecycle ServiceLifecycleDispatcher internals")
    }

    /**
     * Frees the TypedArray in second; every attribute getter fails afterwards.
     */
    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * Registers a receiver at most once per holder, because a receiver stored in second skips
     * registration. Kind 28 listens for phone state, plus outgoing calls below API 30, with a
     * MultiReceiver of type 3; other kinds register a MultiReceiver of type 4 with the
     * IntentFilter in first.
     */
    fun register() {
        when (kind) {
            28 -> {
                // second stays null until the first register call stores the receiver, so a
                // repeated call for the same holder does nothing.
                if ((second as BroadcastReceiver?) == null) {
                    val filter = IntentFilter()
                    filter.addAction("android.intent.action.PHONE_STATE")
                    // The outgoing call action is added only below API 30.
                    if (Build.VERSION.SDK_INT < 30) {
                        filter.addAction("android.intent.action.NEW_OUTGOING_CALL")
                    }
                    val context = MyApplication.getAppContext()
                    var receiver = second as BroadcastReceiver?
                    if (receiver == null) {
                        receiver = MultiReceiver(this, 3)
                        second = receiver
                    }
                    // Registration uses the application context, so it is not tied to any
                    // activity's lifetime.
                    context.registerReceiver(receiver, filter)
                }
            }
            else -> {
                try {
                    if ((second as BroadcastReceiver?) == null) {
                        val context = MyApplication.getAppContext()
                        var receiver = second as BroadcastReceiver?
                        if (receiver == null) {
                            receiver = MultiReceiver(this, 4)
                            second = receiver
                        }
                        // first must hold an IntentFilter, as the kind 29 constructor builds; any
                        // failure here, such as another type in first, is swallowed and leaves
                        // second set.
                        context.registerReceiver(receiver, first as IntentFilter)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Shares picked uris: each uri with a known file type and at most 100000000 bytes is resolved
     * into an attachment with an AttachmentShareCallback that receives the media list and
     * recipients. Unknown types are skipped silently, and too large files raise one toast after
     * the loop. With an empty media list and a listener, the share target launches instead of the
     * send screen.
     */
    @Synchronized
    fun sendUris(uris: ArrayList<*>, recipients: ArrayList<*>, caption: String?, listener: MultiplexTask?, realm: n0_2) {
        val media = ArrayList<Any?>()
        var tooLarge = false
        @Suppress("UNCHECKED_CAST")
        for (uri in uris as ArrayList<Uri>) {
            val context = MyApplication.getAppContext()
            val fileName = MediaUtils.getDisplayName(uri)
            val contentResolver = context.contentResolver
            // The extension comes from the mime type the resolver reports, and from the display
            // name when that mime type maps to no extension, e.g. a file named report.pdf with no
            // known mime type.
            var extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
            if (extension == null) {
                extension = FileTypeResolver.getExtension(fileName)
            }
            // Uris whose extension FileTypeResolver maps to FileType.undefined are dropped without
            // any message.
            if (FileTypeResolver.fromExtension(extension) == FileType.undefined) {
                continue
            }
            // files up to 100 MB are shared, larger ones are reported
            if (MediaUtils.getFileSize(uri) <= 100000000L) {
                resolveUri(uri, false, realm, AttachmentShareCallback(this, realm, uri, media, recipients))
                continue
            }
            // Exactly 100000000 bytes still passes the check above; one byte more lands here. The
            // toast is shown once however many files were too large.
            tooLarge = true
        }
        if (tooLarge) {
            val context = MyApplication.getAppContext()
            val message = MyApplication.getAppContext().getString(R.string.limitShareFileSize, AppUtil.formatFileSize(100))
            DialogUtils.showToast(context, ToastDuration.Long, message)
        }
        // When listener is null, an empty media list still goes to launchMediaSend.
        if (media.isEmpty() && listener != null) {
            listener.launchShareTarget()
            return
        }
        MediaUtils.launchMediaSend(caption, recipients, media)
    }

    /**
     * Shows the member action dialog unless the same arguments produced the last shown one. The
     * key joins every argument, so group g1, member m2, non-admin target, name Ann, index 0 and an
     * admin viewer give g1m2falseAnn0true; dismiss resets it so the same member can be opened
     * again.
     */
    fun showMemberOptions(groupId: String?, memberId: String?, isTargetAdmin: Boolean, memberName: String?, index: Int, isCurrentUserAdmin: Boolean) {
        val key = groupId + memberId + isTargetAdmin + memberName + index + isCurrentUserAdmin
        if (key != third as String?) {
            third = key
            val activity = first as BaseActivity
            val withRemove = arrayOf(
                activity.getString(R.string.sendMessageToMember, memberName),
                activity.getString(R.string.voiceCallToMember, memberName),
                activity.getString(R.string.videoCallToMember, memberName),
                activity.getString(R.string.showToMember, memberName),
                activity.getString(R.string.removeGroupToMember, memberName)
            )
            val withoutRemove = arrayOf(
                activity.getString(R.string.sendMessageToMember, memberName),
                activity.getString(R.string.voiceCallToMember, memberName),
                activity.getString(R.string.videoCallToMember, memberName),
                activity.getString(R.string.showToMember, memberName)
            )
            // The remove option is offered only when the viewer is admin and the target is not; an
            // admin target or a non-admin viewer gets the four-item list. Both lists share their
            // first four items, so those positions mean the same action either way.
            val adapter = ArrayAdapter(
                activity,
                R.layout.only_textview,
                if (!isCurrentUserAdmin || isTargetAdmin) withoutRemove else withRemove
            )
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(true)
            builder.setOnCancelListener(OnCancelClearListener(this))
            // The click handler receives the index, ids, name and this holder for the chosen
            // action.
            val clickListener = DialogClickHandler(index, this, memberId, memberName, groupId)
            builder.setAdapter(adapter, clickListener)
            val dialog = builder.create()
            // The dialog is kept in second so dismiss can close it later.
            second = dialog
            dialog.show()
        }
    }

    fun solveLinearSystem(layout: ConstraintWidgetContainer, pass: Int, width: Int, height: Int) {
        throw UnsupportedOperationException("kind 5: constraintlayout BasicMeasure internals")
    }

    fun updateMatchConstraintWidgets(layout: ConstraintWidgetContainer) {
        throw UnsupportedOperationException("kind 5: constraintlayout BasicMeasure internals")
    }

    /**
     * a, d and f read the slots back as a ClipDescription and two uris; they fail at the cast when
     * the holder stores other types there.
     */
    fun a(): ClipDescription? {
        return second as ClipDescription?
    }

    fun b(instance: Any): Boolean {
        throw UnsupportedOperationException("Glide FactoryPools internals")
    }

    fun c(): Any? {
        return null
    }

    fun d(): Uri? {
        return first as Uri?
    }

    fun e() {
    }

    fun f(): Uri? {
        return third as Uri?
    }

    fun g(): Any? {
        throw UnsupportedOperationException("Glide FactoryPools internals")
    }

    /**
     * The same memberServerId and record go to FriendMatcher with variant 0 for the object in
     * first and variant 1 for the one in second; nothing happens when the member lookup returns
     * null.
     */
    override fun h(record: io.realm.DynamicRealmObject) {
        val member = record.l("member")
        if (member != null) {
            val memberServerId = member.n("memberServerId")
            (first as t1_2).m(FriendMatcher(memberServerId, record, 0))
            (second as t1_2).m(FriendMatcher(memberServerId, record, 1))
        }
    }

    /**
     * Kind 23 restarts MemberService with the pending request payload and then hands the
     * MessageModel to the MessageSender's onResult with false and no error. Every other kind
     * creates a group only when the result is the string success.
     */
    override fun apply2(result: Any?, realm: n0_2) {
        when (kind) {
            // The result must be a Boolean or null here; any other value throws at the cast even
            // though it is not used.
            23 -> {
                result as Boolean?
                MyApplication.getInstance().networkMonitor.getPersistentJobRequest()
                val context = MyApplication.getAppContext()
                val payload = (third as PendingRequest).payload as String?
                ServiceOperationsJob.startServiceWithAction(context, payload, MemberService::class.java, "startService")
                val handler = first as MessageSender
                val packet = second as MessageModel
                handler.onResult(packet, false, null)
            }
            else -> {
                // A null or non-String result throws at this cast. Any string other than success
                // makes the GroupTask fail with code 5.
                if ((result as String) == "success") {
                    val args = arrayOfNulls<Any>(3)
                    val request = third as GroupCallback
                    val groupListener = request.callback as GroupTask
                    args[0] = first as String?
                    args[1] = second as String?
                    args[2] = request.list as List<*>?
                    val task = groupListener
                    // Sends createGroup over the socket with the values in first and second and
                    // the member ids. When ConnectionAndImageHelpers.hasServerSession() is false, the failure is reported instead.
                    if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                        ClientHolder.client.call("createGroup", args, GroupSettingsCallback(task, 0))
                    } else {
                        task.reportFailure()
                    }
                } else {
                    ((third as GroupCallback).callback as GroupTask).fail(5)
                }
            }
        }
    }

    /**
     * Kinds 17, 18 and 19 store an incoming contact, image or location message unless a message
     * with the same server id already exists; then the existing one is checked against the talker
     * id and the outcome passed to handleSendResult. Any other kind stores the string in second on
     * the MembersHash object found or created in the realm held in first.
     */
    override fun k(realm: n0_2) {
        when (kind) {
            17 -> {
                // A JSONException while building the contact attachment drops the message without
                // any report.
                try {
                    val model = first as ContactMessageModel
                    // A group message is addressed by its group id, any other by its talker id.
                    var talkerId = model.talkerId
                    if (model.hasGroup()) {
                        talkerId = model.groupServerId
                    }
                    // A repeated delivery of the same messageServerId goes to handleSendResult
                    // instead of creating a second copy.
                    val existing = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, realm)
                    if (existing == null) {
                        val handler = third as ContactAttachmentHandler
                        // realm must be an io.realm.Realm here; the cast throws for anything else.
                        val attachment = ContactAttachmentHandler.buildContactMessage(handler, model, realm as io.realm.Realm)
                        val message = CallTaskManager(7)
                            .createMessage(model, attachment, handler.label as String?, true, realm)
                        // sendMessage gets the resolved talker id, so a group message is filed
                        // under the group server id.
                        AttachmentUploader.sendMessage(message, talkerId, model, realm, null)
                    } else {
                        val matches = Message2.isValidContent(existing, talkerId)
                        AttachmentUploader.handleSendResult(model, matches, null)
                    }
                } catch (ignored: JSONException) {
                }
            }
            18 -> {
                val model = first as ImageMessageModel
                var talkerId = model.talkerId
                if (model.hasGroup()) {
                    talkerId = model.groupServerId
                }
                val existing = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, realm)
                if (existing == null) {
                    // The ImageAttachment gets a new token id and the width and height from the
                    // model.
                    val imageInfo = realm.i0(ImageAttachment::class.java, ChatActivityUtils.generateToken()) as ImageAttachment
                    imageInfo.setWidth(model.width)
                    imageInfo.setHeight(model.height)
                    val attachment = realm.h0(Attachment::class.java) as Attachment
                    attachment.setId(model.attachmentId)
                    // Incoming images are stored as type 1 with mime type "image/jpeg" and an
                    // ImageInfo holding the model's size (the type is the column setTransferState writes).
                    attachment.setTransferState(1)
                    attachment.setImage(imageInfo)
                    attachment.setRequestAttachmentUrl(model.requestAttachmentId)
                    attachment.setSize(model.size)
                    attachment.setMimeType("image/jpeg")
                    val stored = ChatQueries.findMessageContentById(model.attachmentId, realm)
                    // A stored attachment with the same id that passes RealmObject.e gets status 5.
                    if (stored != null && RealmObject.isValid(stored)) {
                        AttachmentDataManager.updateAttachmentType(stored, 5, realm)
                    }
                    val message = CallTaskManager(7)
                        .createMessage(model, attachment, (third as ImageAttachmentHandler).label as String?, true, realm)
                    AttachmentUploader.sendMessage(message, talkerId, model, realm, null)
                } else {
                    val matches = Message2.isValidContent(existing, talkerId)
                    AttachmentUploader.handleSendResult(model, matches, null)
                }
            }
            19 -> {
                val model = first as LocationMessageModel
                var talkerId = model.talkerId
                if (model.hasGroup()) {
                    talkerId = model.groupServerId
                }
                val existing = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, realm)
                if (existing == null) {
                    val locationInfo = realm.i0(LocationAttachment::class.java, ChatActivityUtils.generateToken()) as LocationAttachment
                    // a location model holds latitude, longitude and address in name, address and mapUrl
                    locationInfo.setLatitude(model.name.toDouble())
                    locationInfo.setLongitude(model.address.toDouble())
                    locationInfo.setTitle(model.name)
                    locationInfo.setFormattedAddress(model.mapUrl)
                    // The snapshot bytes are stored as a single Base64 line, since NO_WRAP adds no
                    // line breaks.
                    locationInfo.setLocationThumbnailImageBase64(Base64.encodeToString(model.snapshot, Base64.NO_WRAP))
                    val attachment = realm.h0(Attachment::class.java) as Attachment
                    attachment.setId(model.attachmentId)
                    // Locations are type 4 (as VoiceLocationSender stores them). A matching stored
                    // attachment gets status 7.
                    attachment.setTransferState(4)
                    attachment.setLocation(locationInfo)
                    attachment.setMimeType("image/jpeg")
                    val stored = ChatQueries.findMessageContentById(model.attachmentId, realm)
                    if (stored != null && RealmObject.isValid(stored)) {
                        AttachmentDataManager.updateAttachmentType(stored, 7, realm)
                    }
                    val message = CallTaskManager(7)
                        .createMessage(model, attachment, (third as LocationAttachmentHandler).label as String?, true, realm)
                    AttachmentUploader.sendMessage(message, talkerId, model, realm, null)
                } else {
                    val matches = Message2.isValidContent(existing, talkerId)
                    AttachmentUploader.handleSendResult(model, matches, null)
                }
            }
            else -> {
                // The realm in first, not the parameter, is used for this MembersHash write.
                val settingsRealm = first as n0_2
                var settings = settingsRealm.n0(MembersHash::class.java).n() as MembersHash?
                if (settings == null) {
                    settings = (first as n0_2).h0(MembersHash::class.java) as MembersHash
                }
                val value = second as String?
                val proxy = settings as app_chat_model_MembersHashRealmProxy
                val state = proxy.b
                if (state.a) {
                    if (state.d) {
                        val row = state.b
                        if (value == null) {
                            row.j().F(proxy.a.e, row.O())
                        } else {
                            row.j().G(proxy.a.e, row.O(), value)
                        }
                    }
                } else {
                    state.c.h()
                    if (value == null) {
                        proxy.b.b.l(proxy.a.e)
                    } else {
                        proxy.b.b.d(proxy.a.e, value)
                    }
                }
            }
        }
    }

    /**
     * Closes the member dialog if it is showing and clears the key in third, so the next
     * showMemberOptions call with the same arguments shows the dialog again.
     */
    fun dismiss() {
        val dialog = second as AlertDialog?
        if (dialog != null && dialog.isShowing) {
            (second as AlertDialog).dismiss()
        }
        third = ""
    }

    /**
     * Uses the lifecycle library's default key, DefaultKey plus the canonical class name, so a
     * model fetched here and one fetched through a plain ViewModelProvider on the same store share
     * an instance.
     */
    fun get(modelClass: Class<*>): ViewModel {
        // Local and anonymous classes have no canonical name, so no key can be built for them.
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    /**
     * The lifecycle library reuses the instance stored under the key or makes one with the factory.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(modelClass: Class<*>, key: String): ViewModel {
        // A new ViewModelProvider is built on each call from first and second; the store keeps the
        // instances, so repeated calls with one key return the same ViewModel.
        return ViewModelProvider(first as ViewModelStore, second as ViewModelProvider.Factory).get(key, modelClass as Class<ViewModel>)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = get(modelClass) as T

    fun getBoolean(index: Int, defValue: Boolean): Boolean {
        return (second as TypedArray).getBoolean(index, defValue)
    }

    /**
     * A non-zero resource id is resolved through ChatHelpers.getThemedColorStateList first. The TypedArray is used when there is
     * no value, the id is 0, or the lookup gives null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val list = com.bumptech.glide.ChatHelpers.getThemedColorStateList(first as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return (second as TypedArray).getColorStateList(index)
    }

    fun getDimensionPixelOffset(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelOffset(index, defValue)
    }

    override fun toString(): String {
        return when (kind) {
            4 -> throw UnsupportedOperationException("kind 4: constraintlayout PriorityGoalRow internals")
            10 -> {
                val builder = StringBuilder("NavDeepLinkRequest{")
                if ((first as Uri?) != null) {
                    builder.append(" uri=")
                    builder.append((first as Uri?).toString())
                }
                if ((second as String?) != null) {
                    builder.append(" action=")
                    builder.append(second as String?)
                }
                if ((third as String?) != null) {
                    builder.append(" mimetype=")
                    builder.append(third as String?)
                }
                builder.append(" }").toString()
            }
            else -> super.toString()
        }
    }

    fun getDimensionPixelSize(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelSize(index, defValue)
    }

    /**
     * A non-zero resource id is always resolved through ChatHelpers.getThemedDrawable, even when that gives null.
     */
    fun getDrawable(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                return com.bumptech.glide.ChatHelpers.getThemedDrawable(first as Context, resourceId)
            }
        }
        return (second as TypedArray).getDrawable(index)
    }

    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                throw UnsupportedOperationException("kind 3: appcompat ResourceManagerInternal internals")
            }
        }
        return null
    }

    /**
     * An attribute with no resource id gives null without touching the TypedValue. The TypedValue
     * in third is created on first use and reused by later calls, and a restricted context always
     * gets null.
     */
    fun getFont(index: Int, style: Int, fontCallback: ResourcesCompat.FontCallback?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        if ((third as TypedValue?) == null) {
            third = TypedValue()
        }
        val context = first as Context
        val typedValue = third as TypedValue
        return if (!context.isRestricted) ResourcesCompat.getFont(context, resourceId, typedValue, style, fontCallback) else null
    }

    fun getInt(index: Int, defValue: Int): Int {
        return (second as TypedArray).getInt(index, defValue)
    }

    /**
     * Returns null when the provider is disabled or any call throws, such as a SecurityException
     * when location permission is missing.
     */
    fun getLastKnownLocation(provider: String): Location? {
        try {
            if ((second as LocationManager).isProviderEnabled(provider)) {
                return (second as LocationManager).getLastKnownLocation(provider)
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Passes through the three-argument overload, which sets kind 9.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory) : this(store, factory, 0)

    /**
     * Takes the owner's store and delegates, so the result is a kind 9 provider.
     */
    constructor(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory) : this(owner.viewModelStore, factory, 0)

    /**
     * Kind 11 stores the adapter in third, the fragment in first and the container in second, not
     * in parameter order.
     */
    constructor(adapter: androidx.viewpager2.adapter.FragmentStateAdapter, fragment: androidx.fragment.app.Fragment, container: FrameLayout) {
        kind = 11
        third = adapter
        first = fragment
        second = container
    }

    /**
     * Parameters arrive as third, first, second and kind, so call sites list the third slot first.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Fills the slots in parameter order; the marker value is not stored and only tells this
     * overload apart from the one above.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, marker: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Kind 26 starts with an empty key in third; a real key always contains true or false, so the
     * first showMemberOptions call always shows a dialog.
     */
    constructor(activity: BaseActivity) {
        kind = 26
        third = ""
        first = activity
    }

    /**
     * Handler() binds to the calling thread's Looper, so a kind 8 holder must be built on a thread
     * that has one.
     */
    constructor(provider: LifecycleOwner) {
        kind = 8
        first = LifecycleRegistry(provider)
        second = Handler()
    }

    constructor(database: RoomDatabase) {
        // The tag table's insert statements are work-runtime internals.
        throw UnsupportedOperationException("kind 0: work-runtime WorkTagDao internals")
    }

    /**
     * Kind 28 leaves second null so the first register call creates and registers the phone state
     * receiver.
     */
    constructor(callManager: AudioRouter) {
        kind = 28
        first = null
        third = callManager
    }

    constructor(activity: Activity) {
        kind = 16
        first = activity
    }

    constructor(goalRow: PriorityGoalRow, row: PriorityGoalRow) {
        kind = 4
        third = goalRow
        second = row
    }

    /**
     * Kind 9 wraps a store and factory for get and getViewModel; the marker only selects this
     * overload.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, marker: Int) {
        kind = 9
        first = store
        second = factory
    }

    /**
     * Kind 10 keeps the intent's data, action and type in first, second and third for toString;
     * each may be null.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 10, 0)

    constructor(onInvalidateMenuCallback: Runnable) {
        kind = 6
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = onInvalidateMenuCallback
    }

    /**
     * Kind 3 is the attribute wrapper used by the TypedArray getters, getFont and the themed
     * drawable and color lookups, all of which take the context from first.
     */
    constructor(context: Context, array: TypedArray) {
        kind = 3
        first = context
        second = array
    }

    constructor(context: Context, locationManager: LocationManager) {
        // The twilight state object is appcompat's private TwilightManager.TwilightState.
        throw UnsupportedOperationException("kind 2: appcompat TwilightManager internals")
    }

    constructor(layout: ConstraintWidgetContainer) {
        kind = 5
        first = ArrayList<Any?>()
        second = BasicMeasure.Measure()
        third = layout
    }

    /**
     * An activity's store and default factory give a kind 9 provider scoped to that activity.
     */
    constructor(fragment: ComponentActivity) : this(fragment.viewModelStore, fragment.defaultViewModelProviderFactory, 0)

    /**
     * Kind 20 gets an AttachmentDataManager and CallTaskManager(7); kind 27 a Debouncer, a list
     * and the background executor; kind 29 an IntentFilter and a set. Any other kind gets two
     * empty immutable lists in first and second.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 20) {
            if (kind != 27) {
                if (kind != 29) {
                    first = Collections.emptyList<Any?>()
                    second = Collections.emptyList<Any?>()
                    return
                }
                // The kind 29 filter in first is the one register uses for kinds other than 28.
                third = CopyOnWriteArraySet<Any?>()
                val filter = IntentFilter()
                first = filter
                filter.addAction("com.chat.android.NEW_CALL_DETECTED")
                (first as IntentFilter).addAction("com.chat.android.CALL_ENDED")
                return
            }
            first = Debouncer(1000, 0)
            second = ArrayList<Any?>()
            third = app.concurrent.AppExecutors.background
            return
        }
        first = AttachmentDataManager()
        second = CallTaskManager(7)
    }
}
