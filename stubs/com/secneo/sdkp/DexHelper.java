/*
 * Stand-in for the Android packer's loader (com.secneo.sdkp), which no registry serves: it loads no
 * code, it only records which application installed which protected jar.
 */
package com.secneo.sdkp;

import android.app.Application;

public class DexHelper {
    public static Application installedBy;
    public static String installedJar;

    public static void install(Application application, String jarName) {
        installedBy = application;
        installedJar = jarName;
    }
}
