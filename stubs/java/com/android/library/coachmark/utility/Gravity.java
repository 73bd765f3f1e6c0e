// Stand-in for the CoachMark library's info-view placement (no registry serves the library).
// BOTTOM puts the info text under the target view.
package com.android.library.coachmark.utility;

public enum Gravity {
    BOTTOM
}
