/*
 * Decides at launch which screen comes next from flags in the "prefs" shared preferences. A
 * first-time or unverified user is sent to the permission screen (igotUserLogin 0) or SMS
 * verification (1). A logged-in user (saveLogin set, or igotUserLogin 2) is sent to an ongoing
 * call, profile setup, or the main tabs. prepareSession starts initial key generation unless
 * send_initial_key is already set. The activity finishes on pause, so it never stays on the back
 * stack.
 */
package com.chat.android.membership;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.chat.android.MyApplication;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.service.CallService;
import com.chat.android.service.ContactService;
import com.chat.android.service.MemberService;
import com.chat.android.user.member.profile.AdjustProfileActivity;

import app.base.AppConfig;

import app.call3.CallState;

import app.env.Environment2;

import app.chat.util.ChatActivityUtils;

import app.jobs2.ServiceOperationsJob;

import app.security.keygen.InitialKeyGenerator;

import app.contacts.AccountBootstrap;

import app.call4.CallServiceIntents;

import app.notification.NotificationHelper;

public class SplashScreen extends Activity {

    /**
     * Because the activity finishes whenever another screen covers it, pressing back from the next
     * screen cannot return here.
     */
    @Override
    public final void onPause() {
        super.onPause();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        int iGotUserLogin;
        boolean saveLogin, saveContacts, saveMembers;
        boolean createProfile;
        // In the production environment with a debugger attached, the method returns without
        // routing and the splash stays on screen.
        if (MyApplication.getInstance().environment == Environment2.LIVE_PROD && Debug.isDebuggerConnected()) {
            return;
        } else {
            new AppConfig();
            saveContacts = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveContacts", false);
            new AppConfig();
            saveMembers = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveMembers", false);
            new AppConfig();
            iGotUserLogin = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("igotUserLogin", 0);
            new AppConfig();
            saveLogin = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveLogin", false);
            // Worked cases: saveLogin=false with igotUserLogin=0 goes to permissions, and with 1
            // goes to SMS. Any other value except 2 only clears notifications and prepares the
            // session, with no navigation. Either saveLogin=true or igotUserLogin=2 takes the else
            // branch.
            if (!saveLogin && iGotUserLogin != 2) {
                NotificationHelper.getInstance(3).clearAll();
                prepareSession();
                if (iGotUserLogin == 0) {
                    Intent intent = new Intent(this, PermissionViewActivity.class);
                    startActivity(intent);
                } else if (iGotUserLogin == 1) {
                    // At most one sync service starts: contacts first, and members only once
                    // contacts are saved.
                    if (!saveContacts) {
                        MyApplication.getInstance().networkMonitor.getPersistentJobRequest().getClass();
                        ServiceOperationsJob.startServiceIfLoggedIn(this, "SplashScreen", ContactService.class);
                    } else if (!saveMembers) {
                        MyApplication.getInstance().networkMonitor.getPersistentJobRequest().getClass();
                        ServiceOperationsJob.startServiceIfLoggedIn(this, "SplashScreen", MemberService.class);
                    }

                    Intent intent = new Intent(this, SmsVerification.class);
                    startActivity(intent);
                }
            } else {
                // An ongoing call that is not shown yet gets its call screen first.
                if (CallService.currentState != 10 && !MyApplication.getInstance().screenName.equals("CallActivity")) {
                    final CallServiceIntents intentChatNav = new CallServiceIntents();
                    intentChatNav.goCallActivity(CallState.phoneNumber);
                } else {
                    new AppConfig();
                    createProfile = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("createProfile", false);

                    // When no profile exists, profile setup opens and the return skips the
                    // bootstrap and tab steps.
                    if (!createProfile) {
                        Intent intent = AdjustProfileActivity.createIntent(this, false);
                        startActivity(intent);
                        return;
                    }
                    // The bootstrap and the session are set up before the tab controller opens.
                    new AccountBootstrap();
                    prepareSession();
                    ChatActivityUtils.openTabControllerClearTop();
                }
            }
        }
    }

    /**
     * Shared by both routing branches. It only reads send_initial_key and never writes it.
     */
    public final void prepareSession() {
        new AppConfig();
        boolean send_initial_key = getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("send_initial_key", false);
        if (!send_initial_key) {
            final MyApplication application = MyApplication.getInstance();
            application.getClass();
            final InitialKeyGenerator initialKeyGenerator = new InitialKeyGenerator();
            // The generator's keyBox is published on the application before start(), so it is
            // already in place when generation begins.
            application.syncStep = initialKeyGenerator.keyBox;
            initialKeyGenerator.start();
        }
    }

}
