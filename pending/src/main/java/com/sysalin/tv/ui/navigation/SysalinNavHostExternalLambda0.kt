/*
 * Wraps a NavHostController and an integer selector as a no-argument function object. The selector
 * is fixed when the object is built. Every call to invoke passes the same controller to the one
 * function that selector picks and returns that function's result unchanged as Any?.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

/**
 * Both fields are read-only, so one instance always routes to the same target. Code that needs a
 * different target must build a new instance with another classId.
 */
class SysalinNavHostExternalLambda0(
    private val controller: NavHostController,
    private val classId: Int
) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Values 0 through 28 each pick their own function. Any other value, including negatives and
     * anything above 28, falls through to the else branch.
     */
    override operator fun invoke(): Any? = when (classId) {
        0 -> lambda_DMzduDA92oQ4hr30rh6vF8lzjoA(controller)
        1 -> lambda_XFWvQEtWJpnkUZ6hJzmAzWrUYdo(controller)
        2 -> lambda_kqDKDFSWEgGNZZ2zeaQGNPbT_nw(controller)
        3 -> lambda_xm7qjQcwV2Abqf2a8P8K_XJgR_s(controller)
        4 -> lambda_z2iYWwxKzquEA5Cw8LX0LSclsj4(controller)
        5 -> lambda_OLVZxtrhPAtluq3AzGgfke84chg(controller)
        6 -> lambda_HNq_G_qEFIdwrIMiF3n9R6swHo4(controller)
        7 -> lambda_wvoNgo0W5d2Z_y1XUjiCD6IjixI(controller)
        8 -> lambda_ycJHjx4uFTWlzTZQ3dIwra3uW6g(controller)
        9 -> lambda_9e17YuRBipRrRD3vm1gjYgPHuig(controller)
        10 -> lambda_FJFQLSsDKt_wvaVopChtz889ees(controller)
        11 -> lambda_EV_PbW_LbNgTyNm9aVnTbYzX4lU(controller)
        12 -> lambda_Alb9yV8pJ_1Gm5879_y3PZg7GJE(controller)
        13 -> lambda_6151fll7ex_MN7qdMYEyd_yxYus(controller)
        14 -> lambda_kukDXu_foG0h58MIVrzFaHBBuvw(controller)
        15 -> lambda_l4zORR4RBKa1m9sATk554b2l7x4(controller)
        16 -> lambda_Ejqzp2HOozHN81gs10B65RlK5Yc(controller)
        17 -> lambda_nVWsj_U_KQ2_txbkEbKusbEgvpo(controller)
        18 -> lambda_11UZ_1DxwisPEVOZ7Rxk0jFG4Pc(controller)
        19 -> lambda_Y__4dntraiy04pQwqBIOSwHEV98(controller)
        20 -> lambda_d7FoVQtmSW46MmYU6fq8ES5aLH4(controller)
        21 -> lambda__jVi4xTgOr0SZN5HT3J3pQZX1F8(controller)
        22 -> lambda_vXOI_aICUOGR7Z7G5QR_2U_r1v0(controller)
        23 -> lambda_Uw3qag7_gCgC6n6Ru_cfZWkN88Y(controller)
        24 -> lambda_1opEQB2w3cveInYt1k_e_Z0ACts(controller)
        25 -> lambda_mvtWI7iOzCxRxSCS1eusbPp0WHE(controller)
        26 -> lambda_ARt55U7NbYq5mxn7gAQ_qd6MqNk(controller)
        27 -> lambda_BLQeozKKBSOrjiHAYO2XElKpFaE(controller)
        28 -> lambda_NJOWSd4wJHHBItBganWqgPp5_qQ(controller)
        else -> lambda_IL1fyRaFfiTytcbROTjEsMTvyLo(controller)
    }
}
