// Stand-in for the Dropbox Android SDK's progress listener: receives upload progress.
package com.dropbox.client2;

public abstract class ProgressListener {

	/** Least number of milliseconds between two progress reports. */
	public abstract long progressInterval();

	public abstract void onProgress(long bytes, long total);
}
