package app.signature;

import java.util.concurrent.Callable;

/** A failure whose message is built only when it is asked for. */
public final class DeferredResult extends VerificationResult {
  public final Callable<String> messageBuilder;

  public DeferredResult(Callable<String> messageBuilder, Throwable cause) {
    super(false, null, cause);
    this.messageBuilder = messageBuilder;
  }

  @Override
  public String getErrorMessage() {
    try {
      return messageBuilder.call();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
