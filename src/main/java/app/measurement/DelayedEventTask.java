/*
 * Applies a consent update when run. It records the data-collection state from the first settings,
 * then applies them with the stored timestamp and force flag. When the messaging switch and flagX0
 * are both on, it also passes both settings to updateConsentState.
 */
package app.measurement;

import app.proto.MessagingFlags;

public final class DelayedEventTask implements Runnable {

    public final ConsentSettings event;

    public final boolean forceUpdate;

    public final ConsentSettings secondEvent;

    public final long timestamp;

    public final AppProvider owner;

    public DelayedEventTask(AppProvider owner, ConsentSettings event, long timestamp, boolean forceUpdate, ConsentSettings secondEvent) {
        this.owner = owner;
        this.event = event;
        this.timestamp = timestamp;
        this.forceUpdate = forceUpdate;
        this.secondEvent = secondEvent;
    }

    @Override
    public final void run() {
        owner.updateDataCollectionState(event);
        AppProvider.applyConsent(owner, event, timestamp, false, forceUpdate);
        if (MessagingFlags.isEnabled() && owner.getFeatureFlags().getDefaultBooleanFlag(ConfigRegistry.flagX0)) {
            AppProvider.updateConsentState(owner, event, secondEvent);
        }
    }
}
