package app.proto;

import android.net.Uri;

/**
 * Makes the flags of one flag package (the provider URI given). Two options, each under the
 * spellings the flag classes use: read the provider at all (asRemote, useDirectSource,
 * withOptions, withOverrides), and keep a read value until the provider reports a change
 * (withCache, useCachedValues, build, withDefaults). Without the first every flag gives its
 * default; without the second every get() looks the value up again.
 */
public final class FlagBuilder {
    final Uri uri;
    boolean remote;
    boolean cached;

    public FlagBuilder(Uri uri) {
        this.uri = uri;
    }

    public FlagBuilder asRemote() {
        remote = true;
        return this;
    }

    public FlagBuilder useDirectSource() {
        return asRemote();
    }

    public FlagBuilder withOptions() {
        return asRemote();
    }

    public FlagBuilder withOverrides() {
        return asRemote();
    }

    public FlagBuilder withCache() {
        cached = true;
        return this;
    }

    public FlagBuilder useCachedValues() {
        return withCache();
    }

    public FlagBuilder build() {
        return withCache();
    }

    public FlagBuilder withDefaults() {
        return withCache();
    }

    public Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new Flag<Boolean>(this, name, defaultValue, true, null) {
            @Override
            public Boolean convert(Object value) {
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
                String text = String.valueOf(value);
                if (text.equalsIgnoreCase("true")) {
                    return Boolean.TRUE;
                }
                if (text.equalsIgnoreCase("false")) {
                    return Boolean.FALSE;
                }
                return null;
            }
        };
    }

    public Flag<Long> longFlag(String name, long defaultValue) {
        return new Flag<Long>(this, name, defaultValue, true, null) {
            @Override
            public Long convert(Object value) {
                if (value instanceof Number) {
                    return ((Number) value).longValue();
                }
                try {
                    return Long.parseLong(String.valueOf(value));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        };
    }

    public Flag<Long> createLong(String name, long defaultValue) {
        return longFlag(name, defaultValue);
    }

    public Flag<String> createString(String name, String defaultValue) {
        return new Flag<String>(this, name, defaultValue, true, null) {
            @Override
            public String convert(Object value) {
                return String.valueOf(value);
            }
        };
    }
}
