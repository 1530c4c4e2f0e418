package app.cache.proto;

import com.google.protobuf.Internal;

/**
 * Looks up {@link ProtoEnum} values by their wire number.
 */
public class KeyFactory implements Internal.EnumLiteMap<ProtoEnum> {
    @Override
    public ProtoEnum findValueByNumber(int keySize) {
        return ProtoEnum.forNumber(keySize);
    }
}
