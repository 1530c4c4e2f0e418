package ipc.messenger;

import android.os.Bundle;

import java.io.IOException;

/** Maps a finished request to its Bundle, or fails with an IOException carrying the failure. */
public final class ResultMapper implements n4.Continuation<Bundle, Bundle> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Bundle then(n4.j_2<Bundle> task) throws IOException {
        if (task.p()) {
            return task.l();
        }
        throw new IOException(task.getException());
    }
}
