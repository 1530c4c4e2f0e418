/*
 * Checks toMap and fromMap of seven model records against maps keyed by ____3.____7 lookups. map
 * pairs each id with the value at the same index in insertion order, so the expected maps also fix
 * the key order. The value arrays list fields in constructor order and serve both directions.
 * records builds fresh records on each call, so the second test can change its copies.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.net.____3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The keys are hidden strings: toMap and fromMap read the same field under different ids, so each
 * direction is checked on its own, with keys looked up from the ids that method uses.
 */
public class RecordMapsTest {

    /**
     * values must be at least as long as ids: extra values are ignored, and a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(int[] ids, Object... values) {
        // LinkedHashMap keeps insertion order, which the key-order check relies on.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            map.put(____3.____7(ids[i]), values[i]);
        }
        return map;
    }

    private static final Object[] SESSION = {"token", "user", "eu", true};
    private static final Object[] CARD = {"Ann", "1 Road", "Town", "North", "12345", "NL", "555", "a@b.c", "b.c"};
    private static final Object[] LOGIN = {"ann", "secret"};
    private static final Object[] PROJECT = {"Title", "Sub", "Sum", "open", "ann", "red", "notes"};
    private static final Object[] RESOURCE = {"res", "/a/b", "file", "ann", false};
    private static final Object[] TILE = {7, 3, 4, "tile", "caption"};

    private static List<Object> records() {
        List<Object> records = new ArrayList<>();
        records.add(new AccountSession("token", "user", "eu", true));
        records.add(new ContactCard("Ann", "1 Road", "Town", "North", "12345", "NL", "555", "a@b.c", "b.c"));
        records.add(new Label("label"));
        records.add(new Login("ann", "secret"));
        records.add(new Project("Title", "Sub", "Sum", "open", "ann", "red", "notes"));
        records.add(new Resource("res", "/a/b", "file", "ann", false));
        records.add(new Tile(7, 3, 4, "tile", "caption"));
        return records;
    }

    @Test
    public void toMapPutsEachFieldUnderItsKeyInOrder() {
        List<Object> records = records();
        // The ids differ from the ones fromMap reads for the same record type, so each direction
        // builds its own keys; the values follow constructor order.
        List<Map<String, Object>> expected = List.of(
                map(new int[] {996, 997, 998, 999}, SESSION),
                map(new int[] {352, 353, 354, 355, 356, 357, 358, 359, 360}, CARD),
                map(new int[] {537}, "label"),
                map(new int[] {393, 394}, LOGIN),
                map(new int[] {502, 503, 504, 505, 506, 507, 508}, PROJECT),
                map(new int[] {639, 640, 641, 642, 643}, RESOURCE),
                map(new int[] {900, 901, 902, 903, 904}, TILE));
        List<Map<String, Object>> maps = List.of(
                ((AccountSession) records.get(0)).toMap(), ((ContactCard) records.get(1)).toMap(),
                ((Label) records.get(2)).toMap(), ((Login) records.get(3)).toMap(),
                ((Project) records.get(4)).toMap(), ((Resource) records.get(5)).toMap(),
                ((Tile) records.get(6)).toMap());
        for (int i = 0; i < maps.size(); i++) {
            // Map equality ignores order, so the next line also compares the key lists to check
            // that fields come in order.
            assertEquals(expected.get(i), maps.get(i));
            assertEquals(List.copyOf(expected.get(i).keySet()), List.copyOf(maps.get(i).keySet()));
        }
    }

    @Test
    public void fromMapReadsEachFieldFromItsKeyIntoAnEqualRecord() {
        List<Object> expected = records();
        // Each factory must rebuild a record that equals the one from records.
        List<Object> read = List.of(
                AccountSession.factory.fromMap(map(new int[] {8191, 8193, 8194, 8195}, SESSION)),
                ContactCard.factory.fromMap(map(new int[] {18760, 18762, 18763, 18764, 18765, 18766, 18767, 18768, 18769}, CARD)),
                Label.factory.fromMap(map(new int[] {12196}, "label")),
                Login.factory.fromMap(map(new int[] {15059, 15061}, LOGIN)),
                Project.factory.fromMap(map(new int[] {6315, 6317, 6318, 6319, 6320, 6321, 6322}, PROJECT)),
                Resource.factory.fromMap(map(new int[] {682, 684, 685, 686, 687}, RESOURCE)),
                Tile.factory.fromMap(map(new int[] {2171, 2172, 2174, 2175, 2177}, TILE)));
        for (int i = 0; i < read.size(); i++) {
            assertEquals(expected.get(i), read.get(i));
            // Matching hash codes and strings as well checks that equals, hashCode and toString
            // agree on the same fields.
            assertEquals(expected.get(i).hashCode(), read.get(i).hashCode());
            assertEquals(expected.get(i).toString(), read.get(i).toString());
        }
        // Value equality looks at every field: one changed field makes the records differ.
        ContactCard card = (ContactCard) read.get(1);
        // Changing a single field on a record that was read back must break equality.
        card.setCountry("DE");
        assertNotEquals(expected.get(1), card);
        Login login = (Login) read.get(3);
        login.setUsername("bob");
        assertNotEquals(expected.get(3), login);
    }
}
