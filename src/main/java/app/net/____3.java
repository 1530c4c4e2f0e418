package app.net;

/**
 * NativeBridge's hidden-string look-up under the name the tree calls it by.
 */
public final class ____3 {
    public static String ____7(int id) { return NativeBridge.____7(id); }
}
