package quamero.rili.a.Utils;

/**
 * Implemented by views whose page curl follows a progress value.
 */
public interface PageCurl{

	/**
	 * Sets the curl progress.
	 */
	public void setCurlFactor(float progress);
}
