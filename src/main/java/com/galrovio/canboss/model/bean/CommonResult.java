package com.galrovio.canboss.model.bean;

/**
 * The answer of a command call that returns nothing but its success.
 */
public class CommonResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
