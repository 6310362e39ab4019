/*
 * Plain holder for the bitmaps, paints and layout numbers the renderer shares. It keeps the main,
 * gold, score, timer and header images with their positions and sizes, an animation frame array
 * with its current index, and the canvas size.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class GameImages {
  public Paint fillPaint;
  public Paint strokePaint;

  public int leftOffset, topOffset;
  public Bitmap mainImage;

  public int goldWidth, goldHeight;
  public Bitmap goldImage;

  public int frameX, frameY;
  public Bitmap[] frameImages;
  public int frameIndex, frameCount, frameWidth, frameHeight;

  public Bitmap scoreImage;
  public int scoreX, scoreY, scoreWidth, scoreHeight;

  public Bitmap timerImage;
  public int timerX, timerY, timerWidth, timerHeight;

  public Bitmap headerImage;

  public boolean flipped;

  public int canvasWidth, canvasHeight;
}
