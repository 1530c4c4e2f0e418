package app.cache.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link ProtoEnum} values by their wire number.
 */
public class ProtoEnumMap implements Internal.EnumLiteMap<ProtoEnum> {
    @Override
    public ProtoEnum findValueByNumber(int number) {
        return ProtoEnum.forNumber(number);
    }
}
