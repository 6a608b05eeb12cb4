/*
 * Captures the arguments for three composable bodies in one three-argument function object, which
 * is called with a scope or index, a composer and change bits. Each constructor fixes classId and
 * maps its values into shared fields, and invoke casts them back according to classId. The type of
 * the first argument depends on the variant: an Int for 0, a ColumnScope for 1 and a RowScope for
 * 2.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.player.episodesSidePanelContent
import com.sysalin.tv.ui.screens.settings.trackingProviderDialogContent
import com.sysalin.tv.ui.util.StableList

/**
 * The primary constructor is private, which limits classId to 0, 1 and 2. No change flags are
 * stored, so only the changed value passed to invoke is forwarded.
 */
class HeroCarouselKtExternalSyntheticLambda5 private constructor(
    val classId: Int,
    val subject: Any?,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val firstValue: Any?,
    val secondValue: Any?,
    val thirdValue: Any?,
    val fourthValue: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * For classId 1, the first two strings fill firstValue and secondValue, thirdText goes into
     * thirdValue and the state into fourthValue.
     */
    constructor(video: Video, firstText: String, secondText: String, firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, thirdText: String, state: MutableState<*>) :
        this(1, video, firstFlag, secondFlag, thirdFlag, firstText, secondText, thirdText, state)

    /**
     * For classId 2, the first action is the subject, the second is secondValue and the third is
     * fourthValue, while the two strings fill firstValue and thirdValue.
     */
    constructor(firstAction: () -> Unit, firstFlag: Boolean, firstText: String, secondAction: () -> Unit, secondFlag: Boolean, thirdFlag: Boolean, secondText: String, thirdAction: () -> Unit) :
        this(2, firstAction, firstFlag, secondFlag, thirdFlag, firstText, secondAction, secondText, thirdAction)

    /**
     * For classId 0, the list and the two maps fill firstValue through thirdValue, and the state
     * fills fourthValue.
     */
    constructor(stableList: StableList<*>, firstFlag: Boolean, secondFlag: Boolean, thirdFlag: Boolean, list: List<*>, firstMap: Map<*, *>, secondMap: Map<*, *>, state: MutableState<*>) :
        this(0, stableList, firstFlag, secondFlag, thirdFlag, list, firstMap, secondMap, state)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeOrIndex: Any?, composer: Any?, changed: Any?): Any? {
        return when (classId) {
            // In this branch scopeOrIndex must be an Int, or the cast throws.
            0 -> heroCarouselPanelContent(subject as StableList<*>, firstFlag, secondFlag, thirdFlag, firstValue as List<*>, secondValue as Map<*, *>, thirdValue as Map<*, *>, fourthValue as MutableState<*>, scopeOrIndex as Int, composer as Composer, changed as Int)
            1 -> episodesSidePanelContent(subject as Video, firstValue as String, secondValue as String, firstFlag, secondFlag, thirdFlag, thirdValue as String, fourthValue as MutableState<*>, scopeOrIndex as ColumnScope, composer as Composer, changed as Int)
            else -> trackingProviderDialogContent(subject as () -> Unit, firstFlag, firstValue as String, secondValue as () -> Unit, secondFlag, thirdFlag, thirdValue as String, fourthValue as () -> Unit, scopeOrIndex as RowScope, composer as Composer, changed as Int)
        }
    }
}
