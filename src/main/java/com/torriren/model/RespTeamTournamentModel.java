/*
 * A named ArrayList of TeamTournamentModel, usable as a concrete Gson target type.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespTeamTournamentModel extends ArrayList<TeamTournamentModel> {
}
