package ipc.messenger;

/** Callbacks of a ServiceConnector's owner; the connector takes them but calls none. */
public interface Callbacks {
}
