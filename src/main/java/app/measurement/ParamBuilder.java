package app.measurement;

import java.util.EnumMap;
import java.util.Map;

/**
 * Edits an upload settings string: the consent settings (ConsentSettings's form), then one
 * "|KEY:FORMAT" part per field.
 */
public final class ParamBuilder {
    public final String base;
    public final Map<ConsentSettings.Key, ParamFormat> fields = new EnumMap<>(ConsentSettings.Key.class);

    public ParamBuilder(String base) {
        this.base = base;
    }

    /** Reads a settings string; parts it can't read are dropped. */
    public static ParamBuilder fromString(String settings) {
        String[] parts = (settings == null ? "" : settings).split("\\|");
        ParamBuilder builder = new ParamBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            String[] field = parts[i].split(":", 2);
            if (field.length == 2) {
                try {
                    builder.set(ConsentSettings.Key.valueOf(field[0]), ParamFormat.valueOf(field[1]));
                } catch (IllegalArgumentException e) {
                    // Unknown field or format: dropped.
                }
            }
        }
        return builder;
    }

    public final ParamBuilder set(ConsentSettings.Key key, ParamFormat format) {
        fields.put(key, format);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder text = new StringBuilder(base);
        for (Map.Entry<ConsentSettings.Key, ParamFormat> field : fields.entrySet()) {
            text.append('|').append(field.getKey().name()).append(':').append(field.getValue().name());
        }
        return text.toString();
    }
}
