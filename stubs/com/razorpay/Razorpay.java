// Stand-in for Razorpay's checkout SDK, which no registry here serves. No payment service is
// reached: every checkout answers unpaid, through onPaymentError.
package com.razorpay;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public class Razorpay {
  public static final int PAYMENT_SERVICE_MISSING = 0;

  public Razorpay(Activity activity, String key) {
  }

  public void setWebView(WebView webView) {
  }

  public void openCheckout(JSONObject payload, PaymentResultListener listener) {
    listener.onPaymentError(PAYMENT_SERVICE_MISSING, "No payment service in this build");
  }

  public void onBackPressed() {
  }
}
