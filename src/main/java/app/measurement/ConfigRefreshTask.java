package app.measurement;

public final class ConfigRefreshTask implements Runnable {

  public AppProvider app;
  public String key;

  public ConfigRefreshTask(AppProvider app, String key) {
    this.app = app;
    this.key = key;
  }

  @Override
  public final void run() {
    AppProvider appProvider = app;
    String refreshKey = key;
    // The refresh runs only when the store reports this key as due.
    if (appProvider.getConfigStore().shouldRefresh(refreshKey)) {
      appProvider.getConfigStore().refresh();
    }
  }
}
