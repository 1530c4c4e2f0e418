package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

/**
 * Completes a storeRange reply. It mirrors SaveRecordCallback but uses keys 15464 and 15463, so the
 * two are not interchangeable.
 */
public class StoreRangeCallback implements ErrorMapper.ResultCallback<Void> {
        public final Map result;
        public final a_2.e_2 reply;

        public StoreRangeCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(Void result) {
          this.result.put(StringTable.get(15464), null);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          this.result.put(StringTable.get(15463), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
