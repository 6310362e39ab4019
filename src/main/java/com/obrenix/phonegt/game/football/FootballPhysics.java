/*
 * Computes the football's position, size and clickability from a normalized progress value, with
 * no Android types involved. A caller first builds an ApproachPath or ReturnPath once, with random
 * jitter drawn from an Rng that can be injected for determinism. It then samples approachAt or
 * returnAt each frame, together with sizeAtApproach or sizeAtReturn. Every position and size
 * sampler clamps progress, so values outside 0..1 hold the ball at an endpoint. isClickable
 * combines the approach progress with isOffScreen applied to the current x and size.
 */
package com.obrenix.phonegt.game.football;

/**
 * 足球动画的纯数学：路径、缩放曲线与可点击判定。
 *
 * <p>所有坐标与时长独立于 Android，便于单元测试覆盖：
 * <ul>
 *   <li>尺寸曲线（接近：22 → 44；返回：44 → 22）；</li>
 *   <li>接近路径分三段：起点 → 峰值（ease-out），峰值 → 加速点（线性），加速点 → 结束点（匀加速下落）；</li>
 *   <li>起始随机 x 在舞台可见范围内；</li>
 *   <li>可点击窗口：progress 达到 APPROACH_PEAK_AT 且 x 仍在屏幕内。</li>
 * </ul>
 */
public final class FootballPhysics {

  public static final float STAGE = 275f;
  public static final float START_X = 134f;
  public static final float START_Y = 210f;
  public static final float RISE = 100f;
  public static final float ACCEL_Y = 220f;
  public static final float START_SIZE = 22f;
  public static final float CLICK_SIZE = 44f;

  /**
   * These fractions split the approach into a rise over 0–0.22, a linear glide over 0.22–0.78 and
   * a fall over 0.78–1. The return reaches its peak at 0.45.
   */
  public static final float APPROACH_PEAK_AT = 0.22f;
  public static final float APPROACH_ACCEL_AT = 0.78f;
  public static final float RETURN_PEAK_AT = 0.45f;

  public static final float APPROACH_MS = 3000f;
  public static final float RETURN_MS = 1440f;

  public static final float HIT_FRAME_MS = 50f;
  public static final float TIPS_FRAME_MS = 100f;
  public static final int HIT_COUNT = 15;
  public static final int TIPS_COUNT = 10;

  public static final class Vec2 {
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  /** 接近路径：起点 → 峰值 → 加速点 → 结束点。 */
  public static final class ApproachPath {
    public final Vec2 start;
    public final Vec2 peak;
    public final Vec2 accel;
    public final Vec2 end;

    public ApproachPath(Vec2 start, Vec2 peak, Vec2 accel, Vec2 end) {
      this.start = start;
      this.peak = peak;
      this.accel = accel;
      this.end = end;
    }
  }

  public static final class ReturnPath {
    public final Vec2 start;
    public final Vec2 peak;
    public final Vec2 end;

    public ReturnPath(Vec2 start, Vec2 peak, Vec2 end) {
      this.start = start;
      this.peak = peak;
      this.end = end;
    }
  }

  private FootballPhysics() {}

  public static float lerp(float a, float b, float t) {
    return a + (b - a) * t;
  }

  public static float quadBezier(float t, float p0, float p1, float p2) {
    float mt = 1f - t;
    return mt * mt * p0 + 2f * mt * t * p1 + t * t * p2;
  }

  public static float clamp(float v, float min, float max) {
    return Math.min(max, Math.max(min, v));
  }

  /** 足球「接近」阶段的尺寸曲线：小 → 大（到 CLICK_SIZE）。 */
  public static float sizeAtApproach(float progress) {
    // Growth finishes at APPROACH_ACCEL_AT rather than at 1. Progress 0.39 gives 0.39 / 0.78 = 0.5
    // and a size of 33, and from 0.78 onward the size stays at 44 through the fall.
    return lerp(START_SIZE, CLICK_SIZE, clamp(progress / APPROACH_ACCEL_AT, 0f, 1f));
  }

  /** 「返回」阶段尺寸曲线：大 → 小（回到 START_SIZE）。 */
  public static float sizeAtReturn(float progress) {
    return lerp(CLICK_SIZE, START_SIZE, clamp(progress, 0f, 1f));
  }

  public static float peakY() {
    return START_Y - RISE;
  }

  /** 生成接近路径（起点 → 峰值 → 加速点 → 结束点）。 */
  public static ApproachPath makeApproachPath(float startX, float startY, float targetX) {
    return makeApproachPath(startX, startY, targetX, SYSTEM_RNG);
  }

  /** 与 {@link #makeApproachPath(float, float, float)} 等价，但允许注入 RNG 以便测试/确定性。 */
  public static ApproachPath makeApproachPath(float startX, float startY, float targetX, Rng rng) {
    // The peak x lies 45% of the way to the target, plus (r − 0.5)·56, which is up to ±28 when
    // next() is in [0,1). For example, start 100 and target 200 give 145 ± 28. The end point adds
    // ±12 around targetX, is clamped to [4, 227] and sits at the fixed y 283.
    float peakX = lerp(startX, targetX, 0.45f) + (rng.next() - 0.5f) * 56f;
    float peakYValue = peakY();
    return new ApproachPath(
        new Vec2(startX, startY),
        new Vec2(peakX, peakYValue),
        new Vec2(targetX, ACCEL_Y),
        new Vec2(clamp(targetX + (rng.next() - 0.5f) * 24f, 4f, 227f), 283f));
  }

  /** 生成返回路径（被点后返回起点）。 */
  public static ReturnPath makeReturnPath(float startX, float startY, float endX) {
    return makeReturnPath(startX, startY, endX, SYSTEM_RNG);
  }

  public static ReturnPath makeReturnPath(float startX, float startY, float endX, Rng rng) {
    // Same scheme as the approach, but the peak is halfway and the jitter is ±24. The end point
    // keeps endX and drops back to START_Y.
    float peakX = lerp(startX, endX, 0.5f) + (rng.next() - 0.5f) * 48f;
    return new ReturnPath(
        new Vec2(startX, startY),
        new Vec2(peakX, peakY()),
        new Vec2(endX, START_Y));
  }

  /**
   * 接近阶段位置（progress 0..1）。
   * 第一段：起点 → 峰值（y 方向 ease-out）；第二段：峰值 → 加速点（线性）；
   * 第三段：加速点 → 结束点（x 线性，y 匀加速）。
   */
  public static Vec2 approachAt(float progress, ApproachPath path) {
    float p = clamp(progress, 0f, 1f);
    // In the rise, x moves linearly while y eases out. At t = 0.5, y has covered 75% of the way to
    // the peak.
    if (p <= APPROACH_PEAK_AT) {
      float t = p / APPROACH_PEAK_AT;
      return new Vec2(
          lerp(path.start.x, path.peak.x, t),
          lerp(path.start.y, path.peak.y, easeOut(t)));
    }
    float middle = APPROACH_ACCEL_AT - APPROACH_PEAK_AT;
    if (p <= APPROACH_ACCEL_AT) {
      float t = (p - APPROACH_PEAK_AT) / middle;
      return new Vec2(
          lerp(path.peak.x, path.accel.x, t),
          lerp(path.peak.y, path.accel.y, t));
    }
    float tail = 1f - APPROACH_ACCEL_AT;
    float dt = p - APPROACH_ACCEL_AT;
    // 沿用第二段的下落速度，加速度至少保证能到达结束点
    float velocity = (path.accel.y - path.peak.y) / middle;
    // With the default heights, the glide covers 110 over 0.56 of progress, so the velocity is
    // about 196.4. The first candidate, (283 − 220 − 43.2) / 0.0484 ≈ 409, loses to 2·196.4 / 0.22
    // ≈ 1786. At progress 1, y is then about 220 + 43.2 + 86.4 ≈ 350, past end.y, while x lands
    // exactly on end.x.
    float acceleration = Math.max(
        (path.end.y - path.accel.y - velocity * tail) / (tail * tail),
        2f * velocity / tail);
    return new Vec2(
        lerp(path.accel.x, path.end.x, dt / tail),
        path.accel.y + velocity * dt + acceleration * dt * dt);
  }

  /** 返回阶段位置：先到峰值（y 方向 ease-out），再线性回到终点。 */
  public static Vec2 returnAt(float progress, ReturnPath path) {
    float p = clamp(progress, 0f, 1f);
    if (p <= RETURN_PEAK_AT) {
      float t = p / RETURN_PEAK_AT;
      return new Vec2(
          lerp(path.start.x, path.peak.x, t),
          lerp(path.start.y, path.peak.y, easeOut(t)));
    }
    float t = (p - RETURN_PEAK_AT) / (1f - RETURN_PEAK_AT);
    return new Vec2(
        lerp(path.peak.x, path.end.x, t),
        lerp(path.peak.y, path.end.y, t));
  }

  private static float easeOut(float t) {
    float inverse = 1f - t;
    return 1f - inverse * inverse;
  }

  /** 给定 progress 与当前 x、尺寸，判断当前是否可点击。 */
  public static boolean isClickable(float progress, float currentX, float size) {
    return isClickable(progress, currentX, size, STAGE);
  }

  /** progress 达到峰值且足球仍在舞台内时可点击。 */
  public static boolean isClickable(float progress, float currentX, float size, float stage) {
    // Progress is compared raw, without clamping. Below 0.22, while the ball is still rising, the
    // result is always false.
    return progress >= APPROACH_PEAK_AT && !isOffScreen(currentX, size, stage);
  }

  public static boolean isOffScreen(float currentX, float size) {
    return isOffScreen(currentX, size, STAGE);
  }

  public static boolean isOffScreen(float currentX, float size, float stage) {
    // Only the right edge is tested. x 231 with size 44 gives 275, which already counts as off
    // screen.
    return currentX + size >= stage;
  }

  /** 起点随机 x：落在 [8, stage - size - 8]。 */
  public static float randomX(float size) {
    return randomX(size, STAGE, 8f, SYSTEM_RNG);
  }

  public static float randomX(float size, float stage, float pad, Rng rng) {
    // Size 22, stage 275 and pad 8 give the range [8, 245). If stage − size − pad falls below pad,
    // max becomes pad and the result is pad itself.
    float max = Math.max(pad, stage - size - pad);
    return pad + rng.next() * (max - pad);
  }

  /**
   * Supplies the jitter for both path builders and the start x. SYSTEM_RNG wraps Math.random,
   * which yields values in [0,1).
   */
  public interface Rng {
    float next();
  }

  private static final Rng SYSTEM_RNG = new Rng() {
    @Override
    public float next() {
      return (float) Math.random();
    }
  };

}
