/*
 * Precomputes one immutable set of color appearance viewing parameters in a static initializer and
 * exposes it as DEFAULT. It reads the white point, the response matrix and the background
 * luminance from CellBitmaps. Each step builds on the ones before: adapting luminance, then a
 * clamped adaptation degree and per-channel gains, then a luminance factor and background ratio
 * terms, and last the achromatic response of the adapted white.
 */
package color.appearance;

/**
 * Viewing conditions used by the color appearance model.
 */
public final class ViewingConditions {
  // Default viewing conditions, computed once in the static initializer.
  public static final ViewingConditions DEFAULT;

  public final float backgroundRatio;
  public final float achromaticResponse;
  public final float backgroundInduction;
  public final float chromaticInduction;
  public final float surroundImpact;
  public final float adaptationDegree;
  public final float[] rgbGains;
  public final float luminanceFactor;
  public final float luminanceFactorRoot;
  public final float nonlinearity;

  public ViewingConditions(
      float backgroundRatio,
      float achromaticResponse,
      float backgroundInduction,
      float chromaticInduction,
      float surroundImpact,
      float adaptationDegree,
      float[] rgbGains,
      float luminanceFactor,
      float luminanceFactorRoot,
      float nonlinearity) {
    this.backgroundRatio = backgroundRatio;
    this.achromaticResponse = achromaticResponse;
    this.backgroundInduction = backgroundInduction;
    this.chromaticInduction = chromaticInduction;
    this.surroundImpact = surroundImpact;
    this.adaptationDegree = adaptationDegree;
    // Stores the caller's array itself, so any later write to that array shows through rgbGains.
    this.rgbGains = rgbGains;
    this.luminanceFactor = luminanceFactor;
    this.luminanceFactorRoot = luminanceFactorRoot;
    this.nonlinearity = nonlinearity;
  }

  static {
    final float[] whitePoint = CellBitmaps.whitePoint;
    // Surround impact factor; the condition always holds, so 0.69 is used.
    final float surroundImpact = 1 >= 0.9 ? 0.69F : 0.655F;

    // Adapting luminance.
    final float la = (float) (CellBitmaps.backgroundY() * 63.66197723675813 / 100.0);

    // White point transformed by the response matrix.
    final float[][] m = CellBitmaps.rgbMatrix;
    final float r = m[0][0] * whitePoint[0] + m[0][1] * whitePoint[1] + m[0][2] * whitePoint[2];
    final float g = m[1][0] * whitePoint[0] + m[1][1] * whitePoint[1] + m[1][2] * whitePoint[2];
    final float b = m[2][0] * whitePoint[0] + m[2][1] * whitePoint[1] + m[2][2] * whitePoint[2];

    // Calculate the CAM16 transformed viewing conditions variable
    final float chromaticInduction = 1;
    final float adaptation = (float) Math.exp(-(la + 42) / 92);
    // With chromatic induction 1 the degree is 1 minus adaptation / 3.6: la 50 gives exp(-1) ≈
    // 0.368 and a degree of about 0.898.
    final float adaptationDegree = chromaticInduction * (1 - (1 / 3.6F) * adaptation);
    final float[] rgbGains = new float[3];
    // Clamps the degree into [0, 1] before it weights the gains.
    final float clampedAdaptationDegree =
        adaptationDegree > 1 ? 1F : (adaptationDegree < 0 ? 0F : adaptationDegree);
    // Each gain blends full normalization to 100 with no change: a degree of 0.5 and r 95 give 0.5
    // * 100 / 95 + 0.5 ≈ 1.026.
    rgbGains[0] = clampedAdaptationDegree * (100 / r) + 1 - clampedAdaptationDegree;
    rgbGains[1] = clampedAdaptationDegree * (100 / g) + 1 - clampedAdaptationDegree;
    rgbGains[2] = clampedAdaptationDegree * (100 / b) + 1 - clampedAdaptationDegree;

    final float k = 1 / (5 * la + 1);
    final float k4 = k * k * k * k;
    // For la 50, k is 1/251, so k4 is almost zero and the factor is about 0.1 * cbrt(250) ≈ 0.63.
    final float luminanceFactor = k4 * la + 0.1F * (1 - k4) * (1 - k4) * (float) Math.cbrt(5.0 * la);
    final float backgroundRatio = CellBitmaps.backgroundY() / whitePoint[1];
    // For a background ratio of 0.2, nonlinearity is about 0.447 + 1.48 = 1.927, and background
    // induction below is about 0.725 / 0.725 ≈ 1.0.
    final float nonlinearity = (float) Math.sqrt(backgroundRatio) + 1.48F;
    final float backgroundInduction = 0.725F / (float) Math.pow(backgroundRatio, 0.2);

    final float rAdjust =
        (float) Math.pow(rgbGains[0] * luminanceFactor * r / 100.0, 0.42);
    final float gAdjust =
        (float) Math.pow(rgbGains[1] * luminanceFactor * g / 100.0, 0.42);
    final float bAdjust =
        (float) Math.pow(rgbGains[2] * luminanceFactor * b / 100.0, 0.42);

    // Compresses each adapted channel into [0, 400), so large inputs level off below 400.
    final float rangedAdjustedR = 400 * rAdjust / (27.13F + rAdjust);
    final float rangedAdjustedG = 400 * gAdjust / (27.13F + gAdjust);
    final float rangedAdjustedB = 400 * bAdjust / (27.13F + bAdjust);
    // Weights red twice, green once and blue by 0.05, then scales the sum by background induction.
    final float achromaticResponse =
        backgroundInduction
            * (2 * rangedAdjustedR + rangedAdjustedG + 0.05F * rangedAdjustedB);

    DEFAULT = new ViewingConditions(
        backgroundRatio,
        achromaticResponse,
        backgroundInduction,
        backgroundInduction,
        surroundImpact,
        chromaticInduction,
        rgbGains,
        luminanceFactor,
        (float) Math.pow(luminanceFactor, 0.25),
        nonlinearity);
  }
}
