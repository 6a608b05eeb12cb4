/*
 * Captures the arguments of one of two chip composables and replays them when invoked with a
 * Composer and an Int. The constructor used fixes `$r8$classId`: the first sets 0 and calls
 * MainActivityKt, the second sets 1 and calls SourceStatusFilterChipKt. The two constructors fill
 * the untyped slots `f$1` and `f$2` with different types, so each branch of invoke casts them back
 * to what its constructor stored.
 */
package com.sysalin.tv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.ui.components.SourceChipStatus
import com.sysalin.tv.ui.components.SourceStatusFilterChipKt

class `MainActivityKt$$ExternalSyntheticLambda16` : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: String

    /**
     * Under id 0 this holds a nullable Int; under id 1 it holds a SourceChipStatus.
     */
    @JvmField
    val `f$1`: Any?

    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$3`: Boolean

    @JvmField
    val `f$4`: Boolean

    @JvmField
    val `f$5`: Modifier

    @JvmField
    val `f$6`: Function0<Unit>

    @JvmField
    val `f$7`: Int

    @JvmField
    val `f$8`: Int

    constructor(
        s: String,
        integer: Int?,
        vector: ImageVector?,
        z: Boolean,
        z1: Boolean,
        modifier: Modifier,
        function: Function0<Unit>,
        i: Int,
        i1: Int
    ) {
        `$r8$classId` = 0
        `f$0` = s
        `f$1` = integer
        `f$2` = vector
        `f$3` = z
        `f$4` = z1
        `f$5` = modifier
        `f$6` = function
        `f$7` = i
        `f$8` = i1
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val integer = `f$1` as Int?
                val vector = `f$2` as ImageVector?
                val composer = o as Composer
                // The Int argument is passed unchanged as the handler's last argument, after the
                // composer.
                val intValue = o1 as Int
                MainActivityKt.`$r8$lambda$eZj5QxsoZG6vJpGssMMTvhRNz50`(
                    `f$0`, integer, vector, `f$3`, `f$4`, `f$5`,
                    `f$6`, `f$7`, `f$8`, composer, intValue
                )
            }
            else -> {
                // Under id 1, `f$6` holds the first Function0 and `f$2` the second, so both
                // callbacks reach the handler in constructor order.
                val status = `f$1` as SourceChipStatus
                val function = `f$2` as Function0<Unit>
                val composer = o as Composer
                val intValue = o1 as Int
                SourceStatusFilterChipKt.`$r8$lambda$piKWETd2PJCQiYG35Anr_5B_1qk`(
                    `f$0`, `f$3`, status, `f$4`, `f$6`,
                    function, `f$5`, `f$7`, `f$8`, composer, intValue
                )
            }
        }
    }

    /**
     * Id-1 constructor; it puts the status in `f$1` and the second callback in `f$2`, which the
     * else branch of invoke casts back.
     */
    constructor(
        s: String,
        z: Boolean,
        status: SourceChipStatus,
        z1: Boolean,
        function: Function0<Unit>,
        function1: Function0<Unit>,
        modifier: Modifier,
        i: Int,
        i1: Int
    ) {
        `$r8$classId` = 1
        `f$0` = s
        `f$3` = z
        `f$1` = status
        `f$4` = z1
        `f$6` = function
        `f$2` = function1
        `f$5` = modifier
        `f$7` = i
        `f$8` = i1
    }
}
