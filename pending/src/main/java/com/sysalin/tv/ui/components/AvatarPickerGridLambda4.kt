/*
 * Captures five values and two Int flags and, when invoked with a Composer and an Int, calls one
 * of eight composable functions picked by $r8$classId. Seven branches pass f$5, f$6, p1 and p2
 * straight on and return the target's result. Branch 1 calls MarkdownListItems, derives its last
 * argument from f$6, ignores p2 and returns Unit. Typed constructors fix ids 1, 3 and 6, while ids
 * 0, 2, 4, 5 and 7 come only from the eight-argument constructor.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.mikepenz.markdown.compose.elements.MarkdownListKt
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.ui.screens.account.AccountScreenKt
import com.sysalin.tv.ui.screens.account.AccountViewModel
import com.sysalin.tv.ui.screens.collection.CollectionEditorControlsKt
import com.sysalin.tv.ui.screens.detail.CompanyLogosSectionKt
import com.sysalin.tv.ui.screens.player.PostPlayRecommendationPlayerWindowKt
import com.sysalin.tv.ui.screens.settings.MdbListTrackerViewModel
import com.sysalin.tv.ui.screens.settings.SimklSettingsViewModel
import com.sysalin.tv.ui.screens.settings.SupportersContributorsScreenKt
import com.sysalin.tv.ui.screens.settings.TrackingSettingsScreenKt
import com.sysalin.tv.ui.screens.settings.TrackingSettingsViewModel
import com.sysalin.tv.ui.screens.settings.TraktViewModel
import org.intellij.markdown.ast.ASTNodeImpl

// Shared holder for composable restart lambdas; the class id picks which body runs.
class `AvatarPickerGridKt$$ExternalSyntheticLambda4` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    /**
     * The object slots change type with the id, for example f$0 is a List for id 0, an ASTNodeImpl
     * for id 1 and a String for ids 3 and 6.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Int
    /**
     * For id 1 this slot carries the changed flags and f$5 carries the level; for the other
     * constructors f$5 and f$6 take their changed and defaults arguments.
     */
    @JvmField val `f$6`: Int

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        changed: Int,
        defaults: Int,
        classId: Int,
    ) {
        // The id is taken as given, so a caller must order the five values as the chosen branch
        // casts them; for example id 7 needs four view models and then a FocusRequester.
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
        `f$4` = fifth
        `f$5` = changed
        `f$6` = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            // In every branch but 1, p2 is cast to a non-null Int, so a null second argument fails
            // there.
            0 -> AvatarPickerGridKt.`$r8$lambda$F7BhW27LTJI38yz8FavdyioFQow`(`f$0` as List<*>?, `f$1` as String?, `f$2` as Function1<*, *>?, `f$3` as Function1<*, *>?, `f$4` as Modifier?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            1 -> {
                // Setting bit 0 before the update leaves an odd value unchanged and adds 1 to an
                // even one, so stored flags of 6 become 7 and 7 stays 7.
                val updatedFlags = Stack.updateChangedFlags(`f$6` or 1)
                MarkdownListKt.MarkdownListItems(`f$1` as String?, `f$0` as ASTNodeImpl?, `f$5`, `f$2` as Function1<*, *>?, `f$3` as Function1<*, *>?, `f$4` as ComposableLambdaImpl?, p1 as Composer?, updatedFlags)
                Unit
            }
            2 -> AccountScreenKt.`$r8$lambda$J7qultKTUVgOd4sj0IIXClm0HJk`(`f$0` as Function0<*>?, `f$1` as Function0<*>?, `f$2` as Function0<*>?, `f$3` as Function0<*>?, `f$4` as AccountViewModel?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            3 -> CollectionEditorControlsKt.`$r8$lambda$kTGtzJ5ILVoNdnup74zDk6mRK5M`(`f$1` as String?, `f$2` as Function1<*, *>?, `f$4` as Modifier?, `f$0` as String?, `f$3` as FocusRequester?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            4 -> CompanyLogosSectionKt.`$r8$lambda$8aoZaqUZeKLv5oc3_LjUyQY0EWw`(`f$0` as MetaCompany?, `f$1` as FocusRequester?, `f$2` as FocusRequester?, `f$3` as Function0<*>?, `f$4` as Function0<*>?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            5 -> PostPlayRecommendationPlayerWindowKt.`$r8$lambda$vqI5EJB5czHEBhXO5CpAe0eMGYA`(`f$0` as FocusRequester?, `f$1` as FocusRequester?, `f$2` as Function0<*>?, `f$3` as Function0<*>?, `f$4` as Modifier?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            6 -> SupportersContributorsScreenKt.`$r8$lambda$YNSPCZrZrQWGCgFfMHXPTs3TiMM`(`f$1` as String?, `f$0` as String?, `f$2` as FocusRequester?, `f$3` as Function0<*>?, `f$4` as Modifier?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
            else -> TrackingSettingsScreenKt.`$r8$lambda$8UOakpU3vdHRUh54S1SUWv8EBo8`(`f$0` as TraktViewModel?, `f$1` as SimklSettingsViewModel?, `f$2` as MdbListTrackerViewModel?, `f$3` as TrackingSettingsViewModel?, `f$4` as FocusRequester?, `f$5`, `f$6`, p1 as Composer?, p2 as Int)
        }
    }

    constructor(
        text: String?,
        secondText: String?,
        focusRequester: FocusRequester?,
        action: Function0<*>?,
        modifier: Modifier?,
        changed: Int,
        defaults: Int,
    ) {
        // The first text goes to f$1 and the second to f$0, because branch 6 reads f$1 before f$0.
        `$r8$classId` = 6
        `f$1` = text
        `f$0` = secondText
        `f$2` = focusRequester
        `f$3` = action
        `f$4` = modifier
        `f$5` = changed
        `f$6` = defaults
    }

    constructor(
        text: String?,
        handler: Function1<*, *>?,
        modifier: Modifier?,
        secondText: String?,
        focusRequester: FocusRequester?,
        changed: Int,
        defaults: Int,
    ) {
        // The handler is stored in f$2 and the modifier in f$4, and branch 3 passes them second
        // and third, before the second text from f$0.
        `$r8$classId` = 3
        `f$1` = text
        `f$2` = handler
        `f$4` = modifier
        `f$0` = secondText
        `f$3` = focusRequester
        `f$5` = changed
        `f$6` = defaults
    }

    constructor(
        text: String?,
        node: ASTNodeImpl?,
        level: Int,
        firstHandler: Function1<*, *>?,
        secondHandler: Function1<*, *>?,
        content: ComposableLambdaImpl?,
        changed: Int,
    ) {
        // Id 1 takes no defaults argument, so changed goes into f$6 and the level into f$5.
        `$r8$classId` = 1
        `f$1` = text
        `f$0` = node
        `f$5` = level
        `f$2` = firstHandler
        `f$3` = secondHandler
        `f$4` = content
        `f$6` = changed
    }
}
