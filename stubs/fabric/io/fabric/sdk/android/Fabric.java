// Plain stand-in for the Fabric/Crashlytics kit, written from the app's calls. Not the real SDK.
package io.fabric.sdk.android;

import android.content.Context;

/** Accepts kits and does nothing with them: no network, no crash handler. */
public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
