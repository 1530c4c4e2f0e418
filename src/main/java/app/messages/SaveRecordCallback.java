/*
 * Completes a saveRecord reply. success receives Void and records null under its key, while
 * onError records ErrorMapper.toMap of the Throwable; each then passes the shared map to reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class SaveRecordCallback implements ErrorMapper.ResultCallback<Void> {
        public final Map result;
        public final a_2.e_2 reply;

        public SaveRecordCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(Void result) {
          this.result.put(StringTable.get(15507), null);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          // Here result is the field, since onError declares no parameter of that name.
          this.result.put(StringTable.get(15506), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
