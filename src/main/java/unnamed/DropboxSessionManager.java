/*
 * Creates a Dropbox API object around a new AndroidAuthSession, and a TokenStore backed by the
 * default shared preferences. openSession must be called after construction to apply a saved
 * token. reset unlinks the session and deletes the token, and storeAuth saves a session's token
 * under the same key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;

/**
 * The Dropbox API object with its session, and the store that keeps the access token in the
 * app's preferences. A stored token means linked.
 */
public class DropboxSessionManager {
    public final DropboxAPI<AndroidAuthSession> api;
    private final TokenStore tokenStore;

    public DropboxSessionManager(Context context) {
        api = new DropboxAPI<>(new AndroidAuthSession());
        tokenStore = new TokenStore(context);
    }

    /** Links the session when a token is stored. */
    public void openSession() {
        String token = tokenStore.prefs.getString(TokenStore.KEY, null);
        // With no saved token the session is left as constructed.
        if (token != null) api.getSession().setToken(token);
    }

    /** Unlinks the session and forgets the token. */
    public void reset() {
        api.getSession().unlink();
        // commit writes synchronously, so the key is removed before reset returns.
        tokenStore.prefs.edit().remove(TokenStore.KEY).commit();
    }

    public TokenStore getTokenStore() {
        return tokenStore;
    }

    public static class TokenStore {
        static final String KEY = "dropbox_token";
        final SharedPreferences prefs;

        TokenStore(Context context) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public void storeAuth(AndroidAuthSession session) {
            // Uses the same key that openSession reads and reset removes.
            prefs.edit().putString(KEY, session.getToken()).commit();
        }
    }
}
