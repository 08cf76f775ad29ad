/*
 * Collects and checks the user's phone number for registration and starts pre-registration.
 * checkPhoneNumber joins the shown country code and the typed digits, parses them with
 * libphonenumber, and either stores the E.164 form and switches the controls to their confirm
 * listeners, or falls back to showCancelState. submitPhone shows the progress bar, stores
 * phoneNumber and countryCode under "pN" and "cC" in the "prefs" preferences, starts
 * ContactService once, and calls RegisterHelper.preregister unless the integrity flag forbids it.
 * countryCode comes from the result for request code 1. The phoneNumber, countryCode and
 * regionCode fields are the state these steps share.
 */
package com.chat.android.membership.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import app.base.BaseCompatActivity;
import app.click.ClickRouter;
import app.click.SnackbarBuilder;
import app.chat.sync.TypedHandler;
import app.dispatch.MultiTaskCallback;
import app.jobs2.ServiceOperationsJob;
import app.mediapreview.MediaPreviewHandler;
import app.message.parse.GlideRequestManager;
import app.ui.toast.ToastDuration;
import app.upload.StatusCallback;

import com.bumptech.glide.RequestManager;
import com.chat.android.MyApplication;
import com.chat.android.service.ContactService;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.AnimatingToggle;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.brivevio.IntegrityAPI;

import androidx.core.content.ContextCompat;

import dialogs.DialogUtils;

import mediasupport.MediaSupportChecker;

import app.util.RegisterHelper;

import org.json.JSONException;

import tasks.BackgroundTasks;

import ui.net.ViewUtils;
import ui.registration.RegisterClickListener;
import ui.registration.RegisterEditorActionListener;
import ui.registration.UiRunnable;

import java.util.Locale;

public class RegisterActivity extends BaseCompatActivity implements StatusCallback {
    public long saveStartTime;
    public final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    public GlideRequestManager imageLoader;
    public TextView countryCodeView;
    public ImageView tickIcon;
    public Button okButton;
    public EditText phoneInput;
    public ProgressBar progressBar;
    public AnimatingToggle animatingToggle;
    /**
     * Stays 0 until onActivityResult delivers a country; for an unknown calling code such as 0,
     * libphonenumber reports the region "ZZ".
     */
    public int countryCode = 0;
    public String regionCode = "";
    /**
     * Holds the raw input, then the E.164 number after a successful check, or null after a failed
     * one.
     */
    public String phoneNumber = "";

    /**
     * Static, so it is shared by every instance; onPause clears it, so a submit after the next
     * resume starts ContactService again.
     */
    public static boolean contactServiceStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.chat.android.R.layout.register);
        // The cast throws ClassCastException unless Glide returns a GlideRequestManager.
        imageLoader = (GlideRequestManager) com.bumptech.glide.Glide.with(this);

        countryCodeView = findViewById(com.chat.android.R.id.myCountryCode);

        tickIcon = findViewById(com.chat.android.R.id.tick_icon);
        // The tick stays hidden until checkPhoneNumber or showCancelState shows it.
        tickIcon.setVisibility(View.GONE);
        okButton = findViewById(com.chat.android.R.id.okButton);
        animatingToggle = findViewById(com.chat.android.R.id.animatingToggle);
        progressBar = findViewById(com.chat.android.R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this,
                com.chat.android.R.color.chatin_colorPrimary), PorterDuff.Mode.MULTIPLY);

        phoneInput =  this.findViewById(com.chat.android.R.id.phone);

        ImageView image = findViewById(com.chat.android.R.id.registerImage);
        // The banner image gets a third of the reported height, for example 1920 gives 640.
        int height = MediaSupportChecker.getScreenSize(this);
        ViewUtils.setSize(image,0,  (height / 3));

        okButton.setOnClickListener(new RegisterClickListener(this,0 ));
        phoneInput.setOnEditorActionListener(new RegisterEditorActionListener(this,0));
    }

    public final void showInvalidNumberError() {
        // The trimmed input is stored in phoneNumber while it is tested. Non-empty input is shown
        // with the code prefixed, for example "+44" and "7911123456" give "+447911123456".
        if (!(phoneNumber = phoneInput.getText().toString().trim()).isEmpty()) {
            new SnackbarBuilder(this, 22)
                    .show(String.format(getString(com.chat.android.R.string.RegisterActivity_the_number_you_specified_s_is_invalid),
                            countryCodeView.getText() + phoneNumber));
        } else {
            new SnackbarBuilder(this, 22)
                    .show(getString(com.chat.android.R.string.RegisterActivity_you_must_specify_your_phone_number));
        }
    }

    public final void showCancelState() {
        // hideTickIcon also hides the progress bar, so the cancel state never shows a spinner.
        hideTickIcon();
        okButton.setOnClickListener(new RegisterClickListener(this, 1));
        phoneInput.setOnEditorActionListener(new RegisterEditorActionListener(this,1));
        tickIcon.setVisibility(View.VISIBLE);

        imageLoader.load(com.chat.android.R.drawable.ic_baseline_cancel_24).into(tickIcon);
        tickIcon.setOnClickListener(new RegisterClickListener(this,2));
    }

    public final void checkPhoneNumber() {
        // Not trimmed here, so leading or trailing spaces reach the parser.
        phoneNumber = phoneInput.getText().toString();
        // Empty input leaves every listener and the tick unchanged.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // The code text carries a "+", for example "+49" plus "1701234567". The parser then reads
        // the calling code from the string rather than from the region.
        final String allphone = countryCodeView.getText().toString().trim() + phoneNumber;

        String regionCode;
        // The field and the local both get the region, for example "DE" for 49.
        regionCode = this.regionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode);

        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Pair<Boolean, String> valiedNumber;
        try {
            Phonenumber.PhoneNumber number = util.parse(allphone, regionCode);
            // valid when the number belongs to its region's calling code and has a known type
            boolean valid = util.isValidNumber(number);
            if (valid) {
                // For the example above, the stored value is "+491701234567".
                phoneNumber = util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            } else {
                phoneNumber = null;
            }
            valiedNumber = new Pair<>(valid, phoneNumber);
        } catch (NumberParseException e) {
            // Unparseable input is treated like an invalid number, so it reaches showCancelState.
            valiedNumber = new Pair<>(Boolean.FALSE, null);
        }
        if (valiedNumber.first) {
            phoneNumber = valiedNumber.second;

            phoneInput.setOnEditorActionListener(new RegisterEditorActionListener(this, 2));

            if (tickIcon.getVisibility() != View.VISIBLE) {
                tickIcon.setVisibility(View.VISIBLE);
            }

            // From here on, the OK button goes through ClickRouter instead of
            // RegisterClickListener.
            okButton.setOnClickListener(new ClickRouter(this, 11));

            tickIcon.setOnClickListener(new RegisterClickListener(this, 3));

            imageLoader.load(com.chat.android.R.drawable.ic_arrow_circle_check).into(tickIcon);

        } else {
            showCancelState();

        }
    }

    /** Marks when saving the registration began (MultiTaskCallback times it). */
    public final void startSaving() {
        saveStartTime = System.currentTimeMillis();
    }

    public final void hideTickIcon() {
        tickIcon.setVisibility(View.GONE);
        hideProgress();
    }

    public final void hideProgress() {
        // Hiding the progress bar is passed to AppUtil.runOnUiThread instead of touching the views
        // directly.
        AppUtil.runOnUiThread(new androidx.activity.TargetActionRunnable(this,28 ) );
    }

    public final void submitPhone() {
        // The progress bar replaces whatever view the toggle shows, but only while the OK button
        // is visible. If the progress bar is already current, nothing changes.
        if (okButton.getVisibility() == View.VISIBLE) {
            AnimatingToggle toggle = animatingToggle;
            View to = progressBar;
            View from = toggle.current;
            if (to != from) {
                if (from != null) {
                    from.setVisibility(View.GONE);
                }
                if (to != null) {
                    to.setVisibility(View.VISIBLE);
                }
                toggle.current = to;
            }
        }

        Animation animation = AnimationUtils.loadAnimation(MyApplication.getAppContext(), com.chat.android.R.anim.image_click_animation);
        tickIcon.startAnimation(animation);
        ToastDuration duration = ToastDuration.Long;
        // When this check is false, nothing is saved or sent; the user gets the
        // internet-connection snackbar instead.
        boolean isIntNowActive = MyApplication.getInstance().themeManager.isActive();

        if (isIntNowActive) {
            // Input with fewer than 5 trimmed characters, for example "1234", only gets a toast
            // and the cancel state.
            if (phoneInput.getText().toString().trim().length() < 5) {
                DialogUtils.showToast(this, MyApplication.getAppContext().getString(com.chat.android.R.string.label_error_incorrect_phone), duration);
                showCancelState();
                return;
            }
            // The apply calls write "pN" and "cC" in the background; the phoneNumber stored is
            // whatever the last check left.
            new AppConfig(); SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs", 0);
            prefs.edit().putString("pN",phoneNumber).apply();
            new AppConfig();
            SharedPreferences settings2 = getApplicationContext().getSharedPreferences("prefs", 0);
            settings2.edit().putInt("cC", countryCode).apply();

            // ContactService is started only when the static flag is unset, and the flag is set
            // right after.
            if (!contactServiceStarted) {
                MyApplication.getInstance().networkMonitor.getPersistentJobRequest();
                ServiceOperationsJob.startServiceIfLoggedIn(this, "RegisterActivity", ContactService.class);
                contactServiceStarted = true;
            }
            new AppConfig();
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("prefs", 0);
            // A missing key counts as true, so pre-registration runs unless the flag was
            // explicitly stored as false.
            boolean limitation = preferences.getBoolean("integrity_api_limitation", true);

            if (limitation) {
                try {
                    // A JSONException while building the request shows the retry state instead of
                    // leaving the spinner running.
                    RegisterHelper.preregister(phoneNumber, countryCode, new MediaPreviewHandler(new TypedHandler(this,5), 1), this);
                } catch (JSONException e5) {
                    e5.toString();
                    showRetry();
                }
                // The tick becomes clickable again once the request has been sent.
                tickIcon.setClickable(true);
            } else {
                IntegrityAPI.showErrorDialog(this, true, com.chat.android.R.string.you_request_too_many_to_integrity_api);
                hideProgress();
            }
        } else {
            hideProgress();
            new SnackbarBuilder(this, 22)
                    .show(getString(com.chat.android.R.string.pleaseInternetConnection));
        }
    }

    @Override
    public final void onFailure(String userFriendlyMessage) {
        // Only the exact "REFRESH" message triggers a retry and an app restart; any other message
        // is ignored.
        if (userFriendlyMessage.equals("REFRESH")) {
            showRetry();
            BackgroundTasks.restartApp();
        }
    }

    public final void showRetry() {
        hideProgress();
        AppUtil.runOnUiThread(new UiRunnable(0, this, false));
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // If the "country_code" extra is missing, 1 is used. Formatting with Locale.ENGLISH
            // keeps ASCII digits, for example "+44".
            countryCode = data.getIntExtra("country_code", 1);
            countryCodeView.setText(String.format(Locale.ENGLISH, "+%d", countryCode));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity restarts with the same intent, so the typed number and the chosen code are
        // not kept across the change.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        finish();
        // Clearing the Glide request stops a pending load from targeting the tick after
        // destruction.
        if (tickIcon != null) {
            RequestManager requestManager = imageLoader;
            if (requestManager != null) {
                requestManager.clear(tickIcon);
            }
        }
        hideProgress();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // This undoes the registerReceivers call made in onResume.
        getReceiverManager().unregister(broadcastReceiver);
        contactServiceStarted = false;
        hideProgress();
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerReceivers();

        new AppConfig();
        // Each resume resets "tempSMS" to an empty string.
        getApplicationContext().getSharedPreferences("prefs", 0).edit().putString("tempSMS", "").apply();

        MyApplication.getInstance().notificationManager.observe(this, new MultiTaskCallback(this,21 ));
    }
}
