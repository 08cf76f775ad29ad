package com.bumptech.glide.load.resource.bitmap;

import dalvik.system.DelegateLastClassLoader;

/**
 * Loads a module's classes from its APK path (API 29 and up).
 */
public final class DelegateLastLoaderFactory {
    private DelegateLastLoaderFactory() {
    }

    /** Marks the start of a module load; there is nothing to prepare. */
    public static void c() {
    }

    /** A class loader that looks in the module at path first, then in parent. */
    public static ClassLoader b(String path, ClassLoader parent) {
        return new DelegateLastClassLoader(path, parent);
    }
}
