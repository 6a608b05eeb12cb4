package com.vellenix.plus

internal class QualityItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Items share a single content type.
    override fun invoke(index: Int): Any? {
        // The lookup is kept so that an out-of-range index still throws, even though null is
        // returned.
        items[index]
        return null
    }
}
