/*
 * Builds a delegate-last class loader from a path string and a parent loader.
 */
package app.loader;

import dalvik.system.DelegateLastClassLoader;

public final class ClassLoaderHelper {
    /**
     * The parent comes first here but second in the constructor, so the arguments are swapped when
     * passed on.
     */
    public static DelegateLastClassLoader createLoader(ClassLoader classLoader, String str) {
        return new DelegateLastClassLoader(str, classLoader);
    }
}
