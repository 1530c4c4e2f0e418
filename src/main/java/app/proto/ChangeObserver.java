/*
 * Passes content change notifications on to a target by calling its handleChange.
 */
package app.proto;

import android.database.ContentObserver;
import android.os.Handler;

public final class ChangeObserver extends ContentObserver {

	public ChangeObserver(ChangeTarget target, Handler handler) {
		super(null);
		this.target = target;
	}
	
	public final ChangeTarget target;
	
	@Override
	public final void onChange(boolean selfChange) {
		// The selfChange flag is not used, so every notification triggers the same call.
		target.handleChange();
	}

}
