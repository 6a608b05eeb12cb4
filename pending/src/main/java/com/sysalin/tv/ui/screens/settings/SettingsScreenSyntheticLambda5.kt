/*
 * Captures a one-argument callback and, when invoked, passes it to one of 17 top-level functions
 * chosen by classId, returning whatever that function returns.
 */
package com.sysalin.tv.ui.screens.settings

// Runs one of the callback-based settings actions, picked by classId.
class SettingsScreenSyntheticLambda5(
    private val callback: Function1<Object, Unit>,
    private val classId: Int,
) : Function0<Any?> {
    /**
     * The callback is handed over without being called here; whether and when it runs is decided
     * by the chosen target.
     */
    override fun invoke(): Any? {
        // Ids 0 to 15 map one to one onto targets. Any other value, such as 16 or a negative id,
        // reaches the else target.
        return when (classId) {
            0 -> lambda_9QHuZ3CmqF5qsFel2cHwTqVIvTE(callback)
            1 -> lambda_Am_FAQFph8wVPD9m3LoCMZ5IOxI(callback)
            2 -> lambda_bDXijguRzhe4E2sahzTuD3ofMTU(callback)
            3 -> lambda_EkgbHbnLvqTSrK22mUGxjJnmFlk(callback)
            4 -> lambda_F9Xr46QVsMzfPbO3vRvdbkbjyX0(callback)
            5 -> lambda_mUSew1QcH_drrw1oINeFYfc2ywU(callback)
            6 -> lambda_eS21v_kXI_BEG9t9lZgiDw9ywvA(callback)
            7 -> lambda_KqG_AXKqZQqQOU4f0kk5FMxtP5M(callback)
            8 -> lambda_SQRg0GJHzUeYYx75nm_rbByR8d0(callback)
            9 -> lambda_W71FawbBYTIw3ml0Xu0Ww2PrfKo(callback)
            10 -> lambda_9O_ZjEN6OSOxaNzkEq3elDVQ1UM(callback)
            11 -> lambda_x1C5pG0N6AzXA6vB577SDLMsYTg(callback)
            12 -> lambda_1UY2P_EfhuHdKnKopQbH0Cy0Sx8(callback)
            13 -> lambda_T_usZQN7dTXhbM08LPHV7vBsiGo(callback)
            14 -> lambda_lGEJ54OHOp0Xl_osxZtStK4Pcng(callback)
            15 -> lambda_5B2ZWNJHv3hpimK5bG05Shnq_Cg(callback)
            else -> lambda_eZi4BJX0Z6NdadCztnAkGI5QGYA(callback)
        }
    }
}
