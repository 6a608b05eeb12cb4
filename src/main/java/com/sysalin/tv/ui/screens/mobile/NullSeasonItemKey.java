/*
 * Singleton Function1 that ignores its argument and always returns null, held in INSTANCE.
 */
package com.sysalin.tv.ui.screens.mobile;

import kotlin.jvm.functions.Function1;

public final class NullSeasonItemKey implements Function1 {

    public static final NullSeasonItemKey INSTANCE = new NullSeasonItemKey();

    @Override
    public final Void invoke(Object o) {
        return null;
    }
}
