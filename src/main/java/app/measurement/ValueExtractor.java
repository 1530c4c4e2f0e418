/*
 * Casts its input to ValueParcelable and returns its timestamp; one shared instance serves every
 * caller.
 */
package app.measurement;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    public static final ValueExtractor instance = new ValueExtractor();

    @Override
    public final Object apply(Object object) {
        ValueParcelable value = (ValueParcelable)object;
        return value.timestamp;
    }
}
