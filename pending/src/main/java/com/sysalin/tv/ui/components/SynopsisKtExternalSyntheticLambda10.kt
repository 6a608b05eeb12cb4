/*
 * Holds the captured values for two unrelated composable calls, the SynopsisKt body (id 0) and the
 * CastDetailScreenKt body (id 1), in one shared set of eleven slots. Each constructor fixes the id
 * and decides what the untyped slots hold. For id 0, f$2, f$5, f$6 and f$7 carry a Modifier, two
 * focus requesters and a Function0; for id 1 they carry a style, two callbacks and a list. invoke
 * casts them back for its branch and appends the Composer and Int it is called with.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKt

// Shared composable lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda10` : (Any?, Any?) -> Any? {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String
    @JvmField val `f$1`: Function0<*>
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: FocusRequester
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Function1<*, *>
    @JvmField val `f$9`: Int
    @JvmField val `f$10`: Int

    /**
     * Sets id 0; parameters land in slots in the same order, f$0 through f$10.
     */
    constructor(text: String, function: Function0<*>, modifier: Modifier, index: Int, focusRequester: FocusRequester, secondRequester: FocusRequester, thirdRequester: FocusRequester, secondFunction: Function0<*>, callback: Function1<*, *>, changed: Int, defaultFlags: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = text
        this.`f$1` = function
        this.`f$2` = modifier
        this.`f$3` = index
        this.`f$4` = focusRequester
        this.`f$5` = secondRequester
        this.`f$6` = thirdRequester
        this.`f$7` = secondFunction
        this.`f$8` = callback
        this.`f$9` = changed
        this.`f$10` = defaultFlags
    }

    /**
     * Sets id 1 with slots out of parameter order, for example list in f$7 and text in f$0. Branch
     * 1 reads them back so the target receives the parameters in this constructor's order.
     */
    constructor(list: List<*>, style: PosterCardStyle, focusRequester: FocusRequester, text: String, index: Int, function: Function0<*>, callback: Function1<*, *>, secondCallback: Function1<*, *>, thirdCallback: Function1<*, *>, changed: Int, defaultFlags: Int) {
        this.`$r8$classId` = 1
        this.`f$7` = list
        this.`f$2` = style
        this.`f$4` = focusRequester
        this.`f$0` = text
        this.`f$3` = index
        this.`f$1` = function
        this.`f$8` = callback
        this.`f$5` = secondCallback
        this.`f$6` = thirdCallback
        this.`f$9` = changed
        this.`f$10` = defaultFlags
    }

    /**
     * Any id other than 0 takes the CastDetailScreenKt branch. Both branches pass the captured f$9
     * and f$10 ahead of the Composer and Int given at call time.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val modifier = this.`f$2` as Modifier
                val secondRequester = this.`f$5` as FocusRequester
                val thirdRequester = this.`f$6` as FocusRequester
                val function = this.`f$7` as Function0<*>
                val composer = first as Composer
                val changed = second as Int
                SynopsisKt.`$r8$lambda$1zCjORSxQ0yelDsevUyNJnOeUho`(this.`f$0`, this.`f$1`, modifier, this.`f$3`, this.`f$4`, secondRequester, thirdRequester, function, this.`f$8`, this.`f$9`, this.`f$10`, composer, changed)
            }
            else -> {
                val list = this.`f$7` as List<*>
                val style = this.`f$2` as PosterCardStyle
                val secondCallback = this.`f$5` as Function1<*, *>
                val thirdCallback = this.`f$6` as Function1<*, *>
                val composer = first as Composer
                val changed = second as Int
                CastDetailScreenKt.`$r8$lambda$8hAVkzOZycydL3vQTMz2CncgLTk`(list, style, this.`f$4`, this.`f$0`, this.`f$3`, this.`f$1`, this.`f$8`, secondCallback, thirdCallback, this.`f$9`, this.`f$10`, composer, changed)
            }
        }
    }
}
