/*
 * Pairs a direct card payment reply with a status result that defaults to a no-argument
 * MFGetPaymentStatusResponse.
 */
package com.cybefen.sdk.model.executepayment_cardinfo

import com.cybefen.sdk.model.paymentstatus.MFGetPaymentStatusResponse

data class MFDirectPaymentResponse(
    var mfPaymentStatusResponse: MFGetPaymentStatusResponse = MFGetPaymentStatusResponse(),
    var cardInfoResponse: DirectPaymentResponse
)
