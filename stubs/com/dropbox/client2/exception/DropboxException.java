// Stand-in for the Dropbox Android SDK's DropboxException: the checked base of all Dropbox errors.
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(String message, Throwable cause) {
		super(message, cause);
	}
}
