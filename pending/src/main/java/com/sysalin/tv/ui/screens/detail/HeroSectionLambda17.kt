/*
 * One shared single-argument function class serves many unrelated callbacks across the detail
 * screen's sections, and the int fixed at construction picks which top-level function gets the
 * argument. It holds no other state, so two instances with the same classId behave the same. The
 * argument is cast to the type the chosen target expects, so each classId must be paired with an
 * argument of that type. A mismatch throws ClassCastException when the function is called. Every
 * cast is nullable, so null passes through.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Video

class HeroSectionLambda17 : Function1<Any?, Any?> {
    /**
     * Values 0 through 25 select distinct targets, and any other value, including negatives, lands
     * on the trailerMeta branch.
     */
    @JvmField
    val classId: Int

    constructor(classId: Int) {
        this.classId = classId
    }

    override fun invoke(p1: Any?): Any? {
        // Example: classId 9 sends a GraphicsLayerScope to episodeDrawScale, while classId 26 or
        // -1 sends a MetaTrailer to trailerMeta.
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionFlag(p1 as Boolean?)
            1 -> return EpisodesSectionKt.episodeVideoA(p1 as Video?)
            2 -> return EpisodesSectionKt.episodeVideoB(p1 as Video?)
            3 -> return EpisodesSectionKt.episodeIndexA(p1 as Int?)
            4 -> return EpisodesSectionKt.episodeIndexB(p1 as Int?)
            5 -> return EpisodesSectionKt.episodeVideoC(p1 as Video?)
            6 -> return EpisodesSectionKt.episodeVideoD(p1 as Video?)
            7 -> return EpisodesSectionKt.episodeIdA(p1 as String?)
            8 -> return EpisodesSectionKt.episodeIndexC(p1 as Int?)
            9 -> return EpisodesSectionKt.episodeDrawScale(p1 as GraphicsLayerScope?)
            // Cases 10 and 24 both take FocusProperties but call functions in different files, so
            // the selector decides the target, not the argument type.
            10 -> return HeroSectionKt.heroSectionFocus(p1 as FocusProperties?)
            11 -> return MetaDetailsScreenKt.metaVideoA(p1 as Video?)
            12 -> return MetaDetailsScreenKt.metaStringA(p1 as String?)
            13 -> return MetaDetailsScreenKt.metaPreviewA(p1 as MetaPreview?)
            14 -> return MetaDetailsScreenKt.metaVideoB(p1 as Video?)
            15 -> return MetaDetailsScreenKt.metaVideoC(p1 as Video?)
            16 -> return MetaDetailsScreenKt.metaLibraryTab(p1 as LibraryListTab?)
            17 -> return MetaDetailsScreenKt.metaVideoD(p1 as Video?)
            18 -> return MetaDetailsScreenKt.metaVideoE(p1 as Video?)
            // This case calls a function on MetaDetailsViewModel rather than on a file-level Kt
            // holder like its neighbours.
            19 -> return MetaDetailsViewModel.metaViewModelString(p1 as String?)
            20 -> return MoreLikeThisSectionKt.moreLikeThisString(p1 as String?)
            21 -> return MoreLikeThisSectionKt.moreLikeThisPreviewA(p1 as MetaPreview?)
            22 -> return MoreLikeThisSectionKt.moreLikeThisPreviewB(p1 as MetaPreview?)
            23 -> return MoreLikeThisSectionKt.moreLikeThisPreviewC(p1 as MetaPreview?)
            24 -> return ShuffleButtonKt.shuffleFocus(p1 as FocusProperties?)
            25 -> return TrailerSectionKt.trailerString(p1 as String?)
            else -> return TrailerSectionKt.trailerMeta(p1 as MetaTrailer?)
        }
    }
}
