/*
 * Places a titled, captioned tile at integer x and y coordinates with an optional index, compared
 * by value. Factory.fromMap reads the fields from a map keyed by ____3.____7 results, and toMap
 * writes them back in field order.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class Tile {
  /**
   * index is the only nullable number: equals compares it with Intrinsics.areEqual, and hashCode
   * maps null to 0.
   */
  public Integer index;
  public int     x;
  public int     y;
  public String  title;
  public String  caption;

  public Tile(Integer index, int x, int y, String title, String caption) {
    this.index   = index;
    this.x       = x;
    this.y       = y;
    this.title   = title;
    this.caption = caption;
  }

  public Integer getIndex()   { return index; }
  public int     getX()       { return x; }
  public int     getY()       { return y; }
  public String  getTitle()   { return title; }
  public String  getCaption() { return caption; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    /**
     * x and y are cast to Integer and then unboxed, so a missing or null entry throws
     * NullPointerException; index may be absent and stays null.
     */
    public Tile fromMap(Map<String, ? extends Object> m) {
      return new Tile(
        (Integer) m.get(____3.____7(2171)),
        (Integer) m.get(____3.____7(2172)),
        (Integer) m.get(____3.____7(2174)),
        (String) m.get(____3.____7(2175)),
        (String) m.get(____3.____7(2177))
      );
    }
  }

  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(900), index),
      TuplesKt.to(____3.____7(901), x),
      TuplesKt.to(____3.____7(902), y),
      TuplesKt.to(____3.____7(903), title),
      TuplesKt.to(____3.____7(904), caption)
    });
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Tile)) return false;
    Tile it = (Tile) o;
    if (!Intrinsics.areEqual(this.index, it.index)) return false;
    if (this.x != it.x) return false;
    if (this.y != it.y) return false;
    if (!Intrinsics.areEqual(this.title, it.title)) return false;
    if (!Intrinsics.areEqual(this.caption, it.caption)) return false;
    return true;
  }
  /**
   * With index null, x 2 and y 3, r = 0, then 31 * 0 + 2 = 2, then 31 * 2 + 3 = 65 before the
   * title and caption hashes are folded in; a null title or caption throws.
   */
  @Override public int hashCode() {
    int r = (index == null ? 0 : index.hashCode());
    r = 31 * r + x;
    r = 31 * r + y;
    r = 31 * r + title.hashCode();
    r = 31 * r + caption.hashCode();
    return r;
  }
  @Override public String toString() {
    return ____3.____7(905) + (index) + ____3.____7(906) + (x) + ____3.____7(907) + (y) + ____3.____7(908) + (title) + ____3.____7(909) + (caption) + ____3.____7(910);
  }
}
