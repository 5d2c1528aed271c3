package com.evdeto.decemberone2019.bean;

/**
 * Reply of the password reset.
 */
public class FogetBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
