/*
 * Serves two unrelated column-content functions through one Function3 that takes a ColumnScope, a
 * Composer and an Int. Each public constructor fixes classId and packs its own arguments into the
 * shared fields. invoke then casts the four extra slots back to the types that constructor stored
 * before forwarding them.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.data.repository.GitHubContributor

// The Any? slots hold different captures depending on classId.
public final class DebridSettingsScreenKtExternalSyntheticLambda28 private constructor(
    val classId: Int,
    val state: MutableState<*>,
    val focusRequester: FocusRequester,
    val callback: Function0<*>,
    val firstExtra: Any?,
    val label: String,
    val secondExtra: Any?,
    val thirdExtra: Any?,
    val fourthExtra: Any?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * classId 0 stores firstState in firstExtra, function0 and function02 in secondExtra and
     * thirdExtra, lastState in fourthExtra, and str in label. invoke later reads fourthExtra as a
     * State, which a MutableState satisfies.
     */
    constructor(
        state: MutableState<*>,
        focusRequester: FocusRequester,
        callback: Function0<*>,
        firstState: MutableState<*>,
        str: String,
        function0: Function0<*>,
        function02: Function0<*>,
        lastState: MutableState<*>
    ) : this(
        0,
        state,
        focusRequester,
        callback,
        firstState,
        str,
        function0,
        function02,
        lastState
    )

    /**
     * classId 1 stores its values in a different order from its arguments: bitmap in firstExtra,
     * contributor in secondExtra, contributorSupportLink in thirdExtra and context in fourthExtra.
     * invoke's casts must stay in step with this mapping, or a call fails with a
     * ClassCastException.
     */
    constructor(
        bitmap: Bitmap,
        contributor: GitHubContributor,
        str: String,
        contributorSupportLink: ContributorSupportLink,
        state: MutableState<*>,
        focusRequester: FocusRequester,
        context: Context,
        callback: Function0<*>
    ) : this(
        1,
        state,
        focusRequester,
        callback,
        bitmap,
        str,
        contributor,
        contributorSupportLink,
        context
    )

    /**
     * Both branches pass scope, composer and changed last. Any classId other than 0 takes the
     * contributor path, which passes label third and puts state and focusRequester after the
     * support link.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        when (classId) {
            0 -> debridLambda17(
                this.state,
                this.focusRequester,
                this.callback,
                this.firstExtra as MutableState<*>,
                this.label,
                this.secondExtra as Function0<*>,
                this.thirdExtra as Function0<*>,
                this.fourthExtra as State<*>,
                scope as ColumnScope,
                composer as Composer,
                changed as Int
            )
            else -> supportersContributorLambda(
                this.firstExtra as Bitmap,
                this.secondExtra as GitHubContributor,
                this.label,
                this.thirdExtra as ContributorSupportLink,
                this.state,
                this.focusRequester,
                this.fourthExtra as Context,
                this.callback,
                scope as ColumnScope,
                composer as Composer,
                changed as Int
            )
        }
}
