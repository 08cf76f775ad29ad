/*
 * Declares abstract callbacks for dragging a view and for supplying a time value and an encoding,
 * and provides static helpers. The helpers parse message bytes, find a native library inside the
 * installed APK and load it, and obtain a Google Maps creator from Google Play services through a
 * dynamic module. The maps path caches in two static fields: getMapsContext fills appContext and
 * loadMapsCreator fills mapsCreator. After the first success, later calls return the cached object
 * without repeating any checks.
 */
package com.chat.android.conversation.attachment.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import content.DecodedContent;
import content.FieldUpdateStep;
import types.MessageType;
import drag.DragState;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;
import mapsapi.MapsCreator;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import checks.Preconditions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class MapsLoader
{
    /**
     * Set to true only after System.load succeeds in extractNativeLib; volatile so that other
     * threads see the change.
     */
    public static volatile boolean nativeLoaded;

    /**
     * Cached by getMapsContext. It stays null when both lookups fail, so the next call tries
     * again.
     */
    public static Context appContext;

    /**
     * Cached by loadMapsCreator before the init transaction runs, so a later call returns it even
     * if that transaction threw.
     */
    public static MapsCreator mapsCreator;

    public abstract int clampViewPositionHorizontal(View child, int left, int dx);

    public abstract int clampViewPositionVertical(View child, int top, int dy);

    public int getEdgeSize()
    {
        return 0;
    }

    public int getViewDragRange(View child)
    {
        return 0;
    }

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract boolean tryCaptureView(View child, int pointerId);

    /**
     * data.length is read here, so data must be non-null; the whole array, from offset 0 to
     * data.length, goes to FieldUpdateStep.create.
     */
    public static final DecodedContent parseContent(final MessageType encoding,
                                                    final byte[] data) {
        Preconditions.checkNotNullParameter(data, "content");
        return FieldUpdateStep.create(data, encoding, 0, data.length);
    }


    /**
     * Reads ApplicationInfo.nativeLibraryDir by reflection. Any failure, including a null field
     * value (new File(null) throws), is logged and falls back to dataDir/lib. Returns null when
     * the chosen path is not a directory.
     */
    public static File getNativeLibDir(Context context) {
        File result;
        try {
            Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            result = new File((String) field.get(context.getApplicationInfo()));
        } catch (Throwable th) {
            th.printStackTrace();
            result = null;
        }
        if (result == null) {
            result = new File(context.getApplicationInfo().dataDir, "lib");
        }
        if (!result.isDirectory()) {
            return null;
        }
        return result;
    }


    /**
     * Empties libsDir first; a null listFiles result throws inside the try and is only logged. It
     * then copies the entry lib/<libName>/libtmessages.26.so from the APK to destFile in 4096-byte
     * chunks and loads it. The method returns true once the copy finishes, even if System.load
     * throws an Error, so only nativeLoaded shows whether loading worked. Any Exception during the
     * copy returns false.
     */
    public static boolean extractNativeLib(Context context, File libsDir, File destFile, String libName) {
        ZipFile zipFile = null;
        InputStream stream = null;
        OutputStream outputStream = null;
        try {
            File[] children = libsDir.listFiles();
            for (File child : children) {
                child.delete();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            ZipEntry entry = zipFile.getEntry("lib/" + libName + "/libtmessages.26.so");
            if (entry == null) {
                throw new Exception("Unable to find file in apk:" + "lib/" + libName + "/" + "tmessages.26");
            }
            stream = zipFile.getInputStream(entry);
            outputStream = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            while (true) {
                int count = stream.read(buffer);
                // read returns -1 at end of stream, which ends the copy.
                if (count <= 0) {
                    break;
                }
                Thread.yield();
                outputStream.write(buffer, 0, count);
            }
            outputStream.close();
            // The false owner-only flag makes the file readable and executable by everyone, while
            // setWritable(true) applies to the owner only.
            destFile.setReadable(true, false);
            destFile.setExecutable(true, false);
            destFile.setWritable(true);
            try {
                // System.load requires an absolute path, hence getAbsolutePath.
                System.load(destFile.getAbsolutePath());
                nativeLoaded = true;
            } catch (Error e2) {
                Log.getStackTraceString(e2);
            }
            return true;
        } catch (Exception e5) {
            Log.getStackTraceString(e5);
            return false;
        } finally {
            // Each resource is closed on its own, so a failure to close one does not skip the
            // others.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e82) {
                    Log.getStackTraceString(e82);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e83) {
                    Log.getStackTraceString(e83);
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e9) {
                    Log.getStackTraceString(e9);
                }
            }
        }

    }


    /**
     * Returns the cached creator when one exists. Otherwise a nonzero Play services status becomes
     * GooglePlayServicesNotAvailableException carrying that status code.
     */
    public static MapsCreator loadMapsCreator(Activity activity) throws GooglePlayServicesNotAvailableException {
        Preconditions.checkNotNull(activity);
        if (mapsCreator != null) {
            return mapsCreator;
        }
        int versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        int isGooglePlayServicesAvailable = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(activity, 13400000);
        if (isGooglePlayServicesAvailable != 0) {
            throw new GooglePlayServicesNotAvailableException(isGooglePlayServicesAvailable);
        }
        // CreatorImpl is loaded from the maps module's class loader and built through its
        // no-argument constructor; a missing class becomes IllegalStateException.
        ClassLoader classLoader = getMapsContext(activity).getClassLoader();
        Object newInstance;
        try {
            if (classLoader == null) {
                throw new NullPointerException("null reference");
            }
            newInstance = newInstanceOf(classLoader.loadClass("com.google.android.gms.maps.internal.CreatorImpl"));
        } catch (ClassNotFoundException e2) {
            throw new IllegalStateException("Unable to find dynamic class " + "com.google.android.gms.maps.internal.CreatorImpl");
        }

        IBinder iBinder = (IBinder) newInstance;
        MapsCreator creator;
        if (iBinder == null) {
            creator = null;
        }
        else {
            // An in-process binder already implementing MapsCreator is used directly; any other
            // binder is wrapped in a new MapsCreator proxy for the ICreator descriptor.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICreator");
            if (queryLocalInterface instanceof MapsCreator)
                creator = (MapsCreator) queryLocalInterface;
            else {
                creator = new MapsCreator(iBinder, "com.google.android.gms.maps.internal.ICreator", 4);
            }
        }
        mapsCreator = creator;
        try {
            Resources resources = getMapsContext(activity).getResources();
            IObjectWrapper objectWrapper = ObjectWrapper.wrap(resources);
            // Sends the maps Resources wrapped in an ObjectWrapper, then an int, as transaction
            // 6.
            Parcel c = creator.obtainParcel();
            c.writeStrongBinder(objectWrapper.asBinder());
            c.writeInt(12451000);
            creator.transact(c, 6);
        } catch (RemoteException e) {
            // RemoteException is rethrown unchecked, so callers only need to handle
            // GooglePlayServicesNotAvailableException.
            throw new RuntimeRemoteException(e);
        }
        return mapsCreator;
    }



    /**
     * Turns the two reflective failures of Class.newInstance into IllegalStateException with the
     * class name appended.
     */
    public static Object newInstanceOf(Class cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException e) {
            String str = "Unable to instantiate the dynamic class ";
            String valueOf = String.valueOf(cls.getName());
            throw new IllegalStateException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
        } catch (IllegalAccessException e2) {
            String str2 = "Unable to call the default constructor of ";
            String valueOf2 = String.valueOf(cls.getName());
            throw new IllegalStateException(valueOf2.length() != 0 ? str2.concat(valueOf2) : new String(str2));
        }
    }

    /**
     * Prefers the remote maps dynamite module's context. Any Exception from that load falls back
     * to a package context for the Play services package. If that package is not found, the
     * context is null.
     */
    public static Context getMapsContext(Activity activity) {
        if (appContext != null) {
            return appContext;
        }
        Context context = null;
        try {
             context = DynamiteModule.load(activity, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.maps_dynamite").getModuleContext();
        } catch (Exception unused) {
            int versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            try {
                context = activity.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException unused2) {
            }
        }

        appContext = context;
        return context;
    }

    public abstract long getTimeValue();

    public abstract MessageType getEncoding();

    public abstract void onStateChanged(int state);

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public int resolveAxis(final int axis) {
        return axis;
    }

    public abstract void setDragListener(DragState callback);


}
