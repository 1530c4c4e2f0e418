/*
 * Base for components that initialize exactly once. The constructor bumps the core's counter, and
 * initialize runs onInitialize, bumps the session count and marks the component as initialized.
 */
package app.measurement;

import app.net.NativeBridge;

public abstract class LifecycleComponent extends ServiceHolder {
    public boolean initialized;

    public LifecycleComponent(AnalyticsCore core) {
        super(core);
        this.core.incrementCounter();
    }

    public abstract boolean onInitialize();

    /**
     * A second call throws. The value returned by onInitialize is ignored.
     */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException(NativeBridge.____7(6800));
        } else {
            this.onInitialize();
            this.core.incrementSessionCount();
            this.initialized = true;
        }
    }

    public final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException(NativeBridge.____7(6799));
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }
}
