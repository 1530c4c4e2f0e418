/*
 * Walks a StringValue one character at a time, returning each character wrapped in a new
 * single-character StringValue; curIndex counts characters already returned.
 */
package app.proto;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharIterator implements Iterator {
    public final StringValue stringValue;
    public int curIndex = 0;

    public CharIterator(StringValue stringValue) {
        this.stringValue = stringValue;
    }

    @Override
    public final boolean hasNext() {
        // The length is read again on every call, so the bound follows whatever string the
        // StringValue currently unwraps to.
        return this.curIndex < StringValue.unwrap(this.stringValue).length();
    }

    @Override
    public final Object next() {
        if (this.curIndex >= StringValue.unwrap(this.stringValue).length()) {
            throw new NoSuchElementException();
        }
        String text = String.valueOf(StringValue.unwrap(this.stringValue).charAt(this.curIndex));
        this.curIndex++;
        return new StringValue(text);
    }
}
