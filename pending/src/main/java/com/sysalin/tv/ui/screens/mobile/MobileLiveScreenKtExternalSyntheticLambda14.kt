package com.sysalin.tv.ui.screens.mobile

class MobileLiveScreenKtExternalSyntheticLambda14(
    private val text: String,
    private val classId: Int
) : Function0<Any?> {
    // classId picks which of the shared lambda bodies runs.
    override fun invoke(): Any? {
        // Any classId other than 0 falls through to mobileCatalogText, so an unknown id never
        // throws.
        return when (classId) {
            0 -> mobileLiveScreenText(text)
            else -> mobileCatalogText(text)
        }
    }
}
