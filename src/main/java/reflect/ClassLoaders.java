/*
 * Resolves a class by name relative to a caller's class loader, falling back to a privileged
 * Class.forName.
 */
package reflect;

import java.security.AccessController;
import java.security.PrivilegedAction;

public abstract class ClassLoaders {

    /**
     * 用调用类的 classLoader 加载指定类，没有 classLoader 时用 Class.forName 加载，找不到时返回 null
     *
     * @param callerClass 调用类
     * @param className   全类名
     * @return 指定 class
     */
    public static Class loadClass(Class callerClass, String className) {
        try {
            ClassLoader loader = callerClass.getClassLoader();
            // A null loader means the caller was loaded by the bootstrap loader, as java.lang
            // classes are.
            if (loader != null) {
                return loader.loadClass(className);
            }
            return AccessController.doPrivileged(new PrivilegedAction<Class>() {
                @Override
                public Class run() {
                    try {
                        // Any exception becomes null here, and unlike loader.loadClass, forName
                        // also initializes the class.
                        return Class.forName(className);
                    } catch (Exception ignore) {
                        return null;
                    }
                }
            });
        } catch (ClassNotFoundException ignore) {
            return null;
        }
    }
}
