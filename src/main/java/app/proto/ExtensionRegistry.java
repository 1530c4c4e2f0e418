/*
 * Stores protobuf lite extensions keyed by a containing object's identity plus a field number, and
 * hands out one process-wide instance. getInstance creates that instance lazily through
 * RegistryLoader.load. findLiteExtensionByNumber looks entries up with an ExtensionKey whose
 * equality and hash both rest on object identity.
 */
package app.proto;

import com.google.protobuf.MessageLite;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    public final Map<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>> extensionMap;
    public static volatile ExtensionRegistry instance;
    public static final ExtensionRegistry emptyRegistry;

    public ExtensionRegistry() {
        this.extensionMap = new HashMap<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>>();
    }

    /**
     * Backs emptyRegistry with Collections.emptyMap, which is immutable: every lookup returns null
     * and any put throws UnsupportedOperationException.
     */
    public ExtensionRegistry(final boolean empty) {
        this.extensionMap = Collections.emptyMap();
    }

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry extensionRegistry;
        // Double-checked locking: once the volatile field is set, this read skips the lock, and
        // the second check inside the lock keeps two threads from both loading.
        if ((extensionRegistry = ExtensionRegistry.instance) != null) {
            return extensionRegistry;
        }
        synchronized (ExtensionRegistry.class) {
            if ((extensionRegistry = ExtensionRegistry.instance) != null) {
                return extensionRegistry;
            }
            return instance = RegistryLoader.load(ExtensionRegistry.class);
        }
    }

    public final <ContainingType extends MessageLite>
            GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findLiteExtensionByNumber(
                    final ContainingType containingType, final int n) {
        // Returns null when nothing is registered for that pair. The cast is unchecked, so the
        // caller relies on the map holding an extension of the matching type.
        return (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>)this.extensionMap.get(new ExtensionKey((Object)containingType, n));
    }

    static {
        emptyRegistry = new ExtensionRegistry(true);
    }

    public static final class ExtensionKey {
        public final Object containingType;
        public final int fieldNumber;

        public ExtensionKey(final Object containingType, final int fieldNumber) {
            this.containingType = containingType;
            this.fieldNumber = fieldNumber;
        }

        @Override
        public final boolean equals(final Object o) {
            if (!(o instanceof ExtensionKey)) {
                return false;
            }
            final ExtensionKey extensionKey = (ExtensionKey)o;
            // Compares containingType by reference, so two equal but distinct objects form
            // different keys, which matches the identity-based hash below.
            return this.containingType == extensionKey.containingType && this.fieldNumber == extensionKey.fieldNumber;
        }

        @Override
        public final int hashCode() {
            // Wraps on int overflow. For example, identity hash 2 and field 5 give 2 × 65535 + 5 =
            // 131,075.
            return System.identityHashCode(this.containingType) * 65535 + this.fieldNumber;
        }
    }
}
