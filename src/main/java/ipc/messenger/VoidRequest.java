/*
 * Request with no result value: the reply must carry a true flag under the table key to succeed
 * with null. A missing or false flag fails it with code 4, and isVoid true goes into the sent
 * data.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.Bundle;

public final class VoidRequest extends Request<Void> {

    public VoidRequest(int requestId, int messageType, Bundle payload) {
        super(requestId, 2, payload);
    }

    @Override
    public final void handleResult(Bundle response) {
        if (response.getBoolean(StringTable.get(9800), false)) {
            succeedWith(null);
        } else {
            failWith(new RequestException(4, StringTable.get(9801), null));
        }
    }

    @Override
    public final boolean isVoid() {
        return true;
    }
}
