package app.measurement;

import java.util.concurrent.Callable;

/**
 * Task that fetches the byte payload for a request and an app id.
 *
 */
public final class ByteArrayFetchTask implements Callable<byte[]> {

  /**
   * Reference to the EventDispatcher
   */
  public final EventDispatcher host;

  /**
   * App id
   */
  public final String appId;

  /**
   * Request to build the payload for
   */
  public final EventParcel request;

  public ByteArrayFetchTask(EventDispatcher host, EventParcel request, String appId) {
    this.host = host;
    this.request = request;
    this.appId = appId;
  }

  @Override
  public final byte[] call() {
    // The file lock check runs before the fetch, on the thread calling call(). The result is
    // returned exactly as fetchPayload gives it.
    EventDispatcher.getContext(host).checkFileLock();
    return EventDispatcher.getContext(host).getUploadScheduler().fetchPayload(request, appId);
  }
}
