/*
 * Runs a sushi conveyor mini-game inside a custom View. Each round a shuffled set of distinct food
 * ids slides across the middle of the screen. A tap picks the item nearest the horizontal center
 * and scores it if it matches the order shown at the bottom left. The field state holds one of
 * five values (tip, playing, feedback, result, exited), and onDraw, performClick and the lifecycle
 * callbacks all branch on it. Frame updates and the feedback or result deadline run through two
 * SushiGameTicker runnables posted on the view; pauseGame, resetGame and detaching remove them,
 * and resumeGame posts them again. Drawables and strings are looked up by resource name and
 * cached, misses included.
 */
package com.obrenix.phonegt.game;

import android.os.VibrationEffect;

import app.listeners2.EmptyMarker;
import app.listeners2.SushiGameTicker;
import app.listeners2.SushiItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.cos.xml.model.ci.ai.OutlinedHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Geometry is given in multiples of getUnit(), so the same layout constants work at any view
 * width.
 */
public class SushiGameView extends View {
    /**
     * The five values of state; STATE_TIP_START is both the initial value and the value resetGame
     * restores.
     */
    private static final int STATE_TIP_START = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_FEEDBACK = 3;
    private static final int STATE_RESULT = 4;
    private static final int STATE_EXITED = 5;

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Random random = new Random();
    public final ArrayList<SushiItem> items = new ArrayList<SushiItem>();
    public final ArrayList<Integer> answers = new ArrayList<Integer>();
    public final HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    public final HashMap<String, String> stringCache = new HashMap<String, String>();
    /**
     * Indexed directly by food id 1..19, so slot 0 stays unused; foodLoaded marks ids already
     * looked up, so a missing resource is not searched for again.
     */
    public final Drawable[] foodDrawables = new Drawable[20];
    public final boolean[] foodLoaded = new boolean[20];
    public int maxOrders;
    public int level;
    public int round;
    public int score;
    public int targetFood;
    /**
     * Position of the last picked item, used as the origin of the feedback message and of the
     * fly-to-meal animation.
     */
    public float lastX;
    public float lastY;
    public int state = STATE_TIP_START;
    public int lastPicked;
    public boolean lastCorrect;
    public String message = "";
    public float speed;
    /**
     * Absolute uptimeMillis deadline read by scheduleTimeout; because it is absolute, time spent
     * paused counts against it.
     */
    public long timeoutAt;
    public long pauseTime;
    public long feedbackStart;
    public long animStart;
    /**
     * Set when startRound runs before the view has a size; onSizeChanged or resumeGame starts the
     * round once width and height are positive.
     */
    public boolean pendingStart;
    public boolean sizePending;
    public boolean paused;
    public int stars;
    public int progress;
    public int upgradeLevel;
    public String title = "";
    public EmptyMarker finishedListener;
    /**
     * Two SushiGameTicker runnables told apart by the second argument; frameTick is posted with
     * postOnAnimation and timeoutTask with postDelayed.
     */
    public final SushiGameTicker frameTick = new SushiGameTicker(this, 0);
    public final SushiGameTicker timeoutTask = new SushiGameTicker(this, 1);

    /**
     * Clickable so that taps reach performClick; resetGame loads the saved level and clears all
     * round state before the first draw.
     */
    public SushiGameView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setClickable(true);
        setFocusable(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        resetGame();
    }

    /**
     * Progress needed at a level: below 1 the level-1 value 5 is used, 1..7 index the table (level
     * 3 gives 12), and 8 or more gives 0, which onDraw treats as no target.
     */
    public static int getLevelTarget(int level) {
        int[] levelTargets = {0, 5, 8, 12, 16, 20, 25, 30};
        if (level < 1) {
            return levelTargets[1];
        }
        if (level >= levelTargets.length) {
            return 0;
        }
        return levelTargets[level];
    }

    // 1.2 s sine pulse, alpha between 77 and 255
    public static int pulseAlpha() {
        long time = SystemClock.uptimeMillis();
        double pulse = Math.sin(time % 1200L / 1200.0 * Math.PI * 2.0) + 1.0;
        // Example: at time%1200 = 300 the sine is 1, pulse is 2, and 2*89+77 = 255; at 900 the
        // sine is -1 and the alpha is 77.
        return (int) Math.round(pulse * 89.0) + 77;
    }

    /**
     * The base crossing time per round falls from 5.0 to 2.2 and is cut by 8% per level above 1,
     * with a floor factor of 0.4; level 4, round 2 gives 0.76 * 4.2 = 3.192, and level 8, the
     * highest resetGame allows, gives a factor of 0.44.
     */
    public final float getSpeedFactor(int round) {
        float base = switch (round) {
            case 1 -> 5.0f;
            case 2 -> 4.2f;
            case 3 -> 3.5f;
            case 4 -> 2.8f;
            default -> 2.2f;
        };
        return Math.max(1.0f - (level - 1) * 0.08f, 0.4f) * base;
    }

    /**
     * Draws food id centered at (x, y) in a size-by-size box; ids 1..19 try a drawable, and any
     * other id or a missing resource falls back to a tinted circle with the id printed on it.
     */
    public final void drawSushi(Canvas canvas, int id, float x, float y, float size, int alpha) {
        Drawable drawable = id >= 1 && id <= 19 ? foodDrawable(id) : null;
        if (drawable != null) {
            int half = Math.round(size / 2f);
            drawable.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            // The cached drawable is shared, so its alpha goes back to 255 after drawing;
            // otherwise the next caller would inherit the fade.
            drawable.setAlpha(255);
            return;
        }
        fillPaint.setStyle(Paint.Style.FILL);
        // The green channel is 124 + (id*17 % 100), so id 3 gives 175 and neighbouring ids get
        // different shades.
        fillPaint.setColor(Color.argb(alpha, 255, 124 + id * 17 % 100, 80));
        canvas.drawCircle(x, y, size / 2f, fillPaint);
        // The label sits 4 units below the center, with a minimum text size of 8.
        drawOutlinedText(canvas, String.valueOf(id), x, y + 4 * getUnit(), Math.max(8f, size * 0.3f), Color.WHITE, Paint.Align.CENTER, alpha);
    }

    /**
     * Uses the same box math as drawSushi for a named drawable; a missing resource draws a yellow
     * circle instead.
     */
    public final void drawSprite(Canvas canvas, String key, float x, float y, float size, int alpha) {
        Drawable drawable = getDrawable2(key);
        if (drawable != null) {
            int half = Math.round(size / 2f);
            drawable.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            drawable.setAlpha(255);
            return;
        }
        fillPaint.setColor(Color.argb(alpha, 255, 220, 60));
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, size / 2f, fillPaint);
    }

    public final void drawText(Canvas canvas, String text, float x, float y, float size, int color, Paint.Align align) {
        drawOutlinedText(canvas, text, x, y, size, color, align, 255);
    }

    /**
     * Draws a black shadow 1 pixel down and right, then the text. fillPaint is shared and keeps
     * these text settings, so shape-drawing callers set style and color again first.
     */
    public final void drawOutlinedText(Canvas canvas, String text, float x, float y, float size, int color, Paint.Align align, int alpha) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        fillPaint.setTextSize(size);
        fillPaint.setTextAlign(align);
        fillPaint.setColor(Color.argb(alpha, 0, 0, 0));
        canvas.drawText(text, x + 1, y + 1, fillPaint);
        // Replaces the color's own alpha with the given one: Color.WHITE at alpha 128 becomes
        // 0x80FFFFFF.
        fillPaint.setColor(color & 0xFFFFFF | alpha << 24);
        canvas.drawText(text, x, y, fillPaint);
    }

    /**
     * Loads each id at most once; foodLoaded is set before the lookup, so an id with no resource
     * stays null without a getIdentifier call on every frame.
     */
    private Drawable foodDrawable(int id) {
        if (!foodLoaded[id]) {
            foodLoaded[id] = true;
            int resId = getResources().getIdentifier(OutlinedHelpers.prefixed(id, "sushifood_"), "drawable", getContext().getPackageName());
            if (resId != 0) {
                // mutate() gives this cached copy its own state, so setAlpha here does not affect
                // other users of the same resource.
                foodDrawables[id] = getResources().getDrawable(resId, getContext().getTheme()).mutate();
            }
        }
        return foodDrawables[id];
    }

    /**
     * containsKey is used rather than a null check, so a resource already found missing (stored as
     * null) is not looked up again.
     */
    public final Drawable getDrawable2(String key) {
        if (drawableCache.containsKey(key)) {
            return drawableCache.get(key);
        }
        int resId = getResources().getIdentifier(key, "drawable", getContext().getPackageName());
        if (resId == 0) {
            drawableCache.put(key, null);
            return null;
        }
        Drawable drawable = getResources().getDrawable(resId, getContext().getTheme()).mutate();
        drawableCache.put(key, drawable);
        return drawable;
    }

    /**
     * Does nothing if already paused or exited. Removing both runnables freezes the animation and
     * the pending deadline, and animStart is cleared until resumeGame sets a fresh one.
     */
    public final void pauseGame() {
        if (paused || state == STATE_EXITED) {
            return;
        }
        paused = true;
        pauseTime = SystemClock.uptimeMillis();
        removeCallbacks(frameTick);
        removeCallbacks(timeoutTask);
        animStart = 0;
    }

    /**
     * Callbacks are removed first, so repeated resumes never leave two copies of a runnable
     * posted. A deferred start takes priority; otherwise the animated states get a new frame loop
     * and the feedback and result states re-arm the deadline.
     */
    public final void resumeGame() {
        removeCallbacks(frameTick);
        removeCallbacks(timeoutTask);
        if (paused || !isAttachedToWindow()) {
            return;
        }
        if (pendingStart && getWidth() > 0 && getHeight() > 0) {
            pendingStart = false;
            startRound();
            return;
        }
        if (state == STATE_TIP_START || state == STATE_PLAYING || state == STATE_FEEDBACK) {
            animStart = SystemClock.uptimeMillis();
            postOnAnimation(frameTick);
        }
        if (state == STATE_FEEDBACK || state == STATE_RESULT) {
            // If timeoutAt passed during a pause, scheduleTimeout posts with delay 0 and the task
            // runs at once.
            scheduleTimeout();
        }
    }

    /**
     * Layout unit is width/200, at least 0.75: a 400-pixel view gives 2 and a 100-pixel view gives
     * 0.75.
     */
    public final float getUnit() {
        return Math.max(0.75f, getWidth() / 200f);
    }

    /**
     * A deadline already in the past is clamped to a delay of 0 rather than a negative one.
     */
    public final void scheduleTimeout() {
        removeCallbacks(timeoutTask);
        postDelayed(timeoutTask, Math.max(0, timeoutAt - SystemClock.uptimeMillis()));
    }

    /**
     * The level comes from the private sushi_game preferences, clamped to 1..8. maxOrders is
     * level+1 kept within 3..8: level 1 gives 3, level 5 gives 6, level 8 gives 8.
     */
    public final void resetGame() {
        SharedPreferences prefs = getContext().getApplicationContext().getSharedPreferences("sushi_game", Context.MODE_PRIVATE);
        level = Math.min(8, Math.max(1, prefs.getInt("sushiGameLevel", 1)));
        maxOrders = Math.max(3, Math.min(level + 1, 8));
        round = 0;
        score = 0;
        targetFood = 0;
        answers.clear();
        items.clear();
        message = "";
        title = "";
        lastCorrect = false;
        lastPicked = 0;
        feedbackStart = 0;
        state = STATE_TIP_START;
        animStart = 0;
        pendingStart = false;
        sizePending = false;
        paused = false;
        pauseTime = 0;
        // Both runnables are removed so that nothing from an earlier game fires into the fresh
        // state.
        removeCallbacks(frameTick);
        removeCallbacks(timeoutTask);
        invalidate();
    }

    /**
     * Needs a measured view because positions derive from width and height; without one it only
     * sets pendingStart.
     */
    public final void startRound() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            pendingStart = true;
            return;
        }
        pendingStart = false;
        sizePending = false;
        round++;
        items.clear();
        // targetFood is 1..19, the same id range that drawSushi loads drawables for.
        targetFood = random.nextInt(19) + 1;
        // Number of items on the belt: levels 1-2 give 4, 3-4 give 5, 5-6 give 6, and 7 and up
        // give 8.
        int count = level <= 2 ? 4 : (level <= 4 ? 5 : (level <= 6 ? 6 : 8));
        ArrayList<Integer> set = new ArrayList<Integer>(count);
        set.add(targetFood);
        // Draws distinct ids until the count is met; with at most 8 of 19 ids the loop always
        // finishes, and the target is always among them.
        while (set.size() < count) {
            int id = random.nextInt(19) + 1;
            if (!set.contains(id)) {
                set.add(id);
            }
        }
        Collections.shuffle(set, random);
        float unit = getUnit();
        float size = 38 * unit;
        float gap = size + 10 * unit;
        // Every item starts off-screen to the left. With unit 2, size is 76 and gap is 96, so the
        // x positions are -76, -172, -268 and so on.
        float start = -size;
        // end is the travel distance width + 2*size, from one size left of the view to one size
        // past its right edge; a 400-pixel view with unit 2 gives 552.
        float end = getWidth() + size - start;
        float y = getHeight() / 2f;
        for (int transformed = 0; transformed < set.size(); transformed++) {
            // Each item gets its x, the shared vertical center y and its food id.
            items.add(new SushiItem(start - transformed * gap, y, (int) set.get(transformed)));
        }
        // The belt covers end in getSpeedFactor(round)*1000 units of time: 552 / 5000 = 0.1104, so
        // a larger factor means a slower belt.
        speed = end / (getSpeedFactor(round) * 1000f);
        state = STATE_PLAYING;
        message = "";
        animStart = SystemClock.uptimeMillis();
        removeCallbacks(frameTick);
        // Removing the callback first keeps a single frame loop even when startRound is called
        // while one is already running.
        postOnAnimation(frameTick);
        invalidate();
    }

    /**
     * The cache is keyed on key alone and also stores the fallback, so the first defaultValue
     * given for a key missing from resources is what every later call returns.
     */
    public final String getString2(String key, String defaultValue) {
        if (stringCache.containsKey(key)) {
            return stringCache.get(key);
        }
        int resId = getResources().getIdentifier(key, "string", getContext().getPackageName());
        String value = resId != 0 ? getResources().getString(resId) : defaultValue;
        stringCache.put(key, value);
        return value;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An exited game restarts from the saved preferences when the view is attached again.
        if (state == STATE_EXITED) {
            resetGame();
        }
        resumeGame();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops both runnables so nothing stays posted on a detached view; resumeGame posts them
        // again on reattach.
        removeCallbacks(frameTick);
        removeCallbacks(timeoutTask);
        animStart = 0;
        super.onDetachedFromWindow();
    }

    /**
     * Paints the background, then either the result screen, which returns early, or the play
     * screen: level and round, the glowing pick zone at the center, the collected meal row, the
     * order, the belt items and the overlay for the current state.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable bg = getDrawable2("sushigamebg");
        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        } else {
            canvas.drawColor(Color.rgb(248, 226, 184));
        }
        if (state == STATE_RESULT) {
            float unit = getUnit();
            float centerX = getWidth() / 2f;
            float startY = getHeight() * 0.25f;
            float iconSize = 18 * unit;
            float iconSpacing = 4 * unit;
            // Stars are centered as one row: 3 stars at unit 2 are 36 wide with spacing 8, 124 in
            // total, so the first center is at centerX - 44.
            float totalWidth = stars * iconSize + (stars == 0 ? 0 : (stars - 1) * iconSpacing);
            float firstX = centerX - totalWidth / 2f + iconSize / 2f;
            for (int i = 0; i < stars; i++) {
                drawSprite(canvas, "stickstar", firstX + i * (iconSize + iconSpacing), startY, iconSize, 255);
            }
            // The title drops 28 units below the stars only when there are stars to draw.
            drawText(canvas, title, centerX, startY + (stars > 0 ? 28 * unit : 0), 12 * unit, Color.YELLOW, Paint.Align.CENTER);
            float mealY = startY + 60 * unit;
            float mealSize = 32 * unit;
            float mealSpacing = 30 * unit;
            // Meal icons are 30 units apart around the center, so the 32-unit icons overlap
            // slightly.
            float mealWidth = Math.max(0, answers.size() - 1) * mealSpacing;
            for (int i = 0; i < answers.size(); i++) {
                drawSushi(canvas, answers.get(i), centerX - mealWidth / 2f + i * mealSpacing, mealY, mealSize, 255);
            }
            float barY = mealY + 34 * unit;
            float barWidth = 80 * unit;
            float barHeight = 6 * unit;
            float barX = getWidth() / 2f - barWidth / 2f;
            // At level 8 or above, a MAX label replaces the progress bar.
            if (upgradeLevel >= 8) {
                drawText(canvas, "Lv.MAX", getWidth() / 2f, barY, 11 * getUnit(), Color.CYAN, Paint.Align.CENTER);
            } else {
                int nextTarget = getLevelTarget(upgradeLevel);
                // A nextTarget of 0 gives an empty bar instead of a division by zero, and progress
                // past the target is capped at a full bar.
                float fill = nextTarget > 0 ? Math.min(1f, (float) progress / nextTarget) : 0;
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(Color.argb(205, 77, 77, 77));
                canvas.drawRoundRect(barX, barY - barHeight / 2f, barX + barWidth, barY + barHeight / 2f, 3 * getUnit(), 3 * getUnit(), fillPaint);
                fillPaint.setColor(Color.rgb(77, 217, 255));
                canvas.drawRoundRect(barX, barY - barHeight / 2f, barX + barWidth * fill, barY + barHeight / 2f, 3 * getUnit(), 3 * getUnit(), fillPaint);
                drawText(canvas, progress + "/" + nextTarget + "  Lv." + upgradeLevel, getWidth() / 2f, barY + 15 * getUnit(), 10 * getUnit(), Color.WHITE, Paint.Align.CENTER);
            }
            // Shown only when upgradeLevel is above the level the game started with.
            if (upgradeLevel > level) {
                String prefix = getString2("upgrade", "升级");
                drawText(canvas, prefix + " Lv." + upgradeLevel, centerX, barY + 35 * unit, 11 * unit, Color.CYAN, Paint.Align.CENTER);
            }
            return;
        }
        float panelSize = 45 * getUnit();
        float panelLeft = getWidth() / 2f - panelSize / 2f;
        float panelTop = getHeight() / 2f - panelSize / 2f;
        // The center zone pulses only on the tip screen; the fill alpha is 55 scaled by glow, so
        // it is 55 at full glow.
        int glow = state == STATE_TIP_START ? pulseAlpha() : 255;
        fillPaint.setColor(Color.argb(55 * glow / 255, 20, 240, 20));
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(panelLeft, panelTop, panelLeft + panelSize, panelTop + panelSize, 10 * getUnit(), 10 * getUnit(), fillPaint);
        strokePaint.setColor(Color.argb(glow, 0, 0, 0));
        strokePaint.setStrokeWidth(Math.max(1f, 0.5f * getUnit()));
        canvas.drawRoundRect(panelLeft, panelTop, panelLeft + panelSize, panelTop + panelSize, 10 * getUnit(), 10 * getUnit(), strokePaint);
        drawText(canvas, OutlinedHelpers.prefixed(level, "Lv."), 18 * getUnit(), 50 * getUnit(), 10 * getUnit(), Color.CYAN, Paint.Align.LEFT);
        drawText(canvas, round + "/" + maxOrders, 18 * getUnit(), 64 * getUnit(), 9 * getUnit(), Color.WHITE, Paint.Align.LEFT);
        float iconSize2 = 13 * getUnit();
        float iconSpacing2 = 11 * getUnit();
        // The meal row starts 3.5 spacings left of center, so eight slots sit symmetrically around
        // it.
        float startX2 = getWidth() / 2f - iconSpacing2 * 3.5f;
        int visibleAnswers = answers.size();
        // During a correct pick the newest answer is already in the list but is still flying in,
        // so its slot stays empty until feedback ends.
        if (state == STATE_FEEDBACK && lastCorrect && visibleAnswers > 0) {
            visibleAnswers--;
        }
        for (int i = 0; i < visibleAnswers; i++) {
            drawSushi(canvas, answers.get(i), startX2 + i * iconSpacing2, 60 * getUnit(), iconSize2, 255);
        }
        if (targetFood > 0) {
            float orderUnit = getUnit();
            float orderItemSize = 40 * orderUnit;
            float orderPadding = 8 * orderUnit;
            float orderX = orderPadding + orderItemSize / 2f;
            float orderY = getHeight() - orderItemSize - 20 * orderUnit;
            String orderLabel = getString2("sushi_game_order", "订单");
            // The label uses orderPadding, 8 units, as its text size.
            drawText(canvas, orderLabel, orderX, orderY + 10 * orderUnit, orderPadding, Color.WHITE, Paint.Align.CENTER);
            drawSushi(canvas, targetFood, orderX, orderY + 0.5f * orderItemSize, 27 * orderUnit, 255);
        }
        float itemSize2 = 38 * getUnit();
        // During feedback every belt item is dimmed to alpha 105, except a wrongly picked one.
        int itemAlpha = state == STATE_FEEDBACK ? 105 : 255;
        for (SushiItem item : items) {
            float itemX = item.position;
            int alpha = itemAlpha;
            if (state == STATE_FEEDBACK && !lastCorrect && lastPicked > 0 && item.id == lastPicked) {
                // A wrong pick shakes for 400 ms: sin(progress*6π) gives three full swings of up
                // to 5 units and returns to 0 at the end.
                float progress2 = Math.min(1f, Math.max(0f, (SystemClock.uptimeMillis() - feedbackStart) / 400f));
                float shake = (float) Math.sin(progress2 * Math.PI * 6.0) * 5f;
                itemX = OutlinedHelpers.interpolate(1f, progress2, getUnit() * shake, itemX);
                alpha = 255;
            }
            // item.speed is passed as the y coordinate.
            drawSushi(canvas, item.id, itemX, item.speed, itemSize2, alpha);
        }
        if (state == STATE_TIP_START) {
            drawOutlinedText(canvas, getString2("sushi_game_tips", "点击屏幕取出订单菜品"), getWidth() / 2f, getHeight() * 0.35f, 12 * getUnit(), Color.BLACK, Paint.Align.CENTER, pulseAlpha());
        } else if (state == STATE_FEEDBACK) {
            if (lastCorrect) {
                float unit2 = getUnit();
                // The correct-pick animation runs over 1000 ms, the same length as the feedback
                // deadline set in performClick.
                float progress3 = Math.min(1f, Math.max(0f, (SystemClock.uptimeMillis() - feedbackStart) / 1000f));
                float handSize = 40 * unit2;
                float foodSize = 38 * unit2;
                float sourceX = lastX;
                float sourceY = lastY;
                if (progress3 < 0.22f) {
                    float pressStart = sourceY + handSize;
                    // Over the first 22% the hand rises from one hand size below the item to 0.35
                    // hand sizes below it.
                    float pressY = (0.35f * handSize + sourceY - pressStart) * (progress3 / 0.22f) + pressStart;
                    drawSushi(canvas, lastPicked, sourceX, sourceY, foodSize, 255);
                    drawSprite(canvas, "touchhand", sourceX, pressY, handSize, 255);
                } else {
                    // From 22% to 80% the food and the hand move to the newest meal slot and
                    // shrink toward the meal icon size.
                    float mealProgress = Math.min(1f, (progress3 - 0.22f) / 0.58f);
                    // Same x as the meal row, at index answers.size()-1 with 11-unit spacing from
                    // the row's left end.
                    float mealCellX = Math.max(0, answers.size() - 1) * 11f * unit2 + (getWidth() / 2f - 11 * unit2 * 3.5f);
                    float mealCellY = 60 * unit2;
                    float foodX = OutlinedHelpers.interpolate(mealCellX, sourceX, mealProgress, sourceX);
                    float foodY = OutlinedHelpers.interpolate(mealCellY, sourceY, mealProgress, sourceY);
                    float mealFoodSize = foodSize + (13 * unit2 - foodSize) * mealProgress;
                    float mealHandSize = handSize + (12 * unit2 - handSize) * mealProgress;
                    drawSushi(canvas, lastPicked, foodX, foodY, mealFoodSize, 255);
                    // After 80% the hand fades linearly to 0; at 90% its alpha is about 128.
                    int handAlpha = progress3 > 0.8f ? Math.max(0, Math.round((1f - progress3) * 255 / 0.2f)) : 255;
                    drawSprite(canvas, "touchhand", foodX, foodY + 0.35f * mealHandSize, mealHandSize, handAlpha);
                }
            }
            // The message appears 30 units above the pick point for both outcomes.
            drawText(canvas, message, lastX, lastY - 30 * getUnit(), 12 * getUnit(), Color.WHITE, Paint.Align.CENTER);
        }
    }

    /**
     * Keeps the belt consistent across size changes. With sizePending set, stored positions are
     * treated as fractions of the view and multiplied up; otherwise x positions scale by the width
     * ratio, so going from 400 to 800 doubles them. item.speed, the y used for drawing, goes back
     * to the vertical center, the speed is recomputed, and then any deferred start runs.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        if (sizePending && width > 0 && height > 0) {
            for (SushiItem item : items) {
                item.position *= width;
                item.speed = height / 2f;
            }
            if (state == STATE_FEEDBACK) {
                lastX *= width;
                lastY *= height;
            }
            sizePending = false;
            updateSpeed();
        } else if (!items.isEmpty() && oldw > 0 && width > 0 && height > 0) {
            float scale = width / (float) oldw;
            for (SushiItem item : items) {
                item.position *= scale;
                item.speed = height / 2f;
            }
            updateSpeed();
        }
        // A start deferred by startRound runs once the view has a real size, unless the game is
        // paused or exited.
        if (!paused && pendingStart && width > 0 && height > 0 && state != STATE_EXITED) {
            pendingStart = false;
            startRound();
        }
    }

    /**
     * Uses the same formula as startRound, width plus two item sizes over factor*1000, so a resize
     * keeps the current round's crossing time. Before the first round it does nothing.
     */
    public final void updateSpeed() {
        if (round <= 0 || getWidth() <= 0) {
            return;
        }
        float unit = getUnit();
        speed = (38 * unit * 2f + getWidth()) / (getSpeedFactor(round) * 1000f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so the view keeps receiving the gesture; only the lift becomes a
        // click, which puts accessibility clicks on the same path.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /**
     * A correct pick gives a 45 ms buzz and a wrong one 25 ms; VibrationEffect exists from API 26,
     * and older devices use the duration-only call.
     */
    public final void vibrate(boolean strong) {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        long duration = strong ? 45 : 25;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    /**
     * A tap on the tip screen starts the round. While playing, a tap picks the item whose x is
     * nearest the center, within 30 units (60 pixels at unit 2). Taps in other states, while
     * paused or with nothing in range are ignored but still reported as handled.
     */
    @Override
    public final boolean performClick() {
        super.performClick();
        if (paused) {
            return true;
        }
        if (state == STATE_TIP_START) {
            startRound();
            return true;
        }
        if (state != STATE_PLAYING) {
            return true;
        }
        float centerX = getWidth() / 2f;
        float tolerance = 30 * getUnit();
        SushiItem closestItem = null;
        float bestDistance = Float.MAX_VALUE;
        for (SushiItem item : items) {
            float distance = Math.abs(item.position - centerX);
            if (distance < tolerance && distance < bestDistance) {
                closestItem = item;
                bestDistance = distance;
            }
        }
        if (closestItem == null) {
            return true;
        }
        // A correct item leaves the belt and joins the meal; a wrong one stays on the belt.
        if (closestItem.id == targetFood) {
            score++;
            answers.add(closestItem.id);
            message = getString2("right", "正确！");
            lastCorrect = true;
            lastPicked = closestItem.id;
            lastX = closestItem.position;
            lastY = closestItem.speed;
            items.remove(closestItem);
            vibrate(true);
        } else {
            message = getString2("wrong", "错了！");
            lastCorrect = false;
            lastPicked = closestItem.id;
            lastX = closestItem.position;
            lastY = closestItem.speed;
            vibrate(false);
        }
        // Either outcome enters feedback for 1000 ms, and timeoutTask is posted for that deadline.
        feedbackStart = SystemClock.uptimeMillis();
        state = STATE_FEEDBACK;
        timeoutAt = feedbackStart + 1000;
        scheduleTimeout();
        invalidate();
        return true;
    }

    /**
     * Keeps one listener in finishedListener; each call replaces the previous one.
     */
    public void setOnGameFinishedListener(EmptyMarker listener) {
        finishedListener = listener;
    }
}
