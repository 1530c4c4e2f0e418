package app.proto;

/** The type of MemoryAccessor's tagged constructors' extra argument; it carries nothing. */
public final class MemoryAccessorMarker {
}
