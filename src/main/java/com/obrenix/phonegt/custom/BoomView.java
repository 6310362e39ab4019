/*
 * Draws clusters of semi-transparent rising bitmaps over fixed spots in a scene. Each add method
 * appends particles scattered around one anchor point given in dp. onDraw paints every particle
 * and then advances it one step, so the motion moves forward by one step per redraw. All particles
 * share one scaled bitmap and one Paint owned by the view.
 */
package com.obrenix.phonegt.custom;

import app.runtime.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrenix.phonegt.PetApplication;

import java.util.ArrayList;
import java.util.Random;

public class BoomView extends View {
    private Paint mPaint;
    /**
     * Particles are never removed, so each add call adds to whatever is already animating.
     */
    private ArrayList<Particle> mArrayList;
    private Bitmap mBitmap;

    public BoomView(Context context) {
        this(context,null);
    }

    public BoomView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mArrayList = new ArrayList<>();
        
        mBitmap = BitmapFactory.decodeResource(PetApplication.instance.getResources(), 2131231247);
        // Scaled once to 80dp square, and every particle draws this same instance.
        mBitmap = Bitmap.createScaledBitmap(mBitmap, AppUtils.dpToPx(80), AppUtils.dpToPx(80), false);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Particle particle : mArrayList) {
            // Drawing comes before the step, so a particle's first frame shows its starting
            // position and alpha.
            particle.onDraw(canvas);
            particle.next();
        }
    }

    /**
     * 房子
     */
    public void addHouse() {
        int x = AppUtils.dpToPx(100);
        int y = AppUtils.dpToPx(110);
        // Particles restart once they rise 50dp above the anchor; the other spots use 40dp.
        int ty = y-AppUtils.dpToPx(50);
        for (int i = 0; i < 10; i++) {
            // The horizontal offset stays within ±50dp of the anchor, and the vertical offset of
            // 0–30dp only moves the start upward. For example, random values 0.8 and 0.5 give ox
            // 30dp and oy 15dp, so the particle starts at 70dp, 95dp.
            int ox = (int)((Math.random()-0.5)*AppUtils.dpToPx(100));
            int oy = (int)(Math.random()*AppUtils.dpToPx(30));
            Particle particle = new Particle(100, x-ox, y-oy,ty, mBitmap, mPaint);
            mArrayList.add(particle);
        }
    }

    /**
     *道路
     */
    public void addRoad() {
        int x = AppUtils.dpToPx(87);
        int y = AppUtils.dpToPx(200);
        int ty = y-AppUtils.dpToPx(40);
        for (int i = 0; i < 8; i++) {
            int ox = (int)((Math.random()-0.5)*AppUtils.dpToPx(100));
            int oy = (int)(Math.random()*AppUtils.dpToPx(30));
            Particle particle = new Particle(100, x-ox, y-oy,ty, mBitmap, mPaint);
            mArrayList.add(particle);
        }
    }

    /**
     *园子
     */
    public void addGarden() {
        int x = AppUtils.dpToPx(200);
        int y = AppUtils.dpToPx(170);
        int ty = y-AppUtils.dpToPx(40);
        for (int i = 0; i < 8; i++) {
            // A narrower spread of ±40dp than the house and road use.
            int ox = (int)((Math.random()-0.5)*AppUtils.dpToPx(80));
            int oy = (int)(Math.random()*AppUtils.dpToPx(30));
            Particle particle = new Particle(100, x-ox, y-oy,ty, mBitmap, mPaint);
            mArrayList.add(particle);
        }
    }

    /**
     *车库
     */
    public void addGarage() {
        int x = AppUtils.dpToPx(10);
        int y = AppUtils.dpToPx(130);
        int ty = y-AppUtils.dpToPx(40);
        for (int i = 0; i < 8; i++) {
            int ox = (int)((Math.random()-0.5)*AppUtils.dpToPx(80));
            int oy = (int)(Math.random()*AppUtils.dpToPx(30));
            Particle particle = new Particle(100, x-ox, y-oy,ty, mBitmap, mPaint);
            mArrayList.add(particle);
        }
    }

    /**
     *树林
     */
    public void addTree() {
        int x = AppUtils.dpToPx(70);
        int y = AppUtils.dpToPx(150);
        int ty = y-AppUtils.dpToPx(40);
        for (int i = 0; i < 8; i++) {
            int ox = (int)((Math.random()-0.5)*AppUtils.dpToPx(80));
            int oy = (int)(Math.random()*AppUtils.dpToPx(30));
            Particle particle = new Particle(100, x-ox, y-oy,ty, mBitmap, mPaint);
            mArrayList.add(particle);
        }
    }

    public class Particle {
        int target;
        Paint mPaint;
        int original;
        int alpha;
        int x, y, size;
        Bitmap mBitmap;

        public Particle(int size, int x, int y,int tar,Bitmap bitmap, Paint paint) {
            this.size = size;
            this.x = x;
            this.y = y;
            mBitmap = bitmap;
            mPaint = paint;
            original = y;
            target = tar;
            // Starting alpha is 200–254, so particles begin at different points in the fade.
            alpha = new Random().nextInt(55)+200;
        }

        public void next()
        {
            // Each step moves the particle up one pixel until it reaches the target line, then it
            // jumps back to its start height. Alpha drops by one and wraps from below 80 back to
            // 255, so rising and fading cycle independently.
            y--;
            if (y<=target)y = original;
            alpha--;
            if(alpha<80)alpha = 255;
            size+=2;
        }

        public void onDraw(Canvas canvas) {
            // Alpha must be set right before each draw because all particles share this Paint.
            mPaint.setAlpha(alpha);
            canvas.drawBitmap(mBitmap, x, y, mPaint);
        }
    }
}
