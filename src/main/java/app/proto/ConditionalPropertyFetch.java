package app.proto;

import p3.p_2;

public final class ConditionalPropertyFetch extends AppInstanceIdService.ServiceCallbackBase {
	public final String origin;
	public final String name;
	public final AppIdCallback callback;
	public final AppInstanceIdService outer;

	public ConditionalPropertyFetch(AppInstanceIdService outer, String origin, String name,
			AppIdCallback callback) {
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

	@Override
	public final void onError() {
		callback.onResult(null);
	}
}
