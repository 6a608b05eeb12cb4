/*
 * Shares one focus-properties callback type among SynopsisKt, ContentCardKt and GridContentCardKt.
 * Each instance captures two FocusRequesters, and invoke forwards them in capture order, with the
 * incoming FocusProperties, to the target chosen by $r8$classId.
 */
package com.sysalin.tv.ui.components

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// Shared focus-properties lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda7`(focusRequester: FocusRequester, otherRequester: FocusRequester, classId: Int) : (Any?) -> Any? {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: FocusRequester = focusRequester
    @JvmField val `f$1`: FocusRequester = otherRequester

    /**
     * Ids 0 and 1 pick the first two targets and every other value picks GridContentCardKt. The
     * argument must be a FocusProperties or the cast throws.
     */
    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val requester = this.`f$1`
                val properties = argument as FocusProperties
                SynopsisKt.`$r8$lambda$2eusW1uryCIZGzvHSLAC4iWJDUY`(this.`f$0`, requester, properties)
            }
            1 -> {
                val requester = this.`f$1`
                val properties = argument as FocusProperties
                ContentCardKt.`$r8$lambda$dvpqgGvKkqR6CVrNbIZE9JSJLb4`(this.`f$0`, requester, properties)
            }
            else -> {
                val requester = this.`f$1`
                val properties = argument as FocusProperties
                GridContentCardKt.`$r8$lambda$C9wbF5S_QqTYnam9P5H7gf9qRKU`(this.`f$0`, requester, properties)
            }
        }
    }
}
