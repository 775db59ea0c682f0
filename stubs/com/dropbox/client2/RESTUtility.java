// Stand-in for the Dropbox Android SDK's HTTP helper: signs, runs and reads HTTP requests.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class RESTUtility {

	/**
	 * Adds "Authorization: Bearer <token>" and runs the request. The answer body is read into
	 * memory before returning. 401 gives DropboxUnlinkedException, other status >= 300 gives
	 * DropboxServerException, an I/O failure gives DropboxIOException.
	 */
	public static HttpResponse execute(Session session, HttpUriRequest request, int timeoutMs) throws DropboxException {
		String token = session.getToken();
		if (token == null)
			throw new DropboxUnlinkedException("no access token");
		request.setHeader("Authorization", "Bearer " + token);
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutMs);
		HttpConnectionParams.setSoTimeout(client.getParams(), timeoutMs);
		HttpResponse response;
		String text;
		try {
			response = client.execute(request);
			if (response.getEntity() != null)
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			throw new DropboxIOException(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		int status = response.getStatusLine().getStatusCode();
		if (status == 401)
			throw new DropboxUnlinkedException(text);
		if (status >= 300)
			throw new DropboxServerException(status, text);
		return response;
	}

	/** Reads the answer body as a JSON object into a Map. */
	public static Object parseAsJSON(HttpResponse response) throws DropboxException {
		String text;
		try {
			text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			throw new DropboxIOException(e);
		}
		Map<?, ?> map;
		try {
			map = new Gson().fromJson(text, Map.class);
		} catch (JsonParseException e) {
			throw new DropboxParseException("bad JSON: " + text);
		}
		if (map == null)
			throw new DropboxParseException("empty answer");
		return map;
	}
}
