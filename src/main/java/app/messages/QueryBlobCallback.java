/*
 * Completes a queryBlob reply. On success it puts the BlobMessage into the shared map under its
 * key, on failure it puts ErrorMapper.toMap of the error, and either way it then calls reply.a.
 */
package app.messages;

import app.net.StringTable;

import java.util.Map;

import w9.a_2;

public class QueryBlobCallback implements ErrorMapper.ResultCallback<ErrorMapper.BlobMessage> {
        public final Map result;
        public final a_2.e_2 reply;

        public QueryBlobCallback(Map result, a_2.e_2 reply) {
          this.result = result;
          this.reply = reply;
        }

        @Override
        public void success(ErrorMapper.BlobMessage result) {
          // Writing into this.result rather than a new map keeps the entries the registrar's
          // handler may already hold.
          this.result.put(StringTable.get(16888), result);
          reply.a(this.result);
        }

        @Override
        public void onError(Throwable error) {
          this.result.put(StringTable.get(16887), ErrorMapper.toMap(error));
          reply.a(result);
        }
      }
