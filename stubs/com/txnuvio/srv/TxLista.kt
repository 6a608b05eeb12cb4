// Stand-in for com.txnuvio.srv.TxLista, a private library that is not served: only wrap(), which
// hands the action back unchanged.
package com.txnuvio.srv

object TxLista {
    fun wrap(block: () -> Unit): Any = block
}
