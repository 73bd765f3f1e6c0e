// Stand-in for the SendBird chat SDK's channel member (no registry serves the SDK).
package com.sendbird.android;

public class Member extends User {

    Member(String userId, String nickname, String profileUrl) {
        super(userId, nickname, profileUrl);
    }
}
