// Stand-in for com.txnuvio.srv.TxSport, a private library that is not served: only pill(), a plain
// "Futebol" button that opens the football screen.
package com.txnuvio.srv

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

object TxSport {
    @Composable
    fun pill(onOpenFootball: () -> Unit) {
        TextButton(onClick = onOpenFootball) { Text("Futebol") }
    }
}
