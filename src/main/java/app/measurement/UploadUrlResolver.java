package app.measurement;

import app.net.StringTable;
import app.proto.ConfigMessage;
import app.proto.FeatureHolder;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class UploadUrlResolver extends ServiceHolder {
    public UploadUrlResolver(AnalyticsCore helperContext) {
        super(helperContext);
    }

    /**
     * The per-app host is used only when the primary feature and the custom-host flag are both on,
     * a stored record exists and is configured, and its config has a non-empty host. Every other
     * path falls back to the default URL. A non-empty routing key is passed as a single extra
     * entry.
     */
    public final UploadTarget resolveUploadUrl(String appId) {
        if (FeatureHolder.isPrimaryEnabled() && getFlags().isFlagSet(ConfigRegistry.customUploadHostEnabled)) {
            getLogger().getVerboseLogger().log(StringTable.____7(8183));
            EventRecord record = getStore().readAppInfo(appId);
            if (record != null) {
                if (record.isConfigured()) {
                    getLogger().getVerboseLogger().log(StringTable.____7(8184));
                    ConfigMessage config = getEnvironment().getConfig(record.getAppIdentifier());
                    if (config != null) {
                        String host = config.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            String routingKey = config.getRoutingKey();
                            Logger verboseLogger = getLogger().getVerboseLogger();
                            String routingState = TextUtils.isEmpty(routingKey) ? StringTable.____7(8185) : StringTable.____7(8186);
                            verboseLogger.log(StringTable.____7(8187), host, routingState);
                            if (TextUtils.isEmpty(routingKey)) {
                                return new UploadTarget(host);
                            }
                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put(StringTable.____7(8188), routingKey);
                            return new UploadTarget(host, hashMap);
                        }
                    }
                }
                return new UploadTarget(getDefaultUploadUrl(appId));
            }
            return new UploadTarget(getDefaultUploadUrl(appId));
        }
        return new UploadTarget(getDefaultUploadUrl(appId));
    }

    /**
     * Puts the app version and a separator in front of the base URL's authority, keeping scheme
     * and path; with no version the base URL comes back unchanged. For example, authority
     * "host.example" and version "v1" give "v1", the separator, then "host.example".
     */
    public final String getDefaultUploadUrl(String appId) {
        String appVersion = getEnvironment().getAppVersion(appId);
        if (TextUtils.isEmpty(appVersion)) {
            return (String) ConfigRegistry.userAgent.get(null);
        }
        Uri baseUri = Uri.parse((String) ConfigRegistry.userAgent.get(null));
        Uri.Builder builder = baseUri.buildUpon();
        String authority = baseUri.getAuthority();
        // The capacity is only a sizing hint. String.valueOf turns a null authority into the text
        // "null" rather than throwing.
        StringBuilder sb = new StringBuilder(String.valueOf(appVersion).length() + 1 + String.valueOf(authority).length());
        sb.append(appVersion);
        sb.append(StringTable.____7(8189));
        sb.append(authority);
        builder.authority(sb.toString());
        return builder.build().toString();
    }
}
