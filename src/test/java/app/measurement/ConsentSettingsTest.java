/*
 * Unit-tests the consent value types without Robolectric. Settings strings of ConsentSettings and
 * AdPersonalization round-trip through parse, and unrecognized or empty text gives DEFAULT. Source
 * numbers decide precedence, and a merge fills the newer consent's unset values from the older
 * one.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The consent rules the engine applies: the settings string, source precedence, merging. */
public class ConsentSettingsTest {

    @Test
    public void settingsStringRoundTripsAndUnsetCountsAsGranted() {
        ConsentSettings consent = new ConsentSettings(Boolean.FALSE, null, 30);
        // Primary is denied and secondary unset. Parsing the string with the same source gives an
        // equal object, and the unset secondary reads as granted.
        assertEquals("G10-", consent.getSettingsString());
        ConsentSettings parsed = ConsentSettings.parse(consent.getSettingsString(), 30);
        assertEquals(consent, parsed);
        assertFalse(parsed.isPrimaryGranted());
        assertTrue(parsed.isSecondaryGranted());
        assertEquals(ConsentSettings.DEFAULT, ConsentSettings.parse("not a settings string"));
    }

    @Test
    public void lowerPriorityNumberWinsAndMergeKeepsOlderValues() {
        // An equal or lower number takes precedence: -10 and 30 both win against 30, while 100
        // does not.
        assertTrue(ConsentSettings.hasPrecedence(-10, 30));
        assertTrue(ConsentSettings.hasPrecedence(30, 30));
        assertFalse(ConsentSettings.hasPrecedence(100, 30));

        ConsentSettings older = new ConsentSettings(Boolean.TRUE, Boolean.TRUE, 100);
        ConsentSettings newer = new ConsentSettings(Boolean.FALSE, null, 30);
        // The merge takes FALSE from newer, fills newer's unset secondary with older's TRUE and
        // keeps newer's source, 30.
        ConsentSettings merged = newer.mergeWith(older);
        assertEquals(Boolean.FALSE, merged.firstValue());
        assertEquals(Boolean.TRUE, merged.secondValue());
        assertEquals(30, merged.priority());
        assertTrue(newer.tightens(older));
        assertFalse(older.tightens(newer));
        // Primary went from TRUE to FALSE, so a revoke is reported, while secondary stayed TRUE
        // and shows no change.
        assertTrue(merged.revokedFrom(older, ConsentSettings.ConsentType.PRIMARY, ConsentSettings.ConsentType.SECONDARY));
        assertFalse(merged.changedFrom(older, ConsentSettings.ConsentType.SECONDARY));
    }

    @Test
    public void personalizationStringRoundTrips() {
        AdPersonalization property = new AdPersonalization(Boolean.TRUE, -10, "manifest");
        assertEquals(property, AdPersonalization.parse(property.asString()));
        assertEquals(AdPersonalization.DEFAULT, AdPersonalization.parse(""));
        assertNull(AdPersonalization.parse("-100").getValue());
    }
}
