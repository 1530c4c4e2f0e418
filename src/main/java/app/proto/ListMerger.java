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
    public final <E> void putObject(Object message, Object other, long offset) {
        Internal.ProtobufList readList = readList(message, offset);
        List readList2 = readList(other, offset);
        int size = readList.size();
        int size2 = readList2.size();
        if (size > 0 && size2 > 0) {
            if (!readList.isModifiable()) {
                readList = readList.mutableCopyWithCapacity(size2 + size);
            }
            readList.addAll(readList2);
        }
        if (size > 0) {
            readList2 = readList;
        }
        UnsafeUtil.putObject(message, offset, readList2);
    }

    @Override
    public final void clearAt(Object message, long offset) {
        readList(message, offset).makeImmutable();
    }

    public ListMerger(AppService appService) {
        this();
    }
}
