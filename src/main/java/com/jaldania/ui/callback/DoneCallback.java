/*
 * Callback with a single method, onDone, called to signal completion.
 */
package com.jaldania.ui.callback;

public interface DoneCallback {

	void onDone();
}
