// Stand-in for the CoachMark library's sequence (no registry serves the library): shows the
// queued overlays one after the other over the given root view. clearList drops the queued ones
// and takes the visible one down.
package com.android.library.coachmark.configuration;

import android.content.Context;
import android.view.ViewGroup;

import com.android.library.coachmark.components.CoachMarkOverlay;

import java.util.ArrayDeque;
import java.util.Deque;

public class CoachMarkSequence {

    private final Deque<CoachMarkOverlay.Builder> items = new ArrayDeque<>();
    private final Deque<Boolean> advanceOnTouch = new ArrayDeque<>();
    private ViewGroup root;
    private CoachMarkOverlay current;

    public CoachMarkSequence(Context context) {
    }

    /** Queues an overlay; with advanceOnTouch a touch on it moves to the next one. */
    public void addItem(CoachMarkOverlay.Builder item, boolean advanceOnTouch) {
        items.add(item);
        this.advanceOnTouch.add(advanceOnTouch);
    }

    public void start(ViewGroup root) {
        this.root = root;
        showNext();
    }

    public void clearList() {
        items.clear();
        advanceOnTouch.clear();
        dismissCurrent();
    }

    private void showNext() {
        dismissCurrent();
        CoachMarkOverlay.Builder next = items.poll();
        if (next == null || root == null) {
            return;
        }
        current = next.build();
        if (advanceOnTouch.poll()) {
            current.setOnClickListener(v -> showNext());
        }
        root.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismissCurrent() {
        if (current != null && current.getParent() == root) {
            root.removeView(current);
        }
        current = null;
    }
}
