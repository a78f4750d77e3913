/*
 * Callback for a load's start, its successful finish and its failure.
 */
package app.callback;

public interface ActionCallback
{
	public void onLoadStarted();
	public void onLoadFinished();
	public void onLoadFailed();
}
