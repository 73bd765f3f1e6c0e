/*
 * Gives Gson a concrete type for a JSON array of SocketChatModel.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespGetChatModel extends ArrayList<SocketChatModel> {
}
