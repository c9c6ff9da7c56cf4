// Plain stand-in for the Fabric/Crashlytics kit, written from the app's calls. Not the real SDK.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A login event; every put returns this event so calls chain. */
public class LoginEvent {
    private String method;
    private Boolean success;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public LoginEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public LoginEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "LoginEvent{method=" + method + ", success=" + success + ", attributes=" + customAttributes + "}";
    }
}
