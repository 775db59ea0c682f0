// Stand-in for the Dropbox Android SDK's API object, with its upload request and file entry: builds upload requests.
// The server is the system property "dropbox.server" (default http://127.0.0.1:8765).
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.AbstractHttpEntity;

import unnamed.DropboxHttpRequest;

public class DropboxAPI<SESS extends Session> {

	/** An upload that has not run yet: upload() sends it, abort() cuts it off. */
	public interface UploadRequest {

		void abort();

		Entry upload() throws DropboxException;
	}

	/** The metadata the server returns for a file. */
	public static class Entry {

		/** The parsed JSON metadata, e.g. "path", "bytes", "modified". */
		public final Map<?, ?> map;

		public Entry(Map<?, ?> map) {
			this.map = map;
		}
	}

	private final SESS session;

	public DropboxAPI(SESS session) {
		this.session = session;
	}

	public SESS getSession() {
		return session;
	}

	/** Makes a PUT of length bytes from in to <server>/files<path>; upload() on the result sends it. */
	public UploadRequest putFile(String path, InputStream in, long length, ProgressListener listener) throws DropboxException {
		String server = System.getProperty("dropbox.server", "http://127.0.0.1:8765");
		HttpPut put = new HttpPut(server + "/files" + encodePath(path));
		put.setEntity(new UploadEntity(in, length, listener));
		return new DropboxHttpRequest(put, session);
	}

	/** Percent-encodes each path segment ("/Call Recorder/a.amr" -> "/Call%20Recorder/a.amr"). */
	private static String encodePath(String path) {
		return Arrays.stream(path.split("/", -1))
				.map(segment -> URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"))
				.collect(Collectors.joining("/"));
	}

	/** Streams the upload and reports progress at most every progressInterval() ms, plus once at the end. */
	private static final class UploadEntity extends AbstractHttpEntity {
		private final InputStream in;
		private final long length;
		private final ProgressListener listener;

		UploadEntity(InputStream in, long length, ProgressListener listener) {
			this.in = in;
			this.length = length;
			this.listener = listener;
			setContentType("application/octet-stream");
		}

		@Override
		public boolean isRepeatable() {
			return false;
		}

		@Override
		public long getContentLength() {
			return length;
		}

		@Override
		public InputStream getContent() {
			return in;
		}

		@Override
		public boolean isStreaming() {
			return true;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			byte[] buffer = new byte[8192];
			long sent = 0;
			long last = System.currentTimeMillis();
			try {
				while (sent < length) {
					int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - sent));
					if (n < 0)
						throw new IOException("input ended after " + sent + " of " + length + " bytes");
					out.write(buffer, 0, n);
					sent += n;
					long now = System.currentTimeMillis();
					if (sent < length && now - last >= listener.progressInterval()) {
						listener.onProgress(sent, length);
						last = now;
					}
				}
				out.flush();
			} finally {
				in.close();
			}
			listener.onProgress(sent, length);
		}
	}
}
