package com.mirira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Does React Native's part and prints what the JS promise of startPayment receives. */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {
  final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
  final ReactApplicationContext context = new ReactApplicationContext(host);
  final StringBuilder received = new StringBuilder();
  IntentForResult started;

  static JavaOnlyMap order() {
    return JavaOnlyMap.of("razor_pay_key", "rzp_test", "description", "Tea", "currency", "INR",
        "amount", 500, "name", "Mirira", "cus_email", "a@b.in", "cus_contact", "98765", "order_id", "o_1");
  }

  /** Calls startPayment as JS does, then opens the screen that the host was asked to start. */
  Payment start(JavaOnlyMap map) {
    context.onHostResume(host);
    for (NativeModule module : new HdfcPaymentGatewayPackage().createNativeModules(context)) {
      if (module.getName().equals("HdfcPaymentGateway")) {
        ((HdfcPaymentGatewayModule) module).startPayment(map, new PromiseImpl(
            args -> received.append(args[0]), args -> received.append("rejected: ").append(args[0])));
      }
    }
    started = shadowOf(host).getNextStartedActivityForResult();
    return Robolectric.buildActivity(Payment.class, started.intent).setup().get();
  }

  /** Hands the screen's result to the context, as the app's activity does, and returns what JS got. */
  String finish(Payment payment, int requestCode) {
    context.onActivityResult(host, requestCode, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    return received.toString();
  }

  @Test
  public void run() {
    System.out.println("JS receives: " + finish(start(order()), started.requestCode));
  }
}
