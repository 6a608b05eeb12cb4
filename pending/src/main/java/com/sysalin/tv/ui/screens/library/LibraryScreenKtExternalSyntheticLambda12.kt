/*
 * Backs two lambdas with one class, and the constructor used sets id. invoke either forwards to a
 * LibraryScreenKt composable body or builds a Modifier. The modifier path reads the handle color
 * from LocalTextSelectionColors and remembers a draw block built from that color, the function and
 * the flag. It then applies that block with drawWithCache inside a replace group. Both paths take
 * the Composer as their second argument.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import com.sysalin.tv.ui.screens.home.ModernHomeHeroKtExternalSyntheticLambda38

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda12 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors: the (function, flag) one gives 1 and the (flag, function) one
     * gives 0, so argument order picks the body.
     */
    val id: Int
    val function: Function0<*>?
    val flag: Boolean

    constructor(function: Function0<*>?, flag: Boolean) {
        id = 1
        this.function = function
        this.flag = flag
    }

    @OptIn(InternalComposeApi::class)
    override final fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val p0 = obj
        val p1 = obj2
        val p2 = obj3
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$7zfD7lMmoWYwQBltI7tcQW7lo2M`(
                this.flag,
                this.function,
                p0 as ColumnScope?,
                p1 as Composer?,
                p2 as Int
            )
            else -> {
                val modifier = p0 as Modifier?
                val composer = p1 as Composer
                composer.startReplaceGroup(-196777734)
                // Converted to a Long so that changed can compare it as a primitive key.
                val handleColor = composer.consume(LocalTextSelectionColors).handleColor.value.toLong()
                val changed = composer.changed(handleColor)
                val function = this.function
                val flag = this.flag
                // Uses non-short-circuit or so every changed call runs. Each call reads and
                // records its input in the composer's slots, so skipping one would misalign later
                // slots.
                val invalid = changed or composer.changed(function) or composer.changed(flag)
                // Rebuild the cached draw block only when one of its inputs changed.
                var cached = composer.rememberedValue()
                if (invalid || cached === Composer.Empty) {
                    cached = ModernHomeHeroKtExternalSyntheticLambda38(handleColor, function, flag)
                    composer.updateRememberedValue(cached)
                }
                @Suppress("UNCHECKED_CAST")
                val result = modifier!!.drawWithCache(cached as CacheDrawScope.() -> DrawResult)
                // Pairs with startReplaceGroup above; leaving before this line would leave the
                // group open.
                composer.endReplaceGroup()
                result
            }
        }
    }

    constructor(flag: Boolean, function: Function0<*>?) {
        id = 0
        this.flag = flag
        this.function = function
    }
}
