package identity;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the advertising-id client of the platform services app, which this build does not
 * have: asking for the id fails as it does on a device without that provider.
 */
public final class IdClient {
  public static volatile boolean lookupFlag;

  private IdClient() {
  }

  /** The advertising id and its limit flag. */
  public static final class Info {
    public final String id;
    public final boolean enabled;

    public Info(String id, boolean enabled) {
      this.id = id;
      this.enabled = enabled;
    }

    public String getId() {
      return id;
    }

    public boolean isEnabled() {
      return enabled;
    }
  }

  /** Marks that a look-up is under way. */
  public static void setLookupFlag(boolean value) {
    lookupFlag = value;
  }

  public static Info getInfo(Context context) throws IOException {
    throw new IOException("No advertising id provider on this device");
  }
}
