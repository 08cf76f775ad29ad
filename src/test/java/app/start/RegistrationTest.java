/*
 * Exercises the registration screens against the stub server, with Play services reported as
 * present through the shadow named in the class's config. The tests drive the phone-number screen,
 * the country picker, SMS verification and profile setup as Robolectric activities. They then
 * check the values in the "prefs" SharedPreferences and the server's request log lines, such as
 * "POST /api/preregister 200". Asynchronous steps are waited out with idleUntil, which moves the
 * main looper's clock forward. openCountries and layOut prepare the picker's list so its rows
 * exist and can be clicked. resetStatics restores ChatActivityUtils statics after each test.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.chat.util.ChatActivityUtils;

import com.brivevio.IntegrityWorker;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.SplashScreen;
import com.chat.android.membership.registration.CountrySelectionActivity;
import com.chat.android.membership.registration.CountrySelectionFragment;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;
import stubserver.ChatServer;

/**
 * Job 3 (and 17): registration as far as the code can go here. The number is entered with its
 * country and preregistered on the server; the integrity check then refuses (its key module and
 * project number are hidden in native code). Behind it: the SMS code read by the retriever (the
 * request that sends it needs the app's hidden certificate constants, so the test's own call
 * asks the server for it), and the profile set-up of a member who signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class RegistrationTest {
    /**
     * The international form that country code 49 and the local digits "1512 3456789" combine
     * into, as the first test asserts.
     */
    private static final String PHONE = "+4915123456789";
    @Rule
    public final RunningServer running = new RunningServer();
    private final ChatServer server = running.server;
    /**
     * Written from the server side while the test reads, hence a copy-on-write list.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    @Before
    public void logFrames() {
        server.backend.log = log::add;
    }

    @After
    public void resetStatics() {
        // the integrity attempt's statics, for the tests that follow in this JVM
        ChatActivityUtils.paused = false;
        ChatActivityUtils.delayMs = 400;
    }

    @Test
    public void numberWithCountryIsPreregisteredThenIntegrityRefuses() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // clicks.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.countryCodeView.performClick();
        // The recorded intent serves twice: it builds the picker activity, and it is the key that
        // receiveResult matches when the result is handed back.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        CountrySelectionFragment fragment = openCountries(pick);
        // Filtering to "Germany" leaves that country at adapter position 0. layOut is needed
        // because a RecyclerView has no view holders until it is measured and laid out; without
        // it, findViewHolderForAdapterPosition returns null.
        fragment.searchInput.setText("Germany");
        RecyclerView list = fragment.recyclerView;
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(fragment.requireActivity().isFinishing());
        // Returns the picker's result intent to the register screen as if the picker had closed,
        // which is what fills the code view with "+49".
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(fragment.requireActivity()).getResultIntent());
        assertEquals("+49", activity.countryCodeView.getText().toString());

        activity.phoneInput.setText("1512 3456789");
        assertEquals(View.VISIBLE, activity.tickIcon.getVisibility());
        activity.okButton.performClick();
        // idleUntil(() -> false) always runs its full window. The UnsatisfiedLinkError thrown by a
        // looper task surfaces out of the idling call; if none comes, the test fails.
        try {
            idleUntil(() -> false);
            fail("the integrity request needs the native key module");
        } catch (UnsatisfiedLinkError refused) {
            // the integrity check refuses: no token, so no registration
        }
        SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals("+4915123456789", prefs.getString("pN", null));
        assertEquals(49, prefs.getInt("cC", 0));
        // A value of 0 means the user never got signed in.
        assertEquals(0, prefs.getInt("igotUserLogin", 0));
        assertTrue(log.contains("POST /api/preregister 200"));
        // "/api/preregister" does not contain "/api/register" as a substring, so this check passes
        // alongside the preregistration line asserted above.
        for (String line : log) {
            assertFalse(line, line.contains("/api/register"));
        }
    }

    @Test
    public void tapOnRowBeforeFilteredListIsLaidOutAgainIsIgnored() throws Exception {
        Intent pick = new Intent(MyApplication.getAppContext(), CountrySelectionActivity.class);
        CountrySelectionFragment fragment = openCountries(pick);
        RecyclerView list = fragment.recyclerView;
        layOut(list);
        // This row is captured while the list still shows every country. The filter below changes
        // the adapter, but no new layout pass follows, so the click lands on a row that is out of
        // date and must not pick anything.
        View firstRow = list.findViewHolderForAdapterPosition(0).itemView;
        fragment.searchInput.setText("Germany");
        firstRow.performClick();
        assertFalse(fragment.requireActivity().isFinishing());
    }

    @Test
    public void invalidNumberOffersClearingAndSendsNothing() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Sets the country code directly instead of going through the picker.
        activity.countryCodeView.setText("49");
        activity.phoneInput.setText("151");
        // phoneNumber stays null while only "151" is typed, and becomes "151" after OK. The tick
        // then acts as a clear button: tapping it empties the input and hides the tick.
        assertNull(activity.phoneNumber);
        assertEquals(View.VISIBLE, activity.tickIcon.getVisibility());
        activity.okButton.performClick();
        assertEquals("151", activity.phoneNumber);
        activity.tickIcon.performClick();
        assertEquals("", activity.phoneInput.getText().toString());
        assertEquals(View.GONE, activity.tickIcon.getVisibility());
        // Idling for the full window gives any late request time to reach the log before the
        // check.
        idleUntil(() -> false);
        assertFalse(log.toString(), log.toString().contains("/api/preregister"));
    }

    @Test
    public void integrityLimitStopsPreregistrationUntilTheWorkerLiftsIt() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // With the flag false, OK shows the rate-limit dialog instead of preregistering. The
        // worker below is what sets the flag to true.
        prefs.edit().putBoolean("integrity_api_limitation", false).commit();
        activity.countryCodeView.setText("44");
        activity.phoneInput.setText("7911 123456");
        // phoneNumber is already formed from the code and the input as they are typed, spaces
        // dropped, before OK is clicked.
        assertEquals("+447911123456", activity.phoneNumber);
        activity.okButton.performClick();
        idleUntil(() -> false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.you_request_too_many_to_integrity_api), message.getText().toString());
        assertFalse(log.toString(), log.toString().contains("/api/preregister"));

        // The worker is built directly rather than through WorkManager, so doWork runs
        // synchronously on the test thread with empty input data.
        IntegrityWorker worker = new IntegrityWorker(activity, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, null, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        assertTrue(prefs.getBoolean("integrity_api_limitation", false));
    }

    @Test
    public void smsCodeReadByRetrieverIsSubmittedButVerificationStaysUnsent() throws Exception {
        // Makes the number a known member, so the verify request below has someone to issue a code
        // for.
        server.backend.addMember(PHONE);
        // The values that preregistration leaves behind, which the SMS screen reads.
        MyApplication.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("pN", "+4915123456789").putInt("cC", 49).commit();
        // The test's own POST makes the stub server issue a code for PHONE. The response is closed
        // only to release the connection.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.getPort() + "/api/igotVerifyUser")
                .post(new FormBody.Builder().add("phoneNumber", PHONE).build()).build()).execute().close();
        String code = server.backend.lastCode(PHONE);
        SmsVerification activity = Robolectric.buildActivity(SmsVerification.class).setup().get();

        // Sent with the retriever's permission, as a real retrieval would be. The code is embedded
        // in a sentence, so the activity has to pull it out of the text.
        activity.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + code + "."), SmsRetriever.SEND_PERMISSION);
        // holder turns non-null once the broadcast has been handled.
        idleUntil(() -> activity.holder != null);
        assertEquals(code, activity.codeField.getText().toString());
        // While verifying, the field is locked against edits, and the code is kept under
        // "tempSMS".
        assertFalse(activity.codeField.isEnabled());
        assertTrue(activity.verifying);
        assertEquals(code, activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("tempSMS", null));
        // the verification request needs the hidden certificate constants: it is never sent
        Thread.sleep(500);
        // The sleep above gives a request that was sent time to show up in the log.
        assertFalse(log.toString(), log.toString().contains("/api/verifyUser"));
        // A null token confirms that the server never verified the member.
        assertNull(server.backend.addMember(PHONE).token);
    }

    @Test
    public void signedInMemberSetsUpProfileThenMainTabs() throws Exception {
        // With createProfile false, the splash screen routes a signed-in member to profile setup
        // rather than to the main tabs.
        SignedIn.store(server, PHONE);
        MyApplication.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("createProfile", false).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdjustProfileActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash screen's own intent, so it gets whatever extras the splash screen
        // put there.
        AdjustProfileActivity profile = Robolectric.buildActivity(AdjustProfileActivity.class, next).setup().get();
        profile.nameEdit.setText("Anna");
        profile.finishButton.performClick();
        Backend.Member member = server.backend.addMember(PHONE);
        // Waits for both the nickname to be saved on the server and the next screen to be started,
        // since the two happen asynchronously.
        idleUntil(() -> !member.nickName.isEmpty() && shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(TabControllerActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // After setup, createProfile is true, so the next launch skips profile setup.
        assertTrue(profile.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("createProfile", false));
    }

    /** The country picker's list, once its countries have loaded. */
    private static CountrySelectionFragment openCountries(Intent pick) throws InterruptedException {
        CountrySelectionActivity countries = Robolectric.buildActivity(CountrySelectionActivity.class, pick).setup().get();
        CountrySelectionFragment fragment = (CountrySelectionFragment) countries.getSupportFragmentManager().findFragmentById(R.id.country_selection_fragment);
        // The countries load asynchronously; an item count above 100 is taken as the sign that the
        // full list is in.
        idleUntil(() -> fragment.adapter.getItemCount() > 100);
        return fragment;
    }

    private static void layOut(RecyclerView list) {
        // An exact 480x800 size is enough to lay out the first rows, including position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Runs the main looper, its clock moving on, until done holds (for at most 10 s). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds. Each sleeps 50 ms so work from other threads can arrive, then moves
        // the looper clock 100 ms so delayed posts run: roughly 5 s of wall time and 10 s of
        // looper time. A final idle runs whatever is due. Nothing fails on timeout; callers assert
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
