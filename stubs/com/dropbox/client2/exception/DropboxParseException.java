// Stand-in for the Dropbox Android SDK's DropboxParseException: a server answer that is not the expected JSON.
package com.dropbox.client2.exception;

public class DropboxParseException extends DropboxException {

	public DropboxParseException(String message) {
		super(message);
	}
}
