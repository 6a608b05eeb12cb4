/*
 * Supplies single-argument blocks that each configure a NavArgumentBuilder, the builder type the
 * Navigation library uses for a route's arguments. The classId given at construction picks the
 * target: 0 through 28 each have their own function, and every other value shares the fallback. No
 * controller or repository is captured, so the builder is the only input. What a branch sets up
 * therefore depends only on that builder and the chosen function.
 */
package com.sysalin.tv.ui.navigation

/**
 * The class holds no state beyond classId, so one instance can be reused for every call that needs
 * the same branch.
 */
class SysalinNavHostExternalLambda142(
    private val classId: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Every branch casts to the same builder type, so any value of classId accepts a
     * NavArgumentBuilder, unlike the mixed-builder dispatcher in SysalinNavHostExternalLambda12. A
     * different or null argument throws at the cast.
     */
    override operator fun invoke(p1: Any?): Any? = when (classId) {
        0 -> lambda_89xp_blpCmXQWWkMXYxKt8Vfhek(p1 as androidx.navigation.NavArgumentBuilder)
        1 -> lambda_cKYpqr6OEOdgYVmQ_9FVhRg_gLs(p1 as androidx.navigation.NavArgumentBuilder)
        2 -> lambda_j2Qhe1DxZh21q0ra7k7FTFFPyEY(p1 as androidx.navigation.NavArgumentBuilder)
        3 -> lambda_O6lLM9CfG36gRdPlx97T3OC_8V4(p1 as androidx.navigation.NavArgumentBuilder)
        4 -> lambda_N28Iv_S_1DCAV6FTCOhaDFqOa94(p1 as androidx.navigation.NavArgumentBuilder)
        5 -> lambda_JhvnaLey5ixGDcHpqlGkhpqZfjY(p1 as androidx.navigation.NavArgumentBuilder)
        6 -> lambda_VdQDgrYlmVl8FF7EsHicYwYHQPM(p1 as androidx.navigation.NavArgumentBuilder)
        7 -> lambda_T14NG1pwBsNlpwJ7Na_PY_J0cCE(p1 as androidx.navigation.NavArgumentBuilder)
        8 -> lambda_kBNrQRUNaOwL1uuu5iGkRuG9G0A(p1 as androidx.navigation.NavArgumentBuilder)
        9 -> lambda_tky4aBUmryyKLl7UjnL6YVO9Tk4(p1 as androidx.navigation.NavArgumentBuilder)
        10 -> lambda_6rDWh5Nld0fJZlstJkIZU8O4GXg(p1 as androidx.navigation.NavArgumentBuilder)
        11 -> lambda_oLNW_H1UDvGSiZzsFsopwTtETuY(p1 as androidx.navigation.NavArgumentBuilder)
        12 -> lambda_9if3yChfPdpJFo83NKTnuU_Jglw(p1 as androidx.navigation.NavArgumentBuilder)
        13 -> lambda_i7lfOeqaUFSsXr5VzWIKdxE3XDI(p1 as androidx.navigation.NavArgumentBuilder)
        14 -> lambda_x3dzNIymmfyNkt0tNzH77gdFNe4(p1 as androidx.navigation.NavArgumentBuilder)
        15 -> lambda_Hv_PHZelyspqCrzJRdhlWizbzKg(p1 as androidx.navigation.NavArgumentBuilder)
        16 -> lambda_BYJN5cyV_p_L_7yZ6fL0K_y4kBw(p1 as androidx.navigation.NavArgumentBuilder)
        17 -> lambda_lfFx2SE94IpBwUdwL_q4JvxDgrU(p1 as androidx.navigation.NavArgumentBuilder)
        18 -> lambda_0mTfYG0iGseTY5aZWh8JTk3hTjk(p1 as androidx.navigation.NavArgumentBuilder)
        19 -> lambda__KWbzoxWo3GIyArt5V2HKJvl9Qc(p1 as androidx.navigation.NavArgumentBuilder)
        20 -> lambda_UDaSG_CZMtLzNHVkmAef_4OugMA(p1 as androidx.navigation.NavArgumentBuilder)
        21 -> lambda_XLtapgOAHigSVIq5oaF07uO7tw0(p1 as androidx.navigation.NavArgumentBuilder)
        22 -> lambda_otT299U8lYt4MqPY_kRXdPHo48A(p1 as androidx.navigation.NavArgumentBuilder)
        23 -> lambda_9uXouy0S40jLp_Ct8VqQSn_6DQM(p1 as androidx.navigation.NavArgumentBuilder)
        24 -> lambda_g_EhxLap5KC2xjw8puYuYwxqyfU(p1 as androidx.navigation.NavArgumentBuilder)
        25 -> lambda_btIb_BR7Ywrm91C3RDEFJgsE7VU(p1 as androidx.navigation.NavArgumentBuilder)
        26 -> lambda_0unJaFLsddeAzLwSYpq35W1tujM(p1 as androidx.navigation.NavArgumentBuilder)
        27 -> lambda_Wz_fn842idI9jPqBex9JP88GYE4(p1 as androidx.navigation.NavArgumentBuilder)
        // Branch 28 is the last numbered one. A new branch must go above else, or its value would
        // keep reaching the fallback.
        28 -> lambda_FFFwpNIPQV9UGG3ZlMNIaD2Hdjg(p1 as androidx.navigation.NavArgumentBuilder)
        else -> lambda_ZgmP5BTv2fBUX3HhL7n_i6mlGxA(p1 as androidx.navigation.NavArgumentBuilder)
    }
}
