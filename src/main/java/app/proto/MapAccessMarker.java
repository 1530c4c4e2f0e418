package app.proto;

/** The type of MapEntrySet's and EntryIterator's tagged constructors' extra argument; it carries nothing. */
public final class MapAccessMarker {
}
