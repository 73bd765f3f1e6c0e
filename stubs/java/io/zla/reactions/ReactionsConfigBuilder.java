// Stand-in for the reactions-popup library's config builder (no registry serves the library).
package io.zla.reactions;

import android.content.Context;
import android.util.TypedValue;

public class ReactionsConfigBuilder {

    private int[] reactions = new int[0];
    private ReactionTextProvider texts = position -> null;
    private int popupColor = 0xFFFFFFFF;
    private float textSize;
    private int textColor = 0xFF000000;

    /** The label under the reaction at a 0-based position. */
    public interface ReactionTextProvider {
        CharSequence getReactionText(int position);
    }

    /** What a popup shows: the reaction drawables, their labels and the colours. */
    public static final class ReactionsConfig {
        final int[] reactions;
        final ReactionTextProvider texts;
        final int popupColor;
        final float textSize;
        final int textColor;

        private ReactionsConfig(ReactionsConfigBuilder builder) {
            reactions = builder.reactions.clone();
            texts = builder.texts;
            popupColor = builder.popupColor;
            textSize = builder.textSize;
            textColor = builder.textColor;
        }
    }

    public ReactionsConfigBuilder(Context context) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
    }

    /** Drawable resource ids, in position order. */
    public ReactionsConfigBuilder withReactions(int[] reactions) {
        this.reactions = reactions;
        return this;
    }

    public ReactionsConfigBuilder withReactionTexts(ReactionTextProvider texts) {
        this.texts = texts;
        return this;
    }

    /** A colour value. */
    public ReactionsConfigBuilder withPopupColor(int color) {
        popupColor = color;
        return this;
    }

    /** In pixels. */
    public ReactionsConfigBuilder withTextSize(float size) {
        textSize = size;
        return this;
    }

    /** A colour value. */
    public ReactionsConfigBuilder withTextColor(int color) {
        textColor = color;
        return this;
    }

    public ReactionsConfig build() {
        return new ReactionsConfig(this);
    }
}
