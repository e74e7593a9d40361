/*
 * Builds a card payment request either from raw card details, with flags for 3-D Secure bypass and
 * token saving, or from a saved card token. setRecurringIntervalDays can then mark either kind
 * recurring.
 */
package com.cybefen.sdk.model.executepayment_cardinfo

import com.cybefen.sdk.utils.Const

class MFCardInfo {

    private var IsRecurring: Boolean? = false
    var Bypass3DS: Boolean? = true
    private var PaymentType: String? = null

    private var Token: String? = null
    var card: CardInfo? = null


    private var IntervalDays: Int? = null
    private var SaveToken: Boolean? = null

    /**
     * JvmOverloads lets Java callers omit the trailing bypass3DS and saveToken arguments, which
     * default to true and false.
     */
    @JvmOverloads
    constructor(
        number: String,
        expiryMonth: String,
        expiryYear: String,
        securityCode: String,
        cardHolderName: String,
        bypass3DS: Boolean = true,
        saveToken: Boolean = false
    ) {
        PaymentType = Const.KEY_CARD
        card = CardInfo(number, expiryMonth, expiryYear, securityCode, cardHolderName)
        SaveToken = saveToken
        Bypass3DS = bypass3DS
    }

    // Pays with a previously saved card token instead of raw card data
    constructor(cardToken: String) {
        PaymentType = Const.KEY_TOKEN
        Token = cardToken
    }

    /**
     * Sets SaveToken to false even if the constructor set it to true; internal, so only code in
     * this module can call it.
     */
    internal fun setRecurringIntervalDays(intervalDays: Int) {
        this.IsRecurring = true
        this.IntervalDays = intervalDays
        this.SaveToken = false
    }

    data class CardInfo(
        var Number: String,
        var ExpiryMonth: String,
        var ExpiryYear: String,
        var SecurityCode: String,
        var CardHolderName: String
    )
}
