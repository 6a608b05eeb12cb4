/*
 * Defers a call on one stored String, running titleText for classId 0 and catalogTitle for any
 * other value.
 */
package com.sysalin.tv.ui.screens.iptv

import kotlin.jvm.functions.Function0

class TvLiveScreenKtExternalSyntheticLambda24(f0: String, classId: Int) : Function0<Any?> {
    val classId: Int
    val f0: String

    init {
        this.classId = classId
        this.f0 = f0
    }

    override fun invoke(): Any {
        when (classId) {
            0 -> return titleText(f0)
            else -> return catalogTitle(f0)
        }
    }
}
