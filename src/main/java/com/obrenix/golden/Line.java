/*
 * Drives the grappling hook as a frame-by-frame state machine: -1 idle, 0 swinging, 1 shooting, 2
 * reeling in empty, 3 reeling in a hooked item. Each draw call advances the state, recomputes the
 * rope tip from the pivot, the length and an angle in units of pi, then paints the rope and the
 * hook. The item list is shared with the game view: logic flags a hooked item, and draw or boom
 * award it through collesion, recycle it and remove it. Every state change goes to the listener.
 */
package com.obrenix.golden;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.obrenix.base.DisplayUtil;

import java.util.List;

/**
 * <抓钩>
 *
 */
public class Line {

    private static final int ORIGIN_LENGTH = DisplayUtil.dip2px(20);// 初始长度
    private static final int ORIGIN_SPEED = 6;// 初始速度

    private Paint mPaint = new Paint();// 画笔
    private Paint mHookPaint = new Paint();// 抓钩画笔

    private Gameview mGameView;

    private Bitmap mBitmap;

    private int length = ORIGIN_LENGTH;// 绳索长度
    private double angle = 0.5;// 绳索角度
    private int diretion = 1;// 方向
    private int state = -1;// 抓钩状态
    private IStateChangeListener mIStateChangeListener;

    private float speed = ORIGIN_SPEED;// 发射速度

    private int screenWidth = DisplayUtil.dip2px(272);
    private int screenHeight = DisplayUtil.dip2px(312);

    private float originX = DisplayUtil.dip2px(133);
    private float originY = DisplayUtil.dip2px(46);
    private float desX = DisplayUtil.dip2px(53);
    private float desY = DisplayUtil.dip2px(38);

    Line(Context context, Gameview mGameView) {
        this.mGameView = mGameView;
        // 初始化画笔
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.BLACK);

        // 初始化抓钩图片
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zhuazi);
    }

    /**
     * <重置抓钩>
     */
    public void reset() {
        length = ORIGIN_LENGTH;
        angle = 0.5;
        diretion = 1;
        setState(-1);
        speed = ORIGIN_SPEED;
    }

    /**
     * <开始摇摆>
     */
    public void start() {
        setState(0);
    }

    /**
     * <发射抓钩>
     */
    public void drag() {
        setState(1);
    }

    /**
     * <释放资源>
     */
    public void destroy() {
        mBitmap.recycle();
    }

    /**
     * <处理已抓中的物品并回拉>
     */
    public void boom() {
        // Collects the first hooked item at once instead of reeling it up, then sends the empty
        // hook back at the normal speed. Breaking right after the index removal keeps the loop
        // from skipping entries; if nothing is hooked, nothing changes.
        List<Object> golds = mGameView.getGolds();
        for (int i = 0; i < golds.size(); i++) {
            Object gold = golds.get(i);
            if (gold.isCollesion()) {// 已经和金块碰撞了
                mGameView.collesion(gold);
                // 资源回收
                gold.setCollesion(false);
                gold.recycle();

                golds.remove(i);
                setState(2);
                speed = ORIGIN_SPEED;
                break;
            }
        }
    }

    private void setState(int state) {
        // Repeat requests are ignored, so the listener hears each change once; the listener must
        // be set before the first change because it is called without a check.
        if (state == this.state) {
            return;
        }
        this.state = state;

        mIStateChangeListener.stateChange(state);
    }

    public void logic() {
        // 碰撞检测
        List<Object> golds = mGameView.getGolds();
        // Strict inequalities mean a tip lying exactly on an item's edge misses; only the first
        // item containing the tip is flagged.
        for (Object gold : golds) {
            if (desX > gold.getX() && desX < gold.getX() + gold.getDestWidth()
                    && desY > gold.getY() && desY < gold.getY() + gold.getDestHeight()) {
                setState(3);
                gold.setCollesion(true);// 表示已经和金块碰撞了
                break;
            }
        }
    }

    /**
     * <状态机>
     *
     * @param canvas
     */
    void draw(Canvas canvas) {
        switch (state) {
            case -1:// 重置
                drawLine(canvas);
                break;
            case 0:// 摇摆
                logic();
                // The angle bounces between the limits by 0.005 per frame, so going from 0.5 to
                // past 0.9 takes about 80 frames.
                if (angle < 0.1) {
                    diretion = 1;
                } else if (angle > 0.9) {
                    diretion = -1;
                }
                angle = angle + diretion * 0.005;
                drawLine(canvas);
                break;
            case 1:// 发射
                logic();
                // The tip uses the length from before this frame's growth, so the drawn rope lags
                // one step; at angle 0.5 and length 100 the tip sits 100 px straight below the
                // pivot.
                desX = (float) (originX + length * Math.cos(Math.PI * angle));
                desY = (float) (originY + length * Math.sin(Math.PI * angle));
                if (desX > screenWidth || desX < 0 || desY > screenHeight) {// 触屏
                    canvas.drawLine(originX, originY, desX, desY, mPaint);
                    setState(2);// 拉回
                } else {
                    length = (int) (length + speed);
                    canvas.drawLine(originX, originY, desX, desY, mPaint);
                }
                break;
            case 2:// 拉回
                logic();
                // The last step can drop below the starting length, e.g. 23 - 6 = 17 if
                // ORIGIN_LENGTH were 20, and the swing then resumes at that length.
                if (length > ORIGIN_LENGTH) {
                    length = (int) (length - speed);
                    drawLine(canvas);
                } else {
                    drawLine(canvas);
                    setState(0);
                }
                break;
            case 3:// 抓中金块回拉
                // logic is not called here, so no second item can be flagged while one is being
                // reeled in.
                if (length > ORIGIN_LENGTH) {// 抓钩缩回
                    length = (int) (length - speed);
                    drawLine(canvas);
                    List<Object> golds = mGameView.getGolds();
                    for (int i = 0; i < golds.size(); i++) {
                        Object gold = golds.get(i);
                        if (gold.isCollesion()) {// 已经和金块碰撞了
                            // This is checked after shrinking, so the item is collected on the
                            // frame the rope reaches its starting length; until then the rope
                            // takes the item's speed and the item is centred on the new tip.
                            if (length <= ORIGIN_LENGTH) {// 抓钩缩且成功
                                mGameView.collesion(gold);
                                // 资源回收
                                gold.setCollesion(false);
                                gold.recycle();

                                golds.remove(i);
                                setState(0);
                                speed = ORIGIN_SPEED;
                            } else {// 抓钩收缩且未成功
                                speed = gold.speed;// 拉回的速度由抓到的物品决定
                                gold.setX((int) (desX - gold.getDestWidth() / 2));
                                gold.setY((int) (desY - gold.getDestHeight() / 2));
                            }
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        canvas.save();
        // The hook turns with the rope by 180 * angle - 90 degrees about the tip: 0 when hanging
        // straight down at 0.5, and 72 at 0.9.
        canvas.rotate((float) (0 + (180 * angle) - 90), desX, desY);
        canvas.drawBitmap(mBitmap, new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new Rect((int) desX - DisplayUtil.dip2px(9), (int) desY, (int) desX
                + DisplayUtil.dip2px(9), (int) desY + DisplayUtil.dip2px(10)), mHookPaint);
        canvas.restore();
    }

    /**
     * <画绳索>
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        // The tip stored here is what logic, the bounds check and the hooked item's position read
        // next.
        desX = (float) (originX + length * Math.cos(Math.PI * angle));
        desY = (float) (originY + length * Math.sin(Math.PI * angle));
        canvas.drawLine(originX, originY, desX, desY, mPaint);
    }

    public void setIStateChangeListener(IStateChangeListener mIStateChangeListener) {
        this.mIStateChangeListener = mIStateChangeListener;
    }

    public int getState() {
        return state;
    }

    public interface IStateChangeListener {
        public void stateChange(int state);
    }

}
