package w3;

import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the vendor base library's object wrapper: wraps any object in a local binder (so a
 * cast to IBinder holds) and unwraps it again.
 */
public final class b extends Binder implements a_2 {
    private final Object wrapped;

    private b(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static a_2 C0(Object object) {
        return new b(object);
    }

    /** The wrapped object, or null when the wrapper is not a local one. */
    public static Object l(a_2 wrapper) {
        return wrapper instanceof b ? ((b) wrapper).wrapped : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
