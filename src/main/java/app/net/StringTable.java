/*
 * Static aliases for two NativeBridge entry points. Each of the five string methods passes its int
 * id to NativeBridge.____7 and returns the result. Each of the six registration methods passes a
 * class and an id range to NativeBridge.____13.
 */
package app.net;

/**
 * The hidden-string look-up and class registration of NativeBridge under the names the tree calls
 * them by.
 */
public final class StringTable {
    /**
     * Every string alias behaves the same, so changing one alone would make them disagree.
     */
    public static String get(int id) { return NativeBridge.____7(id); }
    public static String lookup(int id) { return NativeBridge.____7(id); }
    public static String decode(int id) { return NativeBridge.____7(id); }
    public static String ____7(int id) { return NativeBridge.____7(id); }
    public static String getString(int id) { return NativeBridge.____7(id); }

    /**
     * firstId and lastId go on unchanged, with no range check in any of these aliases.
     */
    public static void init(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
    public static void initClass(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
    public static void registerClass(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
    public static void load(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
    public static void bindStrings(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
    public static void populate(Class<?> clazz, int firstId, int lastId) { NativeBridge.____13(clazz, firstId, lastId); }
}
