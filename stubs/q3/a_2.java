package q3;

import android.os.Parcelable;

/**
 * Stand-in for the platform services library's safe-parcelable base: a Parcelable whose
 * contents hold no file descriptors. Its subclasses write themselves with {@link c_2}.
 */
public abstract class a_2 implements Parcelable {

  @Override
  public int describeContents() {
    return 0;
  }
}
