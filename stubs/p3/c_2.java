package p3;

import android.os.Bundle;

/** Stand-in for the platform services library's connection callbacks. */
public final class c_2 {

  private c_2() {
  }

  /** Connected (l) and suspended (j) callbacks. */
  public interface a_2 {
    void l(Bundle connectionHint);

    void j(int cause);
  }

  /** Connection-failed callback. */
  public interface b {
    void i(m3.b result);
  }
}
