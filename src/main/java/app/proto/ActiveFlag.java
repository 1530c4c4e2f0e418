/*
 * Reports a source that is always active; its enabled state comes from a cached boolean flag that
 * defaults to true.
 */
package app.proto;

import app.net.____3;

public final class ActiveFlag implements ActiveFlagSource {

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final boolean isEnabled() {
		return ENABLED_FLAG.get().booleanValue();
	}
	
	public static final Flag<Boolean> ENABLED_FLAG = new FlagBuilder(
			UriUtils.buildUri(____3.____7(15534)))
            .useDirectSource().useCachedValues()
            .booleanFlag(____3.____7(15535), true);

}
