package app.measurement;

import android.os.Bundle;

/**
 * Keeps the campaign parameters of the last campaign event that an activity's launch produced,
 * until the next start of collection resets them.
 */
public final class MeasurementUtils extends ConfigComponent {

    public String lastOrigin;
    public Bundle lastCampaign;

    public MeasurementUtils(AppMeasurement app) {
        super(app);
    }

    public final void reset() {
        lastOrigin = null;
        lastCampaign = null;
    }

    public final void onEvent(String origin, Bundle campaign) {
        lastOrigin = origin;
        lastCampaign = new Bundle(campaign);
        getLogger().getVerboseLogger().log("Campaign recorded", origin, campaign);
    }
}
