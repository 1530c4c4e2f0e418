/*
 * Callback that, when run, starts an exposure record for one ad unit through the service's
 * measurement object.
 */
package app.proto;

import app.common.Preconditions;

public final class ExposureTask extends AppInstanceIdService.ServiceCallbackBase {
  public final AppInstanceIdService outer;
  public final String adUnitId;

  public ExposureTask(AppInstanceIdService outer, String adUnitId) {
    // ServiceCallbackBase is an inner class of the service, so it needs an enclosing instance.
    outer.super();
    this.outer = outer;
    this.adUnitId = adUnitId;
  }

  @Override
  public final void execute() {
    // elapsedTime is inherited from the callback base and sent with the ad unit id.
    Preconditions.checkNotNull(AppInstanceIdService.getMeasurement(this.outer)).
        beginAdUnitExposure(this.adUnitId, this.elapsedTime);
  }
}
