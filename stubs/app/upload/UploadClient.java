package app.upload;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the client of the platform's ad-services measurement API. */
public interface UploadClient {

  /** Registers one trigger URI. */
  ListenableFuture<Object> upload(Uri uri);
}
