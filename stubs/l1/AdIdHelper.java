package l1;

import android.content.Context;
import android.net.Uri;

import app.upload.UploadClient;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Stand-in for the platform's ad-services measurement client (a system service, not in this
 * build): the measurement API reports itself enabled, and each trigger URI registered with it is
 * kept in the order it came, for a run to read.
 */
public class AdIdHelper implements UploadClient {
  public static final List<Uri> registeredTriggers = new CopyOnWriteArrayList<>();

  public static AdIdHelper create(Context context) {
    return new AdIdHelper();
  }

  public Future<Integer> fetchStatus() {
    return Futures.immediateFuture(1);
  }

  @Override
  public ListenableFuture<Object> upload(Uri uri) {
    registeredTriggers.add(uri);
    return Futures.immediateFuture(uri);
  }
}
