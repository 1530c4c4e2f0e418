/*
 * Merges and freezes protobuf list fields that are reached by raw field offset through UnsafeUtil.
 */
package app.proto;

import com.google.protobuf.Internal;
import java.util.List;

public final class ListMerger extends MemoryAccessor {
    public ListMerger() {
        super(null);
    }

    public static <E> Internal.ProtobufList<E> readList(Object message, long offset) {
        return (Internal.ProtobufList) UnsafeUtil.getObject(message, offset);
    }

    @Override
    public final <E> void mergeListsAt(Object message, Object other, long offset) {
        Internal.ProtobufList ownList = readList(message, offset);
        List otherList = readList(other, offset);
        int ownSize = ownList.size();
        int otherSize = otherList.size();
        // Elements are appended only when both lists have some. An unmodifiable own list is first
        // copied with room for both; sizes 2 and 3 give capacity 5.
        if (ownSize > 0 && otherSize > 0) {
            if (!ownList.isModifiable()) {
                ownList = ownList.mutableCopyWithCapacity(otherSize + ownSize);
            }
            ownList.addAll(otherList);
        }
        // If the own list was empty, the other message's list object is stored as is, so both
        // messages hold the same list. Otherwise the own list, possibly a merged copy, is stored.
        if (ownSize > 0) {
            otherList = ownList;
        }
        UnsafeUtil.putObject(message, offset, otherList);
    }

    @Override
    public final void makeImmutableListAt(Object message, long offset) {
        readList(message, offset).makeImmutable();
    }

    public ListMerger(AppService appService) {
        this();
    }
}
