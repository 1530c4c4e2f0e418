package app.proto;

import java.util.Iterator;
import java.util.ServiceLoader;

/** Loads the registry of a type: the first provider that ServiceLoader finds, else a new instance. */
public final class RegistryLoader {
    public static <T> T load(Class<T> type) {
        Iterator<T> providers = ServiceLoader.load(type, type.getClassLoader()).iterator();
        if (providers.hasNext()) {
            return providers.next();
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
