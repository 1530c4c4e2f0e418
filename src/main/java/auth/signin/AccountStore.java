/*
 * Process-wide store that reads a signed-in account from a private SharedPreferences file.
 * getInstance creates the single instance lazily under a static lock, using the application
 * context. getAccount reads the current account id, then the JSON stored under a key joined from a
 * prefix and that id, and parses it. Every preference read goes through readString, which holds
 * prefsLock.
 */
package auth.signin;

import app.net.NativeBridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import guard.Checks;

public class AccountStore {
    public static AccountStore instance;
    public static final Lock instanceLock;
    public final Lock prefsLock;
    public final SharedPreferences prefs;

    static {
        instanceLock = new ReentrantLock();
    }

    public AccountStore(Context context) {
        super();
        this.prefsLock = new ReentrantLock();
        this.prefs = context.getSharedPreferences(NativeBridge.lookup(15049), 0);
    }

    public static AccountStore getInstance(Context context) {
        Checks.notNull(context);
        AccountStore.instanceLock.lock();
        try {
            if(AccountStore.instance == null) {
                // The application context is kept rather than the caller's context; once the
                // instance exists, later calls ignore their context argument.
                AccountStore.instance = new AccountStore(context.getApplicationContext());
            }
            return AccountStore.instance;
        }
        finally {
            AccountStore.instanceLock.unlock();
        }
    }

    /**
     * The key is the prefix, a fixed separator, then the account id.
     */
    public static final String joinKey(String prefix, String account) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(NativeBridge.lookup(15050));
        sb.append(account);
        return sb.toString();
    }

    public GoogleSignInAccount getAccount() {
        String accountId = this.readString(NativeBridge.lookup(15051));
        // A missing or empty account id returns null without further reads.
        if(!TextUtils.isEmpty(accountId)) {
            String json = this.readString(AccountStore.joinKey(NativeBridge.lookup(15052), accountId));
            if(json != null) {
                try {
                    // A JSONException from C is swallowed, so a corrupt entry also yields null.
                    return GoogleSignInAccount.C(json);
                }
                catch(JSONException unused) {
                }
            }
        }

        return null;
    }

    public final String readString(String name) {
        this.prefsLock.lock();
        try {
            // Returns null when the key is absent.
            return this.prefs.getString(name, null);
        }
        finally {
            this.prefsLock.unlock();
        }
    }
}
