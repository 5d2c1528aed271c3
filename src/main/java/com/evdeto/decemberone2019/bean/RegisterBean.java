package com.evdeto.decemberone2019.bean;

/**
 * Reply of the register request.
 */
public class RegisterBean {
    private int code;

    public int getCode() {
        return code;
    }
}
