/*
 * A named ArrayList of VideoModel, usable as a concrete Gson target type.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespVideoModel extends ArrayList<VideoModel> {
}
