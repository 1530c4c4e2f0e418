/*
 * Two remote, cached flags built on one URI; the set reports itself always enabled and overridden
 * only when enabledFlag is true.
 */
package app.proto;

import app.net.StringTable;

public final class FlagSet implements FlagSource {
  public static final Flag<Boolean> enabledFlag;
  public static final Flag<Long> limitFlag;

  static {
    // Both flags share one builder
    FlagBuilder flagBuilder = (new FlagBuilder(UriUtils.buildUri(
        StringTable.get(18484))))
        .asRemote()
        .withCache();
    enabledFlag = flagBuilder.booleanFlag(StringTable.get(18485), false);
    // The limit defaults to zero and is not read in this class.
    limitFlag = flagBuilder.longFlag(StringTable.get(18486), 0L);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean isOverridden() {
    return enabledFlag.get();
  }
}
