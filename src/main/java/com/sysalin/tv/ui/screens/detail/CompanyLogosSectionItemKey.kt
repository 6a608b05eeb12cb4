package com.sysalin.tv.ui.screens.detail

// Item key lookup for the company row
public class CompanyLogosSectionItemKey(
    private val key: Function2<Int, Any?, Any?>,
    private val items: List<*>
) : Function1<Int, Any?> {
    /**
     * The key lambda gets both the index and the item at that index. An index outside the list
     * throws here rather than producing a key.
     */
    public override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
