// Plain stand-in for Play services' security-provider installer: reports success.
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;

public class ProviderInstaller {
    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        // Succeeds at once here, installing nothing.
        listener.onProviderInstalled();
    }
}
