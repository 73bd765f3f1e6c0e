// Stand-in for the SendBird chat SDK's open channel (no registry serves the SDK). It hands back
// the channel the app asks for and records that the user entered it.
package com.sendbird.android;

public class OpenChannel extends BaseChannel {

    private boolean entered;

    public interface OpenChannelGetHandler {
        void onResult(OpenChannel channel, SendBirdException e);
    }

    public interface OpenChannelEnterHandler {
        void onResult(SendBirdException e);
    }

    OpenChannel(String url) {
        super(url);
    }

    public static void getChannel(String channelUrl, OpenChannelGetHandler handler) {
        SendBird.MAIN.post(() -> {
            if (!SendBird.isConnected()) {
                handler.onResult(null, new SendBirdException("Connection must be made first", 800101));
            } else {
                handler.onResult(new OpenChannel(channelUrl), null);
            }
        });
    }

    public void enter(OpenChannelEnterHandler handler) {
        entered = true;
        SendBird.MAIN.post(() -> handler.onResult(null));
    }
}
