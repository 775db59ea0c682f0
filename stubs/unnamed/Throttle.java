// Stand-in for the Dropbox Android SDK's progress listener: receives upload progress.
package unnamed;

public abstract class Throttle {

	/** Least number of milliseconds between two progress reports. */
	public abstract long getInterval();

	public abstract void update(long count, long total);
}
