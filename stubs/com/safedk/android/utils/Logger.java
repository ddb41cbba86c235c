// Stand-in for SafeDK's Logger (ad-SDK tooling that no registry serves): it logs the line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
