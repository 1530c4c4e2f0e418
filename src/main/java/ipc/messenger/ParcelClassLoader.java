/*
 * dispatchMessage in IpcClient uses this loader for reply extras, so a parcelled object whose
 * class name matches the table entry is created as this app's MessengerWrapper.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.Build;
import android.util.Log;

/**
 * Loads {@link MessengerWrapper} for one class name; other names go to the parent loader.
 */
public final class ParcelClassLoader extends ClassLoader {
    public final Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {

        if (StringTable.get(10208).equals(name)) {
            if (Log.isLoggable(StringTable.get(10209), Log.DEBUG)
                    || ((Build.VERSION.SDK_INT == 23) && Log.isLoggable(StringTable.get(10209), Log.DEBUG))) {
                Log.d(StringTable.get(10209), StringTable.get(10210));
            }
            return MessengerWrapper.class;
        }
        // No parent was given to the constructor, so this delegates to the system class loader.
        return super.loadClass(name, resolve);
    }
}
