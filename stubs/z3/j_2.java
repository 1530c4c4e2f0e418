package z3;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the vendor base library's Handler base class. */
public class j_2 extends Handler {
    public j_2(Looper looper) {
        super(looper);
    }
}
