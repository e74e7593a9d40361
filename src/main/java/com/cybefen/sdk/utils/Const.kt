package com.cybefen.sdk.utils

/**
 * Payment types an MFCardInfo sends: raw card data or a saved card token.
 */
object Const {
    const val KEY_CARD = "card"
    const val KEY_TOKEN = "token"
}
