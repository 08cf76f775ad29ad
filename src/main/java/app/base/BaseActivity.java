/*
 * Base screen that keeps the application's current activity and screen name in step with the
 * lifecycle, and shows rating and reminder dialogs on resume. onCreate sets up the shared service
 * starter and the status bar, then calls super.onCreate and finally the subclass's initViews.
 * onStart, onNewIntent and onResume each register the screen again, while onPause clears the
 * screen name (outside multi-window mode) and dismisses the dialogs. onResume also clears the
 * shared view cache when the night-mode bits changed since creation. shouldShowRatingBar reads the
 * screen name that registerCurrentScreen writes, so registration must happen before it runs.
 */
package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.call3.CallState;
import app.call5.ReviewBar;
import app.chat.sync.TypedHandler;
import app.chat.task2.TimeFormatter;
import app.connection.ConnectionMonitor;
import app.connection.ServiceStarter;

import cache.ViewCache;
import androidx.core.content.ContextCompat;
import display.FieldValueStep;
import helper.Presenter;
import io.realm.n0_2;
import ui.net.ViewUtils;

import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseActivity extends BaseCompatActivity {
    public final TypedHandler delayedRunnable = new TypedHandler(this, 20);
    public Presenter presenter;
    public ReviewBar ratingReminder;
    /**
     * Records the configuration at creation; onResume compares its uiMode with the current
     * night-mode bits.
     */
    public final FieldValueStep themeTracker = new FieldValueStep();
    public ReviewBar notificationChecker;
    /**
     * Application-wide ServiceStarter shared by every screen, created on first use in onCreate;
     * onResume calls startServices on it each time.
     */
    public ServiceStarter sessionHolder;
    public android.support.v4.media.RealmProvider realmProvider;

    /**
     * Called last in onCreate, after super.onCreate and screen registration, so subclasses build
     * their views with the screen already recorded.
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Created on first call and reused for the life of this activity.
     */
    public Presenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new Presenter();
        }
        return this.presenter;
    }

    /** The database as this screen's thread sees it, opened on first use. */
    public final n0_2 getRealm() {
        // The provider is created once per activity; later calls reuse it.
        if (realmProvider == null) {
            realmProvider = BaseListFragment.newRealmProvider();
        }
        return realmProvider.d();
    }

    public final void addFragment(int containerId, androidx.fragment.app.Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container rather than stacking on top of it.
        transaction.replace(containerId, fragment, null);
        // Does not throw after the state is saved, but the change can be lost if the activity is
        // later restored.
        transaction.commitAllowingStateLoss();
    }

    public final boolean isAppFlagEnabled() {
        return MyApplication.getInstance().themeManager.isEnabled();
    }

    public final boolean isInVoiceCall() {
        return app.call4.CallManager.isInCallState();
    }

    /**
     * A rating is wanted when the CallState flag is set or the "requireRatingBar" preference is
     * true. It is then shown only off CallActivity and with a server session. Example: flag false,
     * preference true, screen "ConversationActivity", session present gives true.
     */
    public final boolean shouldShowRatingBar() {
        boolean ratingRequired = CallState.ratingRequired;
        boolean show = false;
        if (!ratingRequired) {
            new AppConfig();
            if (!getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("requireRatingBar", false)) {
                return show;
            }
        }
        // Holds the simple class name written by registerCurrentScreen, or "" after a pause.
        String screenName = MyApplication.getInstance().screenName;
        String answerAction = CallActivity.ANSWER_ACTION;
        if (!screenName.equals("CallActivity") && com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            show = true;
        }
        return show;
    }

    /**
     * getPresenter only makes sure the presenter exists; the answer comes from the static
     * Presenter.isEnabled.
     */
    public final boolean checkPresenter() {
        getPresenter();
        return Presenter.isEnabled();
    }

    public final void registerCurrentScreen() {
        MyApplication.getInstance().currentActivity = this;
        MyApplication.getInstance().setScreenName(getClass().getSimpleName());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Both fields are set before the finishing check; onPause and onResume use them without
        // null checks.
        this.notificationChecker = new ReviewBar(this, 1);
        MyApplication application = MyApplication.getInstance();
        if (application.startupState == null) {
            application.startupState = new ServiceStarter();
        }
        this.sessionHolder = application.startupState;
        if (isFinishing()) {
            return;
        }
        int visible = ViewUtils.VISIBLE;
        Object lock = ContextCompat.class;
        // The status bar colour is applied before super.onCreate and before the views are built.
        setStatusBarColor(ContextCompat.getColor(this, com.chat.android.R.color.chatin_colorOnToolbar));
        this.themeTracker.capture(this);
        super.onCreate(bundle);
        registerCurrentScreen();
        initViews(bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (isFinishing()) {
            return;
        }
        super.onNewIntent(intent);
        registerCurrentScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerReceivers in onResume, so receivers are live only while the screen is
        // in the foreground.
        getReceiverManager().unregister(broadcastReceiver);
        // In multi-window mode the paused screen stays visible, so its name is kept.
        if (!isInMultiWindowMode()) {
            MyApplication.getInstance().setScreenName("");
        }
        this.notificationChecker.dismissDialog();
        if (this.ratingReminder != null) {
            this.ratingReminder.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 0x30 is the night-mode mask of Configuration.uiMode. A mismatch with the value captured
        // at creation means day/night switched, so cached views built with the old theme are
        // dropped.
        if (this.themeTracker.uiMode != (getResources().getConfiguration().uiMode & 0x30)) {
            ViewCache resourceCache = ViewCache.instance;
            System.currentTimeMillis();
            resourceCache.views.clear();
        }
        registerCurrentScreen();
        registerReceivers();
        this.sessionHolder.startServices();
        ReviewBar reviewBar = this.notificationChecker;
        MyApplication.getInstance().themeManager.refresh();
        // The ConversationActivity check runs only when a network is available.
        if (ConnectionMonitor.isNetworkAvailable() && MyApplication.getInstance().screenName.equals("ConversationActivity")) {
            reviewBar.checkRateDates(reviewBar.rateDates, 15, false);
        }
        // The TabControllerActivity reminder runs when a permission is missing or drawing over
        // other apps is not allowed.
        if ((AppUtil.needsPermission(MyApplication.getAppContext()) || !Settings.canDrawOverlays(MyApplication.getAppContext())) && MyApplication.getInstance().screenName.equals("TabControllerActivity")) {
            reviewBar.checkRateDates((Set) reviewBar.rateState, 1, true);
        }
        if (shouldShowRatingBar()) {
            this.ratingReminder = new ReviewBar(this, 0);
            try {
                String todayDate = TimeFormatter.currentDate();
                Iterator<String> iterator = this.ratingReminder.rateDates.iterator();
                // The dialog is shown only when every stored date lies at least 14 days back.
                while (true) {
                    if (!iterator.hasNext()) {
                        this.ratingReminder.showRatingDialog();
                        break;
                    }
                    String next = iterator.next();
                    if (todayDate.equals(next)) {
                        break;
                    }
                    // Example: a date stored ten days ago plus 14 days lies four days ahead, so
                    // today is earlier and the loop stops with no dialog. A date equal to today
                    // also stops it, and an empty set shows the dialog at once.
                    long reminderTime = TimeFormatter.parseDate(TimeFormatter.addDaysToDate(14, next)).getTimeInMillis();
                    if (TimeFormatter.parseDate(todayDate).getTimeInMillis() < reminderTime) {
                        break;
                    }
                }
            } catch (ParseException ignored) {
            }
            // The CallState flag is cleared whether or not the dialog appeared, including after a
            // parse failure. The preference can still request a rating on later resumes.
            CallState.setRequireRating(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerCurrentScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** Mode 0 draws light status bar icons (for a dark screen); any other mode draws dark ones. */
    public final void setStatusBarMode(int mode) {
        android.view.View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is changed; all other system UI flags are kept.
        decor.setSystemUiVisibility(mode == 0 ? flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
