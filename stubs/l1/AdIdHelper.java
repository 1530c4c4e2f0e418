package l1;

import android.content.Context;
import android.net.Uri;

import app.upload.UploadClient;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

/**
 * Stand-in for the platform's ad-services measurement client. The ad-services API is not part of
 * this build, so there is no client: create gives null, which its callers handle.
 */
public abstract class AdIdHelper implements UploadClient {

  public static AdIdHelper create(Context context) {
    return null;
  }

  @Override
  public abstract Future<Integer> fetchStatus();

  @Override
  public abstract ListenableFuture<Object> upload(Uri uri);
}
