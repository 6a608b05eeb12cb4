/*
 * Supplies single-argument configuration blocks for Jetpack Navigation builders, selected by a
 * classId fixed at construction, with no other state. The one argument is cast to the builder type
 * that the chosen branch's function takes and handed to it, and the result comes back as Any?.
 * Different branches expect NavOptionsBuilder, PopUpToBuilder or NavArgumentBuilder. So each
 * instance must be used only where the library hands it the matching builder, such as the block of
 * navigate, popUpTo or navArgument respectively.
 */
package com.sysalin.tv.ui.navigation

class SysalinNavHostExternalLambda12(
    private val classId: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (classId) {
        // NavOptionsBuilder is expected for 0 and for 9 through 11, and PopUpToBuilder for 8, 12
        // and 13. NavArgumentBuilder is expected for every other value, including any that reach
        // else.
        0 -> lambda_hupQfaVNelfEKnGJI4hsJLt_Ttc(p1 as androidx.navigation.NavOptionsBuilder)
        1 -> lambda_2B3T4hCjdAbwUBxG35yR3PDZMLQ(p1 as androidx.navigation.NavArgumentBuilder)
        2 -> lambda__le4RJZWdmh3myO3PC7xt2zSFhc(p1 as androidx.navigation.NavArgumentBuilder)
        3 -> lambda___iC1aJxMMUNSgyh2gtjscXbsyY(p1 as androidx.navigation.NavArgumentBuilder)
        4 -> lambda_hC5SUklJXlb1ojMcIfPWAdr6tQM(p1 as androidx.navigation.NavArgumentBuilder)
        5 -> lambda_tGnRBCgDW90G6k6nHXAkO1giyBk(p1 as androidx.navigation.NavArgumentBuilder)
        6 -> lambda_VIRxGFl6JE1Spp5_zGtyQb8ts6w(p1 as androidx.navigation.NavArgumentBuilder)
        7 -> lambda_SpGW2MJnvtkSy9ulAbHJYrN7whc(p1 as androidx.navigation.NavArgumentBuilder)
        // Passing the wrong builder type makes the cast throw before any target function runs. For
        // example, a NavArgumentBuilder given to an instance built with classId 8 fails here.
        8 -> lambda_NSkXtPexNI10ThrhWezy2BioGBk(p1 as androidx.navigation.PopUpToBuilder)
        9 -> lambda_B2YbnFC7_RjR21LJIiFeRkGu_zs(p1 as androidx.navigation.NavOptionsBuilder)
        10 -> lambda_BRQRc9kkvOWB8KnLjAstKoYZiz0(p1 as androidx.navigation.NavOptionsBuilder)
        11 -> lambda_0nmO38O6w3B_D_KUgh_Nqq2_se0(p1 as androidx.navigation.NavOptionsBuilder)
        12 -> lambda_LQ4dSZ7Lxp6UNBdy_yCaAujqPpk(p1 as androidx.navigation.PopUpToBuilder)
        13 -> lambda_7zW5UdajCpoNtTyP26iE9T_jvBE(p1 as androidx.navigation.PopUpToBuilder)
        14 -> lambda_iDOVPXchNc5wFY4_o0FgvM6qBCo(p1 as androidx.navigation.NavArgumentBuilder)
        15 -> lambda_whFhIpNt8dxgodIDdLgtZdQYFa0(p1 as androidx.navigation.NavArgumentBuilder)
        16 -> lambda_vmVas0YEbho9YOZ3gYo6HH4N6GI(p1 as androidx.navigation.NavArgumentBuilder)
        17 -> lambda_lUItSkgBAS99Mt2lISjZE2IVagI(p1 as androidx.navigation.NavArgumentBuilder)
        18 -> lambda_8f9cCUnisE34ifqy4FV6O_jtqmg(p1 as androidx.navigation.NavArgumentBuilder)
        19 -> lambda_trOHca0tQxvVsNUK0oWmD67xrLQ(p1 as androidx.navigation.NavArgumentBuilder)
        20 -> lambda___OcAHT3Z0AT5XDIdmZ_NxLCGes(p1 as androidx.navigation.NavArgumentBuilder)
        21 -> lambda_QBTjzfvzEBxxbT_ktaOhfGmirME(p1 as androidx.navigation.NavArgumentBuilder)
        22 -> lambda_K42rUdfTcC8oJFU9Rd0aoTAYAPs(p1 as androidx.navigation.NavArgumentBuilder)
        23 -> lambda_AGM_9G4ybumBb9AxkB5Gi5SgakY(p1 as androidx.navigation.NavArgumentBuilder)
        24 -> lambda_eO8_Y7Gy9U2cOdYlbcFn5dc0ITc(p1 as androidx.navigation.NavArgumentBuilder)
        25 -> lambda_uWOPZIW7bg5prqLvwwkcDr5zF8U(p1 as androidx.navigation.NavArgumentBuilder)
        26 -> lambda_gCYJojjFM3UMzUV5_QyTvWdygr8(p1 as androidx.navigation.NavArgumentBuilder)
        27 -> lambda_C9sIPkzqQ_4ndL7TL9kqejn77iM(p1 as androidx.navigation.NavArgumentBuilder)
        28 -> lambda_cSwpRCe3AuN51kWoNcFebhM7GDs(p1 as androidx.navigation.NavArgumentBuilder)
        else -> lambda_Z4apbBakY1c6a869bJplHKtlH9o(p1 as androidx.navigation.NavArgumentBuilder)
    }
}
