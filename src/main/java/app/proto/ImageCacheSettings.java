package app.proto;

/**
 * The image cache size limit, read from the app's flag package of the flags provider; its default
 * is the one ConfigRegistry registers for it.
 */
public final class ImageCacheSettings {
    public static final Flag<Long> limitFlag = new FlagBuilder(UriUtils.buildUri("app.measurement")).asRemote().withCache()
            .longFlag("image_cache.limit", 203600L);

    public static long limit() {
        return limitFlag.get();
    }
}
