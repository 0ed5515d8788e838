// Stand-in for ARCore (com.google.ar.core), not served here: whether this device supports AR, read from a setting.
package com.google.ar.core;

import android.content.Context;

/**
 * Answers whether AR is supported. There is no ARCore on this device, so the answer comes from a
 * setting: the system property {@code arcore.supported} (default false), or the static field
 * {@link #supported}, which can be switched at run time. Unsupported leads the app to the
 * camera-and-sensors fallback; supported leads it to the AR screen.
 */
public class ArCoreApk {
    public static volatile boolean supported = Boolean.getBoolean("arcore.supported");

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return supported ? Availability.SUPPORTED_INSTALLED : Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    public enum Availability {
        UNSUPPORTED_DEVICE_NOT_CAPABLE(false, false),
        SUPPORTED_INSTALLED(false, true);

        private final boolean isTransient;
        private final boolean isSupported;

        Availability(boolean isTransient, boolean isSupported) {
            this.isTransient = isTransient;
            this.isSupported = isSupported;
        }

        public boolean isTransient() {
            return isTransient;
        }

        public boolean isSupported() {
            return isSupported;
        }
    }
}
