/*
 * Declares four cached configuration flags built from one builder and one base URI, and reports
 * enabled from the third flag, which defaults to false.
 */
package app.proto;

import app.net.____3;

public final class ConfigFlags implements FeatureFlag {
    public static final Flag<Boolean> firstFlag;
    public static final Flag<Boolean> secondFlag;
    public static final Flag<Boolean> thirdFlag;
    public static final Flag<Long> limitFlag;

    static {
        // One builder creates each flag, so all four share the direct-source and cached-value
        // settings.
        FlagBuilder builder = new FlagBuilder(UriUtils.buildUri(____3.____7(15525))).useDirectSource().useCachedValues();
        firstFlag = builder.booleanFlag(____3.____7(15526), true);
        secondFlag = builder.booleanFlag(____3.____7(15527), true);
        thirdFlag = builder.booleanFlag(____3.____7(15528), false);
        limitFlag = builder.longFlag(____3.____7(15529), 0L);
    }

    @Override
    public final boolean isEnabled() {
        return thirdFlag.get().booleanValue();
    }
}
