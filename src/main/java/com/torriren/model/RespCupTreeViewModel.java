/*
 * Gives Gson a concrete type for a JSON array of CupTreeViewModel.
 */
package com.torriren.model;

import java.util.ArrayList;

public class RespCupTreeViewModel extends ArrayList<CupTreeViewModel> {
}
