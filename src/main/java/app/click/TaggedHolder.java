/*
 * Holds an int kind, an Object payload and a boolean flag whose meaning depends on the constructor
 * and method in use: payload may be a scheduled executor, a map keyed by Type, a message model, a
 * Uri, an int array or a SparseBooleanArray, and flag acts as a busy marker for tryAcquire and
 * release or as the fallback switch in createInstanceCreator. Each method casts payload to what it
 * needs, so a call that does not match how the instance was built fails. The static isReady and
 * refreshStatus act on the shared ClientHolder client, and both menu callbacks always throw.
 */
package app.click;

import android.net.Uri;
import android.util.SparseBooleanArray;

import androidx.activity.TargetActionRunnable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import app.text.AudioSampleRates;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.gson.internal.ObjectConstructor;
import common.FieldUpdateStep;
import common.FieldValueStep;
import app.ddp.ClientHolder;
import app.ddp.RequestState;
import app.message.model.MessageModel;
import com.google.gson.reflect.TypeToken;
import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiHolder;
import eventbus.MultiplexTask;
import app.jobs2.NamedThreadFactory;
import okhttp3.WebSocket;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaggedHolder implements MenuPresenter.Callback {

    public int kind;
    public Object payload;
    public boolean flag;

    public TaggedHolder (int kind , Object payload , boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
    }

    public TaggedHolder (Object payload , int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Returns true when the client is not reconnecting; otherwise the result of refreshStatus,
     * which is false only when no socket exists.
     */
    public static boolean isReady() {
        if (ClientHolder.client.reconnecting) {
            return refreshStatus();
        }
        return true;
    }

    /**
     * Closes the socket with status 1000, the WebSocket normal-closure code, and passes close's
     * result to notifySubscriptions; if close throws, the socket is cancelled, the error goes to
     * errorListener and subscribers get false. Returns whether a socket was present, not whether
     * closing worked.
     */
    public static boolean refreshStatus() {
        Object socket = ClientHolder.client.socket;
        if (socket != null) {
            try {
                ClientHolder.client.notifySubscriptions(((WebSocket) socket).close(1000, null));
            } catch (Exception ex) {
                ClientHolder.client.socket.cancel();
                ClientHolder.client.errorListener.onError(ex);
                ClientHolder.client.notifySubscriptions(false);
            }
            return true;
        }
        return false;
    }

    /** Kind 0 was AppCompat's ToolbarActionBar menu callback; nothing in the app builds it. */
    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        throw new UnsupportedOperationException("AppCompat internals: kind 0");
    }

    // kinds 4 and 5 were ExoPlayer's clock and flag builder, 8 a scaling list, any other a scheduler
    public TaggedHolder (int idx) {
        kind = idx;
        // Kind 8 falls through every branch, so payload stays null and flag false until a caller
        // assigns them; Arrays.toString then prints null in toString.
        if(idx == 4){
            throw new UnsupportedOperationException("ExoPlayer internals: kind 4");
        }else if(idx == 5){
            payload = new SparseBooleanArray();
        }else if(idx != 8){
            this.flag = false;
            payload = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
        }
    }

    public final synchronized void release() {
        this.flag = false;
    }

    /**
     * Runs TargetActionRunnable(this, 29) 30 seconds after the call and then 30 seconds after each
     * run ends. A shut-down executor is replaced first, each call adds another periodic task, and
     * a scheduling failure is ignored.
     */
    public final void schedulePeriodic() {
        if (((ScheduledExecutorService) this.payload).isShutdown()) {
            this.payload = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(1));
        }


        try {
            ((ScheduledExecutorService) this.payload).scheduleWithFixedDelay(
                    new TargetActionRunnable(this, 29), 30L, 30L, TimeUnit.SECONDS
            );
        }catch (Exception ex){

        }

    }

    /**
     * Tries sources in order and returns the first hit: a declared no-argument constructor of a
     * concrete class, then a collection or map default matched from most to least specific, then
     * RequestState when flag is set, else MultiRoleHelper with the message below. Example: List is
     * an interface, so it skips the constructor step and gets FieldUpdateStep(4); ArrayList gets
     * ContactSyncStep.
     */
    public final ObjectConstructor createInstanceCreator(TypeToken<?> typeInfo) {
        Type type = typeInfo.getType();
        AudioSampleRates.checkCast(((Map) this.payload).get(type));
        AudioSampleRates.checkCast(((Map) this.payload).get(typeInfo.getRawType()));
        Class<?> cls = typeInfo.getRawType();
        ObjectConstructor collectionConstructor = null;
        ObjectConstructor defaultConstructor = null;
        // Abstract classes and interfaces skip this step; a missing no-argument constructor raises
        // NoSuchMethodException, which is caught so the search continues.
        if (!Modifier.isAbstract(cls.getModifiers())) {
            try {
                Constructor declaredConstructor = cls.getDeclaredConstructor();
                String failureMessage = null;
                try {
                    declaredConstructor.setAccessible(true);
                } catch (Exception accessError) {
                    // getDeclaredConstructor() has no parameters, so the loop appends nothing; for
                    // com.x.Foo the message starts Failed making constructor 'com.x.Foo#Foo()'
                    // accessible.
                    StringBuilder message = new StringBuilder("Failed making constructor '");
                    message.append(declaredConstructor.getDeclaringClass().getName() + '#' + declaredConstructor.getDeclaringClass().getSimpleName() + '(');
                    Class<?>[] parameterTypes = declaredConstructor.getParameterTypes();
                    for (int index = 0; index < parameterTypes.length; index++) {
                        if (index > 0) {
                            message.append(", ");
                        }
                        message.append(parameterTypes[index].getSimpleName());
                    }
                    message.append(')');
                    message.append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    message.append(accessError.getMessage());
                    failureMessage = message.toString();
                }
                if (failureMessage != null) {
                    defaultConstructor = new MultiplexTask(this, failureMessage, 26);
                } else {
                    defaultConstructor = new ContactSyncStep(this, declaredConstructor);
                }
            } catch (NoSuchMethodException unused) {
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        if (Collection.class.isAssignableFrom(cls)) {
            // Order matters: a TreeSet is also a Set, so SortedSet and EnumSet must be tested
            // before Set, and Queue before the general case.
            if (SortedSet.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldValueStep(2);
            } else if (EnumSet.class.isAssignableFrom(cls)) {
                collectionConstructor = new MultiHolder(this, type, 27);
            } else if (Set.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldUpdateStep(3);
            } else if (Queue.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldValueStep(3);
            } else {
                collectionConstructor = new FieldUpdateStep(4);
            }
        } else if (Map.class.isAssignableFrom(cls)) {
            if (cls == EnumMap.class) {
                collectionConstructor = new ChangeTrackingStep(this, type, 26);
            } else if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldUpdateStep(0);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldValueStep(0);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                collectionConstructor = new FieldUpdateStep(1);
            } else if ((type instanceof ParameterizedType) && !String.class.isAssignableFrom(TypeToken.get(((ParameterizedType) type).getActualTypeArguments()[0]).getRawType())) {
                collectionConstructor = new FieldValueStep(1);
            } else {
                collectionConstructor = new FieldUpdateStep(2);
            }
        }
        if (collectionConstructor != null) {
            return collectionConstructor;
        }
        if (this.flag) {
            return new RequestState(this, cls);
        }
        return new MultiRoleHelper(24, this, "Unable to create instance of " + cls + "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.");
    }

    /**
     * Test-and-set under the instance lock: returns true and sets flag for the first caller, false
     * while it stays set, and wakes any threads waiting on this object.
     */
    public final synchronized boolean tryAcquire() {
        if (this.flag) {
            return false;
        } else {
            this.flag = true;
            notifyAll();
            return true;
        }
    }

    /**
     * Does nothing when already shut down; otherwise shutdownNow cancels queued runs and
     * interrupts the running one, and flag is cleared.
     */
    public final void stopScheduler() {
        if (((ScheduledExecutorService) this.payload).isShutdown()) {
            return;
        }
        ((ScheduledExecutorService) this.payload).shutdownNow();
        this.flag = false;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        throw new UnsupportedOperationException("AppCompat internals: kind 0");
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                return "ProcessorResult{messageModel=" + ((MessageModel) this.payload) + ", success=" + this.flag + "}";
            case 7:
                return ((Map<?, ?>) this.payload).toString();
            case 8:
                return "ScalingList{scalingList=" + Arrays.toString((int[]) this.payload) + ", useDefaultScalingMatrixFlag=" + this.flag + '}';
            default:
                return super.toString();
        }
    }

    /**
     * Kind 1: while loading the Uri is dropped and payload is null; once loading is false payload
     * holds the Uri and flag is false.
     */
    public TaggedHolder (boolean isLoading, Uri estimatedDownloadSize) {
        this.kind = 1;
        this.payload = isLoading ? null : estimatedDownloadSize;
        this.flag = isLoading;
    }
}
