package app.measurement;

import app.net.NativeBridge;

import java.util.Iterator;

/**
 * Iterates over the keys of an {@link BundleWrapper}; removal is not supported.
 */
public final class KeyIterator implements Iterator {

  public Iterator<String> keyIterator;

  public final BundleWrapper map;

  public KeyIterator(BundleWrapper map) {
    this.map = map;
    // Walks the live key set of the map taken from BundleWrapper, in that set's order.
    keyIterator = BundleWrapper.getBundle(map).keySet().iterator();
  }

  @Override
  public final boolean hasNext() {
    return keyIterator.hasNext();
  }

  @Override
  public final Object next() {
    return keyIterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException(NativeBridge.____7(7834));
  }
}
