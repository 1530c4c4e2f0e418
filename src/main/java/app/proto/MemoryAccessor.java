/*
 * Strategy for list fields inside objects, found by offset, with one shared implementation reached
 * through getUnsafe and another through getFallback.
 */
package app.proto;

public abstract class MemoryAccessor {
  public static final MemoryAccessor unsafe = new UnsafeMemoryAccessor(null);
  public static final MemoryAccessor fallback = new ListMerger(null);

  public MemoryAccessor() {
  }

  public MemoryAccessor(MemoryAccessorMarker marker) {
    this();
  }

  public static MemoryAccessor getUnsafe() {
    return unsafe;
  }

  public static MemoryAccessor getFallback() {
    return fallback;
  }

  /**
   * Merges the list found at offset in source into the list at that offset in target.
   */
  public abstract <L> void mergeListsAt(Object target, Object source, long offset);

  public abstract void makeImmutableListAt(Object target, long offset);
}
