package com.sysalin.tv.ui.screens.detail

// Content type lookup for the company row; no item has a content type
public class CompanyLogosSectionItemContentType(
    private val items: List<*>
) : Function1<Int, Any?> {
    /**
     * The item is still read so that an out-of-range index fails in the same way as the key
     * lookup. Null puts every item in one shared content type.
     */
    public override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
