/*
 * A plain holder whose public fields are read and written directly, with no checks; the
 * constructor stores its four strings as given, nulls included.
 */
package com.gallano.comsdk.utils;

/**
 * What a dialog shows and where its answer goes: the game object CallObj and its method CallBack.
 */
public class AlertVO {

    public String title;
    public String message;
    public String CallObj;
    public String CallBack;

    public AlertVO(String title, String message, String CallObj, String CallBack) {
        this.title = title;
        this.message = message;
        this.CallObj = CallObj;
        this.CallBack = CallBack;
    }
}
