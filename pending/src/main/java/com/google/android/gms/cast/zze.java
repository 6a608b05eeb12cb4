/*
 * Builds an Api.Client whose kind is picked by the integer fixed at construction. For each handled
 * id, the untyped options are cast to the type that client needs, and the context, looper,
 * settings object and callbacks go to a matching constructor. Ids with no case of their own defer
 * to the superclass builders. buildClient handles ids 0, 1, 2, 4 and 5, while buildClient$1 has
 * its own case only for id 3.
 */
package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.TooltipPopup;

import coil3.util.DrawableUtils;

import com.google.android.gms.cast.internal.zzo;
import com.google.android.gms.cast.internal.zzw;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class zze extends DrawableUtils {
    /**
     * Chooses the branch in both builder methods; being final, it makes an instance always take
     * the same branch.
     */
    public final int classId;

    public zze(int classId) {
        this.classId = classId;
    }

    @Override
    public Api.Client buildClient(Context context, Looper looper, TooltipPopup tooltipPopup, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A non-matching id such as 3 or 7 goes to the default branch and is delegated to the
        // superclass.
        switch (this.classId) {
            default: {
                return super.buildClient(context, looper, tooltipPopup, apiOptions, connectionCallbacks, onConnectionFailedListener);
            }
            case 5: {
                apiOptions.getClass();
                throw new ClassCastException();
            }
            case 4: {
                // For id 4 the options must be SignInOptions, or this cast throws
                // ClassCastException before any bundle is built.
                SignInOptions signInOptions = (SignInOptions)apiOptions;
                tooltipPopup.getClass();
                // The session id comes from the settings object's mTmpAppPos field and may be
                // null, in which case the sessionId key is left out of the bundle.
                Integer sessionId = (Integer)tooltipPopup.mTmpAppPos;
                Bundle bundle = new Bundle();
                // Every other key gets a constant value, so two clients built for id 4 can differ
                // in this bundle only by the session id.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId.intValue());
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClientImpl(context, looper, tooltipPopup, bundle, connectionCallbacks, onConnectionFailedListener);
            }
            case 2: {
                // Id 2 builds a zzx from the cast options' zza, zzc and zze fields, whereas id 0
                // below uses zza, zzb and zzc.
                Cast.CastOptions castOptions = (Cast.CastOptions)apiOptions;
                zzah.checkNotNull(castOptions, "Setting the API options is required.");
                // Both listeners are cast to zabq, so a caller passing any other implementation
                // gets a ClassCastException here.
                return new zzx(context, looper, tooltipPopup, castOptions.zza, 0, castOptions.zzc, castOptions.zze, (zabq)connectionCallbacks, (zabq)onConnectionFailedListener);
            }
            case 1: {
                apiOptions = (Api.ApiOptions.NoOptions)apiOptions;
                return new zzo(context, looper, 161, tooltipPopup, connectionCallbacks, onConnectionFailedListener);
            }
            // Case 0 has no body and leaves the switch, so it runs the code after it.
            case 0: 
        }
        Cast.CastOptions castOptions = (Cast.CastOptions)apiOptions;
        // Reached only for id 0, because every other case returns or throws inside the switch.
        zzah.checkNotNull(castOptions, "Setting the API options is required.");
        return new zzw(context, looper, tooltipPopup, castOptions.zza, 0, castOptions.zzb, castOptions.zzc, (zabq)connectionCallbacks, (zabq)onConnectionFailedListener);
    }

    @Override
    public Api.Client buildClient$1(Context context, Looper looper, TooltipPopup tooltipPopup, Object apiOptions, zabq callbacks, zabq failedListener) {
        switch (this.classId) {
            default: {
                return super.buildClient$1(context, looper, tooltipPopup, apiOptions, callbacks, failedListener);
            }
            // Case 3 leaves the switch and builds a zap from TelemetryLoggingOptions; any other
            // options type fails the cast with ClassCastException.
            case 3: 
        }
        apiOptions = (TelemetryLoggingOptions)apiOptions;
        return new zap(context, looper, tooltipPopup, (TelemetryLoggingOptions)apiOptions, callbacks, failedListener);
    }
}
