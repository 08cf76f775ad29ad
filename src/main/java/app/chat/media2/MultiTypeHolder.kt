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
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import attachment.model.Attachment
import attachment.AudioInfo
import attachment.ImageInfo
import attachment.LocationInfo
import callback.RealmResultCallback
import app.call3.AudioRouter
import chat.ChatEntry
import chat.DateHeader
import chat.Message
import com.chat.android.MyApplication
import com.chat.android.R
import com.chat.android.conversation.UriModel
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel
import com.chat.android.conversation.attachment.gallery.model.Media
import com.chat.android.messageModel.ContactMessageModel
import com.chat.android.messageModel.ImageMessageModel
import com.chat.android.messageModel.LocationMessageModel
import com.chat.android.service.MemberService
import com.chat.android.util.RateLimiter
import com.chat.android.util.SizeFormatter
import com.google.android.gms.internal.measurement.t4_2
import contactlookup.ContactLookup
import copy.UriResolver
import display.ToastLength
import app.click.MultiReceiver
import events.EventFilter
import events.EventListener
import events.EventState
import app.attachment.FileType
import filetype.FileTypes
import files.FileUtils
import app.group2.GroupCallback
import groups.GroupListener
import groups.GroupRequest
import incoming.ContactMessageHandler
import incoming.ImageMessageHandler
import incoming.IncomingMessages
import incoming.LocationMessageHandler
import io.realm.f2_2
import io.realm.m0_2
import io.realm.n0_2
import io.realm.o1_2
import io.realm.s1_2
import io.realm.t1_2
import app.chat.conversation.u0
import app.chat.conversation.x_2
import app.chat.conversation.y3_2
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import keys.KeyGenerator
import listener.CompletionListener
import mediatype.MediaType
import app.dialog.DialogClickHandler
import app.dialog.OnCancelClearListener
import messages.OutgoingPacket
import migration.MemberLinker
import migration.Transform
import org.json.JSONException
import prefs.Preferences
import repository.AttachmentFactory
import repository.ChatUpdater
import repository.MessageFactory
import repository.Queries
import request.PendingRequest
import service.ServiceEvent
import service.ServiceLauncher
import session.SessionHandler
import share.AttachmentCollector
import share.FileSender
import share.GroupCreationTask
import socket.SocketClient
import storage.FileInfo
import storage.UriChecks
import toast.ToastHelper
import app.base.BaseActivity

/**
 * Holds three untyped slots whose meaning depends on kind. Each constructor sets kind and fills
 * the slots, and every method casts the slots to the types its kind expects, so calling a method
 * meant for another kind fails with a ClassCastException.
 */
open class MultiTypeHolder : m0_2, s1_2, RealmResultCallback {

    @JvmField
    var kind: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    companion object {
        @JvmField
        var sharedInstance: MultiTypeHolder? = null

        /**
         * Size and mime type come from the file when fileUri is a file uri. A value the file can't
         * supply is read from the content uri instead.
         */
        @JvmStatic
        fun attachmentFromFile(model: UriModel, sendAsFile: Boolean, realm: n0_2): Attachment {
            val context = MyApplication.getAppContext()
            val fileUri = model.fileUri
            val contentUri = model.contentUri
            var size: Long? = null
            val mimeType: String?
            if (fileUri != null && UriChecks.isFileUri(fileUri)) {
                size = if (UriChecks.isFileUri(fileUri)) FileInfo.sizeOf(fileUri) else null
                mimeType = if (UriChecks.isFileUri(fileUri)) FileInfo.mimeTypeOf(fileUri) else null
            } else {
                mimeType = null
            }
            // Values not known from the file itself are taken from the content uri
            val resolvedSize = size ?: FileUtils.contentLength(contentUri)
            // A null mime type, which is always the case for non-file uris, is resolved from the
            // content uri.
            return AttachmentFactory.create(
                mimeType ?: FileUtils.mimeType(context, contentUri),
                resolvedSize,
                model,
                sendAsFile,
                realm
            )
        }

        /**
         * Wraps the TypedArray in a kind-3 holder. The caller must call recycle() when it is done,
         * as with any TypedArray.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): MultiTypeHolder {
            return MultiTypeHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * Creates realm objects, so it must run inside a write transaction. shareExisting opens
         * one before calling it.
         */
        @JvmStatic
        fun saveMessage(message: Message, realm: n0_2, talkerId: String?) {
            val date = message.getDate()
            val dateInfo = MessageFactory(3).createDateInfo(talkerId, date, realm)
            val headerIds = Queries(9)
            val query = realm.n0(DateHeader::class.java)
            query.r("date")
            query.k("date.hashCode", dateInfo.getHashCode())
            query.k("date.talkerId", talkerId)
            // There is at most one header per date hash code and talker id. Later messages with
            // the same date info reuse it.
            var header = query.n() as DateHeader?
            if (header == null) {
                // A header is created only when the query above finds none. Its id comes from
                // Queries(9).nextId.
                header = realm.i0(DateHeader::class.java, headerIds.nextId(realm)) as DateHeader
                header.setDate(dateInfo)
                header.setTalkerId(talkerId)
            }
            MessageFactory(6).attachDateHeader(dateInfo, header, realm)
            val contact = ContactLookup.forMessage(message, realm)
            val chatIds = Queries(13)
            // The chat is looked up by the message's chat id. A new ChatEntry with an id from
            // Queries(13) is created only when none exists.
            var chat = Queries.findChat(message.getChatId(), realm)
            if (chat == null) {
                chat = realm.i0(ChatEntry::class.java, chatIds.nextId(realm)) as ChatEntry
            }
            chat.setLastMessage(message)
            chat.setContact(contact)
            // Runs last, after the header, last message and contact are set.
            ChatUpdater(0).update(true, message, realm)
        }

        /**
         * The callback is called exactly once. It gets null when the uri can't be resolved, when
         * no attachment is built, or when any step throws.
         */
        @JvmStatic
        fun prepareAttachment(uri: Uri, sendAsFile: Boolean, realm: n0_2, callback: RealmResultCallback) {
            var model: AttachmentModel? = null
            try {
                val resolvedUri = UriResolver.resolve(MyApplication.getAppContext(), uri)
                if (resolvedUri == null) {
                    callback.onResult(null, realm)
                    return
                }
                val uriModel = UriModel(resolvedUri, uri)
                var attachment: Attachment?
                if (UriChecks.isFileUri(resolvedUri)) {
                    attachment = attachmentFromFile(uriModel, sendAsFile, realm)
                } else {
                    attachment = attachmentFromContent(uriModel, sendAsFile, realm)
                    if (attachment == null) {
                        attachment = attachmentFromFile(uriModel, sendAsFile, realm)
                    }
                }
                if (attachment != null) {
                    model = AttachmentModel(
                        uriModel,
                        attachment.getLocalPath(),
                        attachment.getMimeType(),
                        attachment.getType(),
                        attachment.getSize()
                    )
                }
            } catch (ignored: Exception) {
                // an unreadable uri is reported as a missing attachment
            }
            // Also reached after an exception, with model still null.
            callback.onResult(model, realm)
        }

        /**
         * Images (type 1) and videos (type 3) go to all recipients as one media list and return
         * without calling listener. Every other type is handled once per recipient.
         */
        @JvmStatic
        fun shareExisting(recipients: ArrayList<*>, caption: String?, selection: y3_2, listener: CompletionListener?, realm: n0_2) {
            val attachmentClass = Attachment::class.java
            val attachmentId = selection.f as String
            val attachment = t4_2.f(realm, attachmentClass, "id", attachmentId) as Attachment?
            val uriModel = selection.g as UriModel?
            val media = ArrayList<Media>()
            // When no attachment has the selected id, nothing is shared and listener is not
            // called.
            if (attachment != null) {
                val type = attachment.getType()
                if (type == 1) {
                    media.add(Media(attachmentId, uriModel, attachment.getLocalPath(), MediaType.image, 0L))
                    FileUtils.shareMedia(caption, recipients, media)
                    return
                }
                if (type == 3) {
                    media.add(Media(attachmentId, uriModel, attachment.getLocalPath(), MediaType.video, FileUtils.duration(uriModel)))
                    FileUtils.shareMedia(caption, recipients, media)
                    return
                }
                // recipients must hold talker id strings.
                @Suppress("UNCHECKED_CAST")
                for (talkerId in recipients as ArrayList<String>) {
                    var multiple = false
                    if (type == 2) {
                        AttachmentFactory()
                        val factory = MessageFactory(7)
                        val voiceLabel = MyApplication.getAppContext().getString(R.string.voice_icon)
                        // The multiple flag is true for every recipient once there is more than
                        // one. For example, 3 recipients give three linked attachments, each
                        // marked multiple.
                        if (recipients.size > 1) {
                            multiple = true
                        }
                        val duration = FileUtils.duration(uriModel)
                        // Each voice recipient gets its own transaction, opened here and ended by
                        // realm.I() below.
                        realm.beginTransaction()
                        val audioInfo = realm.i0(AudioInfo::class.java, KeyGenerator.newId()) as AudioInfo
                        audioInfo.setDuration(duration)
                        // A new voice attachment linked to the existing attachment id, fixed to
                        // "audio/aac", carrying the duration read above.
                        val voiceAttachment = AttachmentFactory.createLinked(attachmentId, multiple, uriModel, "audio/aac", 2, realm)
                        voiceAttachment.setAudioInfo(audioInfo)
                        saveMessage(
                            factory.createOutgoingMessage(talkerId, System.currentTimeMillis(), voiceAttachment, voiceLabel, realm),
                            realm,
                            talkerId
                        )
                        realm.I()
                        continue
                    }
                    FileSender()
                    if (recipients.size > 1) {
                        multiple = true
                    }
                    FileSender.sendFile(talkerId, multiple, uriModel, selection, realm)
                }
                // Called once, after all non-media recipients are handled.
                listener?.onComplete()
            }
        }

        /**
         * Returns null when the cursor is null or has no row, so the caller can fall back to
         * attachmentFromFile. A missing "_size" column throws and is caught by prepareAttachment.
         */
        @JvmStatic
        fun attachmentFromContent(model: UriModel, sendAsFile: Boolean, realm: n0_2): Attachment? {
            val contentUri = model.contentUri
            val cursor = MyApplication.getAppContext().contentResolver.query(contentUri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val size = it.getLong(it.getColumnIndexOrThrow("_size"))
                    return AttachmentFactory.create(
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

    fun getResourceId(index: Int, defValue: Int): Int {
        return (second as TypedArray).getResourceId(index, defValue)
    }

    fun getString(index: Int): String? {
        return (second as TypedArray).getString(index)
    }

    /**
     * Returns the distinct tags for one work spec id. A null tag in a row becomes a null entry.
     */
    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        // Null and non-null ids go through different bind calls on parameter 1.
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }
        (first as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = DBUtil.query(first as RoomDatabase, statement, false)
        // The cursor and the statement are released even when reading a row throws.
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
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

    /**
     * second is one measure object reused on every call, so each field the measurer reads is set
     * again here and j is reset afterwards.
     */
    fun measure(measureStrategy: Int, widget: s.d_2, measurer: t.n_2): Boolean {
        val measure = second as t.b_2
        val behaviours = widget.o0
        measure.a = behaviours[0]
        measure.b = behaviours[1]
        measure.c = widget.o()
        measure.d = widget.i()
        // i starts false on each call. Only the measurer can set it, and it is the return value.
        measure.i = false
        measure.j = measureStrategy
        val horizontalMatch = measure.a == 3
        val verticalMatch = measure.b == 3
        val horizontalUseRatio = horizontalMatch && widget.V > 0.0f
        val verticalUseRatio = verticalMatch && widget.V > 0.0f
        val matchConstraintDefaults = widget.t_3
        // A side with behaviour 3, a positive ratio V and a default of 4 is passed to the measurer
        // as behaviour 1. The widget's own behaviours are left unchanged.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.a = 1
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.b = 1
        }
        measurer.b(widget, measure)
        widget.K(measure.e)
        widget.H(measure.f)
        widget.E = measure.h
        widget.Z = measure.g
        // a baseline is only present when its distance is positive
        widget.E = widget.Z > 0
        // Cleared so the strategy from this call doesn't carry over to the next one.
        measure.j = 0
        return measure.i
    }

    /**
     * Stops at the first provider whose o() is true. An empty list gives false.
     * CopyOnWriteArrayList iterates over a snapshot, so changes made during the loop are not seen.
     */
    fun isHandledByAnyProvider(): Boolean {
        @Suppress("UNCHECKED_CAST")
        for (provider in second as CopyOnWriteArrayList<g0_2>) {
            if (provider.a.o()) {
                return true
            }
        }
        return false
    }

    /**
     * Synchronized, so the per-key state map is never updated by two events at once.
     */
    @Synchronized
    fun dispatch(event: ServiceEvent, listener: EventListener) {
        @Suppress("UNCHECKED_CAST")
        val states = first as MutableMap<Any?, Any?>
        // A state is created on the first event for a descriptor key and kept for later events.
        val state = states[event.descriptor.key] as EventState?
        val current = state ?: EventState()
        states[event.descriptor.key] = current
        // Only listeners that pass EventFilter for this event are submitted to the executor, one
        // task each.
        val stream = x2.b_2.K(second as List<*>).a(EventFilter(event)).h(Transform(26))
        while (true) {
            val iterator = stream.a
            if (!iterator.hasNext()) {
                return
            }
            a0.a_2.o(iterator.next())
            (third as Executor).execute(androidx.emoji2.text.n_2(null, event, listener, 11))
        }
    }

    fun postDispatchRunnable(event: androidx.lifecycle.n_2) {
        // A runnable still pending from the previous event is run now, so earlier events are
        // delivered before the new one.
        val last = third as y0_2?
        last?.run()
        // Kept in third so the next call can flush it. It is posted at the front of the handler
        // queue, ahead of anything already queued.
        val runnable = y0_2(first as v_2, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    fun recycle() {
        (second as TypedArray).recycle()
    }

    /**
     * The receiver is created once and kept in second. Registration happens only while none is
     * held, so repeated calls don't register twice.
     */
    fun register() {
        when (kind) {
            28 -> {
                if ((second as BroadcastReceiver?) == null) {
                    val filter = IntentFilter()
                    filter.addAction("android.intent.action.PHONE_STATE")
                    // CALL_PHONE is added only below API 30.
                    if (Build.VERSION.SDK_INT < 30) {
                        filter.addAction("android.intent.action.CALL_PHONE")
                    }
                    val context = MyApplication.getAppContext()
                    var receiver = second as BroadcastReceiver?
                    if (receiver == null) {
                        receiver = MultiReceiver(this, 3)
                        second = receiver
                    }
                    context.registerReceiver(receiver, filter)
                }
            }
            else -> {
                try {
                    // Other kinds register with the IntentFilter held in first, which the kind-29
                    // constructor builds. Any registration error is swallowed.
                    if ((second as BroadcastReceiver?) == null) {
                        val context = MyApplication.getAppContext()
                        var receiver = second as BroadcastReceiver?
                        if (receiver == null) {
                            receiver = MultiReceiver(this, 4)
                            second = receiver
                        }
                        context.registerReceiver(receiver, first as IntentFilter)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Runs synchronously for the whole list. Each eligible uri is prepared right away through an
     * AttachmentCollector that collects into media.
     */
    @Synchronized
    fun shareUris(uris: ArrayList<*>, recipients: ArrayList<*>, caption: String?, listener: CompletionListener?, realm: n0_2) {
        val media = ArrayList<Any?>()
        var tooLarge = false
        @Suppress("UNCHECKED_CAST")
        for (uri in uris as ArrayList<Uri>) {
            val context = MyApplication.getAppContext()
            val fileName = FileUtils.fileName(uri)
            val contentResolver = context.contentResolver
            // The extension comes from the resolver's mime type first and from the file name when
            // the mime type has none.
            var extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
            if (extension == null) {
                extension = FileTypes.extensionOf(fileName)
            }
            // Files of an undefined type are skipped without any message.
            if (FileTypes.fromExtension(extension) == FileType.undefined) {
                continue
            }
            // files up to 100 MB are shared, larger ones are reported
            if (FileUtils.fileSize(uri) <= 100000000L) {
                prepareAttachment(uri, false, realm, AttachmentCollector(this, realm, uri, media, recipients))
                continue
            }
            // Anything over 100,000,000 bytes, e.g. 100,000,001, ends up here and is not shared.
            tooLarge = true
        }
        // Shown once, however many files were too large.
        if (tooLarge) {
            val context = MyApplication.getAppContext()
            val message = MyApplication.getAppContext().getString(R.string.limitShareFileSize, SizeFormatter.megabytes(100))
            ToastHelper.show(context, ToastLength.Long, message)
        }
        // The listener is called only when nothing was collected. With no listener, an empty list
        // still goes to shareMedia.
        if (media.isEmpty() && listener != null) {
            listener.onComplete()
            return
        }
        FileUtils.shareMedia(caption, recipients, media)
    }

    /**
     * Builds the options dialog only when the arguments differ from the last dialog shown.
     * dismiss() resets the key so the same member can be shown again.
     */
    fun showMemberOptions(groupId: String?, memberId: String?, isTargetAdmin: Boolean, memberName: String?, index: Int, isCurrentUserAdmin: Boolean) {
        // Null parts appear as "null". For example, "g1", "m2", false, "N", 0, true give
        // "g1m2falseN0true".
        val key = groupId + memberId + isTargetAdmin + memberName + index + isCurrentUserAdmin
        if (key != third as String?) {
            third = key
            val activity = first as BaseActivity
            // The first four entries match withoutRemove, so positions 0 to 3 mean the same in
            // both lists, and position 4 exists only here.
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
            // The remove option is offered only when the current user is admin and the target is
            // not.
            val adapter = ArrayAdapter(
                activity,
                R.layout.only_textview,
                if (!isCurrentUserAdmin || isTargetAdmin) withoutRemove else withRemove
            )
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(true)
            builder.setOnCancelListener(OnCancelClearListener(this))
            val clickListener = DialogClickHandler(index, this, memberId, memberName, groupId)
            builder.setAdapter(adapter, clickListener)
            val dialog = builder.create()
            second = dialog
            dialog.show()
        }
    }

    /**
     * The minimum sizes are cleared while width and height are applied and restored afterwards.
     */
    fun solveLinearSystem(layout: s.e_2, pass: Int, width: Int, height: Int) {
        val minWidth = layout.a0
        val minHeight = layout.b0
        layout.a0 = 0
        layout.b0 = 0
        layout.K(width)
        layout.H(height)
        // A negative minimum is stored as 0, e.g. -5 becomes 0.
        if (minWidth < 0) {
            layout.a0 = 0
        } else {
            layout.a0 = minWidth
        }
        if (minHeight < 0) {
            layout.b0 = 0
        } else {
            layout.b0 = minHeight
        }
        val container = third as s.e_2
        // The pass is written to the container before N() runs.
        container.s0 = pass
        container.N()
    }

    fun updateMatchConstraintWidgets(layout: s.e_2) {
        @Suppress("UNCHECKED_CAST")
        val widgets = first as ArrayList<Any?>
        // Rebuilt from scratch on each call. It holds the widgets with behaviour 3 on either axis.
        widgets.clear()
        val size = layout.p0.size
        for (i in 0 until size) {
            val widget = layout.p0[i] as s.d_2
            val behaviours = widget.o0
            if (behaviours[0] == 3 || behaviours[1] == 3) {
                widgets.add(widget)
            }
        }
        layout.r0.a = true
    }

    fun a(): ClipDescription? {
        return second as ClipDescription?
    }

    /**
     * Called when an instance is returned to the pool in third. Flagged instances are marked with
     * true before release.
     */
    fun b(instance: Any): Boolean {
        if (instance is p3.b_2) {
            instance.a().a = true
        }
        // Lists are cleared before release, except when the variant is 21.
        when ((second as u1.b_2).a) {
            21 -> {
            }
            else -> (instance as MutableList<*>).clear()
        }
        return (third as j0.d_2).b(instance)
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

    /**
     * Takes an instance from the pool in third, or creates one with the factory in first when the
     * pool is empty.
     */
    fun g(): Any? {
        var instance = (third as j0.d_2).g()
        if (instance == null) {
            instance = (first as p3.a_2).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                instance.javaClass.toString()
            }
        }
        // Resets the flag that b() set on release.
        if (instance is p3.b_2) {
            instance.a().a = false
        }
        return instance
    }

    /**
     * Records without a member are skipped. Each remaining record gets two MemberLinker tasks,
     * variants 0 and 1, one per target in first and second.
     */
    override fun h(record: io.realm.p_2) {
        val member = record.l("member")
        if (member != null) {
            val memberServerId = member.n("memberServerId")
            (first as t1_2).m(MemberLinker(memberServerId, record, 0))
            (second as t1_2).m(MemberLinker(memberServerId, record, 1))
        }
    }

    override fun onResult(result: Any?, realm: n0_2) {
        when (kind) {
            // result is not used. MemberService is started with the pending payload, then the
            // packet is sent through the handler.
            23 -> {
                result as Boolean?
                MyApplication.getInstance().appComponent.serviceLauncher()
                val context = MyApplication.getAppContext()
                val payload = (third as PendingRequest).payload as String?
                ServiceLauncher.launch(context, payload, MemberService::class.java, "startService")
                val handler = first as SessionHandler
                val packet = second as OutgoingPacket
                (handler as y3_2).o(packet, false, null)
            }
            else -> {
                // result must be a non-null String. Any value other than "success" reports failure
                // code 5.
                if ((result as String) == "success") {
                    val args = arrayOfNulls<Any>(3)
                    val request = third as GroupRequest
                    val groupListener = request.listener as GroupListener
                    args[0] = first as String?
                    args[1] = second as String?
                    args[2] = request.memberIds as List<*>?
                    val task = groupListener as GroupCreationTask
                    // Sends createGroup over the socket with the values in first and second and
                    // the member ids. When e_2.x() is false, the group is created offline instead.
                    if (com.bumptech.glide.e_2.x()) {
                        SocketClient.instance.emit("createGroup", args, GroupCallback(task, 0))
                    } else {
                        task.createOffline()
                    }
                } else {
                    ((third as GroupRequest).listener as GroupCreationTask).onFailure(5)
                }
            }
        }
    }

    /**
     * Kinds 17 to 19 store an incoming contact, image or location message. Any other kind writes
     * the value in second into the Preferences row.
     */
    override fun k(realm: n0_2) {
        when (kind) {
            17 -> {
                // A JSONException drops this contact message without a receipt.
                try {
                    val model = first as ContactMessageModel
                    // For an outgoing message the talker is the receiver, otherwise the sender.
                    var talkerId = model.senderId
                    if (model.isOutgoing()) {
                        talkerId = model.receiverId
                    }
                    val existing = Queries.findMessage(model.messageId, realm)
                    // A message id that is already stored creates nothing new. Only a receipt is
                    // sent, saying whether the stored message matches the talker.
                    if (existing == null) {
                        val handler = third as ContactMessageHandler
                        val attachment = ContactMessageHandler.createAttachment(handler, model, realm)
                        val message = MessageFactory(7)
                            .createIncomingMessage(model, attachment, handler.ownerId as String?, true, realm)
                        IncomingMessages.store(message, talkerId, model, realm, null)
                    } else {
                        val matches = Message.matchesTalker(existing, talkerId)
                        IncomingMessages.sendReceipt(model, matches, null)
                    }
                } catch (ignored: JSONException) {
                }
            }
            18 -> {
                val model = first as ImageMessageModel
                var talkerId = model.senderId
                if (model.isOutgoing()) {
                    talkerId = model.receiverId
                }
                val existing = Queries.findMessage(model.messageId, realm)
                if (existing == null) {
                    val imageInfo = realm.i0(ImageInfo::class.java, KeyGenerator.newId()) as ImageInfo
                    imageInfo.setWidth(model.width)
                    imageInfo.setHeight(model.height)
                    val attachment = realm.h0(Attachment::class.java) as Attachment
                    attachment.setId(model.attachmentId)
                    // Incoming images are stored as type 1 with mime type "image/jpeg" and an
                    // ImageInfo holding the model's size.
                    attachment.setType(1)
                    attachment.setImageInfo(imageInfo)
                    attachment.setSize(model.size)
                    attachment.setMimeType("image/jpeg")
                    val stored = Queries.findAttachment(model.attachmentId, realm)
                    // A stored attachment with the same id that passes o1_2.e gets status 5.
                    if (stored != null && o1_2.e(stored)) {
                        AttachmentFactory.updateStatus(stored, 5, realm)
                    }
                    val message = MessageFactory(7)
                        .createIncomingMessage(model, attachment, (third as ImageMessageHandler).ownerId as String?, true, realm)
                    IncomingMessages.store(message, talkerId, model, realm, null)
                } else {
                    val matches = Message.matchesTalker(existing, talkerId)
                    IncomingMessages.sendReceipt(model, matches, null)
                }
            }
            19 -> {
                val model = first as LocationMessageModel
                var talkerId = model.senderId
                if (model.isOutgoing()) {
                    talkerId = model.receiverId
                }
                val existing = Queries.findMessage(model.messageId, realm)
                if (existing == null) {
                    val locationInfo = realm.i0(LocationInfo::class.java, KeyGenerator.newId()) as LocationInfo
                    locationInfo.setLatitude(model.latitude.toDouble())
                    locationInfo.setLongitude(model.longitude.toDouble())
                    locationInfo.setTitle(model.title)
                    locationInfo.setAddress(model.address)
                    // NO_WRAP keeps the encoded thumbnail on one line, without line breaks.
                    locationInfo.setThumbnail(Base64.encodeToString(model.thumbnail, Base64.NO_WRAP))
                    val attachment = realm.h0(Attachment::class.java) as Attachment
                    attachment.setId(model.attachmentId)
                    // Locations are type 4. A matching stored attachment gets status 7.
                    attachment.setType(4)
                    attachment.setLocationInfo(locationInfo)
                    attachment.setMimeType("image/jpeg")
                    val stored = Queries.findAttachment(model.attachmentId, realm)
                    if (stored != null && o1_2.e(stored)) {
                        AttachmentFactory.updateStatus(stored, 7, realm)
                    }
                    val message = MessageFactory(7)
                        .createIncomingMessage(model, attachment, (third as LocationMessageHandler).ownerId as String?, true, realm)
                    IncomingMessages.store(message, talkerId, model, realm, null)
                } else {
                    val matches = Message.matchesTalker(existing, talkerId)
                    IncomingMessages.sendReceipt(model, matches, null)
                }
            }
            else -> {
                val settingsRealm = first as n0_2
                // The first Preferences row is used, and one is created when the table is empty.
                var settings = settingsRealm.n0(Preferences::class.java).n() as Preferences?
                if (settings == null) {
                    settings = (first as n0_2).h0(Preferences::class.java) as Preferences
                }
                val value = second as String?
                val proxy = settings as f2_2
                val state = proxy.b
                if (state.a) {
                    if (state.d) {
                        val row = state.b
                        // Null and non-null values go through separate calls in both branches.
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
     * Hides the dialog only while it is showing, and always clears the key used by
     * showMemberOptions.
     */
    fun dismiss() {
        val dialog = second as AlertDialog?
        if (dialog != null && dialog.isShowing) {
            (second as AlertDialog).dismiss()
        }
        third = ""
    }

    /**
     * Local and anonymous classes have no canonical name, so they are rejected.
     */
    fun get(modelClass: Class<*>): b1_2 {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // For class a.b.Foo the key is "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo".
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName")
    }

    fun get(modelClass: Class<*>, key: String): b1_2 {
        val store = first as i1_2
        // An existing instance of the requested class is reused. If the factory is an h1_2, it
        // gets c() with that instance first.
        val existing = store.a[key] as b1_2?
        if (modelClass.isInstance(existing)) {
            val factory = second as f1_2
            val requeryFactory: h1_2? = if (factory is h1_2) factory else null
            if (requeryFactory != null) {
                requeryFactory.c(existing!!)
            }
            return existing!!
        }
        val extras = e1.e_2(third as e1.b_2)
        extras.a.put(d1_2.b, key)
        // The extras carry the key. Factories without the two-argument b() throw
        // AbstractMethodError and are asked through a() instead.
        val viewModel: b1_2 = try {
            (second as f1_2).b(modelClass, extras)
        } catch (ignored: AbstractMethodError) {
            (second as f1_2).a(modelClass)
        }
        // Any instance previously stored under the key is replaced and has b() called on it.
        val previous = (first as i1_2).a.put(key, viewModel) as b1_2?
        previous?.b()
        return viewModel
    }

    fun getBoolean(index: Int, defValue: Boolean): Boolean {
        return (second as TypedArray).getBoolean(index, defValue)
    }

    /**
     * A non-zero resource id is resolved through c_2.i first. The TypedArray is used when there is
     * no value, the id is 0, or the lookup gives null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val list = com.bumptech.glide.c_2.i(first as Context, resourceId)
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
            4 -> {
                var text = "[ "
                if ((first as q.i_2?) != null) {
                    for (i in 0 until 9) {
                        text = t4_2.m(text).append((first as q.i_2).z[i]).append(" ").toString()
                    }
                }
                n0.e_2.h(text, "] ").append(first as q.i_2?).toString()
            }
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
     * A non-zero resource id is always resolved through c_2.j, even when that gives null.
     */
    fun getDrawable(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                return com.bumptech.glide.c_2.j(first as Context, resourceId)
            }
        }
        return (second as TypedArray).getDrawable(index)
    }

    /**
     * Unlike getDrawable, this returns null instead of reading the TypedArray when there is no
     * resource id.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = x_2.a()
                val context = first as Context
                // The lookup runs while holding the manager's lock.
                return synchronized(manager) {
                    manager.a.f(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null for a 0 resource id and for a restricted context.
     */
    fun getFont(index: Int, style: Int, fontCallback: u0?): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is created lazily and reused across calls.
        if ((third as TypedValue?) == null) {
            third = TypedValue()
        }
        val context = first as Context
        val typedValue = third as TypedValue
        return if (!context.isRestricted) b0.q_2.a(context, resourceId, typedValue, style, fontCallback, true, false) else null
    }

    fun getInt(index: Int, defValue: Int): Int {
        return (second as TypedArray).getInt(index, defValue)
    }

    /**
     * A disabled provider or any exception, such as a SecurityException without location
     * permission, gives null.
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
     * Passes through the three-argument overload, which fills in the default extras e1.a_2.b and
     * sets kind 9.
     */
    constructor(store: i1_2, factory: f1_2) : this(store, factory, 0)

    constructor(owner: j1_2, factory: f1_2) : this(owner.k(), factory, com.bumptech.glide.e_2.k(owner))

    constructor(adapter: androidx.viewpager2.adapter.e_2, fragment: androidx.fragment.app.v_2, container: FrameLayout) {
        kind = 11
        third = adapter
        first = fragment
        second = container
    }

    /**
     * The arguments arrive in the order third, first, second.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * marker only selects this overload. The arguments arrive in the order first, second, third.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, marker: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(activity: BaseActivity) {
        kind = 26
        third = ""
        first = activity
    }

    constructor(provider: androidx.lifecycle.t_2) {
        kind = 8
        first = v_2(provider)
        second = Handler()
    }

    constructor(database: p1.y_2) {
        kind = 0
        first = database
        second = n2.b_2(this, database, 6)
        third = n2.h_2(this, database, 2)
    }

    constructor(callManager: AudioRouter) {
        kind = 28
        first = null
        third = callManager
    }

    constructor(activity: Activity) {
        kind = 16
        first = activity
    }

    constructor(goalRow: q.g_2, row: q.g_2) {
        kind = 4
        third = goalRow
        second = row
    }

    constructor(store: i1_2, factory: f1_2, defaultCreationExtras: e1.b_2) {
        kind = 9
        first = store
        second = factory
        third = defaultCreationExtras
    }

    constructor(store: i1_2, factory: f1_2, marker: Int) : this(store, factory, e1.a_2.b)

    /**
     * Kind 10 holds the intent's data, action and type, which toString prints when non-null.
     */
    constructor(intent: Intent) : this(intent.data, intent.action, intent.type, 10, 0)

    constructor(onInvalidateMenuCallback: Runnable) {
        kind = 6
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = onInvalidateMenuCallback
    }

    constructor(context: Context, array: TypedArray) {
        kind = 3
        first = context
        second = array
    }

    constructor(context: Context, locationManager: LocationManager) {
        kind = 2
        third = w0_2()
        first = context
        second = locationManager
    }

    constructor(layout: s.e_2) {
        kind = 5
        first = ArrayList<Any?>()
        second = t.b_2()
        third = layout
    }

    constructor(fragment: androidx.fragment.app.y_2) : this(fragment.k(), fragment.g(), com.bumptech.glide.e_2.k(fragment))

    /**
     * Kinds 20, 27 and 29 fill their own slots. Every other kind gets empty lists in first and
     * second.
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
                third = CopyOnWriteArraySet<Any?>()
                val filter = IntentFilter()
                first = filter
                filter.addAction("com.chat.android.NEW_CALL_DETECTED")
                (first as IntentFilter).addAction("com.chat.android.CALL_ENDED")
                return
            }
            first = RateLimiter(1000, 0)
            second = ArrayList<Any?>()
            third = tf.e_2.b
            return
        }
        first = AttachmentFactory()
        second = MessageFactory(7)
    }
}
