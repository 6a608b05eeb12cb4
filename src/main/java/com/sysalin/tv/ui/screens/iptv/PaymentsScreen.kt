/*
 * Shows the plan renewal screen where the user pays for an IPTV plan with PIX, picking a phone or
 * a TV layout from LocalIsPhone. Both layouts share one load of plans and recent payments,
 * restarted by bumping the reload counter. The phone layout opens one payment at a time, creating
 * a PIX or reusing a pending one, and polls its status every six seconds. The TV layout creates a
 * PIX for each of the first three plans and polls them all until one is paid, then calls
 * repository.refreshAccount. QR images come from a base64 image in the payment, or are generated
 * locally from the PIX code.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.PaymentPlan
import com.sysalin.tv.core.iptv.PaymentRepository
import com.sysalin.tv.core.iptv.PixPayment
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * The state declared before the phone branch is shared by both layouts. The phone branch returns
 * early, so on phones the TV-only maps, flags and effects below it are never created.
 */
@Composable
fun PaymentsScreen(repository: PaymentRepository, store: IptvSessionStore, onLogout: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var plans by remember { mutableStateOf<List<PaymentPlan>>(emptyList()) }
    var recent by remember { mutableStateOf<List<PixPayment>>(emptyList()) }
    var payment by remember { mutableStateOf<PixPayment?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // A counter rather than a flag: adding one always gives a new key, so the load effect reruns
    // even when nothing else changed.
    var reload by remember { mutableStateOf(0) }

    // Plans are fetched before recent payments, so an exception from plans() skips the recent
    // fetch. When no payment is open yet, the first pending one in recent is reopened, which
    // returns the user to an unfinished PIX. The error is cleared only after both calls succeed.
    LaunchedEffect(reload) {
        try {
            plans = repository.plans()
            recent = repository.recent()
            if (payment == null) {
                payment = recent.firstOrNull {
                    it.status.lowercase() in setOf("pendente", "pending", "waiting")
                }
            }
            error = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Planos indisponíveis."
        }
    }
    // Keyed on the id rather than the payment itself, because the loop writes a new payment value
    // on each poll. Keying on that value would restart the effect after every write. A null id
    // means nothing to poll, so the effect exits at once.
    LaunchedEffect(payment?.id) {
        val paymentId = payment?.id ?: return@LaunchedEffect
        while (true) {
            // The delay comes before the first check, so a freshly created PIX waits six seconds.
            // The loop ends only on a paid, cancelled or expired status, or when the effect is
            // cancelled.
            delay(6000L)
            try {
                // A null status skips this round only; continue goes back through the six-second
                // delay.
                val status = repository.status(paymentId) ?: continue
                // The status response may omit the PIX data; keep what was already shown.
                payment = status.copy(
                    pixCode = status.pixCode.ifBlank { payment?.pixCode ?: "" },
                    qrBase64 = status.qrBase64.ifBlank { payment?.qrBase64 ?: "" },
                    planId = payment?.planId ?: 0
                )
                // The planId is always taken from the payment already held, or 0 when there is
                // none, replacing whatever the status response carries.
                val statusName = status.status.lowercase()
                // On a paid status the account is refreshed and reload is bumped, so plans and
                // recent are fetched again. The payment keeps its paid status, which the phone
                // view shows as approved.
                if (statusName in setOf("paid", "approved", "completed", "accredited")) {
                    repository.refreshAccount()
                    reload += 1
                    break
                }
                // Polling stops here, but the payment stays open so its final status is still
                // displayed.
                if (statusName in setOf("cancelled", "expired")) break
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed status check is retried on the next poll.
            }
        }
    }

    if (LocalIsPhone.current) {
        // The remembered lambda reads recent, busy and payment through their delegated state, so
        // each call sees current values even though the lambda is only rebuilt when scope or
        // repository change.
        val choose: (PaymentPlan) -> Unit = remember(scope, repository) {
            { plan: PaymentPlan ->
                val pending = recent.firstOrNull {
                    it.planId == plan.id && it.status.lowercase() in setOf("pendente", "pending", "waiting")
                }
                if (pending != null) {
                    payment = pending
                } else if (!busy) {
                    busy = true
                    error = null
                    scope.launch {
                        try {
                            // The plan id is stamped onto the new payment because the
                            // pending-match lookups compare planId.
                            val created = repository.create(plan).copy(planId = plan.id)
                            payment = created
                            // Prepending to recent lets the next choose for this plan find the new
                            // payment as pending and reuse it.
                            recent = listOf(created) + recent
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            error = e.message ?: "Não foi possível gerar o PIX."
                        } finally {
                            // This runs on success, on failure and on cancellation, so busy cannot
                            // stay stuck on true.
                            busy = false
                        }
                    }
                }
            }
        }
        // Arguments are positional. Expiry falls back to 0 with no session, refresh bumps reload,
        // and back clears the payment, which also ends polling because the poll effect's key
        // becomes null.
        MobilePaymentsContent(
            plans, recent, payment, busy, error, store.session.value?.expiresAtSeconds ?: 0L, { reload += 1 },
            choose,
            { payment = null },
            { code -> copyPix(context, code) }
        )
        return
    }

    // Maps each plan id to the PIX on its card. Being a state map, each write redraws the cards.
    val pixByPlan = remember { mutableStateMapOf<Int, PixPayment>() }
    // Holds the error message for each plan whose PIX could not be created, keyed by plan id.
    val failedPlans = remember { mutableStateMapOf<Int, String>() }
    // Once set, this both stops the polling loop and switches the screen to the approval view.
    var approved by remember { mutableStateOf<PixPayment?>(null) }
    val pendingStatuses = setOf("pendente", "pending", "waiting")
    val paidStatuses = setOf("paid", "approved", "completed", "accredited")

    // Makes sure each of the first three plans has a PIX ready, reusing a pending one when possible.
    LaunchedEffect(plans, recent, reload) {
        // Plans are handled one after another, each create awaited before the next, so a slow
        // request delays the cards after it. Plans already in the map are skipped, so restarts
        // caused by new recent data do not create duplicates.
        for (plan in plans.take(3)) {
            if (pixByPlan.containsKey(plan.id)) continue
            val existing = recent.firstOrNull {
                it.planId == plan.id && it.status.lowercase() in pendingStatuses
            }
            if (existing != null) {
                pixByPlan[plan.id] = existing
                continue
            }
            try {
                pixByPlan[plan.id] = repository.create(plan).copy(planId = plan.id)
                // A successful retry clears any earlier failure shown for that plan.
                failedPlans.remove(plan.id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failedPlans[plan.id] = e.message ?: "Não foi possível gerar o PIX."
            }
        }
    }
    // Keyed on the map size, so polling starts once the first PIX is added and restarts, with a
    // fresh delay, as more arrive. Replacing an entry inside the loop keeps the size, so the loop
    // does not restart itself.
    LaunchedEffect(pixByPlan.size) {
        while (approved == null && pixByPlan.isNotEmpty()) {
            delay(6000L)
            // Iterates over a snapshot copy because the loop writes merged values back into
            // pixByPlan while walking it.
            for ((planId, current) in pixByPlan.toMap()) {
                try {
                    val updated = repository.status(current.id) ?: continue
                    // Blank QR or code fields in the status response fall back to the ones already
                    // shown. The plan id comes from the map key.
                    val merged = updated.copy(
                        pixCode = updated.pixCode.ifBlank { current.pixCode },
                        qrBase64 = updated.qrBase64.ifBlank { current.qrBase64 },
                        planId = planId
                    )
                    pixByPlan[planId] = merged
                    // break leaves only the for loop; the while condition then sees approved set
                    // and ends polling.
                    if (updated.status.lowercase() in paidStatuses) {
                        approved = merged
                        repository.refreshAccount()
                        break
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed status check is retried on the next poll.
                }
            }
        }
    }

    Column(Modifier.fillMaxSize().background(SysalinTheme.colors.background).padding(32.dp, 14.dp, 28.dp)) {
        IptvHeader(
            "Renovação",
            store.session.value?.expiresAtSeconds ?: 0L,
            {
                // Clearing both maps before the reload makes the creation effect build fresh PIX
                // charges for every visible plan. The size change also restarts polling.
                pixByPlan.clear()
                failedPlans.clear()
                reload += 1
            },
            onLogout
        )
        error?.let { Text(it, color = Color(0xFFFF8080)) }
        // Formats amounts as Brazilian reais, for example 29.9 becomes "R$ 29,90".
        val currency = remember { NumberFormat.getCurrencyInstance(Locale("pt", "BR")) }
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            val approvedPayment = approved
            if (approvedPayment == null) {
                Text("Escolha o plano e pague com PIX", color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.headlineSmall)
                Text("Aponte a câmera do app do banco para o QR do plano desejado. A liberação é automática.", color = SysalinTheme.colors.textSecondary)
                Spacer(Modifier.height(18.dp))
                if (plans.isEmpty() && error == null) Text("Carregando planos…", color = SysalinTheme.colors.textSecondary)
                // Only the first three plans get cards, matching the three the creation effect
                // prepares.
                val visiblePlans = plans.take(3)
                // Price per day. A plan with zero days gets Double.MAX_VALUE so it can never win.
                // Example: 30 days for 30.00 gives 1.0; 90 days for 75.00 gives about 0.833.
                val perDay = visiblePlans.associate { it.id to if (it.days > 0) it.amount / it.days else Double.MAX_VALUE }
                // The badge appears only when two or more plans are compared; with equal minimums
                // the first in map order wins.
                val bestId = if (visiblePlans.size > 1) perDay.minByOrNull { it.value }?.key else null
                // The reference price per day comes from the first plan lasting 28 to 31 days; it
                // is null when there is none.
                val monthlyPer = visiblePlans.firstOrNull { it.days in 28..31 }?.let { it.amount / it.days }
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(22.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top
                ) {
                    visiblePlans.forEach { plan ->
                        var focused by remember { mutableStateOf(false) }
                        val pix = pixByPlan[plan.id]
                        val best = plan.id == bestId
                        // Savings apply only to plans longer than 31 days. Example: monthly 1.0
                        // per day against 0.833 gives (1 - 0.833) * 100 = 16.7, truncated to 16,
                        // shown as "economize 16%". Zero or negative results are dropped.
                        val saving = monthlyPer?.takeIf { plan.days > 31 && it > 0.0 }
                            ?.let { ((1 - (perDay[plan.id] ?: 0.0) / it) * 100).toInt() }
                            ?.takeIf { it > 0 }
                        // The QR is rebuilt only when the image data or the code changes, not on
                        // every poll that only updates the status.
                        val qr = remember(pix?.qrBase64, pix?.pixCode) {
                            pix?.let {
                                runCatching {
                                    if (it.qrBase64.isNotBlank()) {
                                        // substringAfter removes a data-URI prefix ending in
                                        // "base64," when present and otherwise keeps the whole
                                        // string. Any decode or generation failure becomes null
                                        // through runCatching.
                                        val bytes = Base64.decode(it.qrBase64.substringAfter("base64,", it.qrBase64), Base64.DEFAULT)
                                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                                    } else {
                                        it.pixCode.takeIf { code -> code.isNotBlank() }
                                            ?.let { code -> QrCodeGenerator.generate(code).asImageBitmap() }
                                    }
                                }.getOrNull()
                            }
                        }
                        Column(
                            Modifier.width(290.dp)
                                .onFocusChanged { focused = it.isFocused }
                                .clip(RoundedCornerShape(22.dp))
                                .background(
                                    Brush.verticalGradient(
                                        if (best) listOf(Color(0xFF2A1F45), SysalinTheme.colors.backgroundElevated)
                                        else listOf(SysalinTheme.colors.backgroundElevated, SysalinTheme.colors.backgroundElevated)
                                    )
                                )
                                .border(
                                    if (focused) 3.dp else if (best) 2.dp else 1.dp,
                                    if (focused) Color.White else if (best) Color(0xFF9B6BFF) else Color(0x1FFFFFFF),
                                    RoundedCornerShape(22.dp)
                                )
                                .clickable { pix?.pixCode?.takeIf { it.isNotBlank() }?.let { copyPix(context, it) } }
                                .padding(horizontal = 20.dp, vertical = 18.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(Modifier.height(24.dp), contentAlignment = Alignment.Center) {
                                if (best) Text(
                                    "MELHOR CUSTO",
                                    modifier = Modifier.background(Color(0xFF7C4DFF), RoundedCornerShape(50)).padding(horizontal = 12.dp, vertical = 3.dp),
                                    color = Color.White,
                                    style = MaterialTheme.typography.labelMedium
                                )
                            }
                            Text(plan.name, color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.titleLarge, maxLines = 1)
                            Text(currency.format(plan.amount), color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.headlineMedium)
                            Text("${plan.days} dias" + (saving?.let { " · economize $it%" } ?: ""), color = SysalinTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium, maxLines = 1)
                            Box(
                                Modifier.size(184.dp).clip(RoundedCornerShape(16.dp)).background(Color.White).padding(10.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // The QR takes priority, then the plan's error message, then the
                                // placeholder while creation is still running.
                                if (qr != null) {
                                    Image(qr, "QR PIX ${plan.name}", Modifier.fillMaxSize())
                                } else if (failedPlans[plan.id] != null) {
                                    Text(failedPlans[plan.id] ?: "", color = Color(0xFFB00020), style = MaterialTheme.typography.bodySmall)
                                } else {
                                    Text("Gerando PIX…", color = Color(0xFF555555))
                                }
                            }
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                // The dot and label show waiting as soon as a PIX exists; they do
                                // not reflect the polled status.
                                Box(Modifier.size(8.dp).background(if (pix != null) Color(0xFFF5B942) else Color(0x55FFFFFF), CircleShape))
                                Text(if (pix != null) "Aguardando pagamento" else "Preparando…", color = SysalinTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            } else {
                // Looked up through the planId stamped from the map key; it is null if that plan
                // is no longer in the list.
                val approvedPlan = plans.firstOrNull { it.id == approvedPayment.planId }
                Spacer(Modifier.height(40.dp))
                Box(Modifier.size(96.dp).background(Color(0xFF1F9D55), CircleShape), contentAlignment = Alignment.Center) {
                    Text("✓", color = Color.White, style = MaterialTheme.typography.displaySmall)
                }
                Spacer(Modifier.height(18.dp))
                Text("Pagamento aprovado!", color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.headlineMedium)
                Text(
                    listOfNotNull(approvedPlan?.name, approvedPlan?.let { "${it.days} dias" }, currency.format(approvedPayment.amount)).joinToString(" · "),
                    color = SysalinTheme.colors.textSecondary,
                    style = MaterialTheme.typography.titleMedium
                )
                Text("Seu acesso já foi renovado. O novo vencimento aparece no topo.", color = SysalinTheme.colors.textSecondary)
            }
        }
    }
}

/**
 * Stateless: it only draws what it is given and reports actions through the callbacks.
 */
@Composable
private fun MobilePaymentsContent(
    plans: List<PaymentPlan>, recent: List<PixPayment>, payment: PixPayment?, busy: Boolean,
    error: String?, expiresAt: Long, onRefresh: () -> Unit,
    onCreate: (PaymentPlan) -> Unit, onBack: () -> Unit, onCopy: (String) -> Unit
) {
    val currency = remember { NumberFormat.getCurrencyInstance(Locale("pt", "BR")) }
    val green = Color(0xFF22C55E)
    // Lowest price per day across all plans, with zero-day plans ranked last through MAX_VALUE; it
    // is null for an empty list.
    val bestPer = if (plans.isEmpty()) null else plans.minOf { if (it.days > 0) it.amount / it.days else Double.MAX_VALUE }
    val monthlyPer = plans.firstOrNull { it.days in 28..31 }?.let { it.amount / it.days }
    // With no payment the status is null, and null is in neither set, so both flags are false.
    val isPaid = payment?.status?.lowercase() in setOf("paid", "approved", "completed", "accredited")
    val isFinished = payment?.status?.lowercase() in setOf("cancelled", "canceled", "expired")
    // Null when no plan matches the payment's planId, for example a planId of 0; the plan line is
    // then hidden.
    val plan = payment?.let { current -> plans.firstOrNull { it.id == current.planId } }
    // Back handling is enabled only while a payment is open.
    BackHandler(enabled = payment != null, onBack = PaymentsScreenLambda1(onBack))
    LazyColumn(
        Modifier.fillMaxSize().background(SysalinTheme.colors.background),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 16.dp + MobileBottomBarSpace),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The phone header gets a no-op logout action.
        item { IptvHeader("Pagamentos", expiresAt, onRefresh, {}) }
        error?.let { item { Text(it, color = Color(0xFFFF8080)) } }
        if (payment != null) {
            item {
                Row(
                    Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onBack).padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("‹  Planos", color = SysalinTheme.colors.textSecondary, fontSize = 15.sp)
                }
            }
            item {
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(SysalinTheme.colors.backgroundElevated).padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Paid is checked before finished, and any other status counts as waiting.
                    val (statusText, color) = when {
                        isPaid -> "Pagamento aprovado ✓" to green
                        isFinished -> "PIX expirado ou cancelado" to Color(0xFFFF8080)
                        else -> "Aguardando pagamento…" to Color(0xFFF59E0B)
                    }
                    Text(statusText, color = color, style = MaterialTheme.typography.titleLarge)
                    plan?.let { Text("${it.name} • ${currency.format(payment.amount)}", color = SysalinTheme.colors.textSecondary) }
                    if (isPaid) {
                        Text("Sua assinatura foi renovada. O novo vencimento aparece em instantes.", color = SysalinTheme.colors.textSecondary, textAlign = TextAlign.Center)
                    } else if (!isFinished) {
                        // Keyed like the TV cards, so status-only updates do not decode the image
                        // again.
                        val qr = remember(payment.qrBase64, payment.pixCode) {
                            runCatching {
                                if (payment.qrBase64.isNotBlank()) {
                                    val bytes = Base64.decode(payment.qrBase64.substringAfter("base64,", payment.qrBase64), Base64.DEFAULT)
                                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                                } else {
                                    payment.pixCode.takeIf { it.isNotBlank() }
                                        ?.let { QrCodeGenerator.generate(it).asImageBitmap() }
                                }
                            }.getOrNull()
                        }
                        // When no QR can be built, the code text and copy button are still shown.
                        qr?.let { Box(Modifier.size(240.dp).clip(RoundedCornerShape(18.dp)).background(Color.White).padding(12.dp)) { Image(it, "Código QR PIX", Modifier.fillMaxSize()) } }
                        Text("Abra o app do seu banco e escaneie o QR, ou copie o código:", color = SysalinTheme.colors.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center)
                        Text(payment.pixCode, color = SysalinTheme.colors.textPrimary, fontSize = 12.sp, maxLines = 3, overflow = TextOverflow.Ellipsis, modifier = Modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(12.dp)).padding(10.dp))
                        // Copying is disabled while the code is blank.
                        Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(green).clickable(enabled = payment.pixCode.isNotBlank()) { onCopy(payment.pixCode) }.padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
                            Text("Copiar código PIX", color = Color.Black, fontWeight = FontWeight.SemiBold)
                        }
                        Text("A aprovação é verificada automaticamente.", color = SysalinTheme.colors.textSecondary, fontSize = 12.sp)
                    }
                }
            }
        } else {
            item { Text("Planos") }
            if (plans.isEmpty() && error == null) item { Text("Nenhum plano disponível.") }
            items(plans.size) { index ->
                val option = plans[index]
                // True when recent holds a pending PIX for this plan; tapping the row then reopens
                // it instead of creating one.
                val generated = recent.any { it.planId == option.id && it.status.lowercase() in setOf("pendente", "pending", "waiting") }
                val optionPer = if (option.days > 0) option.amount / option.days else 0.0
                // Exact equality with the minimum, so every plan tied for the lowest price per day
                // gets the badge. A single plan never does.
                val popular = bestPer != null && plans.size > 1 && optionPer == bestPer
                // Same savings formula as the TV cards: a monthly 1.0 per day against a 90-day
                // 0.833 per day shows 16%.
                val discount = if (monthlyPer != null && option.days > 31 && monthlyPer > 0) ((1 - optionPer / monthlyPer) * 100).toInt().takeIf { it > 0 } else null
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(SysalinTheme.colors.backgroundElevated)
                        .border(if (popular) 1.5.dp else 0.dp, if (popular) green else Color.Transparent, RoundedCornerShape(20.dp))
                        .clickable(enabled = !busy) { onCreate(option) }
                        .padding(18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(option.name, color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
                            if (popular) Text("MELHOR VALOR", color = Color.Black, fontSize = 10.sp, modifier = Modifier.background(green, RoundedCornerShape(50)).padding(horizontal = 7.dp, vertical = 2.dp))
                        }
                        Text("${option.days} dias" + (discount?.let { " • economize $it%" } ?: ""), color = SysalinTheme.colors.textSecondary, fontSize = 13.sp)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        Text(currency.format(option.amount), color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.titleLarge, maxLines = 1)
                        // Reopening a pending PIX takes precedence over the busy label.
                        Text(if (generated) "Ver PIX gerado" else if (busy) "Gerando…" else "Gerar PIX", color = green, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

/**
 * Copies the code as plain text labelled "PIX" and confirms with a short toast. If the clipboard
 * service cannot be cast, nothing is copied, but the toast is still shown.
 */
private fun copyPix(context: Context, code: String) {
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(ClipData.newPlainText("PIX", code))
    Toast.makeText(context, "Código PIX copiado", Toast.LENGTH_SHORT).show()
}
