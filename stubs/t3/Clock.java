package t3;

/**
 * Stand-in for the platform services library's clock: wall time, elapsed real time and a
 * nanosecond counter. now(), elapsed() and a() are the names some callers use.
 */
public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();

    default long now() {
        return currentTimeMillis();
    }

    default long elapsed() {
        return elapsedRealtime();
    }

    default long a() {
        return currentTimeMillis();
    }
}
