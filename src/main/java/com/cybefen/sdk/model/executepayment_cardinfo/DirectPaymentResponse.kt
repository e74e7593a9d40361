/*
 * Holds a direct card payment reply, each field read from the JSON key named in its SerializedName
 * annotation.
 */
package com.cybefen.sdk.model.executepayment_cardinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin's default for errorMessage applies only when the object is built in code; every other
 * parameter must be passed explicitly.
 */
data class DirectPaymentResponse(
    @SerializedName("Status")
    @Expose
    var status: String?,

    @SerializedName("ErrorMessage")
    @Expose
    var errorMessage: String? = "",

    @SerializedName("PaymentId")
    @Expose
    var paymentId: String?,

    @SerializedName("Token")
    @Expose
    var token: String?,

    @SerializedName("RecurringId")
    @Expose
    var recurringId: String?,

    @SerializedName("CardInfo")
    @Expose
    var cardInfo: CardInfo?,

    @SerializedName("PaymentURL")
    @Expose
    var paymentURL: String?
)
