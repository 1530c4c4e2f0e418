package app.proto;

import android.os.IInterface;

/** The remote interface that BinderProxy speaks for. */
public interface AppInstanceIdInterface extends IInterface {
}
