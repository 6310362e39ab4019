/*
 * Abstract base joining Drawable with Animatable; it adds no members of its own.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {
}
