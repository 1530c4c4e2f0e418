package w3;

import android.os.IInterface;

/** Stand-in for the vendor base library's wrapped-object interface: an object passed by binder. */
public interface a_2 extends IInterface {
}
