/*
 * Completes an updateData reply. It stores the LabelMessage result or ErrorMapper.toMap of the
 * error in the handler's map under its own keys, then passes the map to reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class UpdateDataCallback implements ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> {
        public final Map result;
        public final a_2.e_2 reply;

        public UpdateDataCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(ErrorMapper.LabelMessage result) {
          this.result.put(StringTable.get(16711), result);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          // The bare result here is the field, the same map success writes into, not a
          // LabelMessage.
          this.result.put(StringTable.get(16710), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
