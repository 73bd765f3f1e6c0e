/*
 * Gives Gson a concrete type for a JSON array of CommentModel.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespCommentModel extends ArrayList<CommentModel> {
}
