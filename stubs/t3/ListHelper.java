package t3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for the platform services library's list helper: an unmodifiable list of the items. */
public final class ListHelper {
    private ListHelper() {}

    @SafeVarargs
    public static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
