package platform;

import java.util.Map;

/**
 * Stand-in for the UI toolkit's incoming method call (outside code): a method name and its named
 * arguments.
 */
public class ChannelCall {
    public final String name;
    private final Map<String, Object> arguments;

    public ChannelCall(String name, Map<String, Object> arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    public boolean hasArgument(String key) {
        return arguments != null && arguments.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) arguments.get(key);
    }
}
