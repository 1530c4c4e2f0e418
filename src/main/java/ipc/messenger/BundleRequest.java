/*
 * Completes with the Bundle stored under a table key in the reply, or with Bundle.EMPTY when that
 * key is missing, so success never yields null; isVoid false goes into the sent message data.
 */
package ipc.messenger;

import app.net.StringTable;

import android.os.Bundle;

//A request whose result is a Bundle taken from the response.
public final class BundleRequest extends Request<Bundle> {
    public BundleRequest(int requestId, int messageType, Bundle payload) {
        super(requestId, 1, payload);
    }

    @Override
    public final void handleResult(Bundle response) {
        Bundle result = response.getBundle(StringTable.get(9428));
        if (result == null) {
            result = Bundle.EMPTY;
        }
        succeedWith(result);
    }

    @Override
    public final boolean isVoid() {
        return false;
    }
}
