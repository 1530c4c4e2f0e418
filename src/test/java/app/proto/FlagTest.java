/*
 * Tests flags read through a content provider registered under the test authority. setUp registers
 * FlagValuesProvider and gives Flag.init the application before any flag is built, and put inserts
 * one key and value into the provider. Flags from an asRemote builder read the provider and parse
 * the text into the flag's type, falling back to the default when the key is absent or the text
 * can't be parsed. Flags built otherwise keep their default. A provider change sets
 * ChangeTracker's flag, and reading a flag clears it.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import app.net.StringTable;

import flags.FlagValuesProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagTest {
    // The device's flag URIs start with a hidden prefix; here the stand-in provider sits behind a
    // content URI of the test's own, and the keys are the tokens the flag classes read.
    private static final Uri PACKAGE = Uri.parse("content://flags.test/app");
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FlagValuesProvider.class, "flags.test");
        Flag.init(app);
    }

    private void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        // A later insert under the same key replaces the earlier value, as the move from 42 to 43
        // below shows.
        app.getContentResolver().insert(PACKAGE, values);
    }

    @Test
    public void readsEachKindWithAndWithoutAProviderValueAndAgainAfterAChange() {
        // Even with withCache, each read after a put sees the new value, so the cache doesn't hide
        // provider changes.
        FlagBuilder builder = new FlagBuilder(PACKAGE).asRemote().withCache();
        Flag<Boolean> enabled = builder.booleanFlag(StringTable.get(18485), false);
        Flag<Long> limit = builder.longFlag(StringTable.get(18486), 7L);
        DoubleFlag ratio = new DoubleFlag(builder, StringTable.get(18487), 0.5, true);
        Flag<String> name = builder.createString(StringTable.get(18488), "none");
        assertFalse(enabled.get());
        assertEquals(7L, (long) limit.get());
        assertEquals(0.5, (Double) ratio.get(), 0);
        assertEquals("none", name.get());

        put(StringTable.get(18485), "true");
        put(StringTable.get(18486), "42");
        put(StringTable.get(18487), "2.25");
        put(StringTable.get(18488), "remote");
        assertTrue(enabled.get());
        assertEquals(42L, (long) limit.get());
        assertEquals(2.25, (Double) ratio.get(), 0);
        assertEquals("remote", name.get());

        put(StringTable.get(18485), "false");
        put(StringTable.get(18486), "43");
        // A second change is seen too, so values are read again after every change rather than
        // fixed at the first read.
        assertFalse(enabled.get());
        assertEquals(43L, (long) limit.get());
    }

    @Test
    public void unreadableValuesAndFlagsThatDontReadTheProviderGiveTheirDefaults() {
        FlagBuilder builder = new FlagBuilder(PACKAGE).withCache();
        // This builder lacks asRemote, so the provider's 9 for "local" is ignored and the default
        // 3 stays.
        Flag<Long> local = builder.longFlag("local", 3L);
        Flag<Long> limit = new FlagBuilder(PACKAGE).asRemote().longFlag("limit", 3L);
        DoubleFlag ratio = new DoubleFlag(new FlagBuilder(PACKAGE).asRemote(), "ratio", 0.5, true);
        put("local", "9");
        put("limit", "many");
        put("ratio", "half");
        assertEquals(3L, (long) local.get());
        // Even with an asRemote builder, a DoubleFlag whose last argument is false ignores the
        // provider's 9 and gives 0.5.
        assertEquals(0.5, (Double) new DoubleFlag(new FlagBuilder(PACKAGE).asRemote(), "local", 0.5, false).get(), 0);
        // "many" can't be parsed as a long, so the default 3 is returned.
        assertEquals(3L, (long) limit.get());
        // "half" can't be parsed as a double, so the default 0.5 is returned.
        assertEquals(0.5, (Double) ratio.get(), 0);
    }

    @Test
    public void aChangeAnywhereInTheProviderMarksCachedValuesStale() {
        // The change is notified on a URI built from a StringTable key rather than on PACKAGE, and
        // it still marks the cached values stale.
        app.getContentResolver().notifyChange(UriUtils.buildUri(StringTable.get(18484)), null);
        assertTrue(ChangeTracker.flag().get());
        // Reading any flag is expected to consume the stale mark.
        FlagSet.enabledFlag.get();
        assertFalse(ChangeTracker.flag().get());
    }
}
