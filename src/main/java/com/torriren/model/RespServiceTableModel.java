/*
 * A named ArrayList of ServiceTableModel, usable as a concrete Gson target type.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespServiceTableModel extends ArrayList<ServiceTableModel>{
}
