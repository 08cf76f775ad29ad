// Stand-in for Play services' dynamite module class loader before API 29: loads a module's classes
// from its APK path.
package app.util;

import dalvik.system.PathClassLoader;

public final class ModuleClassLoader extends PathClassLoader {

    public ModuleClassLoader(String path, ClassLoader parent) {
        super(path, parent);
    }
}
