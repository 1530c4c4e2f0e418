package app.measurement;

import t3.Clock;

/**
 * Limits attempts to open the store after it failed: one attempt per window until an open works.
 */
public final class OpenThrottle {
    public final Clock clock;
    public long failedAt;

    public OpenThrottle(Clock clock) {
        this.clock = clock;
    }

    public boolean allowAttempt(long windowMs) {
        return failedAt == 0L || clock.elapsedRealtime() - failedAt >= windowMs;
    }

    public void recordFailure() {
        failedAt = clock.elapsedRealtime();
    }

    public void recordSuccess() {
        failedAt = 0L;
    }
}
