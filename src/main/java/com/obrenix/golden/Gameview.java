/*
 * Runs a hook-and-grab game inside one custom View: each onDraw call renders a frame through
 * drawState and, inside drawHud, also moves the swinging, extending or retracting hook forward, so
 * game speed follows the frame rate. The int state field sequences the screens: a sliding level
 * intro (0) and outro (1), play (2) against a 30 second deadline, the shop (3), the result screen
 * (4), and 5, after which onDraw skips all game drawing. startLevel fills golds with randomly
 * placed sprites and applies the items bought in shopItems, and createShopItems rebuilds that
 * list. onTouchEvent drives every transition: launching the hook or using a bomb in play,
 * selecting, buying or leaving in the shop, and continuing or ending from the result screen, where
 * finishLevel reports a reward through the callback. golds, gameState, hook, shopItems and
 * bombReady are the state all these paths share.
 */
package com.obrenix.golden;

import app.backup.TaggedWrapper;
import app.callbacks.FrameTickCallback;
import app.game.BasicSprite;
import app.game.ChannelContext;
import app.game.GameImages;
import game.GameListener;
import app.game.GameState;
import app.game.Hook;
import app.game.ItemInfo;
import app.game.MovingSprite;
import app.game.Sprite;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import ui.compat.FragmentUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * All game rules live in this one view: drawing a frame also advances the hook and the clock, and
 * touch handling changes state fields directly rather than through a separate controller.
 */
public class Gameview extends View {
    /**
     * Set through setCallback; finishLevel casts it to TaggedWrapper, so anything else stored here
     * fails with a ClassCastException when the game ends.
     */
    public GameListener callback;
    /**
     * As used in this view: score is the player's money, level the level number, timeLeft the
     * level's target score, startTime the play deadline in epoch milliseconds and combo the whole
     * seconds left before it.
     */
    public final GameState gameState;
    public final Hook hook;

    public final ArrayList<Sprite> golds = new ArrayList<>(); // 存活着的金币列表

    /**
     * Set by startLevel when the type-0 shop item was bought, and cleared by createShopItems or by
     * one use in onTouchEvent; while it is set drawHud shows the bomb icon.
     */
    public boolean bombReady;
    public final GameImages hud; // 资源
    /**
     * Shared by every spawned sprite (startLevel stores it as s.paint) and by the shop's item and
     * button images.
     */
    public final Paint bitmapPaint;
    /**
     * Each state branch in drawState sets its own color and size before drawing, so no branch
     * relies on settings left over from another.
     */
    public final Paint textPaint;
    /**
     * Stroke-only paint used for the outline around the selected shop item.
     */
    public final Paint borderPaint;
    // 0：关卡信息入场动画，1：关卡信息退场动画，2：游戏画面，3：商店，4：结算画面，5：结束
    public int state = 0;
    public long lastUpdateTime = 0;

    /**
     * Built last in the constructor and re-posted to the Choreographer from onMeasure.
     */
    public final FrameTickCallback frameCallback;
    /**
     * Set once the view leaves its window.
     */
    public boolean detached = false;

    /**
     * levelTextX starts at -100 px, left of the view, and targetTextX at the right edge (272 dp);
     * the intro slides both inward and the outro slides them back out to these same values.
     */
    public int levelTextX = -100;
    public int targetTextX = AppUtils.dpToPx(272);
    /**
     * Counts intro frames in state 0 only; it is unrelated to hud.frameCount.
     */
    public int frameCount = 0;

    /**
     * Items offered in the shop: collected marks an item as bought and visible marks the one
     * currently selected. startLevel reads the collected flags, so a purchase affects only the
     * next level, until createShopItems rebuilds the list when the shop opens again.
     */
    public final ArrayList<ItemInfo> shopItems = new ArrayList<>();


    /**
     * Setup order matters: images and sizes go into hud, then gameState and hook are built,
     * because startLevel below reads both of them as well as golds and shopItems.
     */
    public Gameview(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapPaint = new Paint();
        textPaint = new Paint();
        hud = new GameImages();
        // 272 x 312 dp is the play area used throughout: the hook's bounds, the spawn x range and
        // the right-edge clamp in startLevel use the same numbers.
        hud.frameWidth = AppUtils.dpToPx(272);
        hud.frameHeight = AppUtils.dpToPx(312);
        hud.flipped = false;
        // drawHud uses canvasWidth as the index of the current animation frame and canvasHeight as
        // a tick counter between frame changes; both start at 0.
        hud.canvasWidth = 0;
        hud.canvasHeight = 0;
        hud.fillPaint = new Paint();
        hud.strokePaint = new Paint();
        // strokePaint is the text paint for the score, time, level and target values drawn on the
        // top bar.
        hud.strokePaint.setStrokeWidth(1);
        hud.strokePaint.setTextSize(AppUtils.dpToPx(10));
        hud.strokePaint.setStyle(Paint.Style.FILL);
        // GameImages keeps the top bar as headerImage (size in frameX/frameY), the gold icon's size in
        // scoreX/scoreY and the coin icon as scoreImage (size in timerWidth/timerHeight).
        // 背景图
        hud.mainImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg);
        // leftOffset and topOffset hold the background bitmap's pixel size, used as its source
        // rectangle when it is stretched over the play area.
        hud.leftOffset = hud.mainImage.getWidth();
        hud.topOffset = hud.mainImage.getHeight();
        // 顶部栏背景
        hud.headerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.time_bomb);
        hud.frameX = hud.headerImage.getWidth();
        hud.frameY = hud.headerImage.getHeight();
        // 顶部中央的动画帧
        Bitmap[] imageArray = new Bitmap[6];
        hud.frameImages = imageArray;
        imageArray[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b1);
        imageArray[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b2);
        imageArray[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b3);
        imageArray[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b4);
        imageArray[4] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b5);
        imageArray[5] = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse_b6);
        // frameCount and frameIndex take the sixth frame's width and height; drawHud uses them as
        // the source rectangle for whichever of the six frames it draws.
        hud.frameCount = imageArray[5].getWidth();
        hud.frameIndex = imageArray[5].getHeight();
        // goldWidth and goldHeight are the on-screen size of the animated figure drawn centered
        // above the top bar's lower edge.
        hud.goldWidth = AppUtils.dpToPx(32);
        hud.goldHeight = AppUtils.dpToPx(38);
        hud.goldImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_mouse);
        hud.scoreX = hud.goldImage.getWidth();
        hud.scoreY = hud.goldImage.getHeight();
        // scoreWidth and scoreHeight are the on-screen size of goldImage, and timerX and timerY
        // below are the on-screen size of scoreImage.
        hud.scoreWidth = AppUtils.dpToPx(16);
        hud.scoreHeight = AppUtils.dpToPx(16);
        hud.scoreImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_mouse);
        hud.timerWidth = hud.scoreImage.getWidth();
        hud.timerHeight = hud.scoreImage.getHeight();
        hud.timerX = AppUtils.dpToPx(16);
        hud.timerY = AppUtils.dpToPx(16);
        // Drawn on the bar only while bombReady is set; the bomb shop item uses the same drawable.
        hud.timerImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.clock_mouse);
        // 5. 初始化游戏状态
        gameState = new GameState(this);
        // 6. 初始化钩子对象
        hook = new Hook();
        hook.ropePaint = new Paint();
        hook.hookPaint = new Paint();
        // MARGIN_PX is the shortest rope length: retraction stops once the length reaches it, and
        // startLevel resets the rope to it.
        hook.ropeLength = Hook.MARGIN_PX;
        // 摆动角度，低于 0.1 或高于 0.9 时转向
        hook.swingAngle = 0.5;
        // Holds the swing direction, +1 or -1, which drawHud reads and flips every frame in hook
        // state 0.
        hook.swingSpeedUnused = 1;
        // State -1 is idle: drawHud only draws the rope, and the outro switches the hook to state
        // 0 when play begins.
        hook.state = -1;
        // Pixels added or removed per frame while extending or retracting empty; while a sprite is
        // pulled in it is replaced by that sprite's speed and reset to 6 afterwards.
        hook.extendSpeed = 6;
        // hookWidth and hookHeight bound how far the tip may extend; startX and startY are the
        // pivot the rope hangs from and endX and endY the tip.
        hook.hookWidth = AppUtils.dpToPx(272);
        hook.hookHeight = AppUtils.dpToPx(312);
        hook.startX = AppUtils.dpToPx(133);
        hook.startY = AppUtils.dpToPx(46);
        hook.endX = AppUtils.dpToPx(53);
        hook.endY = AppUtils.dpToPx(38);
        hook.gameview = this;
        hook.ropePaint.setStrokeWidth(4);
        hook.ropePaint.setColor(Color.BLACK);
        hook.hookImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.shot_mouse);
        hook.controller = new TaggedWrapper(2, this);
        // 8. 初始化商店按钮
        int imageId = R.drawable.ic_res_tv;
        // Both buttons share this one bitmap; their RectF bounds serve both for drawing and for
        // the touch tests in onTouchEvent.
        Bitmap nextImage = BitmapFactory.decodeResource(getContext().getResources(), imageId);
        this.nextButton = new ChannelContext(0, false);
        this.nextButton.text = "下一关";
        this.nextButton.image = nextImage;
        this.nextButton.bounds = new RectF(AppUtils.dpToPx(46), AppUtils.dpToPx(213), AppUtils.dpToPx(112), AppUtils.dpToPx(246));
        this.buyButton = new ChannelContext(0, false);
        this.buyButton.text = "购买";
        this.buyButton.image = nextImage;
        this.buyButton.bounds = new RectF(AppUtils.dpToPx(158), AppUtils.dpToPx(213), AppUtils.dpToPx(225), AppUtils.dpToPx(246));

        borderPaint = new Paint();
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#ff00ffff"));
        // startLevel runs before createShopItems, while shopItems is still empty, so the first
        // level is spawned without any bought upgrades.
        startLevel();
        createShopItems();
        // Created only after every field above is ready, since onMeasure posts it to the
        // Choreographer.
        frameCallback = new FrameTickCallback(this, 1);
    }

    /**
     * Draws the top bar, background, icons, animated figure and texts, then runs one step of the
     * hook state machine and draws the hook and sprites. drawState calls it in states 0, 1 and 2,
     * so rope and sprite movement happen as a side effect of drawing.
     */
    public final void drawHud(Canvas canvas) {
        Rect destRect;
        // 绘制顶部栏
        Rect barSrc = new Rect(0, 0, hud.frameX, hud.frameY);
        int bombDestWidth = hud.frameWidth;
        // The bar covers the top 56 dp across the full width, and the background fills from 56 dp
        // down to the 312 dp frame height.
        Rect bombDestRect = new Rect(0, 0, bombDestWidth, AppUtils.dpToPx(56));
        canvas.drawBitmap(hud.headerImage, barSrc, bombDestRect, hud.fillPaint);

        // 绘制背景
        Bitmap backgroundBitmap = hud.mainImage;
        Rect bgSrc = new Rect(0, 0, hud.leftOffset, hud.topOffset);
        Rect bgDestRect = new Rect(0, AppUtils.dpToPx(56), bombDestWidth, hud.frameHeight);
        canvas.drawBitmap(backgroundBitmap, bgSrc, bgDestRect, hud.fillPaint);

        Rect scoreSrc = new Rect(0, 0, hud.scoreX, hud.scoreY);
        // Right and bottom are origin plus icon size, so the gold icon sits at (200, 33) dp with
        // size scoreWidth x scoreHeight.
        int scoreDestX = AppUtils.dpToPx(200) + (hud.scoreWidth);
        int scoreDestY = AppUtils.dpToPx(33) + (hud.scoreHeight);
        Rect scoreDest = new Rect(AppUtils.dpToPx(200), AppUtils.dpToPx(33), scoreDestX, scoreDestY);
        Bitmap goldBitmap = hud.goldImage;
        Paint fillPaint = hud.fillPaint;
        canvas.drawBitmap(goldBitmap, scoreSrc, scoreDest, fillPaint);

        Rect timerSrc = new Rect(0, 0, hud.timerWidth, hud.timerHeight);
        int timerDestX = AppUtils.dpToPx(13) + (hud.timerX);
        int timerDestY = AppUtils.dpToPx(20) + (hud.timerY);
        Rect timerDest = new Rect(AppUtils.dpToPx(13), AppUtils.dpToPx(20), timerDestX, timerDestY);
        canvas.drawBitmap(hud.scoreImage, timerSrc, timerDest, fillPaint);

        boolean flipped = hud.flipped;
        int goldWidth = hud.goldWidth;
        int goldHeight = hud.goldHeight;
        int frameIndex = hud.frameIndex;
        int frameCount = hud.frameCount;
        Bitmap[] frameImages = hud.frameImages;
        // flipped becomes true on the first tap in play; before that the first frame is shown
        // still.
        if (flipped) {
            int canvasWidth = hud.canvasWidth;
            Bitmap bitmap = frameImages[canvasWidth];

            Rect frameSrc = new Rect(0, 0, frameCount, frameIndex);
            Rect frameDest = new Rect((bombDestWidth - goldWidth) / 2, AppUtils.dpToPx(56) - goldHeight, (bombDestWidth + goldWidth) / 2, AppUtils.dpToPx(56));
            canvas.drawBitmap(bitmap, frameSrc, frameDest, fillPaint);
            // The counter advances the frame once every 6 draws: on the sixth draw it exceeds 5,
            // resets to 0 and moves to the next image, wrapping from index 5 back to 0.
            hud.canvasHeight += 1;
            if (hud.canvasHeight > 5) {
                hud.canvasHeight = 0;
                int nextFrame = hud.canvasWidth + 1;
                hud.canvasWidth = nextFrame;
                if (nextFrame >= frameImages.length) {
                    hud.canvasWidth = 0;
                }
            }
        } else {
            Bitmap firstFrame = frameImages[0];
            Rect frameSrc = new Rect(0, 0, frameCount, frameIndex);
            destRect = new Rect((bombDestWidth - goldWidth) / 2, AppUtils.dpToPx(56) - goldHeight, (bombDestWidth + goldWidth) / 2, AppUtils.dpToPx(56));
            canvas.drawBitmap(firstFrame, frameSrc, destRect, fillPaint);
        }

        // 绘制顶部金币、关卡、倒计时与目标
        Paint strokePaint = hud.strokePaint;
        GameState gameState = this.gameState;
        int score = gameState.score;int level = gameState.level;int currentCombo = gameState.combo;int timeLeft = gameState.timeLeft;
        // goalCoin is the level target (timeLeft), currentRound the whole seconds left (combo),
        // currentLevel the level number and levelScore the current money.
        int goalCoin = timeLeft;int currentLevel = level;int currentRound = currentCombo;int levelScore = score;
        strokePaint.setColor(-65536);
        String scoreText = "￥";
        float scoreX = AppUtils.dpToPx(33);
        int scoreY = AppUtils.dpToPx(33);
        canvas.drawText(scoreText + levelScore, scoreX, scoreY, strokePaint);
        int roundX = AppUtils.dpToPx(200);
        float roundY = AppUtils.dpToPx(20);
        canvas.drawText("关卡:", roundX, roundY, strokePaint);
        int roundScoreX = AppUtils.dpToPx(220);
        int roundScoreY = AppUtils.dpToPx(43);
        // Seconds remaining, drawn with an "s" suffix under the level label.
        canvas.drawText(currentRound + "s", roundScoreX, roundScoreY, strokePaint);
        int goalX = AppUtils.dpToPx(13);
        int goalY = AppUtils.dpToPx(46);
        canvas.drawText("目标:", goalX, goalY, strokePaint);

        // 绘制目标与关卡数值
        strokePaint.setColor(-16776961);
        int goalValueX = AppUtils.dpToPx(40);
        int goalValueY = AppUtils.dpToPx(46);
        canvas.drawText(goalCoin + "", goalValueX, goalValueY, strokePaint);
        canvas.drawText(currentLevel + "", AppUtils.dpToPx(226), AppUtils.dpToPx(20), strokePaint);

        // 炸药可用时绘制其图标
        if (bombReady) {
            Bitmap timerBmp = hud.timerImage;
            int timerIconWidth = timerBmp.getWidth();
            int timerIconHeight = timerBmp.getHeight();
            Rect timerIconSrc = new Rect(0, 0, timerIconWidth, timerIconHeight);
            Rect timerIconDest = new Rect(AppUtils.dpToPx(153), AppUtils.dpToPx(24), AppUtils.dpToPx(167), AppUtils.dpToPx(56));
            canvas.drawBitmap(timerBmp, timerIconSrc, timerIconDest, hud.fillPaint);
        }
        // Hook states: -1 idle, 0 swinging, 1 extending, 2 retracting empty, 3 retracting with a
        // sprite. Every branch draws the rope, so exactly one step runs per frame.
        int hookState = hook.state;
        if (hookState != -1) {
            if (hookState != 0) {
                if (hookState != 1) {
                    int margin = Hook.MARGIN_PX;
                    if (hookState != 2) {
                        if (hookState == 3) {
                            // If the rope is already at or below the margin when this frame
                            // starts, the whole step is skipped for the frame.
                            if (this.hook.ropeLength > margin) {
                                // This shrink uses the speed left from the previous frame; the
                                // loop below sets the speed for the next one.
                                hook.ropeLength = (int) ((hook.ropeLength - hook.extendSpeed));
                                this.hook.drawRope(canvas);
                                Gameview owner = hook.gameview;
                                List<Sprite> golds = owner.getGolds();
                                // Only the first sprite flagged collected is handled: it either
                                // follows the hook tip or is cashed in once the rope is short
                                // enough.
                                for (int index = 0; index < golds.size(); index++) {
                                    Sprite gold = golds.get(index);
                                    if (gold.collected) {
                                        // Example: with margin M, length M+4 and speed 5 the
                                        // shrink leaves M-1, this test fails, and the sprite is
                                        // scored and removed in the same frame.
                                        if (hook.ropeLength > margin) {
                                            hook.extendSpeed = gold.speed;
                                            // Centers the sprite on the hook tip, so it is dragged
                                            // along as the rope shortens.
                                            gold.x = (int) ((hook.endX - (gold.width / 2)));
                                            gold.y = (int) ((hook.endY - (gold.height / 2)));
                                            break;
                                        } else {
                                            // The sprite's kind is the money it is worth.
                                            owner.gameState.score += gold.kind;
                                            gold.collected = false;
                                            gold.recycle();
                                            // Removes by index and then breaks, so the loop never
                                            // continues over the shifted list.
                                            golds.remove(index);
                                            hook.setState(0);
                                            hook.extendSpeed = 6;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Retracting empty: length falls by extendSpeed each frame until it is at
                        // or below the margin, then the hook goes back to swinging.
                        hook.checkCatch();
                        if (hook.ropeLength > margin) {
                            hook.ropeLength = (int) ((hook.ropeLength - hook.extendSpeed));
                            this.hook.drawRope(canvas);
                        } else {
                            this.hook.drawRope(canvas);
                            hook.setState(0);
                        }
                    }
                } else {
                    this.hook.checkCatch();
                    // The tip is placed in polar form from the pivot, with swingAngle times pi in
                    // radians; at 0.5 cos is 0 and sin is 1, so the tip hangs straight below the
                    // pivot at the rope's length.
                    double originX = hook.startX;
                    double lengthX = hook.ropeLength;
                    double radians = hook.swingAngle * Math.PI;
                    hook.endX = (float) ((originX + ((Math.cos(radians) * lengthX))));
                    double originY = hook.startY;
                    double lengthY = hook.ropeLength;
                    hook.endY = (float) ((originY + ((Math.sin(radians) * lengthY))));
                    float endX = hook.endX;
                    // Extension continues while the tip stays within 0..hookWidth horizontally and
                    // not below hookHeight; there is no top test because sin(angle * pi) stays
                    // positive for angles in the swing range.
                    if (endX <= hook.hookWidth && endX >= 0.0f && hook.endY <= hook.hookHeight) {
                        // The line drawn below uses the tip computed before this growth, so the
                        // drawn tip is one step behind the new length.
                        hook.ropeLength = (int) ((hook.ropeLength + hook.extendSpeed));
                        float lineStartY = hook.startY;
                        float lineEndX = hook.endX;
                        float lineEndY = hook.endY;
                        Paint paint = hook.ropePaint;
                        canvas.drawLine(hook.startX, lineStartY, lineEndX, lineEndY, paint);
                    } else {
                        float lineStartY = hook.startY;
                        float lineEndX = hook.endX;
                        float lineEndY = hook.endY;
                        Paint paint = hook.ropePaint;
                        canvas.drawLine(hook.startX, lineStartY, lineEndX, lineEndY, paint);
                        // Once the tip leaves the area, the hook switches to retracting empty.
                        hook.setState(2);
                    }
                }
            } else {
                this.hook.checkCatch();
                double angle = hook.swingAngle;
                // The angle bounces between 0.1 and 0.9 in steps of 0.005, which is 0.9 degrees,
                // so one sweep from edge to edge takes 160 frames; the angle can pass a limit by
                // at most one step before turning.
                if (angle < 0.1d) {
                    hook.swingSpeedUnused = 1;
                } else if (angle > 0.9d) {
                    hook.swingSpeedUnused = -1;
                }
                hook.swingAngle = angle + (hook.swingSpeedUnused * 0.005d);
                this.hook.drawRope(canvas);
            }
        } else {
            // Idle state -1: only the rope is drawn.
            this.hook.drawRope(canvas);
        }
        canvas.save();
        // Tilts the hook image to follow the rope: angle 0.5 gives 0 degrees, and 0.1 and 0.9 give
        // -72 and +72 degrees around the tip.
        float degrees = (float) (180.0d * hook.swingAngle - 90.0d);
        canvas.rotate(degrees, hook.endX, hook.endY);
        Bitmap hookBitmap = hook.hookImage;
        int bmpW = hookBitmap.getWidth();
        int bmpH = hookBitmap.getHeight();
        Rect hookSrc = new Rect(0, 0, bmpW, bmpH);
        int destX = (int) hook.endX - AppUtils.dpToPx(9);
        int destY = (int) hook.endY;
        int hookX = (int) hook.endX;
        int hookY = (int) hook.endY;
        // Before rotation the image is 18 dp wide, centered on the tip, and hangs 10 dp below it.
        Rect dest = new Rect(destX, destY, ((hookX + AppUtils.dpToPx(9))), ((hookY + AppUtils.dpToPx(10))));
        canvas.drawBitmap(hookBitmap, hookSrc, dest, hook.hookPaint);
        // Restored before the sprites are drawn, so the rotation applies only to the hook image.
        canvas.restore();
        // Sprites are drawn last, over the background, rope and hook.
        for (Sprite sprite : this.golds) {
            sprite.draw(canvas);
        }
    }

    /**
     * Dispatches on state and advances the intro, outro, play and result logic as it draws; state
     * 5 never reaches this method because onDraw returns first.
     */
    public final void drawState(Canvas canvas) {
        if (state == 0) {
            this.drawHud(canvas);
            // Both texts move 20 px per frame until they pass their stopping points, so each can
            // overshoot by up to 19 px.
            if (levelTextX < AppUtils.dpToPx(120))levelTextX += 20;
            if (targetTextX > AppUtils.dpToPx(113))targetTextX -= 20;
            frameCount += 1;
            // frameCount reaches 61 on the 61st intro frame, which hands over to the outro.
            if (frameCount > 60) {
                state = 1;
                frameCount = 0;
            }
            textPaint.setColor(Color.parseColor("#ffff8c00"));
            textPaint.setTextSize((float) AppUtils.dpToPx(13));
            // Painted after drawHud, so the wash lies over the scene and the level texts are drawn
            // on top of it.
            canvas.drawColor(0x66000000);
            canvas.drawText("关卡:" + gameState.level, levelTextX, (float) AppUtils.dpToPx(100), textPaint);
            canvas.drawText("目标:" + gameState.timeLeft, targetTextX, (float) AppUtils.dpToPx(146), textPaint);
        } else if (state == 1) {
            this.drawHud(canvas);
            if (levelTextX > -100)levelTextX -= 20;
            // The else belongs only to this target check, so play starts once the target text is
            // back at 272 dp, whatever levelTextX has reached.
            if (targetTextX < AppUtils.dpToPx(272))targetTextX += 20;
            else {
                state = 2;
                targetTextX = AppUtils.dpToPx(272);
                levelTextX = -100;
                // The deadline is 30 s from the end of the outro; state 2 derives the seconds left
                // from it on every frame.
                gameState.startTime = System.currentTimeMillis() + 30 * 1000;
                // Starts the swing; until now the hook stayed idle in state -1.
                hook.setState(0);
            }
            textPaint.setColor(Color.parseColor("#ffff8c00"));
            textPaint.setTextSize((float) AppUtils.dpToPx(13));
            canvas.drawColor(0x66000000);
            canvas.drawText("关卡:" + gameState.level, levelTextX, AppUtils.dpToPx(100), textPaint);
            canvas.drawText("目标:" + gameState.timeLeft, targetTextX, AppUtils.dpToPx(146), textPaint);
        } else {
            if (state == 2) {
                GameState gameState = this.gameState;
                // Integer division truncates: 30000 ms left gives 30, and 999 ms gives 0, which
                // already ends play.
                gameState.combo = (int) ((gameState.startTime - System.currentTimeMillis()) / 1000L);
                if (gameState.combo <= 0) {
                    gameState.gameview.state = 4;
                }
                // This frame still shows the play screen; the result screen appears on the next
                // draw.
                drawHud(canvas);
                return;
            }
            if (state == 3) {
                canvas.drawColor(-7829368);
                textPaint.setTextSize((float) AppUtils.dpToPx(12));
                textPaint.setColor(-16711936);
                String coinLabel = "金币：";
                float labelX = AppUtils.dpToPx(10);
                float labelY = AppUtils.dpToPx(34);
                canvas.drawText(coinLabel + gameState.score, labelX, labelY, textPaint);
                textPaint.setColor(-1);
                boolean hasItem = false;
                // Bought items are not drawn at all; only the selected (visible) one also gets its
                // description and border.
                Iterator<ItemInfo> iterator = shopItems.iterator();
                while (iterator.hasNext()) {
                    ItemInfo item = iterator.next();
                    if (!item.collected) {
                        int bmpW = item.image.getWidth();
                        int bmpH = item.image.getHeight();
                        Rect src = new Rect(0, 0, bmpW, bmpH);
                        canvas.drawBitmap(item.image, src, item.bounds, bitmapPaint);
                        if (!item.visible) {
                            continue;
                        }
                        hasItem = true;
                        // 描述按每行 20 个字符分行绘制
                        int lineChars = 20;
                        int length = item.name.length();
                        // Example: a 45-character description gives 3 lines, drawing characters
                        // 0-19, 20-39 and 40-44. At exactly 40 characters lines is still 3 and the
                        // last line is an empty string.
                        int lines = (length / lineChars) + 1;
                        for (int line = 0; line < lines; line++) {
                            // Full lines start at x 10 dp and the last line at 6 dp; each line
                            // sits 13 dp below the previous, starting at 53 dp.
                            if (line != lines - 1) {
                                int start = line * lineChars;
                                int next = line + 1;
                                String sub = item.name.substring(start, next * lineChars);
                                float x = AppUtils.dpToPx(10);
                                int y = AppUtils.dpToPx(53);
                                float drawY = AppUtils.dpToPx(13) * line;
                                canvas.drawText(sub, x, y + drawY, textPaint);
                            } else {
                                String sub = item.name.substring(line * lineChars);
                                float x = AppUtils.dpToPx(6);
                                int y = AppUtils.dpToPx(53);
                                float drawY = AppUtils.dpToPx(13) * line;
                                canvas.drawText(sub, x, y + drawY, textPaint);
                            }
                        }
                        // Outlines the selected item 4 px outside its bounds.
                        canvas.drawRect(new RectF(item.bounds.left - 4, item.bounds.top - 4, item.bounds.right + 4, item.bounds.bottom + 4), borderPaint);
                    }
                }
                // Shown when no unbought item is selected, including when the shop offers nothing.
                if (!hasItem) {
                    canvas.drawText("你想买什么？", AppUtils.dpToPx(10),
                                    AppUtils.dpToPx(53), textPaint);
                }
                ChannelContext btn = nextButton;
                int btnImgW = btn.image.getWidth();int btnImgH = btn.image.getHeight();
                Rect btnSrc = new Rect(0, 0, btnImgW, btnImgH);
                canvas.drawBitmap(nextButton.image, btnSrc, nextButton.bounds, bitmapPaint);
                // The labels are offset inside each button's bounds, by 13 dp for Next and 20 dp
                // for Buy.
                canvas.drawText(nextButton.text,
                                nextButton.bounds.left + AppUtils.dpToPx(13),
                                nextButton.bounds.top + AppUtils.dpToPx(20),
                                textPaint);
                ChannelContext buy = buyButton;
                int buyImgW = buy.image.getWidth();int buyImgH = buy.image.getHeight();
                Rect buySrc = new Rect(0, 0, buyImgW, buyImgH);
                canvas.drawBitmap(buyButton.image, buySrc, buyButton.bounds, bitmapPaint);
                canvas.drawText(buyButton.text,
                                buyButton.bounds.left + AppUtils.dpToPx(20),
                                buyButton.bounds.top + AppUtils.dpToPx(20),
                                textPaint);
                return;
            }
            // Result screen; the next tap decides between the shop and finishLevel.
            if (state == 4) {
                textPaint.setColor(-256);
                textPaint.setTextSize((float) AppUtils.dpToPx(15));
                int black = -16777216;
                canvas.drawColor(black);
                String levelTitle = "关卡：";
                canvas.drawText(levelTitle, AppUtils.dpToPx(113), AppUtils.dpToPx(83), textPaint);
                textPaint.setColor(Color.parseColor("#ff7b68ee"));
                canvas.drawText(gameState.level + "", AppUtils.dpToPx(150), AppUtils.dpToPx(83), textPaint);
                textPaint.setColor(Color.parseColor("#ffff8c00"));
                canvas.drawText("目标金币：", AppUtils.dpToPx(82), AppUtils.dpToPx(116), textPaint);
                textPaint.setColor(Color.parseColor("#ffffd700"));
                canvas.drawText(gameState.timeLeft + "", AppUtils.dpToPx(150), AppUtils.dpToPx(116), textPaint);
                textPaint.setColor(-16711936);
                canvas.drawText("总金币: " + gameState.score, AppUtils.dpToPx(96), AppUtils.dpToPx(150), textPaint);
                textPaint.setColor(-65536);
                textPaint.setTextSize((float) AppUtils.dpToPx(20));
                // Success means the score reached the level target held in timeLeft.
                String resultText = gameState.score >= gameState.timeLeft ? "成功" : "失败";
                canvas.drawText(resultText, AppUtils.dpToPx(116), AppUtils.dpToPx(183), textPaint);
            }
        }
    }

    /**
     * Ends the game: state 5 makes onDraw skip all game drawing, and the remaining steps run only
     * when a callback is set.
     */
    public final void finishLevel() {
        state = 5;
        GameListener cb = callback;
        if (cb != null) {
            int score = gameState.score;
            // Requires the callback to be a TaggedWrapper whose target is a GoldenMinerFragment;
            // any other types throw a ClassCastException here.
            TaggedWrapper wrapper = (TaggedWrapper) cb;
            // Example: a score of 1300 gives a reward of 216 (integer division); a negative score
            // gives 0.
            int reward = score / 6;
            if (reward < 0) {
                reward = 0;
            }
            GoldenMinerFragment fragment = (GoldenMinerFragment) wrapper.target;
            String finishMessage = String.format(fragment.getString(R.string.game_container_res), Integer.valueOf(reward));
            fragment.scoreText.setText(finishMessage);
            fragment.menuLayout.setVisibility(View.VISIBLE);
            AppUtils.postEvent(new MessageEvent(666678, reward));
        }
    }

    /**
     * Starts the next level: raises the level and target, replaces every sprite and resets the
     * hook. Called from the constructor and from the shop's Next button, and it reads shopItems
     * for upgrades bought before the call.
     */
    public final void startLevel() {
        gameState.level += 1;
        // The target grows by 650 per level, e.g. level 3 needs 1950.
        gameState.timeLeft = gameState.level * 650;
        Context context = getContext();
        ArrayList<Sprite> golds = this.golds;
        Iterator it = golds.iterator();
        // Old sprites are recycled before the list is cleared, so their resources are handed back
        // to them before they are dropped.
        while (it.hasNext()) {
            ((Sprite) it.next()).recycle();
        }
        golds.clear();
        ArrayList<ItemInfo> upgrades = shopItems;
        boolean spawnOneMore = false;
        boolean doublePoints = false;
        boolean doublePrice = false;
        // Only bought items count. A bought type-0 item arms the bomb directly; the other three
        // types become flags applied to each new sprite below.
        for (ItemInfo item : upgrades) {
            if (item.type == 0 && item.collected) {
                bombReady = true;
            }
            if (item.type == 1 && item.collected) {
                spawnOneMore = true;
            }
            if (item.type == 2 && item.collected) {
                doublePrice = true;
            }
            if (item.type == 3 && item.collected) {
                doublePoints = true;
            }
        }
        Random r = new Random();
        // nextInt(7) returns 0..6, so each level spawns 7 to 13 sprites.
        int spawnCount = r.nextInt(7) + 7;
        long time = System.currentTimeMillis();
        Random positionRandom = new Random(time);
        int previous = 0;
        // Because previous is set to index at the end of each pass, this loop counts like index++.
        for (int index = 0; index < spawnCount; index = previous + 1) {
            // x falls in 0..272 dp and y in 83..271 dp, below the top bar and the rope's pivot.
            int x = positionRandom.nextInt(AppUtils.dpToPx(272));
            int yRangeStart = AppUtils.dpToPx(83);
            int yRangeSpan = AppUtils.dpToPx(188);
            int y = positionRandom.nextInt(yRangeSpan) + yRangeStart;
            int spawnChancePool = 7;
            // The pool passed to randomInt is 7 at level 1, 9 at levels 2-19 and 10 from level 20
            // on.
            if (gameState.level >= 2 && gameState.level < 20) {
                spawnChancePool = 9;
            } else if (gameState.level >= 20) {
                spawnChancePool = 10;
            }
            int variant = FragmentUtils.randomInt(spawnChancePool);
            // A drawn 7 is turned into variant 0 when a second draw comes out below 5.
            if (variant == 7 && FragmentUtils.randomInt(10) < 5) {
                variant = 0;
            }
            if (variant == 1) {
                // Example: at level 10 the bound is 90; from level 99 on it is clamped to 1. When
                // the draw is 2 or lower, variant 1 becomes the moving variant 9, which is
                // reachable only through this path.
                int p = 100 - gameState.level;
                if (p < 1) {
                    p = 1;
                }
                if (FragmentUtils.randomInt(p) <= 2) {
                    variant = 9;
                }
            }
            Paint spritePaint = bitmapPaint;
            Bitmap rnd = null;
            Sprite s;
            // Per variant: width and height in dp, kind as the money the sprite is worth and speed
            // as the hook's retract speed while carrying it, with bigger sprites slower, e.g.
            // variant 2 at 53 dp, 400 and 1 px per frame.
            switch (variant) {
                case 0:
                case 1:
                case 2: {
                    s = new BasicSprite();
                    s.x = x;
                    s.y = y;
                    if (variant == 0) {
                        s.width = AppUtils.dpToPx(20);
                        s.height = AppUtils.dpToPx(20);
                        s.kind = 100;
                        s.speed = 5;
                        rnd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.cat);
                    }
                    if (variant == 1) {
                        s.width = AppUtils.dpToPx(33);
                        s.height = AppUtils.dpToPx(33);
                        s.kind = 200;
                        s.speed = 2.5F;
                        rnd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.cheese);
                    }
                    if (variant == 2) {
                        s.width = AppUtils.dpToPx(53);
                        s.height = AppUtils.dpToPx(53);
                        s.kind = 400;
                        s.speed = 1;
                        rnd = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.mouse);
                    }
                    s.id = variant;
                    s.srcWidth = rnd.getWidth();
                    s.srcHeight = rnd.getHeight();
                    s.bitmap = rnd;
                    s.paint = spritePaint;
                    break;
                }
                case 3:
                case 4:
                case 5: {
                    s = new BasicSprite();
                    s.x = x;
                    s.y = y;
                    if (variant == 5) {
                        Bitmap image = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.fish_mouse);
                        s.width = AppUtils.dpToPx(20);
                        s.height = AppUtils.dpToPx(20);
                        s.kind = 25;
                        s.speed = 5;
                        rnd = image;
                    }
                    if (variant == 4) {
                        Bitmap image = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.food_mouse);
                        s.width = AppUtils.dpToPx(30);
                        s.height = AppUtils.dpToPx(30);
                        s.kind = 50;
                        s.speed = 2.5F;
                        rnd = image;
                    }
                    if (variant == 3) {
                        Bitmap image = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.carrot_mouse);
                        s.width = AppUtils.dpToPx(46);
                        s.height = AppUtils.dpToPx(46);
                        s.kind = 75;
                        s.speed = 1;
                        rnd = image;
                    }
                    s.id = variant;
                    s.srcWidth = rnd.getWidth();
                    s.srcHeight = rnd.getHeight();
                    s.bitmap = rnd;
                    s.paint = spritePaint;
                    break;
                }
                case 6: {
                    s = new BasicSprite();
                    s.x = x;
                    s.y = y;
                    Bitmap image = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.pork_mouse);
                    s.width = AppUtils.dpToPx(20);
                    s.height = AppUtils.dpToPx(20);
                    // Math.random() is in [0, 1), so this kind ranges from 50 to 249.
                    s.kind = (int) (Math.random() * 200.0D + 50.0D);
                    s.id = variant;
                    s.srcWidth = image.getWidth();
                    s.srcHeight = image.getHeight();
                    s.bitmap = image;
                    s.paint = spritePaint;
                    break;
                }
                case 7: {
                    s = new BasicSprite();
                    s.x = x;
                    s.y = y;
                    Bitmap image = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.fe_mouse);
                    s.width = AppUtils.dpToPx(14);
                    s.height = AppUtils.dpToPx(14);
                    s.kind = 500;
                    s.id = variant;
                    s.srcWidth = image.getWidth();
                    s.srcHeight = image.getHeight();
                    s.bitmap = image;
                    s.paint = spritePaint;
                    break;
                }
                case 8: {
                    s = new BasicSprite();
                    s.x = x;
                    s.y = y;
                    Bitmap image = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.cm);
                    s.width = AppUtils.dpToPx(20);
                    s.height = AppUtils.dpToPx(20);
                    s.kind = 10;
                    s.id = variant;
                    s.srcWidth = image.getWidth();
                    s.srcHeight = image.getHeight();
                    s.bitmap = image;
                    s.paint = spritePaint;
                    break;
                }
                case 9: {
                    MovingSprite ms = new MovingSprite();
                    s = ms;
                    ms.direction = 0;
                    s.x = x;
                    s.y = y;
                    // Chooses one of two left/right frame pairs for the moving sprite.
                    if (FragmentUtils.randomInt(2) == 0) {
                        ms.leftFrame = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.left_mouse);
                        ms.rightFrame = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.right_mouse);
                    } else {
                        ms.leftFrame = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.left2_mouse);
                        ms.rightFrame = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.right2_mouse);
                    }
                    s.width = AppUtils.dpToPx(26);
                    s.height = AppUtils.dpToPx(26);
                    s.kind = 20;
                    s.id = variant;
                    // Source size comes from the left frame, while the bitmap starts as the right
                    // frame.
                    Bitmap mImg = ms.leftFrame;
                    s.srcWidth = mImg.getWidth();
                    ms.srcHeight = mImg.getHeight();
                    s.bitmap = ms.rightFrame;
                    s.paint = spritePaint;
                    break;
                }
                default: {
                    s = null;
                    break;
                }
            }
            // A bought type-3 item triples the kind of ids 3, 4 and 5, e.g. 75 becomes 225.
            if (doublePoints && (s.id == 5 || s.id == 4 || s.id == 3)) {
                s.kind *= 3;
            }
            // A bought type-1 item raises every sprite's speed by 20%, e.g. 2.5 becomes 3.0, so
            // pulling it in is faster.
            if (spawnOneMore) {
                s.speed *= 1.2F;
            }
            // A bought type-2 item triples id 7, turning 500 into 1500.
            if (doublePrice && s.id == 7) {
                s.kind *= 3;
            }
            // Keeps the right edge inside the 272 dp area: a 53 dp sprite spawned at x = 260 dp
            // moves to 219 dp.
            if (s.x > AppUtils.dpToPx(272) - s.width) {
                s.x = AppUtils.dpToPx(272) - s.width;
            }
            golds.add(s);
            previous = index;
        }
        // Same hook values as the constructor, with state -1 so the hook waits for the outro to
        // start it swinging.
        hook.ropeLength = Hook.MARGIN_PX;
        hook.swingAngle = 0.5;
        hook.swingSpeedUnused = 1;
        hook.setState(-1);
        hook.extendSpeed = 6;
    }

    /**
     * Builds the shop offer for the next visit; called from the constructor and when the result
     * screen is tapped with the target reached.
     */
    public final void createShopItems() {
        ArrayList<ItemInfo> list = shopItems;
        list.clear();
        // An unused bomb is dropped here, so it lasts only until the shop opens.
        bombReady = false;
        Random random = new Random(System.currentTimeMillis());
        // nextInt(6) % 2 == 0 holds for 0, 2 and 4, so each of the four items is offered
        // independently half the time, giving from 0 to 4 items.
        boolean firstRandom = random.nextInt(6) % 2 == 0;
        if (firstRandom) {
            ItemInfo item = new ItemInfo();
            item.type = 0;
            int imageId = R.drawable.clock_mouse;
            String desc = "炸药（￥200）。购买后，当你发现矿石太重时，点击屏幕，将矿石引爆，以节省时间";
            item.name = desc;
            item.value = 200;
            Bitmap image = BitmapFactory.decodeResource(getContext().getResources(), imageId);
            item.image = image;
            // Each item has a fixed 40 dp slot at x 20, 80, 140 or 200 dp, so slots keep their
            // place when other items are absent and never overlap.
            item.bounds = new RectF(AppUtils.dpToPx(20), AppUtils.dpToPx(120), AppUtils.dpToPx(60), AppUtils.dpToPx(160));
            list.add(item);
        }
        if (random.nextInt(6) % 2 == 0) {
            ItemInfo item = new ItemInfo();
            // Types 0 to 3 match the checks in startLevel: bomb, faster pulling, tripled id 7 and
            // tripled ids 3 to 5.
            item.type = 1;
            item.name = "强力药剂（￥300）。购买后，下一关动力提升，抓到矿石后上拉速度提升20%";
            item.value = 300;
            item.bounds = new RectF(AppUtils.dpToPx(80), AppUtils.dpToPx(120), AppUtils.dpToPx(120), AppUtils.dpToPx(160));
            item.image = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.ic_res_tablet);
            list.add(item);
        }
        if (random.nextInt(6) % 2 == 0) {
            ItemInfo item = new ItemInfo();
            item.type = 2;
            item.name = "优质矿石（￥200）。购买后下一关钻石的价格是原价的3倍，但无法保证下一关会有钻石";
            item.value = 200;
            item.bounds = new RectF(AppUtils.dpToPx(140), AppUtils.dpToPx(120), AppUtils.dpToPx(180), AppUtils.dpToPx(160));
            item.image = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.ic_res_mobile);
            list.add(item);
        }
        if (random.nextInt(6) % 2 == 0) {
            ItemInfo item = new ItemInfo();
            item.type = 3;
            item.name = "水果收藏书（￥100）。购买后下一关水果的价格将是原价的3倍，注意是\"下一关\"";
            item.value = 100;
            item.bounds = new RectF(AppUtils.dpToPx(200), AppUtils.dpToPx(120), AppUtils.dpToPx(240), AppUtils.dpToPx(160));
            item.image = BitmapFactory.decodeResource(
                getContext().getResources(), R.drawable.ic_res_laptop);
            list.add(item);
        }
    }

    public final ChannelContext nextButton;
    public final ChannelContext buyButton;

    /**
     * Returns the live list, so removals made through it, as in the hook code reaching it through
     * hook.gameview, change golds itself.
     */
    public List<Sprite> getGolds() {
        return this.golds;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Records that the view has left its window.
        detached = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After finishLevel nothing of the game is drawn.
        if (state == 5) {
            return;
        }
        // The view is cleared first; any exception from a state's drawing is printed and that
        // frame is abandoned instead of being thrown out of onDraw.
        try {
            int black = Color.BLACK;
            canvas.drawColor(black);
            drawState(canvas);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // Measured again on every layout pass: the pending frame is dropped first so that one
        // frame loop runs, not one more per pass.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is handled; every event is still consumed by returning true.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int i = state;
            // State 2 (play) is handled in the final else; the shop and result screens are handled
            // here.
            if (i != 2) {
                if (i == 3) {
                    float x = ev.getX();
                    float y = ev.getY();
                    Iterator it = shopItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ItemInfo item = (ItemInfo) it.next();
                        RectF bounds = item.bounds;
                        // Hit tests include the edges. The first hit item becomes the only
                        // selected one, because every other item's visible flag is cleared first.
                        if (bounds.left <= x
                            && bounds.right >= x
                            && bounds.top <= y
                            && bounds.bottom >= y) {
                            Iterator it2 = shopItems.iterator();
                            while (it2.hasNext()) {
                                ((ItemInfo) it2.next()).visible = false;
                            }
                            item.visible = true;
                            break;
                        }
                    }

                    ChannelContext nextButton = this.nextButton;
                    RectF bounds = nextButton.bounds;
                    // The button checks run on the same tap after item selection; Next and Buy
                    // exclude each other through the else.
                    if (bounds.left <= x
                        && bounds.right >= x
                        && bounds.top <= y
                        && bounds.bottom >= y) {
                        // Starts the next level with the current purchases, then replays the
                        // intro.
                        startLevel();
                        state = 0;
                    } else {
                        ChannelContext buyButton = this.buyButton;
                        float touchX = x;
                        RectF rectF = buyButton.bounds;
                        float touchY = y;
                        // Buys the first selected, unbought item if the score covers its price,
                        // e.g. a score of 250 buys a 200 item and leaves 50 but cannot buy a 300
                        // one; the loop stops at that item either way.
                        if (rectF.left <= touchX && rectF.right >= touchX && rectF.top <= touchY && rectF.bottom >= touchY) {
                            Iterator it3 = shopItems.iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    break;
                                }
                                ItemInfo item = (ItemInfo) it3.next();
                                if (!item.visible || item.collected) {
                                    continue;
                                }
                                GameState currentState = gameState;
                                int score = currentState.score;
                                int price = item.value;
                                if (score >= price) {
                                    item.collected = true;
                                    currentState.score = score - price;
                                }
                                break;
                            }
                        }
                    }
                } else if (i == 4) {
                    // Reaching the target opens a freshly stocked shop; otherwise the game ends.
                    if (gameState.score >= gameState.timeLeft) {
                        state = 3;
                        createShopItems();
                    } else {
                        finishLevel();
                    }
                }
            } else {
                Hook hook = this.hook;
                // While a sprite is being pulled in, a tap with the bomb armed scores the first
                // collected sprite at once and sends the hook back empty at speed 6; the bomb is
                // used up even when no collected sprite is found.
                if (hook.state == 3) {
                    if (bombReady) {
                        Gameview owner = hook.gameview;
                        List<Sprite> golds = owner.getGolds();
                        for (int index = 0; index < golds.size(); index++) {
                            Sprite sprite = golds.get(index);
                            if (sprite.collected) {
                                owner.gameState.score += sprite.kind;
                                sprite.collected = false;
                                sprite.recycle();
                                golds.remove(index);
                                hook.setState(2);
                                hook.extendSpeed = 6;
                                break;
                            }
                        }
                        bombReady = false;
                    }
                } else {
                    // Any other tap in play starts the figure's animation and sets the hook to
                    // extend.
                    hud.flipped = true;
                    hook.setState(1);
                }
            }
        }
        return true;
    }

    /**
     * Must be a TaggedWrapper targeting a GoldenMinerFragment for finishLevel to work.
     */
    public void setCallback(GameListener gameListener) {
        this.callback = gameListener;
    }
}
