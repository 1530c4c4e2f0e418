package app.measurement;

import app.proto.Batch;
import app.proto.Waiter;

/**
 * onBatch receives a batch. onWait gets a maximum wait in ms plus a waiter and reports the outcome
 * as a boolean.
 */
public interface EventListener2 {
  void onBatch(Batch newStatus);

  boolean onWait(long maxWaitMs, Waiter waiter);
}
