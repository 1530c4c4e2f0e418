package app.cache.proto;

import com.google.protobuf.Internal;

/**
 * Maps wire numbers to {@link EventData} values.
 */
public class EnumValueMap implements Internal.EnumLiteMap<EventData> {
    @Override
    public EventData findValueByNumber(int number) {
    return EventData.forNumber(number);
  }
}
