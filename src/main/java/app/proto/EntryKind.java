package app.proto;

import com.google.protobuf.Internal;

/** An enum that EntryChecker verifies wire numbers against; only its zero value is known. */
public enum EntryKind implements Internal.EnumLite {
    UNKNOWN(0);

    /** Finds a value by its wire number; null when none has it. */
    public interface Lookup {
        EntryKind find(int number);
    }

    public static final Lookup LOOKUP = EntryKind::forNumber;

    private final int number;

    EntryKind(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

    public static EntryKind forNumber(int number) {
        for (EntryKind value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
