/*
 * classId 0 and 2 cast the argument to MetaPreview, while 1 and any other id cast it to
 * TmdbEntityRail, before calling the matching function; a wrong type throws ClassCastException.
 */
package com.sysalin.tv.ui.screens.tmdb

import com.sysalin.tv.core.tmdb.TmdbEntityRail
import com.sysalin.tv.domain.model.MetaPreview

class TmdbEntityBrowseScreenKtLambda9(
private val classId: Int,
) : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {

    override fun invoke(p1: kotlin.Any?) = when (classId) {
        0 -> metaPreviewAction0(p1 as MetaPreview)
        1 -> loadMoreRailRailMapper(p1 as TmdbEntityRail)
        2 -> metaPreviewAction2(p1 as MetaPreview)
        else -> viewModelRailMapper(p1 as TmdbEntityRail)
    }
}
