package com.galrovio.canboss.model.event;

/**
 * Posted when the backend answers 401: "isLogin" sends the user back to the login screen.
 */
public class IsLoginEvent {
    private final String loginMsg;

    public IsLoginEvent(String loginMsg) {
        this.loginMsg = loginMsg;
    }

    public String getLoginMsg() {
        return loginMsg;
    }
}
