// Plain stand-in for the Fabric/Crashlytics kit, written from the app's calls. Not the real SDK.
package io.fabric.sdk.android;

/** A kit handed to {@link Fabric#with}; the stand-in kits do nothing. */
public abstract class Kit {
}
