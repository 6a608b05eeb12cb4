/*
 * Captures an Int, a String and a changed Int. On a two-argument call it casts the arguments to
 * Composer and Int and passes everything to one of two functions chosen by id.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.account.accountSettingsLambda

class CastDetailScreenKtExternalSyntheticLambda29 : Function2<Any?, Any?, Any?> {
    // Selects which of the merged lambda bodies runs.
    val id: Int
    val number: Int
    val text: String
    val changed: Int

    /**
     * Sets id to 1, while the (String, Int, Int) constructor sets id 0, so parameter order alone
     * decides which function invoke calls.
     */
    constructor(i: Int, str: String, i2: Int) {
        this.id = 1
        this.number = i
        this.text = str
        this.changed = i2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        when (id) {
            0 -> return castDetailContentLambda(number, text, changed, composer, intValue)
            else -> return accountSettingsLambda(number, text, changed, composer, intValue)
        }
    }

    constructor(str: String, i: Int, i2: Int) {
        this.id = 0
        this.text = str
        this.number = i
        this.changed = i2
    }
}
