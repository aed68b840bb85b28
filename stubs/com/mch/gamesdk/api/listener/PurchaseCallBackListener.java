// Stand-in for the game SDK's payment listener (a billing service, not rebuilt here).
package com.mch.gamesdk.api.listener;

public interface PurchaseCallBackListener {

    void onSuccess();

    void onFailure(int code, String message);

    void onCancel();

    void onComplete();

    void onOrderId(String orderId);
}
