// Stand-in for the Dropbox Android SDK's upload request handle: run() aborts, createHandler() performs it.
package unnamed;

import com.dropbox.client2.exception.DropboxException;

public interface TaskHandler {

	void run();

	ApiResponse createHandler() throws DropboxException;
}
