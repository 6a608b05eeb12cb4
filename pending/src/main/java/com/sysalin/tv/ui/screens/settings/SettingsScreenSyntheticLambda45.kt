/*
 * Wraps one captured MutableState and, when invoked with no arguments, forwards it to one of 24
 * top-level functions chosen by classId, returning that function's result unchanged. The class
 * only dispatches: all work happens in the target function, and the same delegate object goes to
 * whichever target is chosen.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

// Runs one of the state-based settings actions, picked by classId.
class SettingsScreenSyntheticLambda45(
    private val classId: Int,
    private val delegate: MutableState<*>,
) : Function0<Any?> {

    /**
     * classId is a val fixed at construction, so a given instance always reaches the same target
     * on every call.
     */
    override fun invoke(): Any? {
        // Ids 0 to 22 each have their own target. Any other value, such as 23, -1 or 100, falls to
        // the final else target rather than failing.
        return when (classId) {
            0 -> lambda_0a772fxDVr7GJAc34x0UZMSMhuI(delegate)
            1 -> lambda_F4U5xi6D3q8ezSm0sQCBvIUUK4Q(delegate)
            2 -> lambda_YAkBn6qnu9VO_82FjXpOmpe4kCY(delegate)
            3 -> lambda_xczKZa7bhWq4cptM0TUXU_OshnY(delegate)
            4 -> lambda_6YsoicZGbui28FLX2huB_aq9wjY(delegate)
            5 -> lambda_cJTCQU2UDCp7__zh6__3IbNfaEg(delegate)
            6 -> lambda_7il4o3dNM9vZrQrFlZTwoCt10xQ(delegate)
            7 -> lambda_TxyMv9nQa52cPnsYrX7RzEUwJq0(delegate)
            8 -> lambda_siEGLXLi3fny3weVZbBG_0tLsag(delegate)
            9 -> lambda_I4SVMRjMYJ8boTs_ZNbHHzN9ffQ(delegate)
            10 -> lambda_c9MTiSlbSnGsmupXbxNEVAil_Ak(delegate)
            11 -> lambda_blYr9ExAa72UkPgVBYhgVf1u2qU(delegate)
            12 -> lambda_K_cI3xDsLiGlLfaaIumUgdt1waA(delegate)
            13 -> lambda_2WiFqRi8_wtiEqeDF_pN5c0Osrk(delegate)
            14 -> lambda_I7ZplN0t_I1D8EmhvU48Ow0uOMQ(delegate)
            15 -> lambda_oEIW3fvUcoGN_9KDiTBQUATKl2c(delegate)
            16 -> lambda_hY7NZl_uGnR9V0MKHIfzCqZTEXI(delegate)
            17 -> lambda_xf04RsIkfaxyXRw_MihZjsO32MU(delegate)
            18 -> lambda_wB0m38hAfnZDU7_IuCzvFR1IQH4(delegate)
            19 -> lambda_ASnPkJ_j0pJsNT9tmsNX9G1jY3o(delegate)
            20 -> lambda_9zzUMd3K_IGMukXjz9gTUi5goy4(delegate)
            21 -> lambda_8WnE4h3vvYJIjnxRf9RSiS6OTGg(delegate)
            22 -> lambda_EVSTJgQR4iHzOcq03G72aQGygXc(delegate)
            else -> lambda_IBkxwsK1o6naYbSMKQUeQOotiXk(delegate)
        }
    }
}
