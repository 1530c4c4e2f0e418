package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

// contains a Bundle object, implements Iterable<String>
public final class BundleWrapper extends q3.a_2 implements Iterable<String> {

    /**
     * A mapping of String keys to values of various types.
     */
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns the Bundle held by the given wrapper without copying it.
     */
    public static Bundle getBundle(BundleWrapper wrapper) {
        return wrapper.bundle;
    }

    public final int size() {
        return bundle.size();
    }

    public final Double getDouble(String key) {
        // Bundle.getDouble returns 0.0 for a missing key, so the boxed result is never null.
        return bundle.getDouble(key);
    }

    /**
     * new Bundle(bundle) copies the mappings, not the values they refer to.
     */
    public final Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override
    public final Iterator<String> iterator() {
        return new KeyIterator(this);
    }

    public final Long getLong(String key) {
        // Bundle.getLong returns 0 for a missing key, so the boxed result is never null.
        return bundle.getLong(key);
    }

    public final Object get(String key) {
        return bundle.get(key);
    }

    public final String getString(String key) {
        return bundle.getString(key);
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }

    /**
     * Serializes a copy of the contained `Bundle` into the output `Parcel`.
     *
     * @param out parcel to write to
     * @param flags additional parcel flags (unused)
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = q3.c_2.a(out);
        // A copy is written rather than the live bundle, which the wrapper keeps sharing with
        // whoever supplied it.
        q3.c_2.e(out, 2, copyBundle(), false);
        q3.c_2.b(out, start);
    }

    public static final Parcelable.Creator<BundleWrapper> CREATOR = new BundleWrapperCreator();
}
