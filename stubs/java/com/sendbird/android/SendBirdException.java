// Stand-in for the SendBird chat SDK's error (no registry serves the SDK).
package com.sendbird.android;

public class SendBirdException extends Exception {

    private final int code;

    public SendBirdException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
