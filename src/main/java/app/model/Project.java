/*
 * Describes a project by seven public string fields, such as title, status, owner and color,
 * compared by value. Factory.fromMap builds one from a map keyed by ____3.____7 results, and toMap
 * emits the fields in declaration order. The no-argument constructor starts every field as an
 * empty string.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class Project {
  public String title;
  public String subtitle;
  public String summary;
  public String status;
  public String owner;
  public String color;
  public String notes;

  public Project(String title, String subtitle, String summary, String status, String owner, String color, String notes) {
    this.title    = title;
    this.subtitle = subtitle;
    this.summary  = summary;
    this.status   = status;
    this.owner    = owner;
    this.color    = color;
    this.notes    = notes;
  }

  public String getTitle()    { return title; }
  public String getSubtitle() { return subtitle; }
  public String getSummary()  { return summary; }
  public String getStatus()   { return status; }
  public String getOwner()    { return owner; }
  public String getColor()    { return color; }
  public String getNotes()    { return notes; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    /**
     * Arguments reach the constructor in field order. A missing key gives a null field, and a
     * non-string value throws ClassCastException at its cast.
     */
    public Project fromMap(Map<String, ? extends Object> m) {
      return new Project(
        (String) m.get(____3.____7(6315)),
        (String) m.get(____3.____7(6317)),
        (String) m.get(____3.____7(6318)),
        (String) m.get(____3.____7(6319)),
        (String) m.get(____3.____7(6320)),
        (String) m.get(____3.____7(6321)),
        (String) m.get(____3.____7(6322))
      );
    }
  }
  /**
   * Empty strings rather than nulls keep hashCode from throwing on a default instance; two default
   * projects are equal and share a hash.
   */
  public Project() { this("", "", "", "", "", "", ""); }

  public Map<String, Object> toMap() {
    return MapsKt.mapOf(new Pair[] {
      TuplesKt.to(____3.____7(502), title),
      TuplesKt.to(____3.____7(503), subtitle),
      TuplesKt.to(____3.____7(504), summary),
      TuplesKt.to(____3.____7(505), status),
      TuplesKt.to(____3.____7(506), owner),
      TuplesKt.to(____3.____7(507), color),
      TuplesKt.to(____3.____7(508), notes)
    });
  }

  /**
   * Fields are compared in declaration order with Intrinsics.areEqual, which treats two nulls as
   * equal, and the first mismatch returns false.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Project)) return false;
    Project it = (Project) o;
    if (!Intrinsics.areEqual(this.title, it.title)) return false;
    if (!Intrinsics.areEqual(this.subtitle, it.subtitle)) return false;
    if (!Intrinsics.areEqual(this.summary, it.summary)) return false;
    if (!Intrinsics.areEqual(this.status, it.status)) return false;
    if (!Intrinsics.areEqual(this.owner, it.owner)) return false;
    if (!Intrinsics.areEqual(this.color, it.color)) return false;
    if (!Intrinsics.areEqual(this.notes, it.notes)) return false;
    return true;
  }
  /**
   * Each step multiplies by 31 and adds the next field's hash in declaration order, and int
   * overflow wraps silently. The empty string hashes to 0, so a default Project hashes to 0.
   */
  @Override public int hashCode() {
    int r = title.hashCode();
    r = 31 * r + subtitle.hashCode();
    r = 31 * r + summary.hashCode();
    r = 31 * r + status.hashCode();
    r = 31 * r + owner.hashCode();
    r = 31 * r + color.hashCode();
    r = 31 * r + notes.hashCode();
    return r;
  }
  @Override public String toString() {
    return ____3.____7(509) + (title) + ____3.____7(510) + (subtitle) + ____3.____7(511) + (summary) + ____3.____7(512) + (status) + ____3.____7(513) + (owner) + ____3.____7(514) + (color) + ____3.____7(515) + (notes) + ____3.____7(516);
  }
}
