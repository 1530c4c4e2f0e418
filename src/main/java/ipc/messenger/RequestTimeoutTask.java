package ipc.messenger;

/** Tells the connector that a sent request's time is up. */
public final class RequestTimeoutTask implements Runnable {
    public final ServiceConnector owner;
    public final Request<?> request;

    public RequestTimeoutTask(ServiceConnector owner, Request<?> request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        owner.onRequestTimeout(request.requestId);
    }
}
