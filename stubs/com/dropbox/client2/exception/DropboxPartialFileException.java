// Stand-in for the Dropbox Android SDK's DropboxPartialFileException: a transfer that was cut short.
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {

	/** Bytes moved before the transfer stopped, or -1 if unknown. */
	public final long bytesTransferred;

	public DropboxPartialFileException(long bytesTransferred) {
		super("transfer stopped after " + bytesTransferred + " bytes");
		this.bytesTransferred = bytesTransferred;
	}
}
