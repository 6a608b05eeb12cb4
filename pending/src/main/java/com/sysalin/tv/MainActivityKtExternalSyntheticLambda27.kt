/*
 * Captures nothing. Invoking it calls one of five static no-argument handlers: ids 0 to 3 call
 * MainActivityKt, and any other id calls SysalinApplication. It returns that handler's result.
 */
package com.sysalin.tv

class `MainActivityKt$$ExternalSyntheticLambda27`(
    i: Int
) : Function0<Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> MainActivityKt.`$r8$lambda$_h3q0oy0eoXrbiG8JPPiSjoIllY`()
            1 -> MainActivityKt.`$r8$lambda$Bv0gT2aLvWSAPx_FyX9rTWzdyPw`()
            2 -> MainActivityKt.`$r8$lambda$eIJDTr4amHLCaNt8dDw5YaEZjEg`()
            3 -> MainActivityKt.`$r8$lambda$0X6eIPRc1LJLNzQBxtcdLJTLAfo`()
            else -> SysalinApplication.`$r8$lambda$_OWeWFlWhUTVST00xNSsMBQvpZk`()
        }
    }
}
