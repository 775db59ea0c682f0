// Stand-in for the Dropbox Android SDK's DropboxIOException: a network or I/O failure.
package com.dropbox.client2.exception;

import java.io.IOException;

public class DropboxIOException extends DropboxException {

	public DropboxIOException(IOException cause) {
		super(String.valueOf(cause.getMessage()), cause);
	}
}
