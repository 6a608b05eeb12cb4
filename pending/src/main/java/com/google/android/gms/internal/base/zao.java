/*
 * Registers a broadcast receiver, using the registerReceiver overload that takes a flag argument
 * on API level 33 and above and the two-argument overload on older releases.
 */
package com.google.android.gms.internal.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import coil3.size.SizeKt;

import com.google.android.gms.common.api.internal.zabx;

public abstract class zao extends SizeKt {
    public static void zaa(Context context, zabx receiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            // 2 is Context.RECEIVER_EXPORTED
            int n = Build.VERSION.SDK_INT >= 33 ? 2 : 0;
            context.registerReceiver(receiver, intentFilter, n);
            return;
        }
        // Below API level 33 no flag is passed.
        context.registerReceiver(receiver, intentFilter);
    }
}
