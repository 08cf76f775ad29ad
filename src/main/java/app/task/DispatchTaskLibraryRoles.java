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

import drm.DrmEvent;
import drm.DrmEventListener;

import eventbus.MultiplexTask;

import ratchet.InitialKeysRealmModel;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import net.NetworkUtils;

import listeners.IterationCallback;
import listeners.ListenerEntry;

/**
 * Library-internal roles that R8 merged into DispatchTask; no app code constructs these kinds, and
 * they need the libraries' package-private classes, so they stay out of the build. Kept here
 * unchanged: kind 4 (ExoPlayer's DRM event dispatcher). The live DispatchTask throws for it and
 * keeps the app's own kinds.
 */
final class DispatchTaskLibraryRoles {

    public final class DispatchTask implements Runnable {
        public final int kind;
        public final Object target;
        public final Object payload;
        public final int arg;

        /**
         * This constructor sets the same fields as the one below, but takes arg before payload. Check
         * which order a call site matches.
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
            // Each case casts target and payload to its own types. A mismatch with kind throws
            // ClassCastException when the task runs, not when it is built.
            switch (code) {
                case 4:
                    DrmEvent drmEvent = (DrmEvent) target;
                    // getClass() serves as a null check, throwing NullPointerException before the
                    // listener is called.
                    drmEvent.getClass();
                    DrmEventListener drmListener = (DrmEventListener) payload;
                    drmListener.getClass();
                    drmListener.onDrmEvent(drmEvent.index, drmEvent.key, arg);
                    break;
            }
        }
    }
}
