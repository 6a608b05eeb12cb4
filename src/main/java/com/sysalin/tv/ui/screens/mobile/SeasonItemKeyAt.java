/*
 * Gives the key for a season index by applying key to items.get(i); the Object overload accepts
 * any boxed Number and truncates it with intValue.
 */
package com.sysalin.tv.ui.screens.mobile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SeasonItemKeyAt implements Function1 {

    private final Function1 key;

    private final List items;

    public SeasonItemKeyAt(Function1 key, List items) {
        this.key = key;
        this.items = items;
    }

    public final Object invoke(int i) {
        return this.key.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Number) o).intValue());
    }
}
