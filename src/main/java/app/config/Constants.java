/*
 * Holds two index constants, both zero; class initialization also runs StringTable.init for this
 * class.
 */
package app.config;

import app.net.StringTable;

public final class Constants {
    public static final int firstIndex;
    public static final int lastIndex;

    static {
        firstIndex = 0;
        lastIndex = 0;
        StringTable.init(Constants.class, 19657, 19658);
    }
}
