/*
 * Gson target type for the leaderboard JSON array, a plain list of entries.
 */
package com.torriren.quiz;

import java.util.ArrayList;

public class QuizTopPlayerRespModel extends ArrayList<QuizTopPlayerModel> {

}
