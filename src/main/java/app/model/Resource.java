/*
 * Records a named resource with a path, kind, owner and enabled flag, compared by value over all
 * five fields. Factory.fromMap builds it from a map keyed by ____3.____7 results, and toMap writes
 * all five fields, including path, which has no getter.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class Resource {
  public String  name;
  public String  path;
  public String  kind;
  public String  owner;
  public boolean enabled;

  public Resource(String name, String path, String kind, String owner, boolean enabled) {
    this.name    = name;
    this.path    = path;
    this.kind    = kind;
    this.owner   = owner;
    this.enabled = enabled;
  }

  public String  getName()    { return name; }
  public String  getKind()    { return kind; }
  public String  getOwner()   { return owner; }
  public boolean isEnabled() { return enabled; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    /**
     * The final entry must be a Boolean: an absent key unboxes null into the enabled parameter and
     * throws NullPointerException. The string entries may be missing and then become null.
     */
    public Resource fromMap(Map<String, ? extends Object> m) {
      return new Resource(
        (String) m.get(____3.____7(682)),
        (String) m.get(____3.____7(684)),
        (String) m.get(____3.____7(685)),
        (String) m.get(____3.____7(686)),
        (Boolean) m.get(____3.____7(687))
      );
    }
  }

  /**
   * enabled is stored boxed as a Boolean value beside the four strings.
   */
  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(639), name),
      TuplesKt.to(____3.____7(640), path),
      TuplesKt.to(____3.____7(641), kind),
      TuplesKt.to(____3.____7(642), owner),
      TuplesKt.to(____3.____7(643), enabled)
    });
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Resource)) return false;
    Resource it = (Resource) o;
    if (!Intrinsics.areEqual(this.name, it.name)) return false;
    if (!Intrinsics.areEqual(this.path, it.path)) return false;
    if (!Intrinsics.areEqual(this.kind, it.kind)) return false;
    if (!Intrinsics.areEqual(this.owner, it.owner)) return false;
    if (this.enabled != it.enabled) return false;
    return true;
  }
  /**
   * enabled is added as 1 or 0 last, so two resources that differ only in that flag have hashes
   * one apart; null strings throw NullPointerException.
   */
  @Override public int hashCode() {
    int r = name.hashCode();
    r = 31 * r + path.hashCode();
    r = 31 * r + kind.hashCode();
    r = 31 * r + owner.hashCode();
    r = 31 * r + (enabled ? 1 : 0);
    return r;
  }
  @Override public String toString() {
    return ____3.____7(644) + (name) + ____3.____7(645) + (path) + ____3.____7(646) + (kind) + ____3.____7(647) + (owner) + ____3.____7(648) + (enabled) + ____3.____7(649);
  }
}
