/*
 * Packs the arguments of one of four composable content functions into a single two-argument
 * function object, which can be passed wherever a (composer, changed) callback is expected. Each
 * secondary constructor fixes classId and places its values into shared generic fields. invoke
 * then switches on classId, casts the fields back and forwards them together with the composer and
 * changed value. What each field means therefore depends on which constructor built the object.
 */
package com.sysalin.tv.ui.components

import android.graphics.Bitmap

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.ui.screens.cast.castDetailScreenContent
import com.sysalin.tv.ui.screens.settings.supporterMembershipPanelContent
import com.sysalin.tv.ui.screens.spotify.spotifyMobileContent

/**
 * The primary constructor is private, so classId is always between 0 and 3, as set by the
 * constructors below.
 */
class HeroCarouselKtExternalSyntheticLambda12 private constructor(
    val classId: Int,
    val subject: Any?,
    val firstFlag: Boolean,
    val firstValue: Any?,
    val secondValue: Any?,
    val secondFlag: Boolean,
    val modifierOrAction: Any?,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * For classId 0, the two strings go into firstValue and secondValue, and the modifier goes
     * into modifierOrAction.
     */
    constructor(metaPreview: MetaPreview, firstFlag: Boolean, firstText: String, secondText: String, secondFlag: Boolean, modifier: Modifier, changedFlags: Int, defaultFlags: Int) :
        this(0, metaPreview, firstFlag, firstText, secondText, secondFlag, modifier, changedFlags, defaultFlags)

    /**
     * For classId 1, onSelect is stored as firstValue and onBack as secondValue.
     */
    constructor(personDetail: PersonDetail, firstFlag: Boolean, secondFlag: Boolean, onSelect: (Any?) -> Unit, onBack: () -> Unit, modifier: Modifier, changedFlags: Int, defaultFlags: Int) :
        this(1, personDetail, firstFlag, onSelect, onBack, secondFlag, modifier, changedFlags, defaultFlags)

    /**
     * For classId 2, the focus requester becomes firstValue, the action becomes secondValue and
     * the bitmap is the subject.
     */
    constructor(bitmap: Bitmap, firstFlag: Boolean, focusRequester: FocusRequester, secondFlag: Boolean, action: () -> Unit, modifier: Modifier, changedFlags: Int, defaultFlags: Int) :
        this(2, bitmap, firstFlag, focusRequester, action, secondFlag, modifier, changedFlags, defaultFlags)

    /**
     * For classId 3, thirdText becomes subject and the action sits in modifierOrAction, because
     * this variant takes no modifier.
     */
    constructor(firstText: String, secondText: String, thirdText: String, firstFlag: Boolean, secondFlag: Boolean, action: () -> Unit, changedFlags: Int, defaultFlags: Int) :
        this(3, thirdText, firstFlag, firstText, secondText, secondFlag, action, changedFlags, defaultFlags)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Each cast matches the field layout of the constructor that set classId. composer must be
        // a Composer and changed an Int, or the cast throws.
        return when (classId) {
            0 -> heroCarouselPreviewContent(subject as MetaPreview, firstFlag, firstValue as String, secondValue as String, secondFlag, modifierOrAction as Modifier, changedFlags, defaultFlags, composer as Composer, changed as Int)
            1 -> castDetailScreenContent(subject as PersonDetail, firstFlag, secondFlag, firstValue as (Any?) -> Unit, secondValue as () -> Unit, modifierOrAction as Modifier, changedFlags, defaultFlags, composer as Composer, changed as Int)
            2 -> supporterMembershipPanelContent(subject as Bitmap, firstFlag, firstValue as FocusRequester, secondFlag, secondValue as () -> Unit, modifierOrAction as Modifier, changedFlags, defaultFlags, composer as Composer, changed as Int)
            else -> spotifyMobileContent(firstValue as String, secondValue as String, subject as String, firstFlag, secondFlag, modifierOrAction as () -> Unit, changedFlags, defaultFlags, composer as Composer, changed as Int)
        }
    }
}
