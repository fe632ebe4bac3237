/*
 * Installs a bundled jar through DexHelper in attachBaseContext, right after the base context is
 * set and before the application's onCreate.
 */
package com.meltetia.haochemain;

import android.app.Application;
import android.content.Context;

import com.secneo.sdkp.DexHelper;

public class MyAppliaction extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		DexHelper.install(this, "mmbilling.3.1.8.jar.protected.jar");
	}

}
