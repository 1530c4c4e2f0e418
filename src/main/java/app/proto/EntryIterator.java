package app.proto;

import java.util.Iterator;
import java.util.Map;

/** Iterates over the entries of a ComparableMap in key order; remove() removes from the map. */
public final class EntryIterator<K extends Comparable<K>, V> implements Iterator<Map.Entry<K, V>> {
    private final Iterator<Map.Entry<K, V>> entries;

    public EntryIterator(ComparableMap<K, V> map, MapAccessMarker marker) {
        this.entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<K, V> next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
