// Plain stand-in for the Fabric/Crashlytics kit, written from the app's calls. Not the real SDK.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** Analytics kit; a logged login goes to android.util.Log and nowhere else. */
public class Answers extends Kit {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    /** Works with or without Fabric.with having run. */
    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "logLogin " + event);
    }
}
