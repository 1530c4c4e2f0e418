/*
 * Gives each ActionType constant a fixed case number, indexed by its ordinal: EXECUTE 1, SEND 2,
 * BROADCAST 3. Switch statements over ActionType use these numbers, and any slot not listed stays
 * 0.
 */
package app.proto;

public final class ActionSwitchMap {
    public static final int[] $SwitchMap$app$proto$ActionType = new int[ActionType.values().length];

    static {
        try {
            // Each store sits in its own try, so a constant missing at run time leaves only its
            // own slot at 0 and class setup still completes.
            $SwitchMap$app$proto$ActionType[ActionType.EXECUTE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$proto$ActionType[ActionType.SEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$proto$ActionType[ActionType.BROADCAST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
