package com.cybefen.sdk.model.executepayment_cardinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The card as a direct payment's reply describes it. Not MFCardInfo.CardInfo: that one is the card
 * sent in a request (security code included, every field required). Every field here may be
 * missing from a reply, so all are nullable and Gson can build it with the no-argument constructor.
 */
data class CardInfo(
    @SerializedName("Number")
    @Expose
    var number: String? = null,

    @SerializedName("ExpiryMonth")
    @Expose
    var expiryMonth: String? = null,

    @SerializedName("ExpiryYear")
    @Expose
    var expiryYear: String? = null,

    @SerializedName("CardHolderName")
    @Expose
    var cardHolderName: String? = null
)
