/*
 * Runs MainActivity.iapPlatform.payForProduct against MCSDK's recorded pay request and set
 * outcome, and against the TalkingData charge report. It checks what reaches the game for each
 * outcome and that the report follows SDKDataManager.NEED_TALKINGDATA.
 */
package com.gallano.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.gallano.comsdk.user.SDKDataManager;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class IAPPlatformTest extends GameTest {

    @Before
    public void startGame() {
        // NEED_TALKINGDATA is static, so it is set back before each test in case an earlier one
        // turned it off.
        SDKDataManager.NEED_TALKINGDATA = true;
        TDGAVirtualCurrency.lastChargeRequest = null;
        start();
    }

    private Map<String, String> order(String price) {
        // Product_Price must parse as a whole number; badPriceStartsNoPayment sends null and
        // "6.5".
        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("Product_Id", "gem6");
        payInfo.put("Product_Name", "Gems");
        payInfo.put("Product_Price", price);
        payInfo.put("Order_Id", "o1");
        return payInfo;
    }

    @Test
    public void payReportsAndAsksTheSdk() {
        MainActivity.iapPlatform.payForProduct(order("6"));
        // Price "6" is reported as 6.0 and 60.0 in CNY, after the order id and product name.
        assertEquals("o1,Gems,6.0,CNY,60.0,sdk支付", TDGAVirtualCurrency.lastChargeRequest);
        assertEquals("6", sdk.lastPay.get("productPrice"));
        assertEquals("o1", sdk.lastPay.get("cpOrderId"));
        assertEquals("o1", sdk.lastPay.get("ext"));
        assertEquals("", sdk.lastPay.get("serverId"));
        // With no outcome set, the payment fails and the game gets payFailCallback.
        assertEquals(RECEIVER + "payFailCallback: 支付失败：2:msg:unpaid", lastMessage());
    }

    @Test
    public void eachPayOutcomeReachesTheGame() {
        // Each outcome maps to one callback with its own fixed text.
        String[][] outcomes = {{"success", "paySuccessCallback: 支付成功"}, {"cancel", "payCancelCallback: 取消支付"},
                {"complete", "payInforIncomplete: 付款成功，订单延时"}};
        for (String[] outcome : outcomes) {
            sdk.payOutcome = outcome[0];
            MainActivity.iapPlatform.payForProduct(order("6"));
            assertEquals(RECEIVER + outcome[1], lastMessage());
        }
    }

    @Test
    public void badPriceStartsNoPayment() {
        for (String price : new String[]{null, "6.5"}) {
            try {
                MainActivity.iapPlatform.payForProduct(order(price));
                fail("payment started for price " + price);
            } catch (NumberFormatException expected) {
                assertNull(sdk.lastPay);
            }
        }
    }

    @Test
    public void talkingDataOffSendsNoChargeRequest() {
        SDKDataManager.NEED_TALKINGDATA = false;
        MainActivity.iapPlatform.payForProduct(order("6"));
        // With the switch off no charge is reported, yet the payment still goes to MCSDK.
        assertNull(TDGAVirtualCurrency.lastChargeRequest);
        assertEquals("6", sdk.lastPay.get("productPrice"));
    }
}
