// Stand-in for Razorpay's checkout SDK, which no registry here serves: the callback that
// Razorpay.openCheckout answers with.
package com.razorpay;

public interface PaymentResultListener {
  void onPaymentSuccess(String razorpayPaymentId);

  void onPaymentError(int code, String response);
}
