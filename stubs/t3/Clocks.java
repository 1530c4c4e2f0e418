package t3;

import android.os.SystemClock;

/** Stand-in for the platform services library's clock factory: the device clock. */
public final class Clocks {
    private Clocks() {}

    public static Clock create() {
        return new Clock() {
            @Override
            public long currentTimeMillis() {
                return System.currentTimeMillis();
            }

            @Override
            public long elapsedRealtime() {
                return SystemClock.elapsedRealtime();
            }

            @Override
            public long nanoTime() {
                return System.nanoTime();
            }
        };
    }
}
