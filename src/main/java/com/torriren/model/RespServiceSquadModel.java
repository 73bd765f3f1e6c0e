/*
 * A named ArrayList of ServiceSquadModel, usable as a concrete Gson target type.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespServiceSquadModel extends ArrayList<ServiceSquadModel>{
}
