/*
 * Immutable pair of float coordinates, used for points on the coin's paths.
 */
package ixtevan;

public final class FloatPoint {
   public final float x;
   public final float y;

   public FloatPoint(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
