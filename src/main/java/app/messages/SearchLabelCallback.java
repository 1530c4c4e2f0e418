/*
 * Completes a searchLabel reply. It fills the map handed over by the registrar's handler with
 * either the LabelMessage or the mapped error under separate keys, then gives that map to reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class SearchLabelCallback implements ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> {
        public final Map result;
        public final a_2.e_2 reply;

        public SearchLabelCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(ErrorMapper.LabelMessage result) {
          // The key differs from the ones FindLabelCallback and UpdateDataCallback use, although
          // all three carry a LabelMessage.
          this.result.put(StringTable.get(16851), result);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          this.result.put(StringTable.get(16850), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
