package com.torriren.customview.facebookreactions;

/**
 * Names the callback of the news reaction choice; the reaction popup itself comes from the
 * reactions library.
 */
public class ReactionView {

    /**
     * Receives the chosen reaction, as its number in text form.
     */
    public interface SelectedReaction {

        void onSelectReaction(String reaction);
    }
}
