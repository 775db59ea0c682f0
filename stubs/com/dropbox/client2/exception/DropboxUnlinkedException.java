// Stand-in for the Dropbox Android SDK's DropboxUnlinkedException: no access token, or the server refused it (HTTP 401).
package com.dropbox.client2.exception;

public class DropboxUnlinkedException extends DropboxException {

	public DropboxUnlinkedException(String message) {
		super(message);
	}
}
