package identity;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for the advertising-id client of the platform services app, which this build does not
 * have. It answers with the id a run hands the provider (setProvider); without one, asking for the
 * id fails as it does on a device without that provider.
 */
public final class IdClient {
  public static volatile boolean lookupFlag;
  private static volatile Info provided;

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

  /** What the device's ad-id provider holds: an id and its limit flag, or null for no provider. */
  public static void setProvider(Info info) {
    provided = info;
  }

  public static Info getInfo(Context context) throws IOException {
    Info info = provided;
    if (info == null) {
      throw new IOException("No advertising id provider on this device");
    }
    return info;
  }
}
