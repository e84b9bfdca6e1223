package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, a sign-in and social service that isn't rebuilt here: there is
 * nothing to initialise.
 */
public class FacebookSdk {
    public static void sdkInitialize(Context applicationContext) {
    }
}
