// Stand-in for the SendBird chat SDK's message base class (no registry serves the SDK).
package com.sendbird.android;

public class BaseMessage {

    private final long messageId;
    private final String message;

    BaseMessage(long messageId, String message) {
        this.messageId = messageId;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseMessage{messageId=" + messageId + ", message='" + message + "'}";
    }
}
