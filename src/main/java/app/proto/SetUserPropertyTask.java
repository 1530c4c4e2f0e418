/*
 * Deferred task that records a user property. execute passes origin, name, the value wrapped by
 * w3.b.C0, the persistent flag and the base class's timestamp to setUserProperty on the outer
 * service's measurement object.
 */
package app.proto;

import p3.p_2;

public final class SetUserPropertyTask extends AppInstanceIdService.ServiceCallbackBase {
	public final String origin;
	public final String name;
	public final Object value;
	public final boolean persistent;
	public final AppInstanceIdService outer;

	public SetUserPropertyTask(AppInstanceIdService outer, String origin, String name,
			Object value, boolean persistent) {
		outer.super();
		this.outer = outer;
		this.origin = origin;
		this.name = name;
		this.value = value;
		this.persistent = persistent;
	}

	@Override
	public final void execute() {
		p_2.j(AppInstanceIdService.getMeasurement(outer))
				.setUserProperty(origin, name, w3.b.C0(value), persistent, timestamp);
	}
}
