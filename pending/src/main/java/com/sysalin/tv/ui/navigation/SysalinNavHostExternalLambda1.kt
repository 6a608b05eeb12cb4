/*
 * Turns a three-argument call into a typed call on one of several functions, each of which gets
 * the captured NavHostController first. The classId, fixed at construction, picks the target. The
 * untyped arguments are cast to the types that target takes before the call, so the caller must
 * pass values that match the chosen branch.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

class SysalinNavHostExternalLambda1(
    private val controller: NavHostController,
    private val classId: Int
) : kotlin.jvm.functions.Function3<Any?, Any?, Any?, Any?> {
    /**
     * A mismatched or null argument fails its cast and throws before the target function is
     * called, so nothing is done with the controller in that case.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        0 -> lambda_GAx6LXt2fRJn8avANlnPiqOXzQ4(controller, p1 as String, p2 as String, p3 as String)
        // Branches 1 and 11 are the only ones that expect an Int, a String and a Boolean in that
        // order. Every other classId, the else branch included, expects three Strings.
        1 -> lambda_Mu1QW9o9dO1BA_1vd1tY5Q2EH2M(controller, p1 as Int, p2 as String, p3 as Boolean)
        2 -> lambda_4n6hNbHr1c1AWsqjCkxzYrjTm_o(controller, p1 as String, p2 as String, p3 as String)
        3 -> lambda__6yFn97BLEXMGijvRofUr1W_KLc(controller, p1 as String, p2 as String, p3 as String)
        4 -> lambda_jLkB5aDd1LDY7vsJ6Lf53dekgUI(controller, p1 as String, p2 as String, p3 as String)
        5 -> lambda_KjILRYnNZ1LrKkHUVIClsLQNy78(controller, p1 as String, p2 as String, p3 as String)
        6 -> lambda_c8IWkyu_soospAXuP5RaZSXqInU(controller, p1 as String, p2 as String, p3 as String)
        7 -> lambda_3lmkhJt9ZJVkKBcmMb_VChzuaNw(controller, p1 as String, p2 as String, p3 as String)
        8 -> lambda_zMPZUI6FmNt2gvxZoGaE4mKQyqQ(controller, p1 as String, p2 as String, p3 as String)
        9 -> lambda_FgFjZUC9ylV7M1sKPEp0z6Ag0wE(controller, p1 as String, p2 as String, p3 as String)
        10 -> lambda_QTU8NznMIz4V3Esi9Ax3pmp5SDM(controller, p1 as String, p2 as String, p3 as String)
        11 -> lambda_cQJDthJ6d_yIbO5VvBW_sWuOsA4(controller, p1 as Int, p2 as String, p3 as Boolean)
        12 -> lambda_1n3wij78_sXbJTfCpobTn3BXr4E(controller, p1 as String, p2 as String, p3 as String)
        13 -> lambda_CH3EdUbWX8EmA2hKHX_Uf3msEf0(controller, p1 as String, p2 as String, p3 as String)
        14 -> lambda_mYPiKmmEa_Frmeir0S5cxVCVnzI(controller, p1 as String, p2 as String, p3 as String)
        15 -> lambda_btJPicnTjGYtD31_YVagLm4Uz9U(controller, p1 as String, p2 as String, p3 as String)
        16 -> lambda_WnWw3d_mdyTMRQyGs8_mQXiLLMk(controller, p1 as String, p2 as String, p3 as String)
        else -> lambda_kqGZzsPKh_P2cLls8jZjrtbfPoM(controller, p1 as String, p2 as String, p3 as String)
    }
}
