/* Stand-in for iFlytek MSC's SpeechError. */
package com.iflytek.cloud;

/**
 * This stub keeps only a description and has no error code.
 */
public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
