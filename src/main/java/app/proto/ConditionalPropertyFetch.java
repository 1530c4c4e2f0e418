/*
 * Deferred lookup of conditional user properties by origin and name. execute forwards both to the
 * measurement object and passes the callback along for the reply.
 */
package app.proto;

import android.os.RemoteException;

import p3.p_2;

public final class ConditionalPropertyFetch extends AppInstanceIdService.ServiceCallbackBase {
	public final String origin;
	public final String name;
	public final BundleCallback callback;
	public final AppInstanceIdService outer;

	public ConditionalPropertyFetch(AppInstanceIdService outer, String origin, String name,
			BundleCallback callback) {
		outer.super();
		this.outer = outer;
		this.origin = origin;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public final void execute() {
		p_2.j(AppInstanceIdService.getMeasurement(outer))
				.getConditionalUserProperties(origin, name, callback);
	}

	/**
	 * Sends the callback a null bundle, so the caller still receives a reply when this error path
	 * runs instead of execute.
	 */
	@Override
	public final void onError() throws RemoteException {
		callback.deliverBundle(null);
	}
}
