/*
 * Stateless comparator that orders boxed Long values ascending, shared through INSTANCE.
 */
package app.measurement;

import java.util.Comparator;

public final class LongComparator implements Comparator {
    public static final LongComparator INSTANCE;

    static {
        INSTANCE = new LongComparator();
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be Long: other types throw ClassCastException, and null throws
        // NullPointerException on unboxing.
        long firstValue = ((Long)first).longValue();
        long secondValue = ((Long)second).longValue();
        if(firstValue < secondValue) {
            return -1;
        }

        if(firstValue == secondValue) {
            return 0;
        }

        return 1;
    }
}
