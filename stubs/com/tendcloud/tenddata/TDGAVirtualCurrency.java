// Stand-in for TalkingData's currency analytics (a service that can't be had here): a charge
// request is logged and kept instead of sent.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    /** The last charge request, its values joined by ",". */
    public static String lastChargeRequest;

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        lastChargeRequest = orderId + "," + iapId + "," + currencyAmount + "," + currencyType + ","
                + virtualCurrencyAmount + "," + paymentType;
        Log.i("TalkingData", "charge request " + lastChargeRequest);
    }
}
