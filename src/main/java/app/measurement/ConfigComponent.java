/*
 * Gives subclasses one shared AppMeasurement and exposes each of its components through a base
 * getter plus several alias getters. Every getter reads from app on each call and caches nothing,
 * so it returns whatever app holds at that moment. Aliases call the base getter rather than app,
 * so a subclass that overrides a base getter changes all its aliases too. The thread checks are
 * the exception, since assertOnWorkerThread goes to the task runner directly.
 */
package app.measurement;

import android.content.Context;

/**
 * Root of every measurement component. Each getter hands on the component that the
 * AppMeasurement owns; the callers know most of them under several names.
 */
public class ConfigComponent {

  /**
   * Shared by every getter; set once in the constructor and never reassigned.
   */
  public final AppMeasurement app;

  public ConfigComponent(AppMeasurement app) {
    p3.Preconditions.checkNotNull(app);
    this.app = app;
  }

  /** Throws unless the caller runs on the worker thread. */
  public void assertOnWorkerThread() {
    app.getTaskRunner().assertOnWorkerThread();
  }

  /** Throws unless the caller runs on the executor's fallback thread. */
  public void assertNotFallbackThread() {
    app.getTaskRunner().assertNotFallbackThread();
  }

  /**
   * Performs the same worker-thread check as assertOnWorkerThread, but checkOnWorkerThread and
   * verifyThread route through this method, so overriding it changes those two and leaves
   * assertOnWorkerThread alone.
   */
  public void checkThread() {
    app.getTaskRunner().assertOnWorkerThread();
  }

  public void checkOnWorkerThread() {
    checkThread();
  }

  public void verifyThread() {
    checkThread();
  }

  /**
   * context() calls this method, so an override here also changes what context() returns.
   */
  public Context getContext() {
    return app.getContext();
  }

  public Context context() {
    return getContext();
  }

  public t3.Clock getClock() {
    return app.getClock();
  }

  public t3.Clock clock() {
    return getClock();
  }

  /**
   * Base for log, logs, logger and getLogger2, which all return this same logger.
   */
  public AppLogger getLogger() {
    return app.getLogger();
  }

  public AppLogger log() {
    return getLogger();
  }

  public AppLogger logs() {
    return getLogger();
  }

  public AppLogger logger() {
    return getLogger();
  }

  public AppLogger getLogger2() {
    return getLogger();
  }

  public TaskExecutor getTaskRunner() {
    return app.getTaskRunner();
  }

  public TaskExecutor scheduler() {
    return getTaskRunner();
  }

  public TaskExecutor getScheduler() {
    return getTaskRunner();
  }

  public TaskExecutor getExecutor() {
    return getTaskRunner();
  }

  /**
   * The six aliases below, from helper to getBundleUtils, all return this one AnalyticsHelper
   * despite their differing names.
   */
  public AnalyticsHelper getNetworkHelper() {
    return app.getNetworkHelper();
  }

  public AnalyticsHelper helper() {
    return getNetworkHelper();
  }

  public AnalyticsHelper getAnalyticsHelper() {
    return getNetworkHelper();
  }

  public AnalyticsHelper getParcelCodec() {
    return getNetworkHelper();
  }

  public AnalyticsHelper getCodec() {
    return getNetworkHelper();
  }

  public AnalyticsHelper getUtils() {
    return getNetworkHelper();
  }

  public AnalyticsHelper getBundleUtils() {
    return getNetworkHelper();
  }

  /**
   * Base for the six FeatureFlags aliases, including getClient, which returns these flags rather
   * than a client object.
   */
  public FeatureFlags getSettings() {
    return app.getSettings();
  }

  public FeatureFlags getConfig() {
    return getSettings();
  }

  public FeatureFlags config() {
    return getSettings();
  }

  public FeatureFlags getFlags() {
    return getSettings();
  }

  public FeatureFlags getAnalyticsFlags() {
    return getSettings();
  }

  public FeatureFlags getFeatureFlags() {
    return getSettings();
  }

  public FeatureFlags getClient() {
    return getSettings();
  }

  public AppContext getSettingsHelper() {
    return app.getSettingsHelper();
  }

  public AppContext appContext() {
    return getSettingsHelper();
  }

  public AppContext getAppContext() {
    return getSettingsHelper();
  }

  public AppContext getState() {
    return getSettingsHelper();
  }

  public AppContext state() {
    return getSettingsHelper();
  }

  public AppContext getStateManager() {
    return getSettingsHelper();
  }

  /**
   * Returns the app's AppMetadataCollector; the six aliases that follow return the same object.
   */
  public AppMetadataCollector getDbHelper() {
    return app.getDbHelper();
  }

  public AppMetadataCollector metadata() {
    return getDbHelper();
  }

  public AppMetadataCollector identity() {
    return getDbHelper();
  }

  public AppMetadataCollector getIdentity() {
    return getDbHelper();
  }

  public AppMetadataCollector getAppMetadata() {
    return getDbHelper();
  }

  public AppMetadataCollector getSessionContext() {
    return getDbHelper();
  }

  public AppMetadataCollector getAppInfo() {
    return getDbHelper();
  }

  public ScreenViewTracker getStorageHelper() {
    return app.getStorageHelper();
  }

  public ScreenViewTracker screens() {
    return getStorageHelper();
  }

  public ScreenViewTracker getTracker() {
    return getStorageHelper();
  }

  public ScreenViewTracker getScreenTracker() {
    return getStorageHelper();
  }

  /**
   * The four aliases that follow, including eventProcessor and getEngagementTracker, return this
   * SessionManager.
   */
  public SessionManager getSessionManager() {
    return app.getSessionManager();
  }

  public SessionManager eventProcessor() {
    return getSessionManager();
  }

  public SessionManager processor() {
    return getSessionManager();
  }

  public SessionManager getEventProcessor() {
    return getSessionManager();
  }

  public SessionManager getEngagementTracker() {
    return getSessionManager();
  }

  public EventTimings getEventTimings() {
    return app.getEventTimings();
  }

  public EventTimings getSessionTracker() {
    return getEventTimings();
  }

  /**
   * getEventDispatcher and getServiceClient return this AppMeasurementService, not a separate
   * dispatcher or client type.
   */
  public AppMeasurementService getUploadTask() {
    return app.getUploadTask();
  }

  public AppMeasurementService service() {
    return getUploadTask();
  }

  public AppMeasurementService getEventQueue() {
    return getUploadTask();
  }

  public AppMeasurementService getServiceConnection() {
    return getUploadTask();
  }

  public AppMeasurementService getEventDispatcher() {
    return getUploadTask();
  }

  public AppMeasurementService getServiceClient() {
    return getUploadTask();
  }

  /**
   * formatter, getFormatter, names and getNameFormatter all return this EventLogFormatter.
   */
  public EventLogFormatter getRequestQueue() {
    return app.getRequestQueue();
  }

  public EventLogFormatter formatter() {
    return getRequestQueue();
  }

  public EventLogFormatter getFormatter() {
    return getRequestQueue();
  }

  public EventLogFormatter names() {
    return getRequestQueue();
  }

  public EventLogFormatter getNameFormatter() {
    return getRequestQueue();
  }

  /**
   * Reads app.getEventManager, unlike the other base getters, whose names match the app method
   * they call; getEventLogger and getAppProvider return the same AppProvider.
   */
  public AppProvider getEvents() {
    return app.getEventManager();
  }

  public AppProvider getEventLogger() {
    return getEvents();
  }

  public AppProvider getAppProvider() {
    return getEvents();
  }

  public AccountStateCache getAppStore() {
    return app.getAppStore();
  }

  public AccountStateCache device() {
    return getAppStore();
  }

  public AccountStateCache getDeviceInfo() {
    return getAppStore();
  }

  /**
   * getStats returns the same DatabaseOwner as this method.
   */
  public DatabaseOwner getUploadHelper() {
    return app.getUploadHelper();
  }

  public DatabaseOwner getStats() {
    return getUploadHelper();
  }
}
