/*
 * Runs as a suspend block that drives four Compose states from one repository call: the new
 * payment, the recent list, an error message, and the busy flag, which is cleared after success,
 * failure and cancellation.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.PaymentPlan
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.PixPayment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Creates a PIX payment for the chosen plan and prepends it to the recent payments.
internal class PaymentCreateCoroutine(
    private val repository: PaymentRepository,
    private val plan: PaymentPlan,
    private val payment: MutableState<PixPayment?>,
    private val recent: MutableState<List<PixPayment>>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            payment.value = repository.create(plan)
            // listOfNotNull leaves recent unchanged if payment is null; otherwise [B, C] becomes
            // [A, B, C].
            recent.value = listOfNotNull(payment.value) + recent.value
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not shown as an error.
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Não foi possível gerar o PIX."
        } finally {
            busy.value = false
        }
    }
}
