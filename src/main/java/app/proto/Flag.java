package app.proto;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One remote flag: a key in a flag package of the device's flags content provider, read through
 * the package's ChangeTarget, converted to the flag's type, and its default when the provider has
 * no usable value for the key. The kinds are made by FlagBuilder; DoubleFlag is one of them.
 */
public abstract class Flag<T> {
    private static volatile Context context;
    // Raised on every change the provider reports; a cached value of an older version is stale.
    private static final AtomicInteger version = new AtomicInteger();

    private final FlagBuilder builder;
    private final String name;
    private final T defaultValue;
    private final boolean remote;
    private volatile T cachedValue;
    private volatile int cachedVersion = -1;

    /** A flag that is not remote always gives its default; no flag of the tree passes a ref. */
    @SuppressWarnings("unchecked")
    protected Flag(FlagBuilder builder, String name, Object defaultValue, boolean remote, Object ref) {
        this.builder = builder;
        this.name = name;
        this.defaultValue = (T) defaultValue;
        this.remote = remote;
    }

    /**
     * Gives the flags the context whose ContentResolver reaches the provider, and watches the
     * provider for changes to any flag package. Before it runs, every flag gives its default.
     */
    public static void init(Context appContext) {
        Context applicationContext = appContext.getApplicationContext();
        context = applicationContext != null ? applicationContext : appContext;
        context.getContentResolver().registerContentObserver(UriUtils.buildUri(""), true, new ProviderChangeObserver(null));
        onChange();
    }

    /** Marks every cached flag value stale, so the next get() reads the provider again. */
    public static void onChange() {
        version.incrementAndGet();
    }

    public final String getFlagName() {
        return name;
    }

    /** The provider's value for this flag, or null when it can't be read as this kind. */
    public abstract T convert(Object value);

    public final T get() {
        if (ChangeTracker.flag().getAndSet(false)) {
            onChange();
        }
        int current = version.get();
        if (builder.cached && cachedVersion == current) {
            return cachedValue;
        }
        T value = read();
        cachedValue = value;
        cachedVersion = current;
        return value;
    }

    @SuppressWarnings("unchecked")
    private T read() {
        Context current = context;
        if (!remote || !builder.remote || current == null) {
            return defaultValue;
        }
        ChangeTarget target = ChangeTarget.getInstance(current.getContentResolver(), builder.uri, Flag::onChange);
        String raw = target == null ? null : target.getValues().get(name);
        Object value = raw == null ? null : convert(raw);
        return value == null ? defaultValue : (T) value;
    }
}
