package unnamed;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.RESTUtility;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.session.Session;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

public final class DropboxHttpRequest implements DropboxAPI.UploadRequest {
	
	private final HttpUriRequest request;
	
	private final Session session;
	
	public DropboxHttpRequest(HttpUriRequest request, Session session) {
		this.request = request;
		this.session = session;
	}

	@Override
	public void abort() {
		// Cancel the request.
		request.abort();
	}
	
	@Override
	public DropboxAPI.Entry upload() throws DropboxException {
		HttpResponse response;
		
		try {
			response = RESTUtility.execute(session, request, 180000);
		} catch (DropboxIOException ex) {
			// If the request was aborted, report a partial transfer.
			// Otherwise, rethrow it.
			if (request.isAborted())
				throw new DropboxPartialFileException(-1);
			
			throw ex;
		}
		
		Map result = (Map) RESTUtility.parseAsJSON(response);
		
		return new DropboxAPI.Entry(result);
	}

}
