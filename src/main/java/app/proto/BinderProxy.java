/*
 * Binder proxy over a remote IBinder, handing the base class a StringTable string alongside it.
 */
package app.proto;

import app.net.StringTable;

import android.os.IBinder;

public final class BinderProxy extends BaseBinderProxy implements AppInstanceIdInterface {
    public BinderProxy(IBinder remote) {
        super(remote, StringTable.get(10));
    }
}
