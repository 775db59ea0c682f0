// Stand-in for the Dropbox Android SDK's DropboxServerException: an HTTP error status from the server.
package com.dropbox.client2.exception;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

public class DropboxServerException extends DropboxException {

	/** The error text of a server answer. */
	public static final class Body {
		/** The error text ("error" in a JSON body, else the whole body). */
		public final String error;
		/** The user-facing error text ("user_error" in a JSON body), or null. */
		public final String userError;

		Body(String error, String userError) {
			this.error = error;
			this.userError = userError;
		}
	}

	/** The HTTP status code. */
	public final int error;

	public final Body body;

	public DropboxServerException(int status, String bodyText) {
		super("HTTP " + status + ": " + bodyText);
		this.error = status;
		this.body = parse(bodyText);
	}

	private static Body parse(String text) {
		Map<?, ?> map = null;
		try {
			map = new Gson().fromJson(text, Map.class);
		} catch (JsonParseException e) {
			// not JSON: the whole text is the error
		}
		if (map == null || map.get("error") == null)
			return new Body(text, null);
		Object user = map.get("user_error");
		return new Body(String.valueOf(map.get("error")), user == null ? null : String.valueOf(user));
	}
}
