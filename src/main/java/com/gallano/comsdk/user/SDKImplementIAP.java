/*
 * Turns a payment request from the game, given as a string map, into an MCSDK PayParams and starts
 * the SDK payment on the current Unity activity. Before that, it optionally reports the charge
 * request to TalkingData. A single listener maps the SDK's success, failure, cancel and
 * delayed-completion outcomes onto MCGClientIAPCallback, which sends the result back to the game.
 * Missing map entries become empty strings through checkIsNull, except the product count, which is
 * passed through as it is.
 */
package com.gallano.comsdk.user;

import com.mch.gamesdk.api.MCSDK;
import com.mch.gamesdk.api.bean.params.PayParams;
import com.mch.gamesdk.api.listener.PurchaseCallBackListener;
import com.gallano.comsdk.JoinPlatform.AbIAPPlatform;
import com.gallano.comsdk.JoinPlatform.MCGClientIAPCallback;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class SDKImplementIAP extends AbIAPPlatform {

    /**
     * Product_Price must be an integer string. checkTalkingDataPay parses it before any PayParams
     * is built, so a missing or non-integer price throws and no payment starts.
     */
    @Override
    public void payForProduct(Map<String, String> payInfo) {
        //talkingdata数据统计

        checkTalkingDataPay(payInfo);
        PayParams payParams = new PayParams();
        payParams.setProductId(checkIsNull(payInfo.get("Product_Id")));//商品id
        payParams.setProductName(checkIsNull(payInfo.get("Product_Name")));//商品名称
        payParams.setProductDesc("");//商品描述
        payParams.setProductPrice(checkIsNull(payInfo.get("Product_Price")));//商品价格
        // This is the only field not wrapped in checkIsNull, so an absent Product_Count reaches
        // the SDK as null rather than "".
        payParams.setProductCount(payInfo.get("Product_Count"));//商品数量
        payParams.setCurrency("cny");//币种
        payParams.setServerId(checkIsNull(payInfo.get("Server_Id")));//服务器id
        payParams.setServerName("");//服务器名称
        payParams.setRoleId(checkIsNull(payInfo.get("Role_Id")));//游戏角色id
        payParams.setRoleName(checkIsNull(payInfo.get("Role_Name")));//游戏角色名称
        payParams.setRoleLevel(checkIsNull(payInfo.get("Role_Level")));//游戏角色等级
        payParams.setCpOrderId(checkIsNull(payInfo.get("Order_Id")));//CP订单号
        // The game's order id goes into both the CP order id and the extension field. The
        // extension field therefore carries the same value through the SDK.
        payParams.setExt(checkIsNull(payInfo.get("Order_Id")));//扩展字段，传入订单号
        MCSDK.getInstance().pay(UnityPlayer.currentActivity, payParams, mSDKPurchaseCallBackListener);
    }
    /**
     * This single listener instance is shared by every pay call. Each outcome is forwarded to the
     * game as a fixed message, and only the failure message includes the SDK's code and msg.
     */
    private PurchaseCallBackListener mSDKPurchaseCallBackListener = new PurchaseCallBackListener()  {
        @Override
        public void onSuccess() {//支付成功
            MCGClientIAPCallback.paySuccessCallback("支付成功");
        }

        @Override
        public void onFailure(int code, String msg) {//支付失败
            MCGClientIAPCallback.payFailCallback("支付失败："+code+":msg:"+msg);

        }

        @Override
        public void onCancel() {//支付取消

            MCGClientIAPCallback.payCancelCallback("取消支付");
        }

        // onComplete means the payment went through but the order result is delayed, so the game
        // is told about an incomplete order rather than a success. onOrderId does nothing.
        @Override
        public void onComplete() {
            MCGClientIAPCallback.payInforIncomplete("付款成功，订单延时");
        }

        @Override
        public void onOrderId(String s) {

        }
    };


    private void checkTalkingDataPay(Map<String, String> payInfo){

        String order_id = payInfo.get("Order_Id");
        String product_name = payInfo.get("Product_Name");
        // Both amounts are parsed even when NEED_TALKINGDATA is false. For a Product_Price of "6",
        // the currency amount is 6.0 and the virtual currency amount is 6 * 10 = 60.0.
        double currencyAmount = Integer.parseInt(payInfo.get("Product_Price"));
        double virtualCurrencyAmount = Integer.parseInt(payInfo.get("Product_Price"))*10;

        if(SDKDataManager.NEED_TALKINGDATA){
            //上报充值请求：订单号、商品名称、金额、币种、虚拟币数量（价格的10倍）、支付方式
            TDGAVirtualCurrency.onChargeRequest(order_id, product_name, currencyAmount, "CNY", virtualCurrencyAmount, "sdk支付");
        }

    }
    /**
     * Replaces null with "" so that absent map entries reach PayParams as empty strings.
     */
    private String checkIsNull(String info){

        if(info==null){
            info="";
        }
        return info;
    }

    /**
     * This always returns null, and resetPayState does nothing.
     */
    @Override
    public String getOrderId(String s) {
        return null;
    }

    @Override
    public void resetPayState() {

    }
}
