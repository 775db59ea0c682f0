// Stand-in for the Dropbox Android SDK's metadata answer: the metadata the server returns for a file.
package unnamed;

import java.util.Map;

public class ApiResponse {

	/** The parsed JSON metadata, e.g. "path", "bytes", "modified". */
	public final Map<?, ?> map;

	public ApiResponse(Map<?, ?> map) {
		this.map = map;
	}
}
