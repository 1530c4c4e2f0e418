/*
 * Deferred task holding an origin, a name and a parameter bundle. execute passes them unchanged to
 * clearConditionalUserProperty on the object that p_2.j returns for the outer service's
 * measurement.
 */
package app.proto;

import android.os.Bundle;

import p3.p_2;

public final class ClearConditionalPropertyTask extends AppInstanceIdService.ServiceCallbackBase {
	public final String origin;
	public final String name;
	public final Bundle params;
	public final AppInstanceIdService outer;

	public ClearConditionalPropertyTask(AppInstanceIdService outer, String origin, String name,
			Bundle params) {
		// Binds the inherited base-class state to this outer service instance.
		outer.super();
		this.outer = outer;
		this.origin = origin;
		this.name = name;
		this.params = params;
	}

	@Override
	public final void execute() {
		p_2.j(AppInstanceIdService.getMeasurement(outer))
				.clearConditionalUserProperty(origin, name, params);
	}
}
