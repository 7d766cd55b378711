/*
 * Runs a Razorpay checkout in this activity's WebView using order details from the launching
 * Intent, then reports the outcome to the caller through setResult and finishes. onCreate finds
 * the WebView before initRazorPay builds the payload and registers the result listener; success
 * returns the payment id with RESULT_OK, while errors and back presses return RESULT_CANCELED.
 */
package com.mirira;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.razorpay.PaymentResultListener;
import com.razorpay.Razorpay;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment extends AppCompatActivity {
  private final String Tag = this.getClass().getSimpleName();

  private Razorpay razorpay = null;
  private WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment);

    this.webView = this.findViewById(R.id.webview);

    this.initRazorPay();
  }

  private void initRazorPay() {
    Intent i = this.getIntent();

    // The key comes from the "razor_pay_key" extra; webView was already found in onCreate, which
    // setWebView relies on next.
    razorpay = new Razorpay(Payment.this, i.getStringExtra("razor_pay_key"));

    razorpay.setWebView(webView);

    JSONObject payload = new JSONObject();

    try {
      payload.put("order_id", i.getStringExtra("order_id"));
      // A missing "amount" extra yields 0, and the caller must store it as an int extra for this
      // read to find it.
      payload.put("amount", i.getIntExtra("amount", 0));
      payload.put("currency", i.getStringExtra("currency"));
      payload.put("name", i.getStringExtra("name"));
      payload.put("description", i.getStringExtra("description"));
      payload.put("prefill[email]", i.getStringExtra("cus_email"));
      payload.put("prefill[contact]", i.getStringExtra("cus_contact"));
      payload.put("notes[transaction_id]", i.getStringExtra("order_id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    try {
      razorpay.openCheckout(payload, new PaymentResultListener() {
        @Override
        public void onPaymentSuccess(String razorpayPaymentId) {
          Intent result_intent = new Intent();
          // The caller reads the payment id from this extra of the result Intent.
          result_intent.putExtra("razor_pay_payment_id", razorpayPaymentId);
          setResult(RESULT_OK, result_intent);
          Payment.this.finish();
        }

        @Override
        public void onPaymentError(int code, String errorText) {
          Intent result_intent = new Intent();
          // The error code and text are dropped, so the caller only sees RESULT_CANCELED.
          setResult(RESULT_CANCELED, result_intent);
          Payment.this.finish();
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (razorpay != null) {
      this.razorpay.onBackPressed();
    }

    Intent intent = new Intent();
    // The result is set before super.onBackPressed, which finishes the activity.
    setResult(RESULT_CANCELED, intent);
    super.onBackPressed();
  }
}
