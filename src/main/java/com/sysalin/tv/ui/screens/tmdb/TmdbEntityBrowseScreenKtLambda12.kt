/*
 * classId 0 casts the second argument to MetaPreview and any other id casts it to TmdbEntityRail,
 * then passes it with the index to the matching key function.
 */
package com.sysalin.tv.ui.screens.tmdb

import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.domain.model.MetaPreview

class TmdbEntityBrowseScreenKtLambda12(
private val classId: Int,
) : kotlin.jvm.functions.Function2<kotlin.Int, kotlin.Any?, kotlin.Any?> {

    override fun invoke(p1: kotlin.Int, p2: kotlin.Any?) = when (classId) {
        0 -> metaPreviewKey(p1, p2 as MetaPreview)
        else -> entityRailKey(p1, p2 as TmdbEntityRail)
    }
}
