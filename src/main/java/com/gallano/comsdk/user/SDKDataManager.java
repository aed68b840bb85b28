package com.gallano.comsdk.user;

/**
 * Switches for what the SDK side reports.
 */
public class SDKDataManager {

    // Pay requests are reported to TalkingData.
    public static boolean NEED_TALKINGDATA = true;
}
