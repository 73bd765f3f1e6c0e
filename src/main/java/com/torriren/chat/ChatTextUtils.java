/*
 * Chat text helpers: an MD5 hex string of a string, and a channel title built from its members'
 * nicknames.
 */
package com.torriren.chat;

import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ChatTextUtils {

    /**
     * Hashes the string's bytes in the platform default charset. Each digest byte is appended
     * as two lowercase hex digits.
     */
    public static String generateMD5(String s) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        // Create Hex String
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < messageDigest.length; i++)
            hexString.append(Integer.toHexString(0x100 | (0xFF & messageDigest[i])).substring(1));
        return hexString.toString();
    }

    /**
     * Needs at least two members and a signed-in user, or returns "No Members". Other members'
     * nicknames are joined with ", ", at most 10 of them when the channel has more than two
     * members.
     */
    public static String getGroupChannelTitle(GroupChannel channel) {
        List<Member> members = channel.getMembers();
        if (members.size() >= 2 && SendBird.getCurrentUser() != null) {
            int cnt = 0;
            StringBuffer buffer;

            if (members.size() == 2) {
                buffer = new StringBuffer();
                for (Member user : members) {
                    if (!user.getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                        buffer.append(", " + user.getNickname());
                    }
                }
            } else {
                buffer = new StringBuffer();
                for (User user : members) {
                    if (!user.getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                        cnt++;
                        buffer.append(", " + user.getNickname());
                    }

                    if (cnt >= 10) {
                        break;
                    }
                }
            }

            // Removes the leading ", ": others Ann and Bo give ", Ann, Bo", which becomes "Ann,
            // Bo". If no other member is found the buffer is empty and the result is "".
            return buffer.delete(0, 2).toString();
        } else {
            return "No Members";
        }
    }
}
