/*
 * Gives Gson a concrete list type, so a JSON array of quizzes becomes AllQuizModel items.
 */
package com.torriren.quiz;

import java.util.ArrayList;

public class AllQuizRespModel extends ArrayList<AllQuizModel> {
}
