/* Stand-in for iFlytek MSC's InitListener: told whether the recognizer engine started (0 = yes). */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
