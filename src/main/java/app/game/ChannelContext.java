package app.game;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A small holder told apart by kind. Kind 0 is a button drawn on a game canvas (its label, picture
 * and touch bounds, set after construction); kind 2 is a path of three points (first the start,
 * second the peak, third the landing point), such as a ball's flight back after a hit.
 */
public final class ChannelContext {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    /** Kind 0: the button's label. */
    public String text;

    /** Kind 0: the button's picture. */
    public Bitmap image;

    /** Kind 0: where the button is drawn and where it takes touches. */
    public RectF bounds;

    /** A holder whose values are set afterwards; the flag only tells this constructor apart. */
    public ChannelContext(int kind, boolean unused) {
        // first, second and third stay null here; kind 0 uses the mutable fields instead.
        this.kind = kind;
        this.first = null;
        this.second = null;
        this.third = null;
    }

    /**
     * Kind 2: first is the start, second the peak, third the landing point; the caller picks their
     * types.
     */
    public ChannelContext(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
