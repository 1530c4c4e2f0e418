package app.proto;

import app.net.StringTable;

/** One remote flag (default true) that gives the active state; the set is always enabled. */
public final class ActiveStateFlag implements ActiveFlagSource {
  public static final Flag<Boolean> activeFlag = (new FlagBuilder(
      UriUtils.buildUri(StringTable.get(18522))))
      .asRemote()
      .withCache()
      .booleanFlag(StringTable.get(18523), true);

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean isActive() {
    return activeFlag.get();
  }
}
