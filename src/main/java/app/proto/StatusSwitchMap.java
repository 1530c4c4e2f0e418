/*
 * Maps each protobuf MethodToInvoke ordinal to a fixed case number from 1 to 7. The dispatch
 * switches in ProfileMessage and SettingsMessage use these numbers. Slots for constants not listed
 * remain 0, which those switches send to their default branch.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public final class StatusSwitchMap {
    public static final int[] caseIndex = new int[MethodToInvoke.values().length];

    static {
        // Every assignment has its own try, so if a constant is absent at run time only that slot
        // stays 0 while the rest are still filled.
        try {
            caseIndex[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
