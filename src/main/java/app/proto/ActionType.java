package app.proto;

/** The three kinds of action that ActionSwitchMap numbers. */
public enum ActionType {
    EXECUTE, SEND, BROADCAST
}
