// Stand-in for the Dropbox Android SDK's Android auth session: holds the access token.
// Sign-in is not rebuilt: startOAuth2Authentication signs nobody in, so a token only comes from setToken.
package com.dropbox.client2.android;

import android.content.Context;
import android.util.Log;

import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {

	private String token;

	public AndroidAuthSession() {
	}

	/** Would start sign-in; here it only logs. */
	public void startOAuth2Authentication(Context context) {
		Log.w("Dropbox", "Dropbox sign-in is not available in this build");
	}

	/** Whether a sign-in just succeeded: never, here. */
	public boolean authenticationSuccessful() {
		return false;
	}

	/** Finishes a sign-in and returns its token; no sign-in happens here. */
	public String finishAuthentication() {
		throw new IllegalStateException("no Dropbox sign-in to finish");
	}

	/** Linked means a token is set. */
	public boolean isLinked() {
		return token != null;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String getToken() {
		return token;
	}

	public void unlink() {
		token = null;
	}
}
