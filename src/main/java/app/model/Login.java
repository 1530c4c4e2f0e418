/*
 * Pairs a username with a password, compared by value, with map conversion through Factory.fromMap
 * and toMap in the same pattern as the other model classes.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class Login {
  public String username;
  public String password;

  public Login(String username, String password) {
    this.username = username;
    this.password = password;
  }

  public String getUsername() { return username; }
  public String getPassword() { return password; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    public Login fromMap(Map<String, ? extends Object> m) {
      return new Login(
        (String) m.get(____3.____7(15059)),
        (String) m.get(____3.____7(15061))
      );
    }
  }

  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(393), username),
      TuplesKt.to(____3.____7(394), password)
    });
  }

  /**
   * Username feeds both equals and hashCode, so changing it on a Login stored in a hash set or
   * used as a map key leaves it unfindable there.
   */
  public void setUsername(String v) {
    this.username = v;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Login)) return false;
    Login it = (Login) o;
    if (!Intrinsics.areEqual(this.username, it.username)) return false;
    if (!Intrinsics.areEqual(this.password, it.password)) return false;
    return true;
  }
  /**
   * For username "a" and password "b", r = 97, then 31 * 97 + 98 = 3105; either field being null
   * throws NullPointerException.
   */
  @Override public int hashCode() {
    int r = username.hashCode();
    r = 31 * r + password.hashCode();
    return r;
  }
  @Override public String toString() {
    return ____3.____7(395) + (username) + ____3.____7(396) + (password) + ____3.____7(397);
  }
}
