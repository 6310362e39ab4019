/*
 * Touch handler for two hotspots in the normal pet scene, chosen by type. Each reacts only to
 * ACTION_DOWN inside a fixed dp rectangle and returns true there, and returns false otherwise so
 * that the event is not consumed. Type 0 either toggles a blink or, when extra touch is enabled,
 * alternates the behavior image. On every other press it also applies a stat change and posts a
 * follow-up task. The other type toggles a feeder animation and the shared looping music, with
 * images picked by the scene's food menu id.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.obrenix.phonegt.db.GameDBManager;

import ui.compat.FragmentUtils;
import app.runtime.AppUtils;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final NormalScene scene;

    public TouchHandler(NormalScene scene, int type) {
        this.type = type;
        this.scene = scene;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // handled starts true and is set false only when the event is not a press or misses the
        // hotspot.
        boolean handled = true;
        switch(this.type) {
            case 0:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The hotspot spans 104 to 190 dp across and 128 to 218 dp down with strict
                    // bounds, so a press exactly on an edge is ignored; for example x = 150 dp, y
                    // = 200 dp hits.
                    float x = event.getX();
                    float y = event.getY();
                    // 只响应指定区域内的按下
                    if(x > AppUtils.dpToPx(104.0F) && x < AppUtils.dpToPx(190.0F) && y > AppUtils.dpToPx(128.0F) && y < AppUtils.dpToPx(218.0F)) {
                        // Blink takes priority: when blinkEnabled is set, the extra-touch branch
                        // is not reached.
                        if(this.scene.blinkEnabled) {
                            this.scene.toggleBlink();
                        } else if(this.scene.extraTouchEnabled) {
                            // visibleFlag alternates per press; only a press that finds it true
                            // calls showStatIncrease(1, -10) and schedules GameActionTask kind 2
                            // after 1.2 seconds.
                            if(this.scene.visibleFlag) {
                                this.scene.behaviorView.setImageResource(2131231139);
                                this.scene.showStatIncrease(1, -10);
                                this.scene.postDelayed(new GameActionTask(this.scene, 2), 1200L);
                            } else {
                                this.scene.behaviorView.setImageResource(2131231138);
                            }

                            this.scene.visibleFlag = !this.scene.visibleFlag;
                        }

                        // A press inside the hotspot is consumed even when neither mode is
                        // enabled.
                        return handled;
                    }
                }

                handled = false;
                break;
            default:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    // Second hotspot: 54 to 104 dp across and 140 to 200 dp down, also with strict
                    // bounds.
                    if(x > AppUtils.dpToPx(54.0F) && x < AppUtils.dpToPx(104.0F) && y > AppUtils.dpToPx(140.0F) && y < AppUtils.dpToPx(200.0F)) {
                        if(this.scene.feederTouchEnabled) {
                            // pendingState true means the feeder animation is running; this branch
                            // stops it, pauses the music if it is playing and shows a still image
                            // for food id 1004, 1039 or any other.
                            if(this.scene.pendingState) {
                                ((AnimationDrawable)this.scene.followObjectId.getDrawable()).stop();
                                if(AppUtils.mediaPlayer.isPlaying()) {
                                    AppUtils.mediaPlayer.pause();
                                }

                                if(this.scene.foodMenuId == 1004) {
                                    this.scene.followObjectId.setImageResource(2131231498);
                                } else if(this.scene.foodMenuId == 1039) {
                                    this.scene.followObjectId.setImageResource(2131231499);
                                } else {
                                    this.scene.followObjectId.setImageResource(2131231510);
                                }
                            } else {
                                // Music starts only when the stored setting allows it; the
                                // previous player is released before a new one replaces it in
                                // AppUtils.mediaPlayer, using one of the first three entries of
                                // musicResources picked at random and set to loop.
                                if(GameDBManager.getInstance().isOpenMusic()) {
                                    if(AppUtils.mediaPlayer != null) {
                                        AppUtils.mediaPlayer.release();
                                    }

                                    int musicIndex = FragmentUtils.randomInt(3);
                                    int musicResource = AppUtils.musicResources[musicIndex];
                                    AppUtils.mediaPlayer = MediaPlayer.create(AppUtils.appContext, musicResource);
                                    AppUtils.mediaPlayer.setLooping(true);
                                    if(!AppUtils.mediaPlayer.isPlaying()) {
                                        AppUtils.mediaPlayer.start();
                                    }
                                }

                                // The image set here is cast to AnimationDrawable and started
                                // right after, so it has to be an animation drawable; ids 1004 and
                                // 1039 get their own, and every other id shares one.
                                if(this.scene.foodMenuId == 1004) {
                                    this.scene.followObjectId.setImageResource(2131231493);
                                } else if(this.scene.foodMenuId == 1039) {
                                    this.scene.followObjectId.setImageResource(2131231489);
                                } else {
                                    this.scene.followObjectId.setImageResource(2131231491);
                                }

                                ((AnimationDrawable)this.scene.followObjectId.getDrawable()).start();
                            }

                            // This flips after either branch, so successive presses alternate
                            // between starting and stopping the animation.
                            this.scene.pendingState = !this.scene.pendingState;
                        }

                        return handled;
                    }
                }

                handled = false;
        }

        return handled;
    }
}
