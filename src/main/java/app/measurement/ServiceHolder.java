/*
 * A base component that holds a required AnalyticsCore and exposes several of its services through
 * accessors. The accessor names differ from the core getters they call; for example, getEventStore
 * returns core.getPackageHelper().
 */
package app.measurement;

import app.common.Preconditions;

public class ServiceHolder extends ConfigComponent {

  public final AnalyticsCore core;

  public ServiceHolder(AnalyticsCore core) {
    super(core.getAppSettingsHolder());
    Preconditions.checkNotNull(core);
    this.core = core;
  }

  public MeasurementPayloads getEventStore() {
    return core.getPackageHelper();
  }

  public AudienceFilterStore getWorker() {
    return core.getEventStore();
  }

  public MeasurementStore getEventManager() {
    return core.getDatabase();
  }

  public AppSettingsCache getEnvironment() {
    return core.getAppRegistry();
  }

  public AppInstanceId getUploader() {
    return core.getStartupTimer();
  }

  public UploadUrlResolver getDatabase() {
    return core.getFlagRegistry();
  }
}
