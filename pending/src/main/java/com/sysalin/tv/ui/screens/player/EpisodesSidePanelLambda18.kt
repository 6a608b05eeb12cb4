package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Stream

// Shared (index, stream) lambda; classId selects the episodes or the sources panel body.
class EpisodesSidePanelLambda18(val capturedValues: List<*>, val classId: Int) : (Any?, Any?) -> Any? {
    /**
     * Both arguments are cast before classId is checked, so a non-Int index throws no matter which
     * body was chosen.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A null index fails this non-null cast with a NullPointerException, while a null stream
        // is allowed through.
        val index = p1 as Int
        val stream = p2 as Stream?
        return when (classId) {
            // Only 0 picks the episodes body; every other classId, including unexpected ones, runs
            // the sources body.
            0 -> EpisodesSidePanelKt.`$r8$lambda$uzBBsqrezJbPEtS9NHX_i_gSf_c`(capturedValues, index, stream)
            else -> StreamSourcesSidePanelKt.`$r8$lambda$ilSMxm4WWuwQQ09N3drf9beTiXY`(capturedValues, index, stream)
        }
    }
}
