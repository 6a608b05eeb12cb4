/*
 * Adapts a content-type function on season elements to index lookups: invoke(i) passes
 * items.get(i) to it, and an out-of-range i throws from the list.
 */
package com.sysalin.tv.ui.screens.mobile;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SeasonItemContentTypeAt implements Function1 {

    private final Function1 contentType;

    private final List items;

    public SeasonItemContentTypeAt(Function1 contentType, List items) {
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
