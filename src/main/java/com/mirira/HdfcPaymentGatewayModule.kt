/*
 * Passes a JavaScript payment request to a separate Payment activity and returns its outcome
 * through a promise. startPayment saves the caller's promise and launches the activity under
 * paymentRequestCode. The host then reports the result to onActivityResult, which checks that code
 * and resolves the saved promise.
 */
package com.mirira

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import org.json.JSONObject

@Suppress("unused")
class HdfcPaymentGatewayModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), ActivityEventListener {

    override fun getName() = "HdfcPaymentGateway"

    /**
     * Only the latest call's promise is kept: a second call before a result replaces the first,
     * and resolving does not clear it.
     */
    private var transactionCallBack: Promise? = null

    private val paymentRequestCode = 21012
    private var key: String? = null
    private var mid: String? = null

    /**
     * This registration is what routes activity results to onActivityResult; without it the
     * promise is never settled.
     */
    init {
        reactContext.addActivityEventListener(this)
    }

    @ReactMethod
    fun startPayment(map: ReadableMap, promise: Promise) {

        transactionCallBack = promise

        // Each map value becomes a same-named extra; amount is read with getInt, so the map must
        // hold a number there.
        val paymentIntent = Intent(reactApplicationContext, Payment::class.java)
        paymentIntent.putExtra("razor_pay_key", map.getString("razor_pay_key"))
        paymentIntent.putExtra("description", map.getString("description"))
        paymentIntent.putExtra("currency", map.getString("currency"))
        paymentIntent.putExtra("amount", map.getInt("amount"))
        paymentIntent.putExtra("name", map.getString("name"))
        paymentIntent.putExtra("cus_email", map.getString("cus_email"))
        paymentIntent.putExtra("cus_contact", map.getString("cus_contact"))
        paymentIntent.putExtra("order_id", map.getString("order_id"))
        // If no activity is attached, the !! throws NullPointerException and nothing is launched.
        ActivityCompat.startActivityForResult(
                this.currentActivity!!,
                paymentIntent,
                paymentRequestCode,
                null
        )
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == paymentRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // With no data or no id, JSONObject.put with null drops the key, so the promise
                // resolves to "{}".
                val razorPayPaymentID = data?.getStringExtra("razor_pay_payment_id")
                val returnResponse = JSONObject()
                returnResponse.put("razor_pay_payment_id", razorPayPaymentID)
                transactionCallBack?.resolve(returnResponse.toString())
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancellation resolves rather than rejects, so callers must compare this string
                // to detect it.
                transactionCallBack?.resolve("User Cancelled!")

            }
        }

    }

    override fun onNewIntent(intent: Intent?) {

    }
}
