// Stand-in for the Facebook SDK (a sign-in and posting service that can't run here): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * Does nothing here, where the real call sets the SDK up for the app.
     */
    public static void sdkInitialize(Context context) {
    }
}
