/*
 * Adapts two kinds of composable call to a Function2 of Composer and Int. One constructor captures
 * ten typed values plus an Int for a PauseOverlayKt handler. The other captures a
 * ComposableLambdaImpl with nine arguments and re-invokes it. The constructor used sets the id, so
 * the two layouts never mix. Both share the capture slots, and the second fills them in a
 * different order, which invoke undoes per branch.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda12` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$5`: Any?

    @JvmField
    val `f$6`: Any?

    @JvmField
    val `f$7`: Any?

    @JvmField
    val `f$3`: Any?

    @JvmField
    val `f$4`: Any?

    @JvmField
    val `f$8`: Any?

    @JvmField
    val `f$9`: Any?

    @JvmField
    val `f$10`: Int

    /**
     * Sets id 0. Arguments land in f$0 to f$9 in declaration order, and the trailing Int is kept
     * in f$10.
     */
    constructor(s: String?, s1: String?, s2: String?, integer: Int?, integer1: Int?, s3: String?, s4: String?, s5: String?, list: List<*>?, function: Function1<*, *>?, i: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = s
        this.`f$1` = s1
        this.`f$2` = s2
        this.`f$3` = integer
        this.`f$4` = integer1
        this.`f$5` = s3
        this.`f$6` = s4
        this.`f$7` = s5
        this.`f$8` = list
        this.`f$9` = function
        this.`f$10` = i
    }

    /**
     * Sets id 1. Here o2 to o4 go to f$5 to f$7 and o5 and o6 go to f$3 and f$4. Invoke reads the
     * slots back in the same order, so the lambda receives o through o8 exactly as they were
     * passed here.
     */
    constructor(impl: ComposableLambdaImpl, o: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, o5: Any?, o6: Any?, o7: Any?, o8: Any?, i: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = impl
        this.`f$1` = o
        this.`f$2` = o1
        this.`f$5` = o2
        this.`f$6` = o3
        this.`f$7` = o4
        this.`f$3` = o5
        this.`f$4` = o6
        this.`f$8` = o7
        this.`f$9` = o8
        this.`f$10` = i
    }

    /**
     * The second argument is cast to a non-null Int in both branches, so a null there throws.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> PauseOverlayKt.`$r8$lambda$bd7fhfZeUsMWxhQOCoUuBrlSqtk`(this.`f$0` as String?, this.`f$1` as String?, this.`f$2` as String?, this.`f$3` as Int?, this.`f$4` as Int?, this.`f$5` as String?, this.`f$6` as String?, this.`f$7` as String?, this.`f$8` as List<*>?, this.`f$9` as Function1<*, *>?, this.`f$10`, o as Composer?, o1 as Int)
            else -> {
                (this.`f$0` as ComposableLambdaImpl).invoke(this.`f$1`, this.`f$2`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$3`, this.`f$4`, this.`f$8`, this.`f$9`, o as Composer, Stack.updateChangedFlags(this.`f$10`) or 1)
                // The result of ComposableLambdaImpl is dropped and Unit is returned. In the call
                // above, OR-ing with 1 forces the lowest bit on, whatever Stack.updateChangedFlags
                // returns for f$10.
                Unit
            }
        }
    }
}
