/*
 * Bundles several unrelated helpers and interface callbacks in one open class: SQLite argument
 * binding, SavedStateHandle rebuilding, emoji-aware deletion of surrounding text, service start
 * and stop, and media metadata and track-selection helpers. initialize and teardown share the
 * servicesRunning flag and call clearCaches. initialize resets ping and sync state, queues a
 * JobChain of ping, network and sync jobs, subscribes to server collections and sends the stored
 * member hash. teardown queues a shutdown sync and cancels the ping job. Both post a MemberEvent
 * of type 7 at the end. Most instance overrides return fixed values or do nothing.
 */
package app.logging

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.inputmethod.InputConnection
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.chat.android.MyApplication
import com.chat.android.R
import com.chat.android.service.MemberService
import com.chat.android.util.AppUtil
import app.callback.FeedbackCallback
import ait.AitMetadataDecoder
import buffer.InputBuffer
import checks.PlayerAssertions
import collect.FrozenCollection
import app.chat.media2.ChangeTrackingStep
import decoder.DecoderFactory
import emsg.EventMessageMetadataDecoder
import handlers.EventHandler
import icy.IcyMetadataDecoder
import id3.Id3MetadataDecoder
import media.Format
import metadata.MetadataSink
import scte35.SpliceMetadataDecoder
import selection.BaseSelection
import selection.MultiTrack
import selection.SingleTrack
import selection.TrackInfo
import selection.TrackSelection
import selection.TrackSelectionFactory
import source.SampleStream
import common.JobChain
import app.ddp.DdpClient
import app.ddp.ClientHolder
import app.dispatch.MultiTaskCallback
import eventbus.EventBus
import events.ConnectionStateEvent
import app.model3.MemberEvent
import app.executor.FifthTaskQueue
import executor.ShutdownQueue
import app.executor.ThirdTaskQueue
import io.realm.n0_2
import jobs.NetworkJob
import app.jobs2.PingJob
import app.jobs2.CallSyncJob
import lang.LanguageTag
import app.chat.util.ChatActivityUtils
import app.chat.model.MembersHash
import org.json.JSONException
import org.json.JSONObject
import hb.Presenter
import app.call6.MediaHelper
import app.call6.CallManager
import job.JobParameters
import state.StartupMarker
import status.StatusCodes
import background.TaskCallback
import app.call6.SubscriptionManager
import app.chat.sync.ChatQueries
import app.chat.sync.ChatSyncHelper
import app.chat.sync.MemberStatusTask
import sync.SyncTask
import app.task.Callback
import app.chat.task2.ChatTask
import app.chat.task.UploadRegistry
import app.chat.timer.WriteRegistry
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * One object satisfies eight interfaces at once. Most overrides here ignore their arguments and
 * return a constant or do nothing, so callers get the same answer on every call.
 */
open class AppStartup : Preference.SummaryProvider<Preference>, Callback, SampleStream, MetadataSink, TrackSelectionFactory,
    SupportSQLiteOpenHelper.Factory, EventHandler, DecoderFactory {
    companion object {
        @JvmField
        var instance: AppStartup? = null

        @JvmField
        var defaultInstance: AppStartup? = null

        // null until the services were first started or stopped
        @JvmField
        var servicesRunning: Boolean? = null

        // Binds the arguments at 1-based positions
        @JvmStatic
        fun bindArguments(program: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves the program as it was; an empty array also
            // binds nothing.
            if (bindArgs == null) {
                return
            }
            // The counter is raised before each bind, so for [null, 5L] this calls bindNull(1) and
            // then bindLong(2, 5).
            var index = 0
            for (arg in bindArgs) {
                index++
                when (arg) {
                    // Float is widened to double, and Int, Short and Byte to long. Boolean is
                    // stored as 1 or 0. Any other type throws IllegalArgumentException with the
                    // failing position, and arguments bound before it stay bound.
                    null -> program.bindNull(index)
                    is ByteArray -> program.bindBlob(index, arg)
                    is Float -> program.bindDouble(index, arg.toDouble())
                    is Double -> program.bindDouble(index, arg)
                    is Long -> program.bindLong(index, arg)
                    is Int -> program.bindLong(index, arg.toLong())
                    is Short -> program.bindLong(index, arg.toLong())
                    is Byte -> program.bindLong(index, arg.toLong())
                    is String -> program.bindString(index, arg)
                    is Boolean -> program.bindLong(index, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + index +
                                " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

        /**
         * Every call throws UnsupportedOperationException whatever the arguments, so no
         * NavBackStackEntry is ever returned.
         */
        @JvmStatic
        fun createEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: Any?
        ): NavBackStackEntry {
    // The back stack entry constructors of navigation 2.3.5 are package-private.
    throw UnsupportedOperationException("navigation NavBackStackEntry internals")
}

        @JvmStatic
        fun createSavedStateHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            // With no restored state the handle starts from the defaults, or empty when
            // defaultState is null too.
            if (restoredState == null) {
                val handle: SavedStateHandle
                if (defaultState == null) {
                    handle = SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    // Every default key is copied, so a key whose value is null keeps its key with
                    // a null value.
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    handle = SavedStateHandle(state)
                }
                return handle
            }
            // Saved state holds two parallel lists that are paired by index: keys[i] names
            // values[i].
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            // A missing list or lists of different lengths throws IllegalStateException instead of
            // pairing wrong entries.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // LinkedHashMap keeps the saved key order; keys [a, b] and values [1, 2] give {a=1,
            // b=2}.
            val state = LinkedHashMap<String, Any?>()
            for (i in 0 until keys.size) {
                // Each key is cast to String, so a key of any other type throws
                // ClassCastException.
                state[keys[i] as String] = values[i]
            }
            return SavedStateHandle(state)
        }

        // Equal also when current is other wrapped in one pair of enclosing parentheses
        @JvmStatic
        fun equalsIgnoringParentheses(current: String, other: String?): Boolean {
            // Equal strings, including equal empty ones, match at once without the parenthesis
            // scan.
            if (current == other) {
                return true
            }
            // An empty current that differs from other can never match.
            if (current.length != 0) {
                var depth = 0
                for (index in 0 until current.length) {
                    val c = current[index]
                    // Current must start with '(' to be a wrapped form; "a(b)" fails here.
                    if (index == 0 && c != '(') {
                        return false
                    }
                    if (c == '(') {
                        depth++
                    } else if (c == ')') {
                        // Depth falls back to zero only where the first group closes. If that
                        // happens before the last character, as at index 2 of "(a)(b)", the
                        // parentheses do not wrap the whole string.
                        depth--
                        if (depth == 0 && index != current.length - 1) {
                            return false
                        }
                    }
                }
                // Leftover depth means unbalanced text: "((a)" ends at depth 1 and fails.
                if (depth == 0) {
                    // Only one outer pair is removed and only current is trimmed. So "( a )"
                    // matches "a", and "((a))" matches "(a)" but not "a"; "()" matches only an
                    // empty other.
                    return current.substring(1, current.length - 1).trim() == other
                }
                return false
            }
            return false
        }

        /**
         * Every call throws UnsupportedOperationException; no destination is looked up.
         */
        @JvmStatic
        fun findStartDestination(graph: NavGraph): NavDestination {
            // NavGraph.findNode(id, searchParents) is package-private.
            throw UnsupportedOperationException("navigation NavGraph internals")
        }

        /**
         * Every call throws UnsupportedOperationException; no factory is returned.
         */
        @JvmStatic
        fun lifecycleSingleton(): ViewModelProvider.NewInstanceFactory {
            // The shared NewInstanceFactory instance is package-private in lifecycle-viewmodel.
            throw UnsupportedOperationException("lifecycle NewInstanceFactory internals")
        }

        // Deletes around the collapsed selection, widened to cover whole emoji spans
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Stays false unless an emoji span was found and text deleted. In every other case the
            // method returns false and leaves the text untouched.
            var deleted = false
            // A null editable or connection, or a negative length, returns false at once.
            if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
                var start = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled; a selected range or a missing selection
                // returns false.
                if (start != -1 && selectionEnd != -1 && start == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // walk back beforeLength code points; -1 on a broken surrogate pair
                        var remaining = Math.max(beforeLength, 0)
                        val textLength = editable.length
                        var index = start
                        // Start is reset to -1 so that any break out of the loop marks failure
                        // unless a success branch set it.
                        start = -1
                        if (index >= 0 && textLength >= index && remaining >= 0) {
                            var waitingHighSurrogate = false
                            while (true) {
                                // Remaining counts whole code points, so a surrogate pair uses up
                                // one unit. With "a" plus a two-char emoji, cursor 3 and
                                // beforeLength 1, the loop stops at index 1.
                                if (remaining == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    if (!waitingHighSurrogate) {
                                        start = 0
                                    }
                                    break
                                }
                                val c = editable[index]
                                // After a low surrogate the next char back must be its high half;
                                // anything else leaves start at -1.
                                if (waitingHighSurrogate) {
                                    if (!Character.isHighSurrogate(c)) {
                                        break
                                    }
                                    remaining--
                                    waitingHighSurrogate = false
                                } else if (!Character.isSurrogate(c)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(c)) {
                                    break
                                } else {
                                    waitingHighSurrogate = true
                                }
                            }
                        }
                        // walk forward afterLength code points; -1 on a broken surrogate pair
                        var remainingAfter = Math.max(afterLength, 0)
                        val length = editable.length
                        var indexAfter = selectionEnd
                        end = -1
                        if (indexAfter >= 0 && length >= indexAfter && remainingAfter >= 0) {
                            var waitingLowSurrogate = false
                            // The forward walk mirrors the backward one: a high surrogate steps
                            // forward and then needs a low surrogate.
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = indexAfter
                                    break
                                }
                                // At the end of text the range clamps to the text length, unless a
                                // pair is still open.
                                if (indexAfter >= length) {
                                    if (!waitingLowSurrogate) {
                                        end = length
                                    }
                                    break
                                }
                                val c = editable[indexAfter]
                                if (waitingLowSurrogate) {
                                    if (!Character.isLowSurrogate(c)) {
                                        break
                                    }
                                    remainingAfter--
                                    indexAfter++
                                    waitingLowSurrogate = false
                                } else if (!Character.isSurrogate(c)) {
                                    remainingAfter--
                                    indexAfter++
                                } else if (Character.isLowSurrogate(c)) {
                                    break
                                } else {
                                    indexAfter++
                                    waitingLowSurrogate = true
                                }
                            }
                        }
                        // If either walk failed, nothing is deleted and false is returned.
                        if (start == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Without code points the lengths count UTF-16 chars and are clamped to
                        // the text; cursor 5 with beforeLength 10 gives start 0.
                        start = Math.max(start - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Looks up androidx.emoji2 EmojiSpan objects that overlap the computed range.
                    val spans = editable.getSpans(start, end, androidx.emoji2.text.EmojiSpan::class.java)
                    // Without an overlapping emoji span nothing is deleted and false is returned.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The range widens to cover every overlapping span fully. A range 4..5
                            // with a span at 3..7 deletes 3..7, so no emoji is cut in half.
                            start = Math.min(spanStart, start)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamped again so that a span edge outside the text cannot make delete
                        // fail.
                        val deleteStart = Math.max(start, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // The delete is wrapped in a batch edit on the connection, so the removal
                        // reaches it as one edit.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun handleLastSeen(json: JSONObject) {
            // A missing or wrongly typed memberServerId, isApplicationUsed or lastSeen throws
            // JSONException, and then no task is queued.
            try {
                val memberServerId = json.getString("memberServerId")
                val isApplicationUsed = json.getBoolean("isApplicationUsed")
                val lastSeen = json.getLong("lastSeen")
                val queue = ThirdTaskQueue()
                val task = MemberStatusTask(memberServerId, lastSeen, isApplicationUsed)
                // Adding the task and draining the queue both happen under the ThirdTaskQueue
                // class monitor, the same lock any other block synchronized on that class uses.
                synchronized(ThirdTaskQueue::class.java) {
                    ThirdTaskQueue.queue.add(task)
                    ThirdTaskQueue.getInstance().drainQueue()
                }
            } catch (e: JSONException) {
                // a malformed status is ignored
            }
        }

        @JvmStatic
        fun teardown() {
            val running = servicesRunning
            // Returns early only when services were already stopped. A null flag (never started)
            // and true both go on to shut down.
            if (running != null && !running) {
                return
            }
            // The flag is cleared before any work, so a nested call to teardown returns early.
            servicesRunning = false
            ShutdownQueue().enqueue(SyncTask(0))
            MyApplication.getInstance().servicesActive = false
            clearCaches()
            // Cancels the default job request, the same one initialize reads as its ping job.
            MyApplication.getInstance().networkMonitor.getDefaultJobRequest().cancel()
            val bus = EventBus.getDefault()
            val event = MemberEvent()
            // Type 7 is the same member event that initialize posts last.
            event.type = 7
            bus.post(event)
        }

        @JvmStatic
        fun initialize(pagination: String) {
            val running = servicesRunning
            // Returns early only when services already run; null or false go ahead, so initialize
            // and teardown alternate.
            if (running != null && running) {
                return
            }
            // The flag is set first, so a nested call to initialize returns early.
            servicesRunning = true
            clearCaches()
            val versions = DdpClient.SUPPORTED_VERSIONS
            val client = ClientHolder.client
            client.retryPolicy.javaClass
            val pingJob = MyApplication.getInstance().networkMonitor.getDefaultJobRequest()
            "e" + " initJobs"
            // The ping job's executor is stopped and its timestamp and pause flag reset, so
            // pinging starts from a clean state.
            pingJob.executor.shutdownNow()
            PingJob.lastPingTime = 0L
            PingJob.paused.set(false)
            val syncJob = MyApplication.getInstance().networkMonitor.getCallSyncJob()
            CallSyncJob.running = false
            val manager = MyApplication.getInstance().networkMonitor.jobManager
            val pingJobs = Collections.singletonList(pingJob)
            // The chain begins with the ping job. The network and sync jobs are added below as
            // separate later steps, in that order, before enqueue.
            val chain = JobChain(manager, pingJobs)
            val registry = MyApplication.getInstance().networkMonitor
            // The network job is built once and kept on the registry, so later calls reuse it. It
            // has a fresh UUID, one attempt, a 30000 ms backoff and a "NetworkConstraint"
            // constraint.
            if (registry.networkJob == null) {
                val id = UUID.randomUUID().toString()
                val currentTimeMillis = System.currentTimeMillis()
                val delayMillis = TimeUnit.SECONDS.toMillis(30L)
                val constraints = LinkedList<String>()
                constraints.add("NetworkConstraint")
                val params = JobParameters()
                params.id = id
                params.createdAt = currentTimeMillis
                params.expiresInMillis = -1L
                params.maxAttempts = 1
                params.backoffInterval = delayMillis
                params.maxInstances = -1
                params.queueKey = null
                params.constraints = constraints
                params.memoryOnly = false
                val context = registry.context
                registry.networkJob = NetworkJob(context, params)
            }
            val networkJobs = Collections.singletonList(registry.networkJob)
            if (!networkJobs.isEmpty()) {
                (chain.steps as MutableList<Any?>).add(ArrayList(networkJobs))
            }
            val syncJobs = Collections.singletonList(syncJob)
            if (!syncJobs.isEmpty()) {
                (chain.steps as MutableList<Any?>).add(ArrayList(syncJobs))
            }
            // Enqueued only after all three steps are added.
            chain.enqueue()
            val subscriptions = client.documents
            (subscriptions.primary as HashMap<*, *>).clear()
            StartupMarker(0)
            // Subscriptions are made only with a server session. Logged-in users get five
            // collections and others only "unknown" and "groups"; both paths run a MediaHelper
            // after 300 ms.
            if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                if (MyApplication.getInstance().isLoggedIn()) {
                    val language = ChatActivityUtils.getCurrentLocale().language
                    LanguageTag(language)
                }
                val subscriptionManager: SubscriptionManager = subscriptions
                if (MyApplication.getInstance().isLoggedIn()) {
                    subscriptionManager.subscribe("contacts")
                    subscriptionManager.subscribe("writing")
                    subscriptionManager.subscribe("callEvent")
                    subscriptionManager.subscribe("unknown")
                    subscriptionManager.subscribe("groups")
                    AppUtil.runDelayed(MediaHelper(subscriptionManager, 0), 300L)
                } else {
                    subscriptionManager.subscribe("unknown")
                    subscriptionManager.subscribe("groups")
                    AppUtil.runDelayed(MediaHelper(subscriptionManager, 0), 300L)
                }
            }
            val memberServiceRunning = MemberService.isRunning
            // When called with "MemberService" the member hash check is skipped; any other value
            // opens the store and sends the hash.
            if (pagination != "MemberService") {
                val service: ExecutorService = Executors.newSingleThreadExecutor()
                val store = android.support.v4.media.RealmProvider(0)
                store.b = Any()
                store.c = AtomicReference<Any?>()
                store.d = AtomicReference<Any?>()
                store.e = AtomicInteger(0)
                store.f = ThreadLocal<Any?>()
                store.g = TaskCallback(store, 0)
                store.h = AtomicBoolean(false)
                store.a = service
                val realm: n0_2 = store.h()
                val membersHash = realm.n0(MembersHash::class.java).n() as MembersHash?
                val memberHash = if (membersHash != null) membersHash.getShaMembers() else ""
                store.b(realm)
                val resultHolder = Presenter()
                // Sends the stored member hash to the server method "checkMemberHash". The reply
                // goes to a FeedbackCallback that holds a new Presenter.
                client.call("checkMemberHash", arrayOf<Any?>(memberHash), FeedbackCallback(resultHolder, 0))
            }
            // Only users who are not logged in get CallManager.initConnection(false) here.
            if (!MyApplication.getInstance().isLoggedIn()) {
                CallManager.initConnection(false)
            }
            val bus = EventBus.getDefault()
            val stateEvent = ConnectionStateEvent()
            // The connection state comes from StatusCodes.resolve(1) and is posted before the
            // member event.
            stateEvent.state = StatusCodes.resolve(1)
            bus.postSticky(stateEvent)
            val memberBus = EventBus.getDefault()
            val event = MemberEvent()
            event.type = 7
            memberBus.post(event)
        }

        @JvmStatic
        fun clearCaches() {
            // Both upload and write registries lose their key map and their active values. After
            // that a ChatTask with code 7 is queued on FifthTaskQueue.
            UploadRegistry.valueByKey.clear()
            UploadRegistry.activeValues.clear()
            WriteRegistry.valueByKey.clear()
            WriteRegistry.activeValues.clear()
            val helper = ChatSyncHelper(0)
            val queries = ChatQueries(10)
            val callback = MultiTaskCallback(helper, 15)
            FifthTaskQueue().enqueue(ChatTask(7, queries, callback))
        }
    }

    /**
     * True for exactly the five MIME types that createDecoder accepts, so checking this first
     * avoids its IllegalArgumentException.
     */
    fun isMetadataFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return "application/id3" == mimeType ||
                "application/x-emsg" == mimeType ||
                "application/x-scte35" == mimeType ||
                "application/x-icy" == mimeType ||
                "application/vnd.dvb.ait" == mimeType
    }

    /**
     * Returns the given method unchanged, null included.
     */
    fun wrapTransformation(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    /**
     * Each call creates a new framework factory and hands the configuration to it.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun onFallback() {}

    override fun provideSummary(preference: Preference): CharSequence {
        // Any preference that is not a ListPreference throws ClassCastException.
        val listPreference = preference as ListPreference
        // A null or empty entry shows the not_set string; otherwise the selected entry is shown.
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else listPreference.entry
    }

    /**
     * Every call sets the buffer flags to 4 and returns -4, whatever the holder and flags passed
     * in.
     */
    override fun readData(formatHolder: ChangeTrackingStep, buffer: InputBuffer, flags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * Skips nothing for any position.
     */
    override fun skipData(positionUs: Long): Int {
        return 0
    }

    fun createDecoder(format: Format): Any {
        val mimeType = format.sampleMimeType
        // A null or unknown MIME type throws IllegalArgumentException; the ID3 decoder gets a null
        // argument.
        when (mimeType) {
            "application/vnd.dvb.ait" -> return AitMetadataDecoder()
            "application/x-icy" -> return IcyMetadataDecoder()
            "application/id3" -> return Id3MetadataDecoder(null)
            "application/x-emsg" -> return EventMessageMetadataDecoder()
            "application/x-scte35" -> return SpliceMetadataDecoder()
            else -> {
                throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + mimeType)
            }
        }
    }

    /**
     * Always reports ready.
     */
    override fun isReady(): Boolean {
        return true
    }

    fun createRenderers(trackInfos: Array<TrackInfo?>): Array<TrackSelection?> {
        // Checkpoints for all entries are built once up front and then read by the same index i.
        val checkpoints = MultiTrack.buildCheckpoints(trackInfos)
        val trackSelections = arrayOfNulls<TrackSelection>(trackInfos.size)
        for (i in trackInfos.indices) {
            val trackInfo = trackInfos[i]
            // Null entries and entries without tracks keep a null slot, so the result has the same
            // length as the input.
            if (trackInfo == null || trackInfo.tracks.size == 0) {
                continue
            }
            val trackCount = trackInfo.tracks.size
            val trackGroup = trackInfo.group
            val trackSelection: BaseSelection
            // A single track gets a SingleTrack with its type; two or more get a MultiTrack over
            // the whole track array.
            if (trackCount == 1) {
                trackSelection = SingleTrack(
                    trackInfo.tracks[0],
                    trackInfo.type,
                    trackGroup
                )
            } else {
                val checkpoint = checkpoints.get(i) as FrozenCollection
                trackSelection = MultiTrack(
                    trackGroup,
                    trackInfo.tracks
                )
                if (25000.toLong() < 10000) {
                    PlayerAssertions.checkState()
                }
                FrozenCollection.copyOf(checkpoint)
            }
            trackSelections[i] = trackSelection
        }
        return trackSelections
    }

    fun applyFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException for an unknown package; the signatures come from the
        // GET_SIGNATURES lookup.
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun checkError() {}

    /**
     * Never asks for a retry.
     */
    fun shouldRetry(): Boolean {
        return false
    }

    override fun onResult(tag: Int, result: Any?) {
        // For tags 6, 7 and 8 the result is cast to Throwable, so a non-Throwable result throws
        // ClassCastException. Other tags are ignored.
        if (tag == 6 || tag == 7 || tag == 8) {
            val th = (result as Throwable?)
        }
    }

    /**
     * This and the three callbacks below ignore their argument and do nothing.
     */
    fun onConnectionChanged(connection: Boolean) {}

    fun onNetworkChanged(acquired: Boolean) {}

    fun onFlagChanged(isSelected: Boolean) {}

    fun onStateChanged(network: Boolean) {}
}
