package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.MetaCompany

// Two-argument callback shared by the trailer seek overlays and the company logo row keys; classId selects the target.
class MetaDetailsScreenLambda10(@JvmField val captured: Any?, @JvmField val classId: Int) : (Any?, Any?) -> Any? {
    /**
     * The casts allow null positions, but the final branch casts the second argument to
     * MetaCompany, which must not be null.
     */
    public override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> updateTrailerSeekState(captured as TrailerSeekOverlayState, first as Long?, second as Long?)
            1 -> updateSharedTrailerSeekState(captured as TrailerSeekOverlayState, first as Long?, second as Long?)
            else -> companyLogoItemKey(captured as String, first as Int?, second as MetaCompany)
        }
    }
}
