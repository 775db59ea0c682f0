package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The Dropbox API object with its session, and the store that keeps the access token in the
 * app's preferences. A stored token means linked.
 */
public class DropboxSessionManager {
    public final DropboxApi api;
    public final DropboxApi session;
    private final TokenStore tokenStore;

    public DropboxSessionManager(Context context) {
        api = new DropboxApi(new al());
        session = api;
        tokenStore = new TokenStore(context);
    }

    /** Links the session when a token is stored. */
    public void openSession() {
        String token = tokenStore.prefs.getString(TokenStore.KEY, null);
        if (token != null) session.a().setToken(token);
    }

    /** Unlinks the session and forgets the token. */
    public void reset() {
        session.a().unlink();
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

        public void storeAuth(al session) {
            prefs.edit().putString(KEY, session.getToken()).commit();
        }
    }
}
