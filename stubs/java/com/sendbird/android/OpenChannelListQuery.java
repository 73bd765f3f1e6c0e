// Stand-in for the SendBird chat SDK's open-channel list query (no registry serves the SDK); the
// app only names the type.
package com.sendbird.android;

public class OpenChannelListQuery {
}
