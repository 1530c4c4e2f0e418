/*
 * Deferred task that passes an activity-created event on to the outer service's measurement
 * object, together with a reduced copy of the saved state. The constructor captures the listener,
 * the bundle and the activity, and binds the base class to the listener's outer service. execute
 * later sends the event through p_2.j with the activity wrapped by w3.b.C0 and the base class's
 * elapsedTime.
 */
package app.proto;

import app.net.StringTable;

import android.app.Activity;
import android.os.Bundle;

import p3.p_2;

public final class ActivityCreatedTask extends AppInstanceIdService.ServiceCallbackBase {
	public final Activity activity;
	public final Bundle savedState;
	public final AppInstanceIdService.ActivityLifecycleListener owner;

	public ActivityCreatedTask(AppInstanceIdService.ActivityLifecycleListener owner, Bundle savedState, Activity activity) {
		// The qualified super call makes the listener's outer service the enclosing instance of
		// the inherited base class.
		owner.outer.super();
		this.owner = owner;
		this.savedState = savedState;
		this.activity = activity;
	}

	@Override
	public final void execute() {
		// A null saved state is passed on as null. Otherwise a new bundle is always built, so a
		// key that is absent or holds a non-Bundle value results in an empty bundle being sent.
		Bundle filteredState = null;
		if (savedState != null) {
			// Only the nested bundle under this single key is passed on.
			filteredState = new Bundle();
			if (savedState.containsKey(StringTable.____7(7833))) {
				Object entry = savedState.get(StringTable.____7(7833));
				if (entry instanceof Bundle) {
					filteredState.putBundle(StringTable.____7(7833), (Bundle) entry);
				}
			}
		}

		p_2.j(AppInstanceIdService.getMeasurement(owner.outer))
				.onActivityCreated(w3.b.C0(activity), filteredState, elapsedTime);
	}
}
