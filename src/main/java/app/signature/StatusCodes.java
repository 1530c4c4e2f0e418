/*
 * Holds the success status code; loading the class first runs StringTable.initClass for it.
 */
package app.signature;

import app.net.StringTable;

public final class StatusCodes {

  static {
    StringTable.initClass(StatusCodes.class, 22431, 22431);
  }

  public static final int SUCCESS = 0;
}
