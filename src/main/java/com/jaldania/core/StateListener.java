/*
 * Callback that GameStore calls from notifyListeners after coin or car changes.
 */
package com.jaldania.core;

public interface StateListener {
	public void onChanged();
}
