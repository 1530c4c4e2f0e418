package app.proto;

/** The order in which a ProtoWriter takes a message's fields. */
public enum WriteOrder {
    ASCENDING, DESCENDING
}
