package com.cybefen.sdk.model.paymentstatus

/**
 * A payment's status reply. No field of it is read yet; MFDirectPaymentResponse holds an empty
 * one by default.
 */
class MFGetPaymentStatusResponse
