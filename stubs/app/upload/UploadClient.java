package app.upload;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Future;

/** Stand-in for the client of the platform's ad-services measurement API. */
public interface UploadClient {

  /** 1 when the measurement API is enabled. */
  Future<Integer> fetchStatus();

  /** Registers one trigger URI. */
  ListenableFuture<Object> upload(Uri uri);
}
