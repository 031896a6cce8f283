/*
 * Wraps a failure whose message is expected to be a JSON object, and reads the code and error
 * fields out of that message each time a getter is called. When the message is empty, the getters
 * return the values last stored by a setter or by an earlier parse.
 */
package com.galrovio.canboss.exception;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class GalroVioException extends RuntimeException {
    // 错误码
    int code;
    // 错误信息
    String error;

    public GalroVioException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        String message = getMessage();
        if (!TextUtils.isEmpty(message)) {
            try {
                // If the "code" key is missing, unboxing the null Integer throws inside the try.
                // The stack trace is printed and the previously stored code is returned, which is
                // 0 by default.
                code = JSON.parseObject(message).getInteger("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        String message = getMessage();
        if (!TextUtils.isEmpty(message)) {
            try {
                error = JSON.parseObject(message).getString("error");
            } catch (Exception e) {
                // Only a failed parse gives this fallback. A message that parses but has no
                // "error" key leaves the result to getString.
                error = "服务器错误！";
            }
        }
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }


}
