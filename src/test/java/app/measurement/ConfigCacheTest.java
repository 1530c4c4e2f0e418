package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The consent rules the engine applies: the settings string, source precedence, merging. */
public class ConfigCacheTest {

    @Test
    public void settingsStringRoundTripsAndUnsetCountsAsGranted() {
        ConfigCache consent = new ConfigCache(Boolean.FALSE, null, 30);
        assertEquals("G10-", consent.getSettingsString());
        ConfigCache parsed = ConfigCache.parse(consent.getSettingsString(), 30);
        assertEquals(consent, parsed);
        assertFalse(parsed.isPrimaryGranted());
        assertTrue(parsed.isSecondaryGranted());
        assertEquals(ConfigCache.DEFAULT, ConfigCache.parse("not a settings string"));
    }

    @Test
    public void lowerPriorityNumberWinsAndMergeKeepsOlderValues() {
        assertTrue(ConfigCache.hasPrecedence(-10, 30));
        assertTrue(ConfigCache.hasPrecedence(30, 30));
        assertFalse(ConfigCache.hasPrecedence(100, 30));

        ConfigCache older = new ConfigCache(Boolean.TRUE, Boolean.TRUE, 100);
        ConfigCache newer = new ConfigCache(Boolean.FALSE, null, 30);
        ConfigCache merged = newer.mergeWith(older);
        assertEquals(Boolean.FALSE, merged.firstValue());
        assertEquals(Boolean.TRUE, merged.secondValue());
        assertEquals(30, merged.priority());
        assertTrue(newer.tightens(older));
        assertFalse(older.tightens(newer));
        assertTrue(merged.revokedFrom(older, ConfigCache.ConsentType.PRIMARY, ConfigCache.ConsentType.SECONDARY));
        assertFalse(merged.changedFrom(older, ConfigCache.ConsentType.SECONDARY));
    }

    @Test
    public void personalizationStringRoundTrips() {
        AdPersonalization property = new AdPersonalization(Boolean.TRUE, -10, "manifest");
        assertEquals(property, AdPersonalization.parse(property.asString()));
        assertEquals(AdPersonalization.DEFAULT, AdPersonalization.parse(""));
        assertNull(AdPersonalization.parse("-100").getValue());
    }
}
