/*
 * Shows a swipeable media preview: a ViewPager2 of page fragments fed by MediaPreviewViewModel,
 * under a toolbar that can be shown or hidden. onViewCreated reads the talker and initial model
 * from the arguments and asks the view model to load the preview. It then wires the toolbar and
 * pager and subscribes to the view model's media stream on the main thread. The pager and adapter
 * are lateinit and set only in onViewCreated, so onPause and the toolbar toggle depend on the view
 * having been created first.
 */
package app.mediapreview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.MultiTaskCallback
import logging.AppLog
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromUnsafeSource
import app.mediapreview.state.MediaPreviewState
import app.ui.click.ClickAdapter
import com.chat.android.R
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel
import com.chat.android.util.TimeoutHelper
import com.chat.android.util.functions.LifecycleDisposable
import com.chat.android.util.view.DarkOverflowToolbar
import com.google.android.gms.internal.measurement.SharedStaticHelpers
import com.google.android.material.appbar.AppBarLayout
import ui.net.ViewUtils
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class MediaPreviewFragment : Fragment(R.layout.media_preview_fragment), MediaPreviewContract {

    /**
     * Read from the arguments under INITIAL_MEDIA_PREVIEW_MODEL; it stays null when there are no
     * arguments or no such entry.
     */
    var initialMediaPreviewModel: InitialMediaPreviewModel? = null

    /**
     * Holds the media-stream subscription and is added as an observer of each new view lifecycle
     * in onCreateView.
     */
    val disposables = LifecycleDisposable()
    val viewModel by lazy { ViewModelProvider(this).get(MediaPreviewViewModel::class.java) }

    val animateOnEnter = true
    val LifecycleTimeoutHelper = TimeoutHelper(TimeUnit.SECONDS)

    var talkerId: String? = null
    var talkerName: String? = null
    var hideRunnable: MultiTaskCallback? = null

    lateinit var mediaPager: ViewPager2
    var appBarLayout: AppBarLayout? = null
    lateinit var toolbar: DarkOverflowToolbar
    lateinit var pagerAdapter: MediaPreviewPagerAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val roundToInt = context.resources.getDimension(R.dimen.media_rail_item_size).roundToInt()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewLifecycleOwner.lifecycle.addObserver(disposables)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference set in onViewCreated so the destroyed view's callback is not kept;
        // the next onViewCreated creates a fresh one.
        hideRunnable?.let {
            hideRunnable = null
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.trace()
        viewModel.stateSubject.source.onNext(ChangeStateFunction.RESET_STATE)
    }

    // let the visible page release its player
    override fun onPause() {
        super.onPause()
        val position = mediaPager.currentItem
        // Finds the page fragment by the tag the adapter gives the current position; a missing
        // fragment or one of another type is skipped.
        val currentFragment = childFragmentManager.findFragmentByTag(pagerAdapter.makeFragmentTag(position))
        if(currentFragment is BaseMediaPreviewFragment) {
            currentFragment.releasePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLog.trace()

        AppLog.trace()

        val args = arguments
        if (args != null) {
            talkerId = args.getString("talkerId")
            talkerName = args.getString("talkerName")
            // API 33 and up use the typed getParcelable, and older levels use the untyped overload
            // plus a cast; both yield null when the key is absent.
            initialMediaPreviewModel = (if (Build.VERSION.SDK_INT >= 33) args.getParcelable("INITIAL_MEDIA_PREVIEW_MODEL", InitialMediaPreviewModel::class.java)
            else args.getParcelable<Parcelable>("INITIAL_MEDIA_PREVIEW_MODEL")) as InitialMediaPreviewModel?
        }

        val model = viewModel
        AppLog.trace()
        val state = model.stateSubject
        // Pushes the toggle only when the current state's loadState is 1; any other value leaves
        // the state as it is here.
        if ((state.value as MediaPreviewState).loadState == 1) {
            state.source.onNext(
                ToggleFlagFunction(animateOnEnter)
            )
        }

        viewModel.loadPreview(talkerId, initialMediaPreviewModel, false)

        hideRunnable = MultiTaskCallback(this, 4)

        appBarLayout = view.findViewById(R.id.toolbar_layout)
        toolbar = view.findViewById<DarkOverflowToolbar>(R.id.toolbar)!!
        mediaPager = view.findViewById<ViewPager2>(R.id.media_pager)!!

        toolbar.setNavigationOnClickListener(ClickAdapter(this, 7))

        toolbar.inflateMenu(R.menu.media_preview_topbar)

        // -1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves keeping offscreen pages to
        // the inner RecyclerView's caching.
        mediaPager.offscreenPageLimit = -1
        mediaPager.setPageTransformer(MarginPageTransformer(ViewUtils.dpToPx(requireContext(), 24)))
        pagerAdapter = MediaPreviewPagerAdapter(this)
        mediaPager.adapter = pagerAdapter
        mediaPager.registerOnPageChangeCallback(MediaPagerCallback(this))

        // The reflection depends on private field names; if it throws, the error is only logged
        // and the pager keeps its default slop.
        try {
            enlargeTouchSlop()
        } catch (ex: Exception) {
            AppLog.error(ex)
        }

        // observe the media stream on the main-thread scheduler
        val source = viewModel.mediaStream
        val wrapped = ObservableFromUnsafeSource(source)
        val scheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
        val bufferSize = Flowable.bufferSize()
        if (bufferSize <= 0) {
            throw IllegalArgumentException(SharedStaticHelpers.g("bufferSize > 0 required but it was ", bufferSize))
        }
        // Because delayError is false, an upstream error is delivered ahead of items still queued
        // for the main thread.
        val stream = ObservableObserveOn(wrapped, scheduler, false, bufferSize)
        // Each item goes to MediaPreviewHandler; ON_ERROR_MISSING routes errors to RxJavaPlugins
        // as OnErrorNotImplementedException.
        val observer = LambdaObserver(MediaPreviewHandler(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        stream.subscribe(observer)
        disposables.composite.add(observer)
    }

    // Triples the touch slop of the pager's inner RecyclerView via reflection.
    fun enlargeTouchSlop() {
        // For example, a slop of 8 px becomes 24 px, so a drag must travel three times as far
        // before the pager starts paging.
        val touchSlopScale = 3
        // Reads ViewPager2's private RecyclerView and then its private mTouchSlop by name; a
        // missing field throws NoSuchFieldException to the caller.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField[mediaPager] as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField[recyclerView] as Int
        touchSlopField[recyclerView] = touchSlop * touchSlopScale
    }

    override fun toggleToolbarVisibility() {
        AppLog.trace()
        val isToolbarVisible = appBarLayout!!.visibility == View.VISIBLE
        // Flips between VISIBLE and GONE; any state that is not VISIBLE, INVISIBLE included,
        // becomes VISIBLE.
        appBarLayout!!.visibility = if (isToolbarVisible) View.GONE else View.VISIBLE
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
