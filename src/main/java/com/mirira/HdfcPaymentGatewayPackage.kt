/*
 * Registers the payment module with React Native: createNativeModules builds one
 * HdfcPaymentGatewayModule per React context, and no view managers are exposed.
 */
package com.mirira

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.Arrays

class HdfcPaymentGatewayPackage : ReactPackage {
    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add to it.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> = Arrays.asList<NativeModule>(
            HdfcPaymentGatewayModule(reactContext)
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
