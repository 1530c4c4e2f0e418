package a4;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vendor messaging library's Handler base class. */
public class f_2 extends Handler {
    public f_2(Looper looper) {
        super(looper);
    }

    public f_2(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
