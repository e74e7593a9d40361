/*
 * Checks how the payment SDK's request and response models map to JSON under a default Gson,
 * comparing parsed trees rather than strings so that key order and spacing do not matter. Helpers
 * turn single-quoted text into expected JSON, turn a model into a JsonObject, and reach Kotlin
 * default arguments through a synthetic constructor found by reflection. Two builders fill every
 * argument of the execute and send requests with the same values, leaving the supplier code,
 * supplier value and item list to each test so it can pass null. The tests assert which keys are
 * sent, what the flag defaults are, and how parsed or Kotlin-built responses fill missing fields.
 */
package com.cybefen.sdk;

import com.cybefen.sdk.model.executepayment.MFExecutePaymentRequest;
import com.cybefen.sdk.model.executepayment_cardinfo.CardInfo;
import com.cybefen.sdk.model.executepayment_cardinfo.DirectPaymentResponse;
import com.cybefen.sdk.model.executepayment_cardinfo.MFCardInfo;
import com.cybefen.sdk.model.executepayment_cardinfo.MFDirectPaymentResponse;
import com.cybefen.sdk.model.paymentstatus.MFGetPaymentStatusResponse;
import com.cybefen.sdk.model.sendpayment.MFSendPaymentRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the payment SDK models' comments promise, checked through Gson's default settings. */
public class PaymentModelsTest {

    /**
     * A default Gson skips null fields when writing, which lets the tests treat a missing key as
     * an unset value; turning on null serialization would make every leave-out check fail.
     */
    private final Gson gson = new Gson();

    /** JSON written with ' for " to keep the expected values short. */
    private static JsonElement json(String text) {
        // Every single quote becomes a double quote, so expected text cannot contain an apostrophe
        // of its own.
        return JsonParser.parseString(text.replace('\'', '"'));
    }

    private JsonObject tree(Object model) {
        // Throws if the model writes as anything other than an object, for example JsonNull for a
        // null model.
        return gson.toJsonTree(model).getAsJsonObject();
    }

    /** What a Kotlin call leaving out the parameters in mask compiles to (Java cannot leave them out). */
    private static <T> T kotlinCall(Class<T> type, int mask, Object... args) throws Exception {
        // The default-argument entry point is the public synthetic constructor with two more
        // parameters than args: an int mask and a trailing marker object, which is left null here.
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterCount() == args.length + 2 && c.isSynthetic()) {
                Object[] all = new Object[args.length + 2];
                System.arraycopy(args, 0, all, 0, args.length);
                // Bit i of the mask makes the constructor ignore args[i] and use the declared
                // default, so mask 1 << 1 = 2 replaces only the second argument.
                all[args.length] = mask;
                return type.cast(c.newInstance(all));
            }
        }
        // Reached when no public synthetic constructor has that parameter count, such as for a
        // class with no default values, or when args has the wrong length.
        throw new AssertionError("no default-argument constructor in " + type);
    }

    /**
     * These values must match the common JSON string in the full-constructor test; only the
     * supplier fields and items vary per call.
     */
    private static MFExecutePaymentRequest fullExecute(Integer supplierCode, Double supplierValue,
            List<com.cybefen.sdk.model.executepayment.InvoiceItem> items) {
        return new MFExecutePaymentRequest(2, "Sara Ali", "KWD", "+965", "50000000", "sara@example.com", 12.5,
                "https://shop.example/ok", "https://shop.example/error", "en", "REF-1", "CIVIL-1", "UDF-1",
                new com.cybefen.sdk.model.executepayment.CustomerAddress("B1", "S2", "A3", "Kuwait City", "House 4"),
                "2030-01-01", supplierCode, supplierValue, items);
    }

    /**
     * Uses the same values as the execute builder, in the send request's order: the notification
     * option takes the place of the payment method id, and the currency moves after the invoice
     * value.
     */
    private static MFSendPaymentRequest fullSend(Integer supplierCode, Double supplierValue,
            List<com.cybefen.sdk.model.sendpayment.InvoiceItem> items) {
        return new MFSendPaymentRequest("Sara Ali", "LNK", "+965", "50000000", "sara@example.com", 12.5, "KWD",
                "https://shop.example/ok", "https://shop.example/error", "en", "REF-1", "CIVIL-1", "UDF-1",
                new com.cybefen.sdk.model.sendpayment.CustomerAddress("B1", "S2", "A3", "Kuwait City", "House 4"),
                "2030-01-01", supplierCode, supplierValue, items);
    }

    @Test
    public void minimalFormsSendOnlyTheValuesTheyTake() {
        // The short forms leave every other field null, so only the keys they take appear, not
        // even SourceInfo.
        assertEquals(json("{'PaymentMethodId':2,'InvoiceValue':12.5}"), tree(new MFExecutePaymentRequest(2, 12.5)));
        assertEquals(json("{'InvoiceValue':12.5,'CustomerName':'Sara Ali','NotificationOption':'LNK'}"),
                tree(new MFSendPaymentRequest(12.5, "Sara Ali", "LNK")));
    }

    @Test
    public void fullConstructorsPutEachArgumentUnderItsOwnKey() {
        // These are the keys both full requests share; the asserts below add PaymentMethodId for
        // the execute request and NotificationOption for the send request.
        String common = "'CustomerName':'Sara Ali','DisplayCurrencyIso':'KWD','MobileCountryCode':'+965',"
                + "'CustomerMobile':'50000000','CustomerEmail':'sara@example.com','InvoiceValue':12.5,"
                + "'CallBackUrl':'https://shop.example/ok','ErrorUrl':'https://shop.example/error','Language':'en',"
                + "'CustomerReference':'REF-1','CustomerCivilId':'CIVIL-1','UserDefinedField':'UDF-1',"
                + "'CustomerAddress':{'Block':'B1','Street':'S2','Avenue':'A3','City':'Kuwait City','Address':'House 4'},"
                + "'ExpiryDate':'2030-01-01','SupplierCode':7,'SupplierValue':1.5,"
                + "'InvoiceItems':[{'ItemName':'Shirt','Quantity':2,'UnitPrice':6.25}]";
        // Each request package has its own InvoiceItem and CustomerAddress classes, so the same
        // item is built once per package.
        List<com.cybefen.sdk.model.executepayment.InvoiceItem> executeItems = new ArrayList<>();
        executeItems.add(new com.cybefen.sdk.model.executepayment.InvoiceItem("Shirt", 2, 6.25));
        List<com.cybefen.sdk.model.sendpayment.InvoiceItem> sendItems = new ArrayList<>();
        sendItems.add(new com.cybefen.sdk.model.sendpayment.InvoiceItem("Shirt", 2, 6.25));

        assertEquals(json("{'PaymentMethodId':2," + common + "}"), tree(fullExecute(7, 1.5, executeItems)));
        assertEquals(json("{'NotificationOption':'LNK'," + common + "}"), tree(fullSend(7, 1.5, sendItems)));
    }

    @Test
    public void unsetNumbersAndListsAreLeftOutWhileZeroAndEmptyAreSent() {
        // Null for the supplier code, supplier value and item list must drop those keys entirely
        // rather than send JSON null.
        JsonObject execute = tree(fullExecute(null, null, null));
        JsonObject send = tree(fullSend(null, null, null));
        for (JsonObject request : new JsonObject[] {execute, send}) {
            assertFalse(request.has("SupplierCode"));
            assertFalse(request.has("SupplierValue"));
            assertFalse(request.has("InvoiceItems"));
        }

        // Zero and an empty list are real values and must still be sent, so whether a key is left
        // out depends on null only, never on the value being zero or empty.
        MFExecutePaymentRequest zero = new MFExecutePaymentRequest(2, 12.5);
        zero.setSupplierCode(0);
        zero.setSupplierValue(0.0);
        zero.setInvoiceItems(new ArrayList<>());
        assertEquals(json("{'PaymentMethodId':2,'InvoiceValue':12.5,'SupplierCode':0,'SupplierValue':0.0,'InvoiceItems':[]}"),
                tree(zero));
    }

    @Test
    public void sourceInfoIsSentOnlyOnceItsSetterIsCalled() {
        // The full constructor takes no source info, so the key starts absent and appears only
        // after the setter runs.
        MFExecutePaymentRequest request = fullExecute(7, 1.5, new ArrayList<>());
        assertFalse(tree(request).has("SourceInfo"));

        request.setSourceInfo("app-1.0");
        assertEquals("app-1.0", tree(request).get("SourceInfo").getAsString());
    }

    @Test
    public void invoiceItemListsAreKeptByReference() {
        List<com.cybefen.sdk.model.executepayment.InvoiceItem> byConstructor = new ArrayList<>();
        MFExecutePaymentRequest execute = fullExecute(null, null, byConstructor);
        List<com.cybefen.sdk.model.executepayment.InvoiceItem> bySetter = new ArrayList<>();
        MFExecutePaymentRequest executeSet = new MFExecutePaymentRequest(2, 12.5);
        executeSet.setInvoiceItems(bySetter);
        List<com.cybefen.sdk.model.sendpayment.InvoiceItem> sendByConstructor = new ArrayList<>();
        MFSendPaymentRequest send = fullSend(null, null, sendByConstructor);
        List<com.cybefen.sdk.model.sendpayment.InvoiceItem> sendBySetter = new ArrayList<>();
        MFSendPaymentRequest sendSet = new MFSendPaymentRequest(12.5, "Sara Ali", "LNK");
        sendSet.setInvoiceItems(sendBySetter);

        // Items are added only after each list was handed to its request, so they reach the JSON
        // only if the request keeps the caller's list and does not copy it.
        byConstructor.add(new com.cybefen.sdk.model.executepayment.InvoiceItem("Cap", 1, 3.0));
        bySetter.add(new com.cybefen.sdk.model.executepayment.InvoiceItem("Cap", 1, 3.0));
        sendByConstructor.add(new com.cybefen.sdk.model.sendpayment.InvoiceItem("Cap", 1, 3.0));
        sendBySetter.add(new com.cybefen.sdk.model.sendpayment.InvoiceItem("Cap", 1, 3.0));

        JsonElement items = json("[{'ItemName':'Cap','Quantity':1,'UnitPrice':3.0}]");
        assertEquals(items, tree(execute).get("InvoiceItems"));
        assertEquals(items, tree(executeSet).get("InvoiceItems"));
        assertEquals(items, tree(send).get("InvoiceItems"));
        assertEquals(items, tree(sendSet).get("InvoiceItems"));
    }

    @Test
    public void cardPaymentSendsTheCardWithTheFlagsAsPassedOrTheirDefaults() {
        // This is the card object all three forms share; only the three top-level flags differ
        // between them.
        String card = "'PaymentType':'card','card':{'Number':'5123450000000008','ExpiryMonth':'05',"
                + "'ExpiryYear':'30','SecurityCode':'100','CardHolderName':'Sara Ali'}";
        // With no flags, Bypass3DS is true and SaveToken false; one boolean sets Bypass3DS and a
        // second sets SaveToken, with IsRecurring false throughout.
        assertEquals(json("{'IsRecurring':false,'Bypass3DS':true,'SaveToken':false," + card + "}"),
                tree(new MFCardInfo("5123450000000008", "05", "30", "100", "Sara Ali")));
        assertEquals(json("{'IsRecurring':false,'Bypass3DS':false,'SaveToken':false," + card + "}"),
                tree(new MFCardInfo("5123450000000008", "05", "30", "100", "Sara Ali", false)));
        assertEquals(json("{'IsRecurring':false,'Bypass3DS':false,'SaveToken':true," + card + "}"),
                tree(new MFCardInfo("5123450000000008", "05", "30", "100", "Sara Ali", false, true)));
    }

    @Test
    public void tokenPaymentSendsTheTokenWithoutCardOrSaveTokenAndKeepsBypass3DS() {
        // The token form sends the token in place of the card object, drops SaveToken, and keeps
        // the defaults of false for IsRecurring and true for Bypass3DS.
        assertEquals(json("{'IsRecurring':false,'Bypass3DS':true,'PaymentType':'token','Token':'TKN-1'}"),
                tree(new MFCardInfo("TKN-1")));
    }

    @Test
    public void recurringPaymentForcesSaveTokenOff() throws Exception {
        // Asks for SaveToken true so the test can see the recurring setter override it.
        MFCardInfo card = new MFCardInfo("5123450000000008", "05", "30", "100", "Sara Ali", true, true);
        // The setter is matched by name prefix, and every public method that matches is called
        // with 30; if none matched, nothing would be set and the asserts below would fail.
        for (Method m : MFCardInfo.class.getMethods()) {
            if (m.getName().startsWith("setRecurringIntervalDays")) {
                m.invoke(card, 30);
            }
        }
        JsonObject sent = tree(card);
        // An interval turns IsRecurring on, is sent under the key IntervalDays, and forces
        // SaveToken to false although true was passed.
        assertTrue(sent.get("IsRecurring").getAsBoolean());
        assertEquals(30, sent.get("IntervalDays").getAsInt());
        assertFalse(sent.get("SaveToken").getAsBoolean());
    }

    @Test
    public void errorMessageDefaultsToEmptyOnlyWhenBuiltInKotlin() throws Exception {
        // Gson fills the object from the JSON without the Kotlin defaulting path, so the missing
        // ErrorMessage stays null rather than empty.
        DirectPaymentResponse parsed = gson.fromJson("{\"Status\":\"SUCCESS\",\"PaymentId\":\"P-1\"}",
                DirectPaymentResponse.class);
        assertNull(parsed.getErrorMessage());
        assertEquals("P-1", parsed.getPaymentId());

        // Passes seven arguments with mask 1 << 1 = 2: the null in second place is replaced by the
        // declared empty-string default, while the other nulls are passed as given.
        DirectPaymentResponse built = kotlinCall(DirectPaymentResponse.class, 1 << 1,
                "SUCCESS", null, "P-1", null, null, null, null);
        assertEquals("", built.getErrorMessage());
    }

    @Test
    public void replyCardInfoIsFilledFromTheReplyAndMissingFieldsStayNull() {
        DirectPaymentResponse reply = gson.fromJson("{\"Status\":\"SUCCESS\",\"Token\":\"TKN-1\",\"CardInfo\":"
                + "{\"Number\":\"512345xxxxxx0008\",\"ExpiryMonth\":\"05\",\"ExpiryYear\":\"30\"}}",
                DirectPaymentResponse.class);
        // assertEquals uses CardInfo's equals, so the reply's masked number and expiry must match
        // field by field, and the holder name absent from the JSON must be null.
        assertEquals(new CardInfo("512345xxxxxx0008", "05", "30", null), reply.getCardInfo());
        assertEquals("TKN-1", reply.getToken());
    }

    @Test
    public void directPaymentResponseHoldsAnEmptyStatusResponseWhenNoneIsGiven() throws Exception {
        DirectPaymentResponse reply = new DirectPaymentResponse("SUCCESS", null, "P-1", null, null, null, null);
        // Mask 1 marks the first argument, the status response, as defaulted, so the null passed
        // for it is replaced by a new instance while the reply passes through unchanged.
        MFDirectPaymentResponse response = kotlinCall(MFDirectPaymentResponse.class, 1, null, reply);
        assertNotNull(response.getMfPaymentStatusResponse());
        // The exact class is compared, so a subclass instance as the default would fail this
        // check.
        assertEquals(MFGetPaymentStatusResponse.class, response.getMfPaymentStatusResponse().getClass());
        assertEquals(reply, response.getCardInfoResponse());
    }
}
