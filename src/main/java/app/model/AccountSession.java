/*
 * Holds one session's token, user id, region and remember flag as public mutable fields, with
 * value equality over all four. Factory.fromMap builds an instance from a map whose keys come from
 * ____3.____7 calls, and toMap writes the fields back out under keys from other ____3.____7
 * arguments.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class AccountSession {

  public String  token;
  public String  userId;
  public String  region;
  public boolean remember;

  public AccountSession(String token, String userId, String region, boolean remember) {
    this.token    = token;
    this.userId   = userId;
    this.region   = region;
    this.remember = remember;
  }

  public String getToken()   { return token; }
  public String getUserId()  { return userId; }
  public String getRegion()  { return region; }
  public boolean isRemember() { return remember; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    /**
     * A missing or null entry under the last key unboxes null into the boolean parameter and
     * throws NullPointerException. A value of the wrong type throws ClassCastException. Absent
     * string keys just leave null fields.
     */
    public AccountSession fromMap(Map<String, ? extends Object> m) {
      return new AccountSession(
        (String) m.get(____3.____7(8191)),
        (String) m.get(____3.____7(8193)),
        (String) m.get(____3.____7(8194)),
        (Boolean) m.get(____3.____7(8195))
      );
    }
  }

  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(996), token),
      TuplesKt.to(____3.____7(997), userId),
      TuplesKt.to(____3.____7(998), region),
      TuplesKt.to(____3.____7(999), remember)
    });
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AccountSession)) return false;
    AccountSession it = (AccountSession) o;
    if (!Intrinsics.areEqual(this.token, it.token)) return false;
    if (!Intrinsics.areEqual(this.userId, it.userId)) return false;
    if (!Intrinsics.areEqual(this.region, it.region)) return false;
    if (this.remember != it.remember) return false;
    return true;
  }
  /**
   * Unlike equals, which uses null-safe Intrinsics.areEqual, this calls hashCode on each string,
   * so a null token, userId or region throws NullPointerException; remember adds 1 or 0 last.
   */
  @Override public int hashCode() {
    int r = token.hashCode();
    r = 31 * r + userId.hashCode();
    r = 31 * r + region.hashCode();
    r = 31 * r + (remember ? 1 : 0);
    return r;
  }
  @Override public String toString() {
    return ____3.____7(1000) + (token) + ____3.____7(1001) + (userId) + ____3.____7(1002) + (region) + ____3.____7(1003) + (remember) + ____3.____7(1004);
  }
}
