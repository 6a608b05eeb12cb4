/*
 * Binds a function to one value and, when invoked, calls one of three targets with the pair. The
 * class id decides how both fields are cast.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.UserProfile

// Zero-argument callback binding a function to one value; the class id picks the target.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda61` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * The field is declared as Function<*> so that it can hold a Function1 for ids 0 and 1 and a
     * Function0 for any other id.
     */
    @JvmField
    val `f$0`: Function<*>
    /**
     * Holds a UserProfile for ids 0 and 1 and a MutableState otherwise. A mismatch with the id
     * throws ClassCastException when invoke runs.
     */
    @JvmField
    val `f$1`: Any?

    constructor(function: Function<*>, argument: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = function
        `f$1` = argument
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> ProfileSelectionScreenKt.`$r8$lambda$jOXk0kFkKMvvfmQe27q_8tUqv8Q`(
                `f$0` as Function1<*, *>,
                `f$1` as UserProfile
            )
            // Ids 0 and 1 both pass the function first and the profile second, but to different
            // targets.
            1 -> ProfileSelectionScreenKt.`$r8$lambda$1cXGUr9N7LEK5DPUrIr4wLKkcXI`(
                `f$0` as Function1<*, *>,
                `f$1` as UserProfile
            )
            else -> {
                val function = `f$0` as Function0<*>
                // This branch passes the state first and the function second, the reverse of the
                // field order.
                `ProfileSelectionScreenKt$ProfileCard$3$1`.`$r8$lambda$SHooM8WZKTbj0SkaVE400N6wqfo`(
                    `f$1` as MutableState<*>,
                    function
                )
            }
        }
    }
}
