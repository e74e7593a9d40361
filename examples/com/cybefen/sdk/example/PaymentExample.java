/*
 * Command-line demonstration of the payment SDK models, run with eight arguments. It builds
 * execute and send payment requests and three card payloads, and prints each as JSON through one
 * Gson instance. It then parses a direct-payment reply and prints its fields. The reply is wrapped
 * in an MFDirectPaymentResponse beside an empty status response, and the reply's card is read back
 * through that wrapper.
 */
package com.cybefen.sdk.example;

import com.cybefen.sdk.model.executepayment.CustomerAddress;
import com.cybefen.sdk.model.executepayment.InvoiceItem;
import com.cybefen.sdk.model.executepayment.MFExecutePaymentRequest;
import com.cybefen.sdk.model.executepayment_cardinfo.CardInfo;
import com.cybefen.sdk.model.executepayment_cardinfo.DirectPaymentResponse;
import com.cybefen.sdk.model.executepayment_cardinfo.MFCardInfo;
import com.cybefen.sdk.model.executepayment_cardinfo.MFDirectPaymentResponse;
import com.cybefen.sdk.model.paymentstatus.MFGetPaymentStatusResponse;
import com.cybefen.sdk.model.sendpayment.MFSendPaymentRequest;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Example of the payment SDK models: builds the payment requests and the card data from the given
 * values and prints their JSON, then reads a direct-payment reply and prints its fields.
 */
public class PaymentExample {

    public static void main(String[] args) throws Exception {
        // Any other argument count prints the usage line and returns before anything reaches
        // standard out. The positions are fixed: args[2] to args[5] are the card fields, args[6]
        // is the saved token and args[7] is the reply source.
        if (args.length != 8) {
            System.err.println("usage: PaymentExample <amount> <customer name> <card number> <expiry month> <expiry year> <security code> <saved card token> <reply JSON file or JSON text>");
            return;
        }
        // Double.valueOf throws NumberFormatException for non-numeric text, which ends the run
        // before any request is printed. The same boxed amount feeds every request and the invoice
        // line.
        Double amount = Double.valueOf(args[0]);
        String name = args[1];
        Gson gson = new Gson();

        // 1. Payment requests
        System.out.println("Execute request, minimal: " + gson.toJson(new MFExecutePaymentRequest(2, amount)));
        List<InvoiceItem> items = new ArrayList<>();
        // A single invoice line of quantity 1 at the full amount, so the line total equals the
        // request's amount; for example, 12.5 gives one line of 12.5.
        items.add(new InvoiceItem("Order", 1, amount));
        MFExecutePaymentRequest execute = new MFExecutePaymentRequest(2, name, "KWD", "+965", "50000000",
                "customer@shop.example", amount, "https://shop.example/pay/ok", "https://shop.example/pay/error",
                "en", "ORDER-1", null, null, new CustomerAddress("1", "Main Street", "2", "Kuwait City", "House 3"),
                null, null, null, items);
        execute.setSourceInfo("PaymentExample");
        System.out.println("Execute request, full: " + gson.toJson(execute));
        MFSendPaymentRequest send = new MFSendPaymentRequest(amount, name, "LNK");
        send.setCustomerEmail("customer@shop.example");
        System.out.println("Send request: " + gson.toJson(send));

        // 2. Card data for a direct payment
        System.out.println("Card: " + gson.toJson(new MFCardInfo(args[2], args[3], args[4], args[5], name)));
        System.out.println("Card, 3DS and token saving: " + gson.toJson(new MFCardInfo(args[2], args[3], args[4], args[5], name, false, true)));
        System.out.println("Saved token: " + gson.toJson(new MFCardInfo(args[6])));

        // 3. A direct payment's reply
        File file = new File(args[7]);
        // A path naming an existing regular file is read whole as UTF-8. Anything else, including
        // a directory or a missing path, is taken as the JSON text itself.
        String json = file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : args[7];
        DirectPaymentResponse reply = gson.fromJson(json, DirectPaymentResponse.class);
        // Kotlin callers may leave the status response out; from Java the empty default is passed.
        MFDirectPaymentResponse response = new MFDirectPaymentResponse(new MFGetPaymentStatusResponse(), reply);
        System.out.println("Reply: status=" + reply.getStatus() + " errorMessage=" + reply.getErrorMessage()
                + " paymentId=" + reply.getPaymentId() + " token=" + reply.getToken()
                + " recurringId=" + reply.getRecurringId() + " paymentURL=" + reply.getPaymentURL());
        // The reply's card is null when the JSON has no card object, so it is printed only when
        // present.
        CardInfo card = response.getCardInfoResponse().getCardInfo();
        if (card != null) {
            System.out.println("Reply card: number=" + card.getNumber() + " expiry=" + card.getExpiryMonth() + "/"
                    + card.getExpiryYear() + " holder=" + card.getCardHolderName());
        }
        System.out.println("Status response: " + response.getMfPaymentStatusResponse().getClass().getSimpleName() + " (no fields yet)");
    }
}
