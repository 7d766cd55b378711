/*
 * Tests the HdfcPaymentGateway React Native module end to end under Robolectric. PaymentExample
 * calls startPayment, opens the Payment activity from the intent the host was asked to start, then
 * passes that activity's result back through the context and returns the text the JS promise
 * received. Each test swaps Razorpay for a shadow: PaidRazorpay succeeds at once and keeps the
 * payload, while OpenRazorpay never answers.
 */
package com.mirira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.facebook.react.bridge.NativeModule;
import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.razorpay")
public class HdfcPaymentGatewayTest {
  /** Pays each checkout and keeps its payload. */
  @Implements(Razorpay.class)
  public static class PaidRazorpay {
    /**
     * Static, so each checkout overwrites it; resultRules reads it after a second checkout.
     */
    static JSONObject payload;

    @Implementation
    protected void openCheckout(JSONObject payload, PaymentResultListener listener) {
      PaidRazorpay.payload = payload;
      // Answers within openCheckout with id pay_1, which the success test expects under
      // razor_pay_payment_id.
      listener.onPaymentSuccess("pay_1");
    }
  }

  /** Leaves checkout open and counts back presses. */
  @Implements(Razorpay.class)
  public static class OpenRazorpay {
    /**
     * Counts every onBackPressed call forwarded by Payment.
     */
    static int backPresses;

    @Implementation
    protected void openCheckout(JSONObject payload, PaymentResultListener listener) {
    }

    @Implementation
    protected void onBackPressed() {
      backPresses++;
    }
  }

  final PaymentExample js = new PaymentExample();

  @Test
  public void registersOneModuleNamedHdfcPaymentGateway() {
    HdfcPaymentGatewayPackage gateway = new HdfcPaymentGatewayPackage();
    List<NativeModule> modules = gateway.createNativeModules(js.context);
    assertEquals(1, modules.size());
    assertEquals("HdfcPaymentGateway", modules.get(0).getName());
    assertTrue(gateway.createViewManagers(js.context).isEmpty());
  }

  @Test
  @Config(shadows = PaidRazorpay.class)
  public void paidCheckoutResolvesThePaymentId() {
    Payment payment = js.start(PaymentExample.order());
    // Shows the key mapping: cus_email becomes prefill[email], cus_contact becomes
    // prefill[contact], order_id is also copied to notes[transaction_id], and razor_pay_key is
    // left out.
    assertEquals("{\"order_id\":\"o_1\",\"amount\":500,\"currency\":\"INR\",\"name\":\"Mirira\",\"description\":\"Tea\","
        + "\"prefill[email]\":\"a@b.in\",\"prefill[contact]\":\"98765\",\"notes[transaction_id]\":\"o_1\"}", PaidRazorpay.payload.toString());
    assertEquals("{\"razor_pay_payment_id\":\"pay_1\"}", js.finish(payment, js.started.requestCode));
  }

  @Test
  public void unpaidCheckoutResolvesUserCancelled() {
    // With no shadow, Razorpay's own openCheckout calls onPaymentError, which JS receives as User
    // Cancelled.
    Payment payment = js.start(PaymentExample.order());
    assertTrue(payment.findViewById(R.id.webview) instanceof WebView);
    assertEquals("User Cancelled!", js.finish(payment, js.started.requestCode));
  }

  @Test
  @Config(shadows = OpenRazorpay.class)
  public void backPressClosesCheckoutAndResolvesUserCancelled() {
    Payment payment = js.start(PaymentExample.order());
    payment.onBackPressed();
    assertEquals(1, OpenRazorpay.backPresses);
    // The back press also finishes the screen, so a cancelled result is set.
    assertTrue(payment.isFinishing());
    assertEquals("User Cancelled!", js.finish(payment, js.started.requestCode));
  }

  @Test
  @Config(shadows = PaidRazorpay.class)
  public void resultRules() throws Exception {
    Payment payment = js.start(PaymentExample.order());
    // A result with a different request code leaves received empty.
    assertEquals("other request code", "", js.finish(payment, js.started.requestCode + 1));
    // RESULT_OK without a payment id resolves an empty JSON object.
    js.context.onActivityResult(js.host, js.started.requestCode, Activity.RESULT_OK, new Intent());
    assertEquals("no payment id", "{}", js.received.toString());

    // A Payment opened with an empty intent still checks out, with amount defaulting to 0.
    Robolectric.buildActivity(Payment.class, new Intent()).setup();
    assertEquals("no amount", 0, PaidRazorpay.payload.getInt("amount"));
  }
}
