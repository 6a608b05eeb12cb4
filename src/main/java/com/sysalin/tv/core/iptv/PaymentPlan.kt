package com.sysalin.tv.core.iptv

/** Plano de pagamento. */
data class PaymentPlan(
    val id: Int,
    val name: String,
    val days: Int,
    val amount: Double,
)
