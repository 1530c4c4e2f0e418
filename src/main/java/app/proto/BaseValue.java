/*
 * Base value with an enabled flag and an index starting at -1; copy always throws, and clone
 * delegates to copy.
 */
package app.proto;

import app.net.StringTable;

public abstract class BaseValue implements CopyableMessage {

    public boolean enabled = true;

    public int index = -1;

    @Override
    public final CopyableMessage copy() {
        throw new UnsupportedOperationException(StringTable.get(1378));
    }

    @Override
    public Object clone() {
        return copy();
    }

}
