/*
 * Runs a tap-the-coin mini game in a square view. Each throw carries the coin up, down and out
 * past the bottom. While it falls it sparkles, and a tap on it counts a hit, plays a burst and
 * sends it back on an arc; the next throw starts where that arc ends. Choreographer calls doFrame
 * each frame while running is set, onAttachedToWindow starts a round and onDetachedFromWindow
 * stops it. Positions use a 275-unit square that getScale maps to pixels.
 */
package ixtevan;

import com.obrenix.phonegt.game.football.FootballPhysics;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.i_2;

import app.game.ChannelContext;
import app.runtime.AppUtils;
import app.task.DelayedAction;

import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.NormalScene;
import com.obrenix.phonegt.util.PetGameUtils;

import pet.dispatch.MathUtils;

public final class GameView2 extends View implements Choreographer.FrameCallback {
   /**
    * Ten sparkle frame resources, decoded in order into sparkleFrames and cycled while the coin is
    * catchable.
    */
   public static final int[] SPARKLE_IDS = new int[]{2131232783, 2131232785, 2131232786, 2131232787, 2131232788, 2131232789, 2131232790, 2131232791, 2131232792, 2131232784};
   /**
    * Fifteen burst frame resources, filled in by the static block and played once after each hit.
    */
   public static final int[] BURST_IDS;

   public i_2 listener;
   /**
    * Return arc after a hit, read as first = start, second = peak and third = end FloatPoints; it
    * is null while a throw is in flight.
    */
   public ChannelContext outPath;
   public Bitmap[] sparkleFrames = new Bitmap[0];
   public Bitmap[] burstFrames = new Bitmap[0];

   /**
    * Top-left corner of the coin in 275-unit game space; y grows downward, so 110 is higher than
    * 210.
    */
   public float x = 134.0F;
   public float y = 210.0F;
   public float size = 22.0F;
   /**
    * Fraction of the 3000 ms inbound throw that has elapsed; it is 0 during the return arc.
    */
   public float progress;

   public final Bitmap coinBitmap;
   public final boolean enabled;
   public boolean showSparkle;
   /**
    * Set each frame while the coin may be tapped; onTouchEvent ignores presses when it is false.
    */
   public boolean inWindow;
   public boolean running;
   /**
    * Set when a throw ends; it blocks further hits until the next attach resets it.
    */
   public boolean finished;

   /**
    * Spin rate in degrees per second, since doFrame adds delta milliseconds divided by 1000 times
    * speed. Negative values after a hit spin the coin backward.
    */
   public float speed = 220.0F;
   public float spinAngle;
   public int frameIndex;
   public float frameTimer;

   public final RectF rect;
   public int burstFrame;
   public float burstTimer;
   /**
    * Start time of the current phase in milliseconds. A value of 0 means the next frame stamps its
    * own time, which launch and a hit rely on.
    */
   public double phaseStart;
   public double lastTime;
   /**
    * Inbound path whose start, peak, accel (landing) and end points doFrame samples.
    */
   public FootballPhysics.ApproachPath path;

   public final Paint fillPaint;
   public final Paint shadowPaint;

   public int hitCount;

   public boolean showBurst;
   public Phase phase;

   public GameView2(Context context) {
      super(context);
      this.phase = Phase.IDLE;
      this.sparkleFrames = new Bitmap[0];
      this.burstFrames = new Bitmap[0];
      this.x = 134.0F;
      this.y = 210.0F;
      this.size = 22.0F;
      this.speed = 220.0F;
      this.fillPaint = new Paint(3);
      this.shadowPaint = new Paint(1);
      this.rect = new RectF();
      this.enabled = true;
      this.shadowPaint.setStyle(Paint.Style.FILL);
      this.setWillNotDraw(false);
      this.setBackgroundColor(0);
      this.setClickable(true);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inScaled = false;
      options.inPremultiplied = true;

      // May be null if decoding fails; onDraw then skips the coin but still draws its shadow.
      this.coinBitmap = BitmapFactory.decodeResource(this.getResources(), 2131232349, options);
      this.sparkleFrames = new Bitmap[10];

      for(int index = 0; index < 10; ++index) {
         this.sparkleFrames[index] = BitmapFactory.decodeResource(this.getResources(), SPARKLE_IDS[index], options);
      }

      this.burstFrames = new Bitmap[15];

      for(int index = 0; index < 15; ++index) {
         this.burstFrames[index] = BitmapFactory.decodeResource(this.getResources(), BURST_IDS[index], options);
      }

   }

   // Starts a new throw from startX: rise to a peak, fall to a landing point, then bounce out.
   public final void launch(float startX) {
      float landingX = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(Math.max(8.0F, 223.0F), 8.0F, (float)Math.random(), 8.0F);
      float jitter = ((float)Math.random() - 0.5F) * 56.0F;
      FloatPoint start = new FloatPoint(startX, 210.0F);
      // The peak sits 45% of the way from start to landing, plus up to 28 units of jitter either
      // way, at height 110.
      float peakX = MathUtils.lerp(startX, landingX, 0.45F) + jitter;
      FloatPoint peak = new FloatPoint(peakX, 110.0F);
      FloatPoint landing = new FloatPoint(landingX, 220.0F);
      // The bounce end lies within 12 units of the landing x and is clamped to 4..227; for
      // example, landing 220 plus 10 gives 227.
      float bounceX = Math.min(227.0F, Math.max(4.0F, ((float)Math.random() - 0.5F) * 24.0F + landingX));
      // y 283 is below the 275-unit bottom, so the bounce carries the coin out of the play area.
      FloatPoint bounce = new FloatPoint(bounceX, 283.0F);
      // The throw's four points: start, peak, landing (where the fall speeds up) and bounce end.
      FootballPhysics.ApproachPath newPath = new FootballPhysics.ApproachPath(new FootballPhysics.Vec2(start.x, start.y),
            new FootballPhysics.Vec2(peak.x, peak.y), new FootballPhysics.Vec2(landing.x, landing.y),
            new FootballPhysics.Vec2(bounce.x, bounce.y));
      this.path = newPath;
      // Clearing the return arc and setting phaseStart to 0 lets the next frame begin this throw
      // at its own time.
      this.outPath = null;
      this.phase = Phase.IN;
      this.phaseStart = 0.0D;
      this.speed = (float)Math.random() * 120.0F + 200.0F;
      this.x = startX;
      this.y = 210.0F;
      this.size = 22.0F;
      this.progress = 0.0F;
   }

   /**
    * Draws a bitmap stretched to a square at left/top and rotated about its centre. save and
    * restore keep the rotation from leaking into later draws.
    */
   public final void drawRotated(Canvas canvas, Bitmap bitmap, float left, float top, float side, float degrees) {
      float half = side / 2.0F;
      float pivotX = left + half;
      float pivotY = half + top;
      canvas.save();
      if (degrees != 0.0F) {
         canvas.rotate(degrees, pivotX, pivotY);
      }

      RectF bounds = this.rect;
      bounds.set(left, top, left + side, side + top);
      Paint paint = this.fillPaint;
      canvas.drawBitmap(bitmap, null, bounds, paint);
      canvas.restore();
   }

   /**
    * Pixels per game unit: the smaller view side divided by 275, so a 550x800 view gives 2. Before
    * layout it uses the measured size, and with no size at all it uses the display density.
    */
   public final float getScale() {
      int width;
      if (this.getWidth() > 0) {
         width = this.getWidth();
      } else {
         width = this.getMeasuredWidth();
      }

      int height;
      if (this.getHeight() > 0) {
         height = this.getHeight();
      } else {
         height = this.getMeasuredHeight();
      }

      int side = Math.min(width, height);
      float scale;
      if (side <= 0) {
         scale = this.getResources().getDisplayMetrics().density;
      } else {
         scale = (float)side / 275.0F;
      }

      return scale;
   }

   /**
    * Advances the current phase by one frame and updates the sparkle and burst animations. It then
    * redraws and re-posts itself while running is still true.
    */
   @Override
   public final void doFrame(long frameTimeNanos) {
      if (!this.running) {
         return;
      }

      double now = (double)frameTimeNanos / 1000000.0D;
      if (this.phaseStart == 0.0D) {
         this.phaseStart = now;
      }

      double previous = this.lastTime;
      if (previous == 0.0D) {
         previous = now;
      }

      // Delta is capped at 50 ms so a stalled frame cannot jump the spin or the animation timers.
      float delta = (float)Math.min(50.0D, now - previous);
      this.lastTime = now;
      frame: {
         if (this.phase == Phase.IN) {
            float elapsed = (float)Math.min(1.0D, (now - this.phaseStart) / 3000.0D);
            this.progress = elapsed;
            FootballPhysics.ApproachPath inPath = this.path;
            if (inPath == null) {
               break frame;
            }

            float t = Math.min(1.0F, Math.max(0.0F, elapsed));
            FootballPhysics.Vec2 peak = inPath.peak;
            float peakX = peak.x;
            float peakY = peak.y;
            FloatPoint position;
            // The first 22% rises to the peak with ease-out: y uses 1-(1-r)^2, so at t 0.11, r is
            // 0.5 and y has covered 75% of the climb.
            if (t <= 0.22F) {
               float rise = t / 0.22F;
               FootballPhysics.Vec2 start = inPath.start;
               float riseX = MathUtils.lerp(start.x, peakX, rise);
               float remaining = 1.0F - rise;
               float riseY = MathUtils.lerp(start.y, peakY, 1.0F - remaining * remaining);
               position = new FloatPoint(riseX, riseY);
            } else {
               FootballPhysics.Vec2 landing = inPath.accel;
               float landingX = landing.x;
               float landingY = landing.y;
               // From 22% to 78% the coin moves linearly from peak to landing, over a span of
               // 0.56.
               if (t <= 0.78F) {
                  float fall = (t - 0.22F) / 0.55999994F;
                  position = new FloatPoint(MathUtils.lerp(peakX, landingX, fall), MathUtils.lerp(peakY, landingY, fall));
               } else {
                  float after = t - 0.78F;
                  float velocity = (landingY - peakY) / 0.55999994F;
                  FootballPhysics.Vec2 bounce = inPath.end;
                  // In the bounce, y = landing + v*a + accel*a^2 for a up to 0.22, where v is the
                  // fall's slope. accel is the value that reaches the end y at a = 0.22, unless
                  // 2v/0.22 is larger. With peak 110, landing 220 and end 283, v is about 196, and
                  // the floor of about 1786 beats the fitted value of about 409.
                  float accel = Math.max((bounce.y - landingY - velocity * 0.22000003F) / 0.04840001F, 2.0F * velocity / 0.22000003F);
                  float bounceX = MathUtils.lerp(landingX, bounce.x, after / 0.22000003F);
                  position = new FloatPoint(bounceX, accel * after * after + (velocity * after + landingY));
               }
            }

            this.x = position.x;
            this.y = position.y;
            // The coin grows from 22 to 44 units over the first 78% of the throw, then stays at
            // 44.
            float newSize = this.size = MathUtils.lerp(22.0F, 44.0F, Math.min(1.0F, Math.max(0.0F, elapsed / 0.78F)));
            float angle = this.spinAngle;
            this.spinAngle = delta / 1000.0F * this.speed + angle;
            // The throw ends when the coin's bottom reaches the 275 edge or time runs out.
            // Clearing running and removing the callback stops the frame loop.
            if (this.y + newSize >= 275.0F || elapsed >= 1.0F) {
               this.finished = true;
               this.phase = Phase.OVER;
               this.inWindow = false;
               this.showSparkle = false;
               this.running = false;
               Choreographer.getInstance().removeFrameCallback(this);
               i_2 gameListener = this.listener;
               if (gameListener != null) {
                  int hits = this.hitCount;
                  i_2 holder = gameListener;
                  NormalScene scene = (NormalScene)holder.c;
                  scene.host.fadeOutOverlay();
                  if (scene.unusedFlag) {
                     scene.iconView.setVisibility(View.VISIBLE);
                  }

                  scene.petView.setX(scene.speedScale);
                  scene.sweepTextView.setVisibility(View.INVISIBLE);
                  // Each hit is worth 10. The total is shown in a toast and added to the money
                  // stored by GameDBManager, so 3 hits add 30.
                  int reward = hits * 10;
                  scene.showToast(scene.sceneRoot, 0, "￥+" + reward);
                  GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + reward);
                  scene.postDelayed(new DelayedAction(holder, hits, 9), 1200L);
                  PetGameUtils.cache.update();
               }

               break frame;
            }
         } else if (this.phase == Phase.OUT) {
            this.progress = 0.0F;
            // The return arc lasts 1440 ms: an eased rise over the first 45% to its peak, then a
            // linear fall to its end.
            float elapsed = (float)Math.min(1.0D, (now - this.phaseStart) / 1440.0D);
            ChannelContext returnPath = this.outPath;
            if (returnPath == null) {
               break frame;
            }

            float t = Math.min(1.0F, Math.max(0.0F, elapsed));
            FloatPoint peak = (FloatPoint)returnPath.second;
            float peakY = peak.y;
            float peakX = peak.x;
            FloatPoint position;
            if (t <= 0.45F) {
               float rise = t / 0.45F;
               FloatPoint start = (FloatPoint)returnPath.first;
               float riseX = MathUtils.lerp(start.x, peakX, rise);
               float remaining = 1.0F - rise;
               float riseY = MathUtils.lerp(start.y, peakY, 1.0F - remaining * remaining);
               position = new FloatPoint(riseX, riseY);
            } else {
               float fall = (t - 0.45F) / 0.55F;
               FloatPoint end = (FloatPoint)returnPath.third;
               float fallX = MathUtils.lerp(peakX, end.x, fall);
               float fallY = MathUtils.lerp(peakY, end.y, fall);
               position = new FloatPoint(fallX, fallY);
            }

            this.x = position.x;
            this.y = position.y;
            this.size = MathUtils.lerp(44.0F, 22.0F, Math.min(1.0F, Math.max(0.0F, elapsed)));
            float angle = this.spinAngle;
            this.spinAngle = delta / 1000.0F * this.speed + angle;
            // When the arc completes, the next throw launches from where it ended. phaseStart is
            // set to now afterward because launch clears it.
            if (elapsed >= 1.0F) {
               if (this.listener != null) {
                  ((NormalScene)this.listener.c).petView.startAnimation();
               }

               this.launch(this.x);
               this.phaseStart = now;
            }
         }

         boolean catchable;
         // The coin is catchable only on the way down: inbound, past the 22% peak, and with its
         // bottom above 275.
         if (this.phase == Phase.IN && this.progress >= 0.22F && this.y + this.size < 275.0F) {
            catchable = true;
         } else {
            catchable = false;
         }

         this.inWindow = catchable;
         if (catchable) {
            this.showSparkle = true;
            float timer = this.frameTimer + delta;
            this.frameTimer = timer;
            // Sparkle frames advance every 100 ms and wrap after the tenth.
            if (timer >= 100.0F) {
               this.frameTimer = 0.0F;
               this.frameIndex = (this.frameIndex + 1) % 10;
            }
         } else {
            this.showSparkle = false;
            this.frameTimer = 0.0F;
         }

         if (this.showBurst) {
            float timer = this.burstTimer + delta;
            this.burstTimer = timer;
            // Burst frames step every 50 ms; after 15 steps, 750 ms in all, the burst hides.
            if (timer >= 50.0F) {
               this.burstTimer = 0.0F;
               this.burstFrame += 1;
               if (this.burstFrame >= 15) {
                  this.showBurst = false;
               }
            }
         }
      }

      this.invalidate();
      if (this.running) {
         Choreographer.getInstance().postFrameCallback(this);
      }

   }

   public int getHitCount() {
      return this.hitCount;
   }

   public Phase getPhase() {
      return this.phase;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A round starts only from IDLE, which onDetachedFromWindow restores, so each reattach
      // resets hits and begins a new throw from x 134.
      if (this.enabled && this.phase == Phase.IDLE) {
         this.running = false;
         Choreographer.getInstance().removeFrameCallback(this);
         this.finished = false;
         this.hitCount = 0;
         this.x = 134.0F;
         this.y = 210.0F;
         this.size = 22.0F;
         this.spinAngle = 0.0F;
         this.progress = 0.0F;
         this.lastTime = 0.0D;
         this.showBurst = false;
         this.showSparkle = false;
         this.inWindow = false;
         this.launch(134.0F);
         this.phaseStart = 0.0D;
         this.running = true;
         Choreographer.getInstance().postFrameCallback(this);
         this.invalidate();
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      this.running = false;
      Choreographer.getInstance().removeFrameCallback(this);
      this.phase = Phase.IDLE;
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      float scale = this.getScale();
      float left = this.x * scale;
      float top = this.y * scale;
      float side = this.size * scale;
      float half = side / 2.0F;
      float centerX = left + half;
      float centerY = top + half;
      float groundY = 257.0F * scale;
      // Gap between the coin's bottom and the ground line at 257 units.
      float height = Math.max(0.0F, groundY - (top + side));
      // Shadow width runs from 0.9 to 1.25 times the coin: widest when the coin touches the
      // ground, narrowest at 70 units or more above it.
      float shadowWidth = ((1.0F - Math.min(1.0F, height / (70.0F * scale))) * 0.35F + 0.9F) * side;
      float shadowHeight = Math.max(5.0F * scale, 0.22F * side);
      // Opacity runs from 0.18 to 0.46, fading over 80 units of height; touching the ground gives
      // (int)(0.46*255) = 117.
      int alpha = Math.max(0, Math.min(255, (int)(((1.0F - Math.min(1.0F, height / (scale * 80.0F))) * 0.28F + 0.18F) * 255.0F)));
      Paint shadow = this.shadowPaint;
      shadow.setColor(Color.argb(alpha, 0, 0, 0));
      float halfShadow = shadowWidth / 2.0F;
      canvas.drawOval(centerX - halfShadow, groundY, centerX + halfShadow, groundY + shadowHeight, shadow);
      Bitmap coin = this.coinBitmap;
      if (coin != null) {
         this.drawRotated(canvas, coin, left, top, side, this.spinAngle);
      }

      if (this.showSparkle) {
         Bitmap[] sparkles = this.sparkleFrames;
         if (sparkles.length > 0 && sparkles[0] != null) {
            // The sparkle square is the coin side divided by 0.64, about 1.56 times larger;
            // onTouchEvent uses the same square as the hit area.
            float sparkleSide = side / 0.64F;
            Bitmap sparkle = sparkles[this.frameIndex % sparkles.length];
            if (sparkle != null) {
               float sparkleHalf = sparkleSide / 2.0F;
               this.drawRotated(canvas, sparkle, centerX - sparkleHalf, centerY - sparkleHalf, sparkleSide, 0.0F);
            }
         }
      }

      if (this.showBurst) {
         Bitmap[] bursts = this.burstFrames;
         if (bursts.length > 0) {
            int current = this.burstFrame;
            if (current < bursts.length) {
               float burstSide = side * 2.6F;
               Bitmap burst = bursts[current];
               float burstHalf = burstSide / 2.0F;
               this.drawRotated(canvas, burst, centerX - burstHalf, centerY - burstHalf, burstSide, 0.0F);
            }
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Requests a 275 dp square, which resolveSize bounds by the parent's constraints.
      int side = (int)(275.0F * this.getResources().getDisplayMetrics().density);
      this.setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
   }

   /**
    * A press inside the sparkle square while inWindow is set is consumed. It counts a hit only if
    * the coin is still catchable by doFrame's rule, because the flag reflects the previous frame.
    */
   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         float touchX = event.getX();
         float touchY = event.getY();
         if (this.inWindow) {
            float scale = this.getScale();
            float coinX = this.x;
            float halfSize = this.size / 2.0F;
            float centerX = (coinX + halfSize) * scale;
            float centerY = (halfSize + this.y) * scale;
            float reach = this.size / 0.64F * scale / 2.0F;
            if (touchX >= centerX - reach && touchX <= centerX + reach && touchY >= centerY - reach && touchY <= centerY + reach) {
               super.performClick();
               if (!this.finished && this.phase == Phase.IN && this.progress >= 0.22F && this.y + this.size < 275.0F) {
                  ++this.hitCount;
                  float landingX = com.tencent.cos.xml.model.ci.ai.OutlinedHelpers.interpolate(Math.max(8.0F, 245.0F), 8.0F, (float)Math.random(), 8.0F);
                  if (this.listener != null) {
                     int hits = this.hitCount;
                     i_2 holder = this.listener;
                     AppUtils.vibrate2();
                     NormalScene scene = (NormalScene)holder.c;
                     if (scene.blinkEnabled) {
                        scene.sweepTextView.setText(":" + hits);
                     }

                     scene.petView.startAnimation();
                     // Moves the pet horizontally to 50 units left of the landing point, converted
                     // with dpToPx, over 1500 ms.
                     ObjectAnimator animator = ObjectAnimator.ofFloat(scene.petView, "x", new float[]{AppUtils.dpToPx(landingX - 50.0F)});
                     animator.setDuration(1500L);
                     animator.start();
                  }

                  this.showBurst = true;
                  this.burstFrame = 0;
                  this.burstTimer = 0.0F;
                  float startX = this.x;
                  float startY = this.y;
                  // The return peak sits halfway to the landing x, with up to 24 units of jitter,
                  // at height 110. The end at y 210 is the throw's start height.
                  float jitter = ((float)Math.random() - 0.5F) * 48.0F;
                  FloatPoint peak = new FloatPoint(MathUtils.lerp(startX, landingX, 0.5F) + jitter, 110.0F);
                  FloatPoint end = new FloatPoint(landingX, 210.0F);
                  this.outPath = new ChannelContext(new FloatPoint(startX, startY), peak, end, 2);
                  this.phase = Phase.OUT;
                  this.phaseStart = 0.0D;
                  this.speed = -((float)Math.random() * 140.0F + 260.0F);
                  this.inWindow = false;
                  this.showSparkle = false;
               }

               // Returns true for any press in the area, even if no hit was counted.
               return true;
            }
         }
      }

      return super.onTouchEvent(event);
   }

   @Override
   public final boolean performClick() {
      super.performClick();
      return true;
   }

   public void setListener(i_2 listener) {
      this.listener = listener;
   }

   static {
      BURST_IDS = new int[]{2131231648, 2131231655, 2131231656, 2131231657, 2131231658, 2131231659, 2131231660, 2131231661, 2131231662, 2131231649, 2131231650, 2131231651, 2131231652, 2131231653, 2131231654};
   }
}
