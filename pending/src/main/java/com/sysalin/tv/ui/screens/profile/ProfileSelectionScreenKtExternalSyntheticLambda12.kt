package com.sysalin.tv.ui.screens.profile

// Zero-argument callback that forwards to the profile screen lambda picked by the class id.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda12` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int

    constructor(classId: Int) {
        `$r8$classId` = classId
    }

    override fun invoke(): Any? {
        // Any id other than 0, 1 or 2 takes the last branch, so an unknown id never throws; it
        // runs the fourth lambda instead.
        return when (`$r8$classId`) {
            0 -> ProfileSelectionScreenKt.`$r8$lambda$NFD9qbntJgANSnNFKtKvpCqlL9g`()
            1 -> ProfileSelectionScreenKt.`$r8$lambda$rlyLXEOzq5XmDE08RNcs6bJZHyM`()
            2 -> ProfileSelectionScreenKt.`$r8$lambda$oo_8UG4GZKCwEdwWwbEY8sZcxzg`()
            else -> ProfileSelectionScreenKt.`$r8$lambda$FIotrGWutXB7w1yn5RFMFQZ1JIc`()
        }
    }
}
