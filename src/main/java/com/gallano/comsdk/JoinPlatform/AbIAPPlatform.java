/*
 * Declares the three payment calls that MainActivity.iapPlatform offers the game; the outcomes
 * come back through MCGClientIAPCallback.
 */
package com.gallano.comsdk.JoinPlatform;

import java.util.Map;

/**
 * The payment side of a channel SDK as the game calls it.
 */
public abstract class AbIAPPlatform {

    public abstract void payForProduct(Map<String, String> payInfo);

    public abstract String getOrderId(String s);

    public abstract void resetPayState();
}
