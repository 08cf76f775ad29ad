/*
 * Runs one of several deferred actions chosen by an integer kind, so one Runnable type can be
 * posted for different owners. Kind 0 delivers a DatabaseOpener's result to its callback, and 1
 * calls a Callback directly. Kind 2 completes an SMS verification by saving a value and key
 * version in Realm, updating preferences and opening profile editing. Kind 3 forwards a source
 * event to a call session's phase handler, 4 throws, and any other kind walks a listener set.
 * target and payload are cast per kind, so each kind must be paired with matching types or run
 * throws ClassCastException.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.chat.android.MyApplication;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;

import app.base.AppConfig;
import app.call6.CallManager;
import app.chat.util.ChatActivityUtils;
import app.chat.model.ContactProfile;
import app.sms.SmsStateUpdater;
import source.SourceKey;
import app.chat.sync.TypedHandler;

import session.CallSession;

import phase.CallPhase;
import phase.PhaseHandler;

import io.realm.Realm;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.app_chat_model_ContactProfileRealmProxy;


import eventbus.MultiplexTask;

import ratchet.InitialKeysRealmModel;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import app.network.NetworkUtils;

import listeners.IterationCallback;
import app.events.ListenerEntry;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run. Any value other than 0–4 falls into the listener-set branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Its meaning depends on kind. It is the result code for 0 and 1, the public key version for
     * 2, the third event argument for 3, and an event id in the default branch, where -1 means
     * none.
     */
    public final int arg;

    /**
     * Takes arg before payload. The overload at the end of the class takes payload first, and the
     * compiler tells them apart by whether an int or an Object comes second.
     */
    public DispatchTask(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int code = kind;
        int arg = this.arg;
        Object payload = this.payload;
        Object target = this.target;
        switch (code) {
            case 0:
                DatabaseOpener task = (DatabaseOpener) target;
                task.callback.onResult(arg, payload);
                break;
            case 1:
                Callback callback = (Callback) target;
                callback.onResult(arg, payload);
                break;
            case 2:
                SmsVerification verification = (SmsVerification) target;
                final String value = (String) payload;
                int requestCode = SmsVerification.DEFAULT_VALUE;
                Realm realm = (Realm) verification.getRealm();
                // The profile value and the key version are written in one transaction that is
                // committed before the Realm is reinitialised.
                realm.beginTransaction();
                // Reuses the first stored ContactProfile, or creates one when none exists.
                ContactProfile contactProfile = (ContactProfile) realm.where(ContactProfile.class).findFirst();
                if (contactProfile == null) {
                    contactProfile = (ContactProfile) realm.createObject(ContactProfile.class);
                }
                // Writes the value straight through the profile's Realm proxy.
                app_chat_model_ContactProfileRealmProxy proxy = (app_chat_model_ContactProfileRealmProxy) contactProfile;
                ProxyState state = proxy.b;
                // The write path depends on a flag in the proxy state. In the first branch the
                // write happens only when a second flag is also set. In both branches a null value
                // clears the field instead of storing a string.
                if (state.a) {
                    if (state.d) {
                        Row row = state.b;
                        if (value == null) {
                            row.j().F(proxy.a.g, row.O());
                        } else {
                            row.j().G(proxy.a.g, row.O(), value);
                        }
                    }
                } else {
                    state.c.h();
                    if (value == null) {
                        proxy.b.b.l(proxy.a.g);
                    } else {
                        proxy.b.b.d(proxy.a.g, value);
                    }
                }

                // The key version is stored only when an InitialKeysRealmModel already exists.
                // None is created here.
                InitialKeysRealmModel initialKeysRealmModel = (InitialKeysRealmModel) realm.where(InitialKeysRealmModel.class).findFirst();
                if (initialKeysRealmModel != null) {
                    initialKeysRealmModel.setPubKeyVersion(arg);
                }
                realm.commitTransaction();
                MyApplication.getInstance().reinitRealm();
                Context appContext = MyApplication.getAppContext();
                new AppConfig();
                // Every preference write in this branch goes to the "prefs" file in private mode
                // (0) and is applied asynchronously.
                SharedPreferences prefs = appContext.getApplicationContext().getSharedPreferences("prefs", 0);
                prefs.edit().putBoolean("send_initial_key", true).apply();

                new AppConfig();
                SharedPreferences prefs1 = verification.getApplicationContext().getSharedPreferences("prefs", 0);
                prefs1.edit().putBoolean("saveLogin", true).apply();
                CallManager.restoreSession();
                Context appContext1 = MyApplication.getAppContext();
                new AppConfig();
                SharedPreferences prefs3 = appContext1.getApplicationContext().getSharedPreferences("prefs", 0);
                prefs3.edit().putInt("igotUserLogin", 2).apply();
                // The loginState of 2 matches the igotUserLogin value stored just above.
                verification.loginState = 2;
                AppUtil.post(new SmsStateUpdater(verification, 5));

                new AppConfig();
                SharedPreferences prefs4 = verification.getApplicationContext().getSharedPreferences("prefs", 0);
                // Members are loaded over the network only when saveMembers has not been set,
                // since it defaults to false.
                boolean saveMembers = prefs4.getBoolean("saveMembers", false);
                if (!saveMembers) {
                    NetworkUtils.loadMembers(verification, new TypedHandler(verification, 6));
                }
                verification.startActivity(AdjustProfileActivity.createIntent(verification, false));
                ChatActivityUtils.delayMs = 100;

                new AppConfig();
                SharedPreferences prefs5 = verification.getApplicationContext().getSharedPreferences("prefs", 0);
                // tempSMS is cleared by storing an empty string, so the key itself remains.
                prefs5.edit().putString("tempSMS", "").apply();

                // finish comes after the profile activity has been started, so the verification
                // screen closes behind it.
                verification.finish();
                break;
            case 3:
                MultiplexTask mux = (MultiplexTask) target;
                Pair pair = (Pair) payload;

                // The multiplexer's target must be a CallSession whose phaseHandler is a
                // CallPhase. pair.first must be an Integer event code and pair.second a SourceKey.
                CallSession session = (CallSession) mux.target;
                PhaseHandler handler = session.phaseHandler;
                int intValue = ((Integer) pair.first).intValue();
                SourceKey sourceKey = (SourceKey) pair.second;
                ((CallPhase) handler).onSourceEvent(intValue, sourceKey, arg);
                break;
            case 4:
                throw new UnsupportedOperationException("kind 4: ExoPlayer DRM event dispatcher internal");
            default:
                // target is a CopyOnWriteArraySet of ListenerEntry. Its iterator walks a snapshot,
                // so listeners added or removed during the callbacks do not disturb this loop.
                CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) target;
                IterationCallback finishedCallback = (IterationCallback) payload;
                Iterator it = copyOnWriteArraySet.iterator();
                while (it.hasNext()) {
                    ListenerEntry listenerInvocation = (ListenerEntry) it.next();
                    // Released entries are skipped. For the others, arg is added as an event
                    // unless it is -1, for example arg 7 adds 7, then the entry is marked pending
                    // and the callback receives its listener.
                    if (!listenerInvocation.released) {
                        if (arg != -1) {
                            listenerInvocation.events.add(arg);
                        }
                        listenerInvocation.pending = true;
                        finishedCallback.invoke(listenerInvocation.listener);
                    }
                }
                break;
        }
    }

    /**
     * Fills the same fields as the first constructor, but with payload before arg.
     */
    public DispatchTask(Object target, Object payload, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }
}
