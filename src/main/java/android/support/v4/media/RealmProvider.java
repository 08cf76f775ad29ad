/*
 * Builds one encrypted Realm configuration for the process and hands out Realm instances per
 * thread, and also fills the API configuration from stored per-zone values and looks up
 * media-source factories by type number. e() builds the configuration, stores it in the static
 * realm, and publishes it to n0_2.C under the n0_2.B lock. h(), withRealm, executeTransaction and
 * d() build it lazily when realm is null and get instances through n0_2.k0. They keep one instance
 * per thread in the ThreadLocal held in f, which b() clears. Every method that touches f casts it
 * to ThreadLocal, so a caller must set f before using them.
 */
package android.support.v4.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import app.base.ApiConfig;
import base.ApiConfigBuilder;
import app.call7.EncryptedCallHelper;
import style.ResourceLoader;
import app.chat.util.ChatActivityUtils;
import app.env.Environment2;
import app.realm.mapping.ChatDatabaseMigration;
import com.google.android.exoplayer2.source.MediaSource;
import source.SourceFactoryAdapter;
import config.BuildEnvironment;
import config.ServerZone;
import logging.AppLog;
import checks.Preconditions;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.material.datepicker.MaterialCalendar;

import tasks.RealmTask;

import reflect.ReflectiveSourceFactory;

import dialogs.DialogUtils;

import io.realm.RealmConfiguration;
import io.realm.BaseRealm;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.ReferenceCounter;
import io.realm.RealmCache;
import io.realm.RealmConfigurationBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import java.util.function.Supplier;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * The three constructors fill the same fields with different kinds of object, so what a field
 * holds depends on which constructor built the instance.
 */
public final class RealmProvider {
    /**
     * One configuration for the whole process. It is set by e() and cleared when opening
     * fails, so the next open rebuilds it.
     */
    public static RealmConfiguration realm;
    /**
     * After the no-argument constructor these hold HashMaps keyed by ServerZone, except
     * flavorSecrets, which is keyed by BuildEnvironment. After the Context constructor they hold
     * loaded resources and a Paint.
     */
    public Object hashKeys;
    public Object signingKeys;
    public Object initVectors;
    public Object altInitVectors;
    public Object environmentTargets;
    public Object threadRealms;
    public Object tokenKeys;
    public Object flavorSecrets;
    /**
     * The realm provider's state, set by its users after RealmProvider(int): a its executor, f the
     * ThreadLocal that keeps each thread's open realm, and the locks, references and callback
     * that its users hand it in b, c, d, e, g and h.
     */
    public Object a, b, c, d, e, f, g, h;

    public RealmProvider() {
        // Only ServerZone.CDN gets entries in the six key maps. f() with any other zone therefore
        // looks up null for each key, while environmentTargets covers five zones.
        this.hashKeys = new HashMap();
        this.signingKeys = new HashMap();
        this.initVectors = new HashMap();
        this.altInitVectors = new HashMap();
        this.environmentTargets = new HashMap();
        this.threadRealms = new HashMap();
        this.tokenKeys = new HashMap();
        this.flavorSecrets = new HashMap();
        ((Map) this.hashKeys).put((Object) ServerZone.CDN, (Object) "pXgzHkC9DqXiEPQkN1v/gEB2pDddR0WYWKu3qr2hlh8=");
        ((Map) this.signingKeys).put((Object) ServerZone.CDN, (Object) "+vlag9B5dNWqOoyjKFWnZKE4zrAQFysmgjPesRB9EYU=");
        ((Map) this.initVectors).put((Object) ServerZone.CDN, (Object) "GZ6gusxZyrgVI51fY9UL0Q==");
        ((Map) this.altInitVectors).put((Object) ServerZone.CDN, (Object) "/va3hEAjjI7Q+x4EoGtI9g==");
        ((Map) this.environmentTargets).put((Object) ServerZone.ME, (Object) Environment2.LOCAL_ME);
        ((Map) this.environmentTargets).put((Object) ServerZone.KR, (Object) Environment2.LOCAL_KB);
        ((Map) this.environmentTargets).put((Object) ServerZone.AA, (Object) Environment2.LOCAL_AR);
        ((Map) this.environmentTargets).put((Object) ServerZone.CDN, (Object) Environment2.LIVE_PROD);
        ((Map) this.environmentTargets).put((Object) ServerZone.T, (Object) Environment2.LIVE_PROD_TEST);
        ((Map) this.threadRealms).put((Object) ServerZone.CDN, (Object) "2rEtJgQwZpVxoxR6DasV4pzfwQURdveQFG9WeEERxCc=");
        ((Map) this.tokenKeys).put((Object) ServerZone.CDN, (Object) "rN1kEGqn03fj0ViAdG5zdaQYTp/S9Ns4HechKXs2Gmo=");
        ((Map) this.flavorSecrets).put((Object) BuildEnvironment.PROD, (Object) "71kTQLPPp9jLJhFycoMWPk==");
    }

    /**
     * Returns false for null or when a0() reports true, and true otherwise.
     */
    public static boolean isRealmValid(n0_2 realm) {
        if (realm == null) return false;
        if (realm.a0()) return false;
        return true;
    }

    public static void e() {
        // n0_2.l0(context) runs under the n0_2 class lock, so concurrent e() calls take turns on
        // that step only. The build and publish steps after it are not inside that lock.
        Context context = MyApplication.getAppContext();
        synchronized (n0_2.class) {
            n0_2.l0(context);
        }
        RealmConfigurationBuilder builder = new RealmConfigurationBuilder(BaseRealm.y);
        builder.l = true;
        builder.m = true;
        builder.b = "e_chatin.realm";
        boolean isError = ChatActivityUtils.paused;
        // set Database Version
        long en = 114;
        if (en < 0) {
            throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + en);
        }
        builder.d = en;
        // set Database Migration
        builder.e = new ChatDatabaseMigration();
        // The encryption key is 64 characters cut from the seed repeated 21 times
        String StartVater = DialogUtils.getSeed();
        // Worked case: a 4-character seed repeated 21 times gives 84 characters, and the substring
        // takes indices 16 to 79. A seed shorter than 4 characters gives at most 63 characters,
        // and substring then throws StringIndexOutOfBoundsException.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        sb2.append(StartVater);
        String gold = sb2.toString().substring(16, 16 + 64);
        // getBytes uses the platform default charset, so a seed with characters outside ASCII
        // yields more than 64 bytes, and the length check below throws.
        byte[] keyBytes = gold.getBytes();
        if (keyBytes == null) {
            throw new IllegalArgumentException("A non-null key must be provided");
        }
        if (keyBytes.length != 64) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.US,
                            "The provided key must be %s bytes. Yours was: %s",
                            64,
                            keyBytes.length));
        }
        // The builder gets its own copy of the key bytes rather than keyBytes itself.
        builder.c = Arrays.copyOf(keyBytes, keyBytes.length);
        // Assigns the static realm and the local in one step, so the value published below is the
        // same object later calls pass to n0_2.k0.
        RealmConfiguration configuration = realm = builder.a();
        // The configuration is published under the n0_2.B lock, the same lock b(realm) reads
        // it under.
        synchronized (n0_2.B) {
            n0_2.C = configuration;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Realm; Database
    ///////////////////////////////////////////////////////////////////////////

    public final void b(n0_2 realm) {
        // Returning early here skips both close() and the clearing of f.
        if (!isRealmValid(realm)) return;
        realm.close();

        RealmConfiguration realmConfiguration;
        synchronized (n0_2.B) {
            // Reads the configuration that e() published, under the same lock it was written
            // under.
            realmConfiguration = n0_2.C;
        }
        // Adds up session.c() over every counter in cache.a. A positive sum returns early and
        // leaves this thread's entry in f. A zero sum, or no cache at all, clears f for the
        // calling thread only.
        int sessionCount = 0;
        RealmCache cache = RealmCache.b(realmConfiguration.c, false);
        if (cache != null) {
            for (ReferenceCounter session : (Collection<ReferenceCounter>) cache.a.values()) {
                sessionCount += session.c();
            }
            if (sessionCount > 0) {
                return;
            }
        }
        ((ThreadLocal<Object>) this.f).set(null);
    }

    public final void withRealm(RealmTask task) {
        n0_2 realm2;

        try {
            // Builds the configuration on first use, or again after an earlier failure cleared it.
            if (this.realm == null) {
                e();
            }
            // The instance from k0 is what the task receives, even when f already holds a
            // different one for this thread.
            realm2 = n0_2.k0(this.realm);
            // f is set only when it is empty. A kept instance for which isRealmValid is false is
            // not replaced here.
            if (((ThreadLocal) this.f).get() == null) {
                ((ThreadLocal) this.f).set(realm2);
            }
        } catch (Exception e) {
            // Any failure drops the shared configuration. h() then rebuilds it.
            realm = null;
            // h() builds the configuration again, retries once, and rethrows unchecked if the
            // retry fails too.
            realm2 = h();
        }
        // The task runs outside the try, so an exception it throws reaches the caller without
        // clearing the configuration.
        task.onRealmReady(realm2);
    }

    /**
     * Returns the Realm kept for this thread, or opens a new one if it is missing or closed.
     *
     * @return Realm
     */
    public final n0_2 d() {
        n0_2 realm = ((ThreadLocal<n0_2>) this.f).get();
        // Any instance for which isRealmValid is false goes to h(), which also keeps the new
        // instance in f when needed.
        return isRealmValid(realm) ? realm : h();
    }

    public final Supplier getMediaSourceFactory(int n) {
        // The cache keeps null results too, because containsKey is true for a key mapped to null.
        // For example, when the smoothstreaming module is absent, the first call for n=1 stores
        // null and later calls return null without another Class.forName.
        if (((Map) this.signingKeys).containsKey(n)) {
            return (Supplier) ((Map) this.signingKeys).get(n);
        }
        final DataSource.Factory mediaSourceContext = (DataSource.Factory) this.environmentTargets;
        // Calling getClass() throws NullPointerException here when environmentTargets is null,
        // before any class lookup.
        mediaSourceContext.getClass();
        Supplier mediaSourceProvider = null;
        // Factories whose module is missing from the classpath are left null
        if (n == 0) {
            try {
                final Class<? extends MediaSource> subclass = Class.forName("com.google.android.exoplayer2.source.dash.DashMediaSource$Factory").asSubclass(MediaSource.class);
                mediaSourceProvider = new SourceFactoryAdapter(subclass, mediaSourceContext, 0);
            } catch (ClassNotFoundException ignored) {
            }
        } else if (n == 1) {
            try {
                final Class<? extends MediaSource> subclass = Class.forName("com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource$Factory").asSubclass(MediaSource.class);
                mediaSourceProvider = new SourceFactoryAdapter(subclass, mediaSourceContext, 1);
            } catch (ClassNotFoundException ignored) {
            }
        } else if (n == 2) {
            try {
                final Class<? extends MediaSource> subclass = Class.forName("com.google.android.exoplayer2.source.hls.HlsMediaSource$Factory").asSubclass(MediaSource.class);
                mediaSourceProvider = new SourceFactoryAdapter(subclass, mediaSourceContext, 2);
            } catch (ClassNotFoundException ignored) {
            }
        } else if (n == 3) {
            try {
                final Class<? extends MediaSource> subclass = Class.forName("com.google.android.exoplayer2.source.rtsp.RtspMediaSource$Factory").asSubclass(MediaSource.class);
                // RTSP is wrapped in ReflectiveSourceFactory with 5 rather than in
                // SourceFactoryAdapter like the other three reflective cases.
                mediaSourceProvider = new ReflectiveSourceFactory(subclass, 5);
            } catch (ClassNotFoundException ignored) {
            }
        } else if (n == 4) {
            // Type 4 needs no reflection and passes this provider to the adapter. Any n outside 0
            // to 4 stores and returns null.
            mediaSourceProvider = new SourceFactoryAdapter(this, mediaSourceContext, 3);
        }
        ((Map) this.signingKeys).put(n, (Object) mediaSourceProvider);
        // initVectors records only the type numbers whose factory was found.
        if (mediaSourceProvider != null) {
            ((Set) this.initVectors).add(n);
        }
        return mediaSourceProvider;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Realm; Open, Close and Execute Transactions
    ///////////////////////////////////////////////////////////////////////////

    public final n0_2 h() {
        n0_2 realm = null;

        try {
            // The first attempt reuses the configuration when present. Any exception clears it and
            // moves on to one rebuild and retry.
            if (this.realm == null) e();
            realm = n0_2.k0(this.realm);
        } catch (Exception e) {
            // The retry goes through e() again, since the configuration was just cleared.
            this.realm = null;
            try {
                e();
                realm = n0_2.k0(this.realm);
            } catch (Exception retry) {
                // A second failure propagates unchecked through sneakyThrow, so callers get no
                // instance.
                throw sneakyThrow(retry);
            }
        }

        // Keep it for this thread if no open Realm is kept yet
        if (!isRealmValid((n0_2) ((ThreadLocal) this.f).get())) {
            ((ThreadLocal) this.f).set(realm);
        }
        // d0() runs on every instance returned from here, whether it was just stored in f or not.
        realm.d0();
        return realm;
    }

    /**
     * Runs the transaction on the instance kept for this thread, or on a freshly opened one when
     * none is kept. The instance is not closed here.
     */
    public final void executeTransaction(m0_2 transaction) {
        n0_2 realm = null;

        // Open Realm
        try {
            if (this.realm == null) {
                e();
            }
            // Reuses this thread's kept instance when isRealmValid accepts it, and calls k0 only
            // otherwise.
            realm = ((ThreadLocal<n0_2>) this.f).get();
            if (!isRealmValid(realm)) {
                realm = n0_2.k0(this.realm);
            }
            // A kept instance that fails isRealmValid stays in f, because only a null entry is
            // replaced.
            if (((ThreadLocal) this.f).get() == null) {
                ((ThreadLocal) this.f).set(realm);
            }
        } catch (Exception e) {
            this.realm = null;
            realm = h();
        }

        // j0 runs outside the try, so a failing transaction neither clears the configuration nor
        // falls back to h().
        realm.j0(transaction);
    }

    public final void f(ServerZone ServerZone, BuildEnvironment environment) {
        try {
            ApiConfigBuilder builder = new ApiConfigBuilder();
            // Every stored value below passes through this cipher's decryptString before it
            // reaches the builder.
            builder.cipher = new EncryptedCallHelper(1);
            builder.encrypted = true;
            String hashKey = (String) ((Map) hashKeys).get(ServerZone);
            String signingKey = (String) ((Map) signingKeys).get(ServerZone);
            builder.hashKey = builder.cipher.decryptString(hashKey);
            builder.signingKey = builder.cipher.decryptString(signingKey);
            String threadKey = (String) ((Map) threadRealms).get(ServerZone);
            String tokenKey = (String) ((Map) tokenKeys).get(ServerZone);
            builder.threadKey = builder.cipher.decryptString(threadKey);
            builder.tokenKey = builder.cipher.decryptString(tokenKey);
            builder.ivKey = builder.cipher.decryptString((String) ((Map) initVectors).get(ServerZone));
            builder.altIvKey = builder.cipher.decryptString((String) ((Map) altInitVectors).get(ServerZone));
            // flavorSecrets is the one map looked up by the BuildEnvironment argument instead of
            // by the zone.
            builder.flavorSecret = builder.cipher.decryptString((String) ((Map) flavorSecrets).get(environment));
            builder.build();
            // The builder itself, not the result of build(), becomes the shared ApiConfig
            // configuration.
            ApiConfig.getInstance().config = builder;
            // Sets the process-wide environment for the chosen zone. A zone with no entry sets
            // null.
            MyApplication.getInstance().environment = (Environment2) ((Map) environmentTargets).get(ServerZone);
            AppLog.log("URLs:" + ApiConfig.getInstance());
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    public RealmProvider(Context context) {
        // Reads the MaterialCalendar styleable using the style that materialCalendarStyle resolves
        // to. A missing attribute yields resource id 0.
        TypedArray a =
                context.obtainStyledAttributes(
                        com.google.android.material.resources.MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()), com.google.android.material.R.styleable.MaterialCalendar);
        this.hashKeys = ResourceLoader.load(context, a.getResourceId(3, 0));
        this.tokenKeys = ResourceLoader.load(context, a.getResourceId(1, 0));
        this.signingKeys = ResourceLoader.load(context, a.getResourceId(2, 0));
        this.initVectors = ResourceLoader.load(context, a.getResourceId(4, 0));
        // Index 6 is read as a color state list, and its default color goes onto the Paint stored
        // in flavorSecrets.
        ColorStateList color = com.google.android.material.resources.MaterialResources.getColorStateList(context, a, 6);
        this.altInitVectors = ResourceLoader.load(context, a.getResourceId(8, 0));
        this.environmentTargets = ResourceLoader.load(context, a.getResourceId(7, 0));
        this.threadRealms = ResourceLoader.load(context, a.getResourceId(9, 0));

        Paint localPaint = new Paint();
        this.flavorSecrets = localPaint;
        localPaint.setColor(color.getDefaultColor());

        // The TypedArray is recycled only after every index, including the color, has been read.
        a.recycle();
    }

    /**
     * Leaves every field null, so its users must set f and the other fields before the instance
     * methods run.
     */
    public RealmProvider(int kind) {}

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // as is. The RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
