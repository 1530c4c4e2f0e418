package ipc.messenger;

import app.net.StringTable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** What the PackageManager tells of the remote messaging app that IpcClient addresses. */
public final class ConnectionInfo {
    public final Context context;

    public ConnectionInfo(Context context) {
        this.context = context;
    }

    /** The remote app's version code; 0 when it is not installed. */
    public int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(StringTable.get(10318), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 2 when the remote app receives requests by broadcast, 1 by service, 0 when neither. */
    public int getIpcMode() {
        PackageManager pm = context.getPackageManager();
        Intent broadcast = new Intent(StringTable.get(10319)).setPackage(StringTable.get(10318));
        if (!pm.queryBroadcastReceivers(broadcast, 0).isEmpty()) {
            return 2;
        }
        Intent service = new Intent(StringTable.get(10320)).setPackage(StringTable.get(10318));
        return pm.queryIntentServices(service, 0).isEmpty() ? 0 : 1;
    }
}
