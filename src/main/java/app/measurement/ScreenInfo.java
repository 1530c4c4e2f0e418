package app.measurement;

/**
 * One screen as the screen tracker sees it: name, class, a unique id, whether the app set it by
 * hand and when, and whether its engagement time is still to be reported.
 */
public final class ScreenInfo {

  public final String screenName;
  public final String screenClass;
  public final long id;
  public final boolean manual;
  public final long timestamp;
  public boolean needsEngagement;

  public ScreenInfo(String screenName, String screenClass, long id) {
    this(screenName, screenClass, id, false, 0L);
  }

  public ScreenInfo(String screenName, String screenClass, long id, boolean manual, long timestamp) {
    this.screenName = screenName;
    this.screenClass = screenClass;
    this.id = id;
    this.manual = manual;
    this.timestamp = timestamp;
    this.needsEngagement = false;
  }
}
