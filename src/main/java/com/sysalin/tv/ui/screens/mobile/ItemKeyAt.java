/*
 * Maps a list index to the key of the element there by calling key on items.get(i); the boxed
 * overload unboxes any Number via intValue.
 */
package com.sysalin.tv.ui.screens.mobile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemKeyAt implements Function1 {

    private final Function1 key;

    private final List items;

    public ItemKeyAt(Function1 key, List items) {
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
