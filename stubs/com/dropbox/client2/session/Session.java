// Stand-in for the Dropbox Android SDK's Session: what a request needs to be signed.
package com.dropbox.client2.session;

public interface Session {

	/** The access token, or null when not linked. */
	String getToken();
}
