package com.obrenix.eggadventure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.FrameTickCallback;
import app.callbacks.GameViewTask;
import app.callbacks.Position;

import java.util.Random;

/**
 * The egg adventure board (list item 1708 of the games page): the player holds the screen to wind
 * up a throw (the power bar fills, the egg shakes), and lets go to toss the egg; an egg that lands
 * in the nest scores, a miss costs one of three lives. After the last life the game is over and
 * the listener hears the score.
 */
public class GameView extends View {
    /** state: 0 waiting for a press, 1 winding up, 3 over, 5 left. */
    public int state;
    public int score;
    /**
     * Only misses cost a life; after three the round is over.
     */
    public int lives = 3;
    public GameEventListener listener;
    public long lastFrameTime;
    public boolean paused;
    public boolean stopped;
    /** The power of the throw, 0 to maxProgress; the charge tick adds 3 every 10 ms. */
    public int progress;
    /**
     * At +3 every 10 ms, full power takes 100 ticks, about 1 s.
     */
    public int maxProgress = 300;
    public int soundCounter;
    /** Where the egg rests (in px from the left); the egg shakes one px around it. */
    public int targetPosition;
    public final Position position = new Position();
    /** The nest's centre and half width, in px from the left. */
    public float nestX;
    public float nestHalfWidth;
    /** Where the last egg landed, shown until the next throw; negative before the first. */
    public float lastLandingX = -1.0F;
    public Handler soundHandler;
    /**
     * The charge tick runs on the main looper, the same thread as touches, so state needs no lock.
     */
    public final Handler tickHandler = new Handler(Looper.getMainLooper());
    public final GameViewTask chargeTask = new GameViewTask(this, 0);
    public final FrameTickCallback frameCallback = new FrameTickCallback(this, 0);
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GameView(Context context) {
        super(context);
        this.paint.setTextSize(40.0F);
        // The sound handler lives on its own looper thread (GameViewTask's other kind).
        new Thread(new GameViewTask(this, 1)).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The egg rests at an eighth of the width: 800 px puts it at 100 and the nest half width
        // at about 57.
        this.targetPosition = w / 8;
        this.position.position = this.targetPosition;
        this.nestHalfWidth = w / 14.0F;
        placeNest();
    }

    /** Puts the nest somewhere in the right two thirds of the board. */
    public final void placeNest() {
        int width = getWidth();
        // nestX runs from width/3 to width - nestHalfWidth, so the nest never passes the right
        // edge: 840 px with half width 60 gives 280 to 780.
        this.nestX = width / 3.0F + this.random.nextFloat() * (width * 2 / 3.0F - this.nestHalfWidth);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching again restarts frames but not play: stop left state at 5, which presses
        // ignore.
        this.paused = false;
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /** Ends the game without telling the listener (leaving the page). */
    public final void stop() {
        this.paused = true;
        this.stopped = true;
        this.state = 5;
        // A pending charge tick would otherwise keep changing the power after the game stopped.
        this.tickHandler.removeCallbacks(this.chargeTask);
        Choreographer.getInstance().removeFrameCallback(this.frameCallback);
        if (this.soundHandler != null) {
            // A quit looper delivers no more messages, which ends the sound thread.
            this.soundHandler.getLooper().quit();
        }
    }

    private void playSound(int what) {
        if (this.soundHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            this.soundHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only state 0 starts a wind-up; presses in states 3 and 5 do nothing.
                if (this.state == 0) {
                    this.state = 1;
                    // The bar keeps the last throw's power until this press empties it.
                    this.progress = 0;
                    this.tickHandler.post(this.chargeTask);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL throws too, so a gesture taken over by a parent still uses the power
                // reached.
                if (this.state == 1) {
                    this.tickHandler.removeCallbacks(this.chargeTask);
                    throwEgg();
                }
                return true;
            default:
                // Returning true for every action keeps the rest of the gesture, the UP included,
                // coming here.
                return true;
        }
    }

    /** Full power reaches the right edge; the nest takes eggs within its half width. */
    public final void throwEgg() {
        float reach = getWidth() - this.targetPosition;
        // Width 800, rest 100: reach 700; progress 150 of 300 lands at 100 + 350 = 450.
        float landing = this.targetPosition + reach * this.progress / (float) this.maxProgress;
        this.lastLandingX = landing;
        this.position.position = this.targetPosition;
        // Inclusive: an egg landing exactly at the nest's edge scores.
        if (Math.abs(landing - this.nestX) <= this.nestHalfWidth) {
            this.score++;
            playSound(2);
            // A new nest only after a hit; a miss keeps it where it was.
            placeNest();
        } else {
            this.lives--;
            playSound(3);
        }
        // Checked after every throw, so only a miss can end the round.
        if (this.lives <= 0) {
            this.state = 3;
            playSound(4);
            if (this.listener != null) {
                this.listener.onGameOver(this.score);
            }
        } else {
            this.state = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float ground = height * 0.75F;
        canvas.drawColor(Color.rgb(200, 235, 255));
        this.paint.setColor(Color.rgb(110, 180, 80));
        canvas.drawRect(0.0F, ground, width, height, this.paint);
        // the nest
        this.paint.setColor(Color.rgb(140, 90, 40));
        canvas.drawRect(this.nestX - this.nestHalfWidth, ground - 20.0F, this.nestX + this.nestHalfWidth, ground, this.paint);
        // the egg, shaking while the throw winds up
        float eggX = this.state == 1 ? this.position.position : this.targetPosition;
        this.paint.setColor(Color.WHITE);
        canvas.drawOval(new RectF(eggX - 22.0F, ground - 60.0F, eggX + 22.0F, ground), this.paint);
        // A negative value means no egg has been thrown yet.
        if (this.lastLandingX >= 0.0F) {
            this.paint.setColor(Color.rgb(230, 200, 60));
            canvas.drawCircle(this.lastLandingX, ground + 10.0F, 8.0F, this.paint);
        }
        // the power bar
        this.paint.setColor(Color.DKGRAY);
        canvas.drawRect(20.0F, 20.0F, width - 20.0F, 44.0F, this.paint);
        this.paint.setColor(Color.rgb(240, 120, 40));
        // The track is width - 40 px: on an 800 px board, progress 150 of 300 fills 380 px.
        canvas.drawRect(20.0F, 20.0F, 20.0F + (width - 40.0F) * this.progress / this.maxProgress, 44.0F, this.paint);
        this.paint.setColor(Color.BLACK);
        canvas.drawText(this.score + "   \u2665" + this.lives, 20.0F, 90.0F, this.paint);
    }
}
