package app.proto;

import app.net.StringTable;

public final class ExperimentFlags2 implements FlagSet2 {
  public static final Flag<Boolean> someFlag = (new FlagBuilder(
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
    return someFlag.get();
  }
}
