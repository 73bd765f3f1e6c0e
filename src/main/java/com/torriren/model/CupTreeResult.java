/*
 * Names a string list, the element type of CupTreeViewModel.result.
 */
package com.torriren.model;

import java.util.ArrayList;

public class CupTreeResult extends ArrayList<String> {
}
