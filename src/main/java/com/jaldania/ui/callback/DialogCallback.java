/*
 * Callback with two methods, one for confirming and one for cancelling.
 */
package com.jaldania.ui.callback;

public interface DialogCallback {

	void onConfirm();

	void onCancel();

}
