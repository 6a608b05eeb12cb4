/*
 * Bundles a LayoutSettingsUiState and a callback into no-argument functions. invoke dispatches on
 * lambdaId to one of thirty functions in LayoutCardSettingsKt, LayoutDetailSettingsKt and
 * LayoutHomeSettingsKt, and returns their result. It always passes uiState first and callback
 * second, and casts nothing itself.
 */
package com.sysalin.tv.ui.screens.settings

/**
 * Fields are stored as callback, uiState, lambdaId, which reverses the order in which the targets
 * receive the first two.
 */
class LayoutCardSettingsSyntheticLambda6(
    val callback: Function1<*, *>,
    val uiState: LayoutSettingsUiState,
    // Selects which target this instance forwards to
    val lambdaId: Int
) : Function0<Any?> {

    /**
     * The two-argument constructor takes uiState before callback and fixes lambdaId at 23, so
     * instances made this way always call the LayoutHomeSettingsKt function at id 23. To reach any
     * other target, use the three-argument form.
     */
    constructor(uiState: LayoutSettingsUiState, callback: Function1<*, *>) : this(callback, uiState, 23)

    override fun invoke(): Any? {
        // Ids 0–9 go to LayoutCardSettingsKt, 10–18 go to LayoutDetailSettingsKt, and 19–28 plus
        // every other value go to LayoutHomeSettingsKt.
        when (lambdaId) {
            0 -> return LayoutCardSettingsKt.`$r8$lambda$WnUOb1wms5b687scmFk1irMlsK0`(uiState, callback)
            1 -> return LayoutCardSettingsKt.`$r8$lambda$xQKxgF8ZqisDghcrsn3rOjzOV2c`(uiState, callback)
            2 -> return LayoutCardSettingsKt.`$r8$lambda$_fUh2GjJVcucvjcI5HKF7POzZx4`(uiState, callback)
            3 -> return LayoutCardSettingsKt.`$r8$lambda$WQ0faxcg5NtEOgcakxDC_VEScPQ`(uiState, callback)
            4 -> return LayoutCardSettingsKt.`$r8$lambda$69WURqfOAa_0UbTIGXOQusTNbW0`(uiState, callback)
            5 -> return LayoutCardSettingsKt.`$r8$lambda$yQYG1GaUZvXPcSlaFrLRbAbPwAM`(uiState, callback)
            6 -> return LayoutCardSettingsKt.`$r8$lambda$3WiuSCOWHb3Zxni5qSsQC32XZQ8`(uiState, callback)
            7 -> return LayoutCardSettingsKt.`$r8$lambda$EMQ0Ych2PMK1639O1fqiUbs2MRs`(uiState, callback)
            8 -> return LayoutCardSettingsKt.`$r8$lambda$Kh_1Kn7djWbEAyEJz9PY2NVpKM4`(uiState, callback)
            9 -> return LayoutCardSettingsKt.`$r8$lambda$JDSzsGcJgmeSCEDHrCFpngkZAzU`(uiState, callback)
            10 -> return LayoutDetailSettingsKt.`$r8$lambda$NeJOSZia_m6k9zLLFowKVBhazxw`(uiState, callback)
            11 -> return LayoutDetailSettingsKt.`$r8$lambda$QfrD7LL65xNCEyj5_hAr7Gvp0Qs`(uiState, callback)
            12 -> return LayoutDetailSettingsKt.`$r8$lambda$lK_JOzHEz7T_9mJWtj2gU8NyQS8`(uiState, callback)
            13 -> return LayoutDetailSettingsKt.`$r8$lambda$QUJ8YVF4QfhBoNXeA_ebTUjIDHI`(uiState, callback)
            14 -> return LayoutDetailSettingsKt.`$r8$lambda$tgFQ1se6QnZoJzdiG5UvRK0aBCQ`(uiState, callback)
            15 -> return LayoutDetailSettingsKt.`$r8$lambda$cqXwdP_Kn3tyoauA1BAixkqo_AI`(uiState, callback)
            16 -> return LayoutDetailSettingsKt.`$r8$lambda$zX5iHyMDe5pD7vyWBX02nAKokU8`(uiState, callback)
            17 -> return LayoutDetailSettingsKt.`$r8$lambda$YQr25g6rsi77aXFVg01or38vsvk`(uiState, callback)
            18 -> return LayoutDetailSettingsKt.`$r8$lambda$ofSTi_AMDNs48ACvrikOp8BmA88`(uiState, callback)
            // Id 19 starts the LayoutHomeSettingsKt range, which also covers id 23 set by the
            // two-argument constructor.
            19 -> return LayoutHomeSettingsKt.`$r8$lambda$XiLy9RRri8lMDLgJ15ztuOxeHGY`(uiState, callback)
            20 -> return LayoutHomeSettingsKt.`$r8$lambda$_upYol3z4Jt2rIl_3LzjrLuHbbo`(uiState, callback)
            21 -> return LayoutHomeSettingsKt.`$r8$lambda$9NpN8btjSQ2PNaUOrjDDD_YNPIg`(uiState, callback)
            22 -> return LayoutHomeSettingsKt.`$r8$lambda$qbEQGIlPMolkRHs2ZvdPbVejPaw`(uiState, callback)
            23 -> return LayoutHomeSettingsKt.`$r8$lambda$tDEqiCAMHLlxp7d9HY_ytNwTwzM`(uiState, callback)
            24 -> return LayoutHomeSettingsKt.`$r8$lambda$sJa7LU8VcdXxp2R63aZK7N6Hlq4`(uiState, callback)
            25 -> return LayoutHomeSettingsKt.`$r8$lambda$0zZECAOPkuQBU2WWzr0_T2nk9gE`(uiState, callback)
            26 -> return LayoutHomeSettingsKt.`$r8$lambda$jbkqOeHSARPeaoaBkrcEsT9jo6Y`(uiState, callback)
            // Ids outside 0–28, such as 29 or -1, reach the else branch, which calls a
            // LayoutHomeSettingsKt function different from the one for id 28.
            27 -> return LayoutHomeSettingsKt.`$r8$lambda$2_PHOag9WCsB_qkGoCkUo169IVs`(uiState, callback)
            else -> return LayoutHomeSettingsKt.`$r8$lambda$U_xFwU2XlrX8m4loP229fvdCwG0`(uiState, callback)
        }
    }
}
