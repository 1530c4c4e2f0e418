/*
 * Renders fields as indented text: a list expands to one line per element, a nested FieldSet
 * recurses two spaces deeper between braces, a byte string prints quoted with escapes, and any
 * other value prints through its string form.
 */
package app.proto;

import com.google.protobuf.ByteString;

import java.util.List;

/** Prints fields as text, one per line, indented; groups print their fields between braces. */
public final class TextFormat {
    public static void appendField(StringBuilder out, int indent, String name, Object value) {
        // Each element is printed under the same name, so an empty list prints nothing.
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                appendField(out, indent, name, element);
            }
            return;
        }
        // Every field starts with a line break, so the output begins with one.
        out.append('\n');
        appendIndent(out, indent);
        out.append(name);
        if (value instanceof FieldSet) {
            out.append(" {");
            ((FieldSet) value).printTo(out, indent + 2);
            out.append('\n');
            appendIndent(out, indent);
            out.append('}');
        } else if (value instanceof ByteString) {
            out.append(": \"");
            for (byte b : ((ByteString) value).toByteArray()) {
                // Masks the signed byte into 0 to 255, so byte -1 becomes 255.
                int c = b & 0xff;
                // Printable ASCII is kept, except the quote and backslash, which would break the
                // quoting.
                if (c >= 0x20 && c < 0x7f && c != '"' && c != '\\') {
                    out.append((char) c);
                } else {
                    // Three octal digits: byte 10 gives 10>>6=0, (10>>3)&7=1 and 10&7=2, so it
                    // prints \012.
                    out.append('\\').append((char) ('0' + (c >> 6))).append((char) ('0' + ((c >> 3) & 7))).append((char) ('0' + (c & 7)));
                }
            }
            out.append('"');
        } else {
            // A null value prints as "null" through StringBuilder.append(Object).
            out.append(": ").append(value);
        }
    }

    private static void appendIndent(StringBuilder out, int indent) {
        for (int i = 0; i < indent; i++) {
            out.append(' ');
        }
    }
}
