/*
 * Gives Gson a concrete type for a JSON array of LiveMatcheModel.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespLiveMatchesModel extends ArrayList<LiveMatcheModel> {
}
