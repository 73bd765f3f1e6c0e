// Stand-in for the SendBird chat SDK's group channel (no registry serves the SDK).
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class GroupChannel extends BaseChannel {

    private final List<Member> members = new ArrayList<>();

    GroupChannel(String url) {
        super(url);
    }

    public List<Member> getMembers() {
        return members;
    }
}
