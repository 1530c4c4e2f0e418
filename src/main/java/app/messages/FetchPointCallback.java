/*
 * Completes a fetchPoint reply. It writes either the PointMessage result or the mapped error into
 * the map it shares with the registrar's handler, then passes that same map to reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class FetchPointCallback implements ErrorMapper.ResultCallback<ErrorMapper.PointMessage> {
        public final Map result;
        public final a_2.e_2 reply;

        public FetchPointCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(ErrorMapper.PointMessage result) {
          // The parameter named result shadows the field, so this.result is needed to reach the
          // map.
          this.result.put(StringTable.get(16995), result);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          this.result.put(StringTable.get(16994), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
