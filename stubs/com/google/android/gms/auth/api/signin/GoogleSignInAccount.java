package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in library's account value (no registry serves it): the account as the
 * store keeps it, a JSON object.
 */
public class GoogleSignInAccount {
    public final JSONObject json;

    private GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    /** Parses a stored account; JSONException when the text is no JSON object. */
    public static GoogleSignInAccount C(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}
