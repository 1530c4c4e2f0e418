package app.proto;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Set by ProviderChangeObserver when any flag package of the provider changes; the next Flag.get()
 * clears it and marks every cached flag value stale.
 */
public final class ChangeTracker {
    private static final AtomicBoolean changed = new AtomicBoolean();

    public static AtomicBoolean flag() {
        return changed;
    }
}
