/*
 * Bundles one captured object with a selector into a three-argument function, and invoke casts
 * that object to the type the selected target needs. Cases 0 to 3 are composable content calls
 * that receive a layout or animation scope, the Composer and an int. The fallback case receives
 * three Strings instead.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.Meta

class HeroSectionLambda19 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val classId: Int

    constructor(obj: Any?, classId: Int) {
        this.classId = classId
        this.logoUrl = obj
    }

    /**
     * Holds a Meta, an EpisodeOverlayAction, a String, a RoundedCornerShape or a three-argument
     * function, depending on classId. The constructor must be given the matching type.
     */
    @JvmField
    val logoUrl: Any?

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any classId outside 0 to 3 reaches metaDetailsLabeledRow, where p1 to p3 must be Strings
        // or null rather than a scope and a Composer.
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionMetaTransition(
                    this.logoUrl as Meta?,
                    p1 as AnimatedVisibilityScope?,
                    p2 as Composer?,
                    p3 as Int?)
            1 -> return EpisodeOptionsOverlayKt.episodeOverlayActionRow(
                    this.logoUrl as EpisodeOverlayAction?,
                    p1 as RowScope?,
                    p2 as Composer?,
                    p3 as Int?)
            2 -> return CommentsSectionKt.commentsRow(
                    this.logoUrl as String?,
                    p1 as RowScope?,
                    p2 as Composer?,
                    p3 as Int?)
            3 -> return CommentsSectionKt.commentsShapedItem(
                    this.logoUrl as RoundedCornerShape?,
                    p1 as LazyItemScope?,
                    p2 as Composer?,
                    p3 as Int?)
            else -> return MetaDetailsScreenKt.metaDetailsLabeledRow(
                    this.logoUrl as Function3<*, *, *, *>?,
                    p1 as String?,
                    p2 as String?,
                    p3 as String?)
        }
    }
}
