/*
 * Tests AbstractFilter's numeric and text evaluation against filter messages built from raw
 * protobuf bytes. numeric and text write fields by number with CodedOutputStream and parse them
 * with the message's default parser, so a test can leave a field unset. Results have three values:
 * TRUE, FALSE, or null when the filter cannot decide.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.proto.FooterMessage;
import app.proto.HeaderMessage;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AbstractFilterTest {
    // Numeric filter: 1 type, 3 value, 4 lower bound, 5 upper bound.
    static HeaderMessage numeric(int type, String value, String min, String max) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(1, type);
        // Fields are written only when non-null, so a null argument leaves that field unset in the
        // parsed message.
        if (value != null) out.writeString(3, value);
        if (min != null) out.writeString(4, min);
        if (max != null) out.writeString(5, max);
        // flush has to come before toByteArray, or bytes still buffered in the stream would be
        // missing from the parse.
        out.flush();
        return HeaderMessage.getDefaultInstance().getParserForType().parseFrom(bytes.toByteArray());
    }

    // Text filter: 1 type, 2 text, 3 case-sensitive, 4 list.
    static FooterMessage text(int type, String value, boolean caseSensitive, String... list) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(1, type);
        if (value != null) out.writeString(2, value);
        // The case flag is written even when false, and each list item is written as another
        // occurrence of field 4.
        out.writeBool(3, caseSensitive);
        for (String item : list) out.writeString(4, item);
        out.flush();
        return FooterMessage.getDefaultInstance().getParserForType().parseFrom(bytes.toByteArray());
    }

    @Test
    public void numberFiltersMatchAndMiss() throws Exception {
        HeaderMessage between = numeric(HeaderMessage.Type.BETWEEN.getNumber(), null, "10", "20");
        // For the range 10 to 20, 15 is inside and 25 outside. 20.0 still matches, so the upper
        // bound is inclusive for doubles.
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateLong(15L, between));
        assertEquals(Boolean.FALSE, AbstractFilter.evaluateLong(25L, between));
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateDouble(20.0, between));
        // "12.5" parses and falls in range, while "twelve" cannot be parsed and gives null rather
        // than FALSE.
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateNumericString("12.5", between));
        assertNull(AbstractFilter.evaluateNumericString("twelve", between));
        // 2 is less than 3, so the result is TRUE. GREATER_THAN with no value set cannot decide
        // and gives null.
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateLong(2L, numeric(HeaderMessage.Type.LESS_THAN.getNumber(), "3", null, null)));
        assertNull(AbstractFilter.evaluateLong(2L, numeric(HeaderMessage.Type.GREATER_THAN.getNumber(), null, null, null)));
        // Negation flips TRUE to FALSE but leaves null as null.
        assertEquals(Boolean.FALSE, AbstractFilter.applyNegation(Boolean.TRUE, true));
        assertNull(AbstractFilter.applyNegation(null, true));
    }

    @Test
    public void textFiltersMatchAndMiss() throws Exception {
        // "lev" is a prefix of "Level_up" because case is ignored, while with case sensitivity on,
        // "X" does not equal "x".
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateString("Level_up", text(FooterMessage.Type.PREFIX.getNumber(), "lev", false), null));
        assertEquals(Boolean.FALSE, AbstractFilter.evaluateString("X", text(FooterMessage.Type.EXACT.getNumber(), "x", true), null));
        // "B" matches the list a, b with case ignored, and "c" is not in it.
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateString("B", text(FooterMessage.Type.IN_LIST.getNumber(), null, false, "a", "b"), null));
        assertEquals(Boolean.FALSE, AbstractFilter.evaluateString("c", text(FooterMessage.Type.IN_LIST.getNumber(), null, false, "a", "b"), null));
        // With case ignored, the pattern le.*_UP matches level_up.
        assertEquals(Boolean.TRUE, AbstractFilter.evaluateString("level_up", text(FooterMessage.Type.REGEX.getNumber(), "le.*_UP", false), null));
    }
}
