package com.jaldania.util;

public class DebugLog {

    // logging is disabled: both methods do nothing
    public static final void log(String msg) {
    }

    /**
     * The force flag is ignored as well; callers get no output either way.
     */
    public static final void log(boolean force, String msg) {
    }
}
