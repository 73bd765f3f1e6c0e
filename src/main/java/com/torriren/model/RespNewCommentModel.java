/*
 * Gives Gson a concrete type for a JSON array of NewCommentModel.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespNewCommentModel extends ArrayList<NewCommentModel> {
}
