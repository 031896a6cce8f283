/* Stand-in for iFlytek MSC's RecognizerResult: the recognised words as the engine's JSON. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
