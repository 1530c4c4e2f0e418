/*
 * Converts names between two string tables that StringTable fills in when the class initializes.
 * encode passes CodecUtil.translate the secondary table as source and the primary table as target,
 * and decode makes the same call with the two roles swapped. EventDispatcher.dispatchEvent uses
 * encode to form the event name it hands to a script, and keeps the raw name whenever encode
 * returns null.
 */
package app.measurement;

import app.net.StringTable;

public final class NameCodec {

    /**
     * Twenty entries, one StringTable entry each; like the one-entry singleToken table, it is
     * public, static and built once when the class loads.
     */
    public static final String[] tertiaryAlphabet = new String[] {
        StringTable.get(16962),
        StringTable.get(16963),
        StringTable.get(16964),
        StringTable.get(16965),
        StringTable.get(16966),
        StringTable.get(16967),
        StringTable.get(16968),
        StringTable.get(16969),
        StringTable.get(16970),
        StringTable.get(16971),
        StringTable.get(16972),
        StringTable.get(16973),
        StringTable.get(16974),
        StringTable.get(16975),
        StringTable.get(16976),
        StringTable.get(16977),
        StringTable.get(16978),
        StringTable.get(16979),
        StringTable.get(16980),
        StringTable.get(16981)
    };

    public static final String[] singleToken = new String[] {
        StringTable.get(16928)
    };

    /**
     * Source table for encode and target table for decode; it holds 33 entries, the same count as
     * primaryAlphabet.
     */
    public static final String[] secondaryAlphabet = new String[] {
        StringTable.get(16929),
        StringTable.get(16930),
        StringTable.get(16931),
        StringTable.get(16932),
        StringTable.get(16933),
        StringTable.get(16934),
        StringTable.get(16935),
        StringTable.get(16936),
        StringTable.get(16937),
        StringTable.get(16938),
        StringTable.get(16939),
        StringTable.get(16940),
        StringTable.get(16941),
        StringTable.get(16942),
        StringTable.get(16943),
        StringTable.get(16944),
        StringTable.get(16945),
        StringTable.get(16946),
        StringTable.get(16947),
        StringTable.get(16948),
        StringTable.get(16949),
        StringTable.get(16950),
        StringTable.get(16951),
        StringTable.get(16952),
        StringTable.get(16953),
        StringTable.get(16954),
        StringTable.get(16955),
        StringTable.get(16956),
        StringTable.get(16957),
        StringTable.get(16958),
        StringTable.get(16959),
        StringTable.get(16960),
        StringTable.get(16961)
    };

    /**
     * Target table for encode and source table for decode, with 33 entries filled from StringTable
     * when the class loads.
     */
    public static final String[] primaryAlphabet = new String[] {
        StringTable.get(16895),
        StringTable.get(16896),
        StringTable.get(16897),
        StringTable.get(16898),
        StringTable.get(16899),
        StringTable.get(16900),
        StringTable.get(16901),
        StringTable.get(16902),
        StringTable.get(16903),
        StringTable.get(16904),
        StringTable.get(16905),
        StringTable.get(16906),
        StringTable.get(16907),
        StringTable.get(16908),
        StringTable.get(16909),
        StringTable.get(16910),
        StringTable.get(16911),
        StringTable.get(16912),
        StringTable.get(16913),
        StringTable.get(16914),
        StringTable.get(16915),
        StringTable.get(16916),
        StringTable.get(16917),
        StringTable.get(16918),
        StringTable.get(16919),
        StringTable.get(16920),
        StringTable.get(16921),
        StringTable.get(16922),
        StringTable.get(16923),
        StringTable.get(16924),
        StringTable.get(16925),
        StringTable.get(16926),
        StringTable.get(16927)
    };

    /**
     * The result of CodecUtil.translate is returned as is, and dispatchEvent treats a null return
     * as no translation.
     */
    public static String encode(String name) {
        return CodecUtil.translate(name, secondaryAlphabet, primaryAlphabet);
    }

    /**
     * Passes the same two tables as encode, in the opposite order, to the same CodecUtil.translate
     * call.
     */
    public static String decode(String s) {
        return CodecUtil.translate(s, primaryAlphabet, secondaryAlphabet);
    }
}
