/*
 * A shared, stateless Function1 that returns null for every argument, including null.
 */
package com.sysalin.tv.ui.screens.mobile;

import kotlin.jvm.functions.Function1;

public final class NullItemKey implements Function1 {

    public static final NullItemKey INSTANCE = new NullItemKey();

    @Override
    public final Void invoke(Object o) {
        return null;
    }
}
