/*
 * Applies an approved consent change on the thread that runs it. It updates the provider's
 * data-collection state, resets analytics data as of the previous consent time, and applies the
 * consent at the current time. Only when the messaging check and the consent-update flag both pass
 * does it also update the stored consent state with both settings.
 */
package app.measurement;

import app.proto.MessagingFlags;

public final class ConsentUpdateTask implements Runnable {

    public final ConsentSettings approvedConfig;
    public final ConsentSettings approvedConsentConfig;
    public final boolean isInitialConsentCheck;
    public final long previousConsentTime;
    public final long currentConsentTime;
    public final AppProvider manager;

    public ConsentUpdateTask(AppProvider parent, ConsentSettings approvedConfig, long previousConsentTime, long currentConsentTime, boolean isInitialConsentCheck, ConsentSettings approvedConsentConfig) {
        manager = parent;
        this.approvedConfig = approvedConfig;
        this.previousConsentTime = previousConsentTime;
        this.currentConsentTime = currentConsentTime;
        this.isInitialConsentCheck = isInitialConsentCheck;
        this.approvedConsentConfig = approvedConsentConfig;
    }

    @Override
    public final void run() {
        ConsentSettings newConsentSettings;

        AppProvider target = manager;
        // newConsentSettings is always approvedConfig; it names the value passed to the first and
        // third steps.
        newConsentSettings = approvedConfig;

        target.updateDataCollectionState(newConsentSettings);
        // previousConsentTime is used only for this reset, and currentConsentTime only for
        // applyConsent below.
        target.resetAnalyticsData(previousConsentTime, false);

        // The fourth argument is always true; only isInitialConsentCheck varies between tasks.
        AppProvider.applyConsent(target, newConsentSettings, currentConsentTime, true, isInitialConsentCheck);

        // approvedConsentConfig is read only here. When MessagingFlags.isEnabled() or the flag is off, it has no
        // effect.
        if (MessagingFlags.isEnabled() && target.getConfig().isEnabled(ConfigRegistry.consentUpdateFlag)) {
            AppProvider.updateConsentState(target, approvedConfig, approvedConsentConfig);
        }
    }
}
