/*
 * Creates two ImplInterface singletons at class load: one built reflectively from a class name
 * read through NativeBridge, and a FallbackImpl.
 */
package app.proto;

import app.net.NativeBridge;

public final class ImplLoader {
    public static final ImplInterface dynamicImpl = loadDynamicImpl();
    public static final ImplInterface fallbackImpl = new FallbackImpl();

    public static ImplInterface getDynamicImpl() {
        return dynamicImpl;
    }

    public static ImplInterface getFallbackImpl() {
        return fallbackImpl;
    }

    public static ImplInterface loadDynamicImpl() {
        try {
            return (ImplInterface) Class.forName(NativeBridge.getString(18680)).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
