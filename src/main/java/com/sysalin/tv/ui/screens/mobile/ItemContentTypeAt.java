/*
 * Turns a content-type function over list elements into one over indices: invoke(i) reads
 * items.get(i) and passes that element on, so index 1 of [a, b] yields contentType(b).
 */
package com.sysalin.tv.ui.screens.mobile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemContentTypeAt implements Function1 {

    private final Function1 contentType;

    private final List items;

    public ItemContentTypeAt(Function1 contentType, List items) {
        this.contentType = contentType;
        this.items = items;
    }

    public final Object invoke(int i) {
        return this.contentType.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Number) o).intValue());
    }
}
