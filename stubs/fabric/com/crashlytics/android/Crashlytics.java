// Plain stand-in for the Fabric/Crashlytics kit, written from the app's calls. Not the real SDK.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Crash reporting kit; the stand-in reports nothing. */
public class Crashlytics extends Kit {
}
