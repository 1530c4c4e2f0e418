/*
 * Works on list fields addressed by raw object offset through UnsafeUtil: mergeListsAt stores the
 * target's elements followed by the source's in the target, and makeImmutableListAt replaces the
 * stored list with an unmodifiable view.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Merges and freezes list fields held as plain java.util.List rather than the runtime's lists. */
public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public UnsafeMemoryAccessor(MemoryAccessorMarker marker) {
        super(marker);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <L> void mergeListsAt(Object target, Object source, long offset) {
        List<L> own = (List<L>) UnsafeUtil.getObject(target, offset);
        List<L> other = (List<L>) UnsafeUtil.getObject(source, offset);
        // Copies only when both sides have elements: own=[a], other=[] stores own; own=[],
        // other=[b] stores the source's own list object; own=[a], other=[b] stores a new [a, b].
        List<L> merged = other;
        if (!own.isEmpty() && !other.isEmpty()) {
            merged = new ArrayList<>(own.size() + other.size());
            merged.addAll(own);
            merged.addAll(other);
        } else if (!own.isEmpty()) {
            merged = own;
        }
        UnsafeUtil.putObject(target, offset, merged);
    }

    @Override
    public final void makeImmutableListAt(Object target, long offset) {
        List<?> list = (List<?>) UnsafeUtil.getObject(target, offset);
        // The wrapper is a view over the same list object, not a copy.
        UnsafeUtil.putObject(target, offset, Collections.unmodifiableList(list));
    }
}
