package app.cache.proto;

/**
 * Maps wire numbers to {@link EventData} values.
 */
public class EnumValueMap implements h5.a0_2.d_2<EventData> {
    @Override
    public EventData a(int number) {
    return EventData.forNumber(number);
  }
}
