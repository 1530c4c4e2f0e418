/*
 * Holds an application context together with fields copied from an optional InitParams, all in
 * public mutable fields. When no InitParams is given, only the context and timestamp are set:
 * enabled stays true, the strings stay null and creationTime stays zero.
 */
package app.measurement;

import app.common.Preconditions;
import app.net.StringTable;
import app.proto.InitParams;

import android.content.Context;
import android.os.Bundle;

public final class AppInfoHolder {
    public final Context appContext;
    public boolean enabled;
    public String packageName;
    public long creationTime;
    public Long timestamp;
    public InitParams appInfo;
    public String appInstanceId;
    public String appName;
    public Boolean measurementFlag;
    public String appVersion;

    public AppInfoHolder(Context context, InitParams appInfo, Long timestamp) {
        this.enabled = true;
        Preconditions.checkNotNull(context);
        // The application context is kept rather than the given one, and both the input and the
        // result are checked for null before the field is set.
        Context appContext = context.getApplicationContext();
        Preconditions.checkNotNull(appContext);
        this.appContext = appContext;
        this.timestamp = timestamp;
        if (appInfo != null) {
            this.appInfo = appInfo;
            this.packageName = appInfo.label;
            this.appName = appInfo.origin;
            this.appVersion = appInfo.originVersion;
            this.enabled = appInfo.flag;
            this.creationTime = appInfo.id;
            this.appInstanceId = appInfo.originPackage;
            Bundle extras = appInfo.extras;
            // measurementFlag stays null without an extras bundle; with one, a missing key yields
            // getBoolean's default of true.
            if (extras != null) {
                this.measurementFlag = extras.getBoolean(StringTable.____7(8845), true);
            }
        }
    }
}
