package app.measurement;

/** Looks a name up in one table and gives the entry at the same place in the other. */
public final class CodecUtil {

    private CodecUtil() {
    }

    /** to[i] for the first from[i] equal to s; null when s is not in from. */
    public static String translate(String s, String[] from, String[] to) {
        if (s == null) {
            return null;
        }
        int count = Math.min(from.length, to.length);
        for (int i = 0; i < count; i++) {
            if (s.equals(from[i])) {
                return to[i];
            }
        }
        return null;
    }
}
