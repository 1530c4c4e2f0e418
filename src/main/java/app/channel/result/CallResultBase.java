/*
 * Derives every CallHandler accessor from getValue and hasArgument, each keyed by a string from
 * StringTable. Subclasses therefore supply only the argument lookup, getName and the result sink.
 * toPayload and toString combine the message and details values.
 */
package app.channel.result;

import app.net.StringTable;

import java.util.List;

import request.ResultPayload;

public abstract class CallResultBase implements CallHandler {
    /**
     * Missing or non-Boolean values give null instead of an exception.
     */
    public final Boolean getBoolean(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return null;
    }

    public final String getMessage() {
        return (String) getValue(StringTable.getString(11982));
    }

    @Override // app.channel.result.CallHandler
    public ResultPayload toPayload() {
        // Builds a new payload from the message and details on each call.
        return new ResultPayload(getMessage(), getDetails());
    }

    @Override // app.channel.result.CallHandler
    public boolean isHandled() {
        // Only Boolean.TRUE counts; missing, null or other values give false.
        return Boolean.TRUE.equals(getValue(StringTable.getString(11977)));
    }

    @Override // app.channel.result.CallHandler
    public Boolean getFlag() {
        return getBoolean(StringTable.getString(11978));
    }

    @Override // app.channel.result.CallHandler
    public Integer getCode() {
        // A present value that isn't an Integer throws ClassCastException.
        return (Integer) getValue(StringTable.getString(11979));
    }

    @Override // app.channel.result.CallHandler
    public boolean isFailed() {
        // True when one key is present while the code is missing or null; e.g. that key present
        // with a code of 5 gives false.
        return hasArgument(StringTable.getString(11980)) && getCode() == null;
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(getValue(StringTable.getString(11981)));
    }

    public final List<Object> getDetails() {
        // The generic return is inferred as List, so a non-List value throws ClassCastException
        // here.
        return getValue(StringTable.getString(11983));
    }

    @Override
    public String toString() {
        String name = getName();
        String separator = StringTable.getString(11984);
        // Joins name, message and details with the same separator; null parts print as null.
        return name + separator + getMessage() + separator + getDetails();
    }
}
