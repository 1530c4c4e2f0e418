/*
 * Live entry-set view of a ComparableMap: every operation goes straight to the map, so changes
 * through the set show in the map.
 */
package app.proto;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
  public final ComparableMap map;

  public MapEntrySet(ComparableMap map) {
    this.map = map;
  }

  public MapEntrySet(ComparableMap map, MapAccessMarker marker) {
    this(map);
  }

  @Override
  public boolean add(Object object) {
    Map.Entry entry = (Map.Entry) object;
    // An entry already present with the same value returns false and leaves the map unchanged.
    if (!this.contains(entry)) {
      this.map.put((Comparable) entry.getKey(), entry.getValue());
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void clear() {
    this.map.clear();
  }

  @Override
  public boolean contains(Object object) {
    // Arguments are cast to Map.Entry, so other objects throw ClassCastException.
    Map.Entry other = (Map.Entry) object;
    Object key = this.map.get(other.getKey());
    Object value = other.getValue();
    // An entry matches when the stored value equals the entry's value, by identity or by equals.
    return key == value || key != null && key.equals(value);
  }

  @Override
  public Iterator iterator() {
    return new EntryIterator(this.map, null);
  }

  @Override
  public boolean remove(Object object) {
    Map.Entry entry = (Map.Entry) object;
    // Removes the key only when its value matches, so an entry with the right key but another
    // value returns false.
    if (this.contains(entry)) {
      this.map.remove(entry.getKey());
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int size() {
    return this.map.size();
  }
}
