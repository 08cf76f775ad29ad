/*
 * Runs the SMS verification screen, where the user enters a six-digit code sent to their phone.
 * initViews builds the views and reads the login state and stored phone data from the "prefs"
 * preferences. It then either attaches to (or starts) the key step held on the application, or
 * fills in the saved code and asks for the SMS again. submitCode saves the code and shows
 * progress, and sendMessage queues a background task chosen by the stored "generatedRsaKeys"
 * value. Network receivers live between onResume and onPause, and onFailure turns error strings
 * into preference updates and posted SmsStateUpdater runs.
 */
package com.chat.android.membership.sms;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import be.ResultListener;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.sms.view.VerificationView;
import com.google.android.exoplayer2.scheduler.Requirements;

import app.click.MultiReceiver;

import app.base.AppConfig;
import app.base.BaseActivity;

import app.connection.ConnectionMonitor;
import app.network.BackHandler;
import app.network.NetworkRequirementsWatcher;
import app.network.NetworkStateCallback;

import app.executor.FifthTaskQueue;


import dialogs.DialogUtils;

import app.sync3.ConversationMenuHandler;

import java.util.concurrent.Executor;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.chat.conversation.CodeTextWatcher;
import app.chat.conversation.DelayedAction;

import app.upload.StatusCallback;

import java.security.NoSuchAlgorithmException;

import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiTypeHolder;

import q.Flags;

import app.call6.CallManager;

import app.security.keygen.InitialKeyGenerator;
import app.security.keygen.SecurityCallback;

import ui.net.ViewUtils;

import app.sms.SmsClickHandler;
import app.sms.SmsResultHandler;
import app.sms.SmsRequests;
import app.sms.SmsStateUpdater;
import app.sms.VerificationCallback;

import mediasupport.MediaSupportChecker;



import app.chat.task2.ChatTask;

import checks.Preconditions;

import tasks.BackgroundTasks;



import jj.SmsReceiver;

import app.ui.toast.ToastDuration;

import task.BackgroundTask;

import com.chat.android.util.AppUtil;

import app.chat.model.ContactProfile;

/**
 * Its public fields are the state this screen shares with the helper objects it builds with
 * `this`: SmsClickHandler, SmsStateUpdater, SmsResultHandler, CodeTextWatcher and DelayedAction.
 */
public class SmsVerification extends BaseActivity implements BackHandler, SecurityCallback, VerificationCallback,StatusCallback {

   public  EditText codeField;
   public  TextView resendAgainView,resendView;
   public  VerificationView verificationView;

   public  String phoneNumber;
   public  int countryCode;
   public  NetworkRequirementsWatcher requirementsWatcher;
   /**
    * Makes initViews post the delayed action at most once per instance; it is set to true right
    * after posting.
    */
   public  boolean timerStarted = false;
   /**
    * Set to 1 by showNoInternet and showError, after a verification attempt ends without success.
    */
   public int state = 0;
    public static final int DEFAULT_VALUE = 0;
    public long resendDelayMs = 60_000;
    /**
     * Copied from "igotUserLogin" in initViews; 0 loads the phone data and the key step, 1 refills
     * the saved code and sends the SMS again, and 2 makes submitCode stop before sending anything.
     */
    public int loginState;
    /**
     * Lets unregisterNetwork act once per registration, so the second call (onPause, then
     * onDestroy) does nothing; onResume sets it back to true.
     */
    public boolean receiversRegistered = true;
    /**
     * Key step taken from the application; its first slot holds the MultiTypeHolder that
     * submitCode copies into holder, and initViews or submitCode puts this activity in its second
     * slot.
     */
    public ContactSyncStep syncStep = null;
    public MultiTypeHolder holder;
    /**
     * Set to true by sendMessage to block a second send; only showNoInternet and showError set it
     * back to false.
     */
    public boolean verifying = false;
    public CallManager callManager;

    /**
     * Trimmed code saved by submitCode; sendMessage does nothing while it is null.
     */
    public String verificationCode;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetwork();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkRequirementsWatcher watcher = this.requirementsWatcher;
        if (watcher != null) {
            Requirements requirements = watcher.requirements;
            Context context = watcher.context;
            // Recomputes the unmet requirements before registering, so the watcher starts from the
            // device's current state rather than a stale one.
            watcher.notMetRequirements = requirements.getNotMetRequirements(context);
            IntentFilter filter = new IntentFilter();
            // initViews builds the watcher with only Requirements.NETWORK (bit 1), so in this
            // screen only the network branch adds anything.
            int flags = requirements.requirements;
            // network
            if ((flags & 1) != 0) {
                // On API 24 and above a default-network callback replaces the connectivity
                // broadcast, and it is kept on the watcher so unregisterNetwork can remove it; the
                // filter may then be empty and still gets registered.
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    connectivityManager.registerDefaultNetworkCallback(watcher.networkCallback = new NetworkStateCallback(watcher));
                } else {
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                }
            }
            // charging
            if ((flags & 8) != 0) {
                filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            }
            // device idle
            if ((flags & 4) != 0) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    filter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
                } else {
                    filter.addAction("android.intent.action.SCREEN_ON");
                    filter.addAction("android.intent.action.SCREEN_OFF");
                }
            }
            // storage not low
            if ((flags & 0x10) != 0) {
                filter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
                filter.addAction("android.intent.action.DEVICE_STORAGE_OK");
            }
            // Broadcasts arrive on the watcher's handler, and the receiver is stored on the
            // watcher because unregisterNetwork needs the same instance.
            context.registerReceiver(watcher.receiver = new MultiReceiver(watcher), filter, null, watcher.handler);
            receiversRegistered = true;
        }
        new ConversationMenuHandler(26).hideKeyboard(this.codeField);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the receivers and the network callback are active only while
        // the screen is in the foreground.
        unregisterNetwork();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created first because onResume, which runs after initViews, reads this watcher.
        requirementsWatcher = new NetworkRequirementsWatcher(this,this,new Requirements(Requirements.NETWORK));
        callManager = MyApplication.getInstance().callManager;

        Context appContext = MyApplication.getAppContext();
        new AppConfig();
        loginState = appContext.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("igotUserLogin", 0);
        setContentView(R.layout.sms_verification);
        this.codeField = findViewById(R.id.smsCode);
        this.codeField.setEnabled(true);
        this.verificationView = findViewById(R.id.verificationView);
        this.resendAgainView = findViewById(R.id.smsVerificationAgain);
        // The image gets a third of the width from MediaSupportChecker, for example 1080 becomes
        // 360, with DEFAULT_VALUE (0) passed as the other size.
        ViewUtils.setSize((ImageView) findViewById(R.id.smsImage),DEFAULT_VALUE,MediaSupportChecker.getWidth(this)/3);
        this.resendView = findViewById(R.id.againSendSms);
        this.resendView.setVisibility(View.GONE);
        Handler handler = new Handler();
        DelayedAction delayedAction = new DelayedAction(18,this,handler);
        
        if(!timerStarted) {
            handler.postDelayed(delayedAction,1000);
            timerStarted = true;
        }

        // Wraps the resend text in a u tag so the link shows underlined.
        Spanned sendAgainContent = android.text.Html.fromHtml("<u>" + getString(R.string.againSms) + "</u>",android.text.Html.FROM_HTML_OPTION_USE_CSS_COLORS);
        this.resendView.setText(sendAgainContent);
        this.resendView.setOnClickListener(new SmsClickHandler(this,1));

        if(loginState == 0) {
            new AppConfig();
            phoneNumber = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("pN", "");
            new AppConfig();
            countryCode = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("cC", 0);

            // Attach-or-create: if the application already has a key step, register on it and call
            // onRetry if its holder is ready; otherwise publish a new generator's keyBox on the
            // application before starting it. In that second case this.syncStep stays null, so
            // submitCode repeats the lookup later.
            if (holder == null) {

                this.syncStep = MyApplication.getInstance().syncStep;
                if (syncStep != null) {
                    syncStep.second = this;
                    if ((MultiTypeHolder) syncStep.first != null) {
                        onRetry();
                    }
                } else {

                    MyApplication application = MyApplication.getInstance();
                    InitialKeyGenerator keyGenerator = new InitialKeyGenerator();
                    application.syncStep = keyGenerator.keyBox;
                    keyGenerator.start();
                }
            }
        }else if(loginState == 1) {
            new AppConfig();
            // Refills the field with the tempSMS value that an earlier submitCode saved; this
            // happens before the text watcher is added at the end of initViews.
            codeField.setText(getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("tempSMS", null));
            // Only when the first stored ContactProfile has a phone is the verification SMS
            // requested again.
            ContactProfile profile = (ContactProfile) getRealm().where(ContactProfile.class).findFirst();
            String userPhone = null != profile ? profile.getPhone() : null;
            if (userPhone != null) {
                SmsRequests.sendVerificationSms(this, userPhone, this.phoneNumber, this.countryCode, this, this);
            }
        }

        // Added after the tempSMS refill but before the SMS_CODE extra is applied, so only the
        // extra's text goes through this watcher.
        this.codeField.addTextChangedListener(new CodeTextWatcher(this,5));
        Bundle data = getIntent().getExtras();
        if(data!=null) {
            if(data.getString("SMS_CODE")!=null) {
                codeField.setText(data.getString("SMS_CODE"));
            }
        }
        SmsReceiver smsReceiver= new SmsReceiver();
        // The receiver fragment gets this activity before it is added, so it can reach the screen
        // once it is attached.
        smsReceiver.activity = this;
        // start listening for the incoming verification SMS
         Task task = SmsRetriever.getClient(this).startSmsRetriever();
         ResultListener successListener = new ResultListener(9);
         Executor executor = TaskExecutors.MAIN_THREAD;
         // Both listeners run on the main thread, so they can touch views directly.
         task.addOnSuccessListener(executor, successListener);
         task.addOnFailureListener(executor, new ResultListener(10));
        addFragment(R.id.sms_fragment, smsReceiver);

    }


    /**
     * Ends an attempt after a lost connection: clears saveLogin, shows a toast if asked, shows the
     * resend link only when isAppFlagEnabled is true, and re-enables input. An incomplete code
     * just hides the status views; a complete one shows the alert view and gives it click handler
     * 0.
     */
    public void showNoInternet(boolean toast) {
        new AppConfig();
        getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("saveLogin",false).apply();
        if(toast) {
            DialogUtils.showToast(MyApplication.getAppContext(), ToastDuration.Short,getString(R.string.pleaseInternetConnection));
        }
        resendView.setVisibility(isAppFlagEnabled()?View.VISIBLE:View.GONE);
        verifying = false;
        this.state = 1;
        this.codeField.setEnabled(true);
        if(!isCodeComplete()) {
            this.verificationView.hideAll();
            return;
        }
        VerificationView view = this.verificationView;
        view.progressBar.setVisibility(View.GONE);
        view.failureView.setVisibility(View.GONE);
        view.successView.setVisibility(View.GONE);
        view.alertView.setVisibility(View.VISIBLE);
        view.forwardView.setVisibility(View.GONE);
        this.verificationView.getAlertView().setOnClickListener(new SmsClickHandler(this,0));
    }

    /**
     * Shows the failure view with a toast built from the given string resource id, resets the same
     * state as showNoInternet, and gives the failure view click handler 2's neighbour, handler 3.
     */
    public void showError(int message) {

        VerificationView view = this.verificationView;
        view.progressBar.setVisibility(View.GONE);
        view.successView.setVisibility(View.GONE);
        view.failureView.setVisibility(View.VISIBLE);
        view.alertView.setVisibility(View.GONE);
        view.forwardView.setVisibility(View.GONE);

        new AppConfig();
        getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("saveLogin",false).apply();
        DialogUtils.showToast(MyApplication.getAppContext(),ToastDuration.Short,getString(message));

        resendView.setVisibility(isAppFlagEnabled()?View.VISIBLE:View.GONE);
        this.state = 1;
        this.verifying = false;
        this.codeField.setEnabled(true);
        this.verificationView.getFailureView().setOnClickListener(new SmsClickHandler(this,3));

    }

    /**
     * Shows only the forward view and gives it click handler 2; no other state is changed.
     */
    public void showForward() {
        VerificationView view = this.verificationView;
        view.progressBar.setVisibility(View.GONE);
        view.failureView.setVisibility(View.GONE);
        view.successView.setVisibility(View.GONE);
        view.alertView.setVisibility(View.GONE);
        view.forwardView.setVisibility(View.VISIBLE);
        this.verificationView.getForwardView().setOnClickListener(new SmsClickHandler(this,2));

    }


    public void submitCode(String code) {
        // A null, empty or short code (fewer than six characters after trimming, for example "12
        // 34" trims to 5) only clears the status views and keeps input enabled.
        if (code == null || code.isEmpty()) {
            verificationView.hideAll();
            this.codeField.setEnabled(true);
        }else if(code.trim().length() < 6) {
            verificationView.hideAll();
            this.codeField.setEnabled(true);
        }
        else {
            VerificationView view = this.verificationView;
            view.progressBar.setVisibility(View.VISIBLE);
            view.successView.setVisibility(View.GONE);
            view.failureView.setVisibility(View.GONE);
            view.alertView.setVisibility(View.GONE);
            view.forwardView.setVisibility(View.GONE);
            // Input stays disabled while the request runs; showNoInternet and showError enable it
            // again.
            this.codeField.setEnabled(false);
            this.resendView.setVisibility(View.GONE);
            // The handler's target is used as the InputMethodManager, and resendView's window
            // token is used to hide the soft input.
            ConversationMenuHandler keyboardHandler = new ConversationMenuHandler(26);
            if (this.resendView != null) {
                ((InputMethodManager) keyboardHandler.target).hideSoftInputFromWindow(resendView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            verificationCode = code.trim();
            Context baseContext = getBaseContext();
            new AppConfig();
            SharedPreferences preferences = baseContext.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Saved so that a later launch with loginState 1 can put the same code back in the
            // field.
            preferences.edit().putString("tempSMS", verificationCode).apply();

            if(loginState != 2) {
                // With a known key step, the holder is taken from its first slot; sendMessage
                // still does nothing if that holder is null.
                if(syncStep != null) {
                    holder = (MultiTypeHolder) syncStep.first;
                    sendMessage();
                }else {
                    // Same attach-or-create steps as in initViews, for when the step was created
                    // after the screen opened or this.syncStep was never set.
                    if (holder == null) {

                        this.syncStep = MyApplication.getInstance().syncStep;
                        if (syncStep != null) {
                            syncStep.second = this;
                            if ((MultiTypeHolder) syncStep.first != null) {
                                onRetry();
                            }
                        } else {

                            MyApplication application = MyApplication.getInstance();
                            InitialKeyGenerator keyGenerator = new InitialKeyGenerator();
                            application.syncStep = keyGenerator.keyBox;
                            keyGenerator.start();
                        }
                    }
                }

            }
        }
    }

    /** Whether the network is there now; the retry links act only then. */
    public boolean isConnected() {
        return ConnectionMonitor.isNetworkAvailable();
    }

    /**
     * True only when the trimmed text is exactly six characters, for example "123456 " passes and
     * "12345" fails.
     */
    public boolean isCodeComplete() {
        if(codeField == null)
            return false;

        if(this.codeField.getText() == null)
            return false;

        if(this.codeField.getText().toString().isEmpty())
            return false;

        if(this.codeField.getText().toString().trim().length() != 6)
            return false;

        return true;
    }

    @Override
    public boolean handleBack() {
        this.finish();
        return true;
    }

    @Override
    public void onComplete() {

    }

    public void sendMessage() {

        // Sends at most once until verifying is cleared, and only after both the code and the
        // holder are available.
        if(verificationCode!=null && holder!=null && !verifying) {
            verifying = true;
            Context context = MyApplication.getAppContext();
            new AppConfig();
            // A missing key defaults to 0, so on a fresh install the first branch runs.
            int deviceInt = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("generatedRsaKeys", 0);
            // stored values 1 and 2 select tasks 2 and 3, anything else task 1
            int deviceT = 1;
            if (deviceInt == 1) {
                deviceT = 2;
            } else if (deviceInt == 2) {
                deviceT = 3;
            }

            if (deviceT == 1) {
                try {
                    // The first branch builds a ChangeTrackingStep from CryptoModule and queues it
                    // in a ChatTask with result handler 0; the other branches queue a
                    // BackgroundTask with result handler 1.
                    ChangeTrackingStep keyGenerator = app.crypto.CryptoModule.createStep();

                    SmsResultHandler resultHandler = new SmsResultHandler(this,0);
                    new FifthTaskQueue().enqueue(new ChatTask(keyGenerator,resultHandler,5));
                } catch (NoSuchAlgorithmException e) {

                }

            } else {
                // task 3 (keys sent already) reads the stored key as task 2 does
                SmsResultHandler resultHandler = new SmsResultHandler(this,1);
                new FifthTaskQueue().enqueue(new BackgroundTask(resultHandler,9));

            }
        }

    }

    public void unregisterNetwork() {
        NetworkRequirementsWatcher watcher = this.requirementsWatcher;
        // Checks both the watcher and the flag, so unregisterReceiver is never called for a
        // receiver that is not registered.
        if (watcher != null && receiversRegistered) {
            MultiReceiver receiver = watcher.receiver;
            Context context = watcher.context;
            context.unregisterReceiver(receiver);
            // Both references are cleared so the next onResume registers new instances.
            watcher.receiver = null;
            if (android.os.Build.VERSION.SDK_INT >= 24 && watcher.networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkStateCallback networkCallback = watcher.networkCallback;
                connectivityManager.unregisterNetworkCallback(networkCallback);
                watcher.networkCallback = null;
            }
            receiversRegistered = false;
        }
    }


    @Override
    public void onRetry() {
          // Posts the update rather than running it directly, so it can be called from whatever
          // thread the key step uses.
          AppUtil.post(new SmsStateUpdater(this,0));
    }

    @Override
    public void onFailure(String error) {
        // Each known error code has its own reaction; any other string falls to the default and
        // resets the login state, just as REFRESH does (REFRESH also restarts the app).
        switch (error) {
            case "REFRESH":
                resetLogin();
                BackgroundTasks.restartApp();
                break;
            case "NO_INTERNET":
                AppUtil.post(new SmsStateUpdater(this,2));
                break;
            case "I_GOT_SEND_SMS_ERROR":
                new AppConfig();
                getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                        putBoolean("saveLogin",false).apply();
                new AppConfig();
                MyApplication.getAppContext().getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                        putInt("igotUserLogin",1).apply();
                AppUtil.post(new SmsStateUpdater(this,3));
                break;
            case "CODE_LIMIT_REACHED":
                // Only a toast is shown here; the screen state and preferences are left as they
                // were.
                DialogUtils.showToast(this,getString(R.string.codeLimitReached), ToastDuration.Long);
                break;
            case "INCORRECT_SMS":
                AppUtil.post(new SmsStateUpdater(this,1));
                break;
            default:
                resetLogin();
                break;


        }

    }

    /**
     * Clears saveLogin, writes Flags.of(1) to "igotUserLogin", then posts SmsStateUpdater 4 to
     * update the screen.
     */
    public void resetLogin() {
        new AppConfig();
        getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putBoolean("saveLogin",false).apply();
        Context context = MyApplication.getAppContext();
        new AppConfig();
        context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().
                putInt("igotUserLogin",Flags.of(1)).apply();
        AppUtil.post(new SmsStateUpdater(this,4));
    }



}
