package app.measurement;

/**
 * Stores the personalization choice on the worker thread and, when it replaced the stored one,
 * tells the service.
 */
public final class AdPersonalizationTask implements Runnable {
    public final AppProvider owner;
    public final AdPersonalization property;

    public AdPersonalizationTask(AppProvider owner, AdPersonalization property) {
        this.owner = owner;
        this.property = property;
    }

    @Override
    public final void run() {
        owner.checkOnWorkerThread();
        if (owner.appContext().storeAdSettings(property)) {
            owner.service().onConsentChanged(false);
        } else {
            owner.getLogger().getInfoLogger().log("Lower precedence personalization setting ignored", property);
        }
    }
}
