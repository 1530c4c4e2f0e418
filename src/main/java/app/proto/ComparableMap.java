package app.proto;

import java.util.TreeMap;

/** A map kept in the order of its comparable keys. */
public class ComparableMap<K extends Comparable<K>, V> extends TreeMap<K, V> {
}
