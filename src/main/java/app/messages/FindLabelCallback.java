/*
 * Completes a findLabel reply. It stores the LabelMessage, or ErrorMapper.toMap of the failure,
 * under its own key in the handler's map and then hands the whole map to reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class FindLabelCallback implements ErrorMapper.ResultCallback<ErrorMapper.LabelMessage> {
        public final Map result;
        public final a_2.e_2 reply;

        public FindLabelCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(ErrorMapper.LabelMessage result) {
          this.result.put(StringTable.get(16802), result);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          // onError has no parameter called result, so the bare name here is the field, the same
          // map that success fills.
          this.result.put(StringTable.get(16801), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
