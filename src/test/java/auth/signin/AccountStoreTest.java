/*
 * Checks that AccountStore reads the signed-in account from shared preferences: null before
 * anything is written, the parsed JSON once an id and the entry keyed by it are stored, and null
 * again when that entry is not valid JSON.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.net.StringTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void readsTheStoredAccountAndNullWithoutOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The one store instance answers differently after each write, so the test relies on
        // getAccount reading the stored values at call time.
        AccountStore store = AccountStore.getInstance(context);
        assertNull(store.getAccount());

        // The store's file and keys are hidden texts; the test writes under the same look-ups.
        context.getSharedPreferences(StringTable.get(15049), 0).edit()
                .putString(StringTable.get(15051), "42")
                .putString(AccountStore.joinKey(StringTable.get(15052), "42"), "{\"email\":\"a@example.org\"}")
                .commit();
        assertEquals("a@example.org", store.getAccount().json.getString("email"));

        context.getSharedPreferences(StringTable.get(15049), 0).edit()
                .putString(AccountStore.joinKey(StringTable.get(15052), "42"), "not json").commit();
        assertNull(store.getAccount());
    }
}
