/*
 * Wraps a single text string with value equality; Factory.fromMap reads it from a one-key map and
 * toMap returns a single-entry map.
 */
package app.model;

import app.net.____3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class Label {
  public String text;

  public Label(String text) {
    this.text = text;
  }

  public String getText() { return text; }

  public static final Factory factory = new Factory();
  public static final class Factory {
    public Label fromMap(Map<String, ? extends Object> m) {
      return new Label(
        (String) m.get(____3.____7(12196))
      );
    }
  }

  public Map<String, Object> toMap() {
    return MapsKt.mapOf(
      TuplesKt.to(____3.____7(537), text)
    );
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Label)) return false;
    Label it = (Label) o;
    if (!Intrinsics.areEqual(this.text, it.text)) return false;
    return true;
  }
  /**
   * The hash is exactly text.hashCode(), so labels with the same text hash alike; a null text
   * throws NullPointerException here even though equals accepts it.
   */
  @Override public int hashCode() {
    int r = text.hashCode();
    return r;
  }
  @Override public String toString() {
    return ____3.____7(538) + (text) + ____3.____7(539);
  }
}
