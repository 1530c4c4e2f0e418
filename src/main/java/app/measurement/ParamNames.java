package app.measurement;

/**
 * Param name lists: those exempt from the param count limit and those that may hold bundles.
 * This build's strings name none of them.
 */
public final class ParamNames {
    public static final String[] limitExempt = new String[0];
    public static final String[] bundleParams = new String[0];

    private ParamNames() {
    }
}
