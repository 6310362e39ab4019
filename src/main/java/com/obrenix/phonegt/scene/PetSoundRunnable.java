/*
 * A delayed step of EgyptScene3 that does nothing once the scene has stopped. Action 0 switches
 * the top image to a looping talking animation, shows a bubble and schedules GameTask 4 six
 * seconds later. Any other action first restarts the looping farm music when the scene id is 2002
 * and music is enabled, then reports the scene id to the host.
 */
package com.obrenix.phonegt.scene;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;

import app.runtime.AppUtils;

public final class PetSoundRunnable implements Runnable {
    public final int action;
    public final EgyptScene3 owner;

    public PetSoundRunnable(EgyptScene3 sceneFarmMain3, int i) {
        this.action = i;
        this.owner = sceneFarmMain3;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                EgyptScene3 sceneFarmMain3 = this.owner;
                if (!sceneFarmMain3.stopped) {
                    sceneFarmMain3.topImage.setImageResource(R.drawable.egypt_cat_talking);
                    // The cast depends on egypt_cat_talking being an AnimationDrawable, and
                    // setOneShot(false) makes it loop.
                    AnimationDrawable animationDrawable = (AnimationDrawable) sceneFarmMain3.topImage.getDrawable();
                    animationDrawable.start();
                    animationDrawable.setOneShot(false);
                    sceneFarmMain3.showBubble("ah~ ah~");
                    sceneFarmMain3.topImage.postDelayed(new androidx.viewpager2.adapter.GameTask(4, this), 6000);
                    break;
                }
                break;
            default:
                EgyptScene3 sceneFarmMain32 = this.owner;
                if (!sceneFarmMain32.stopped) {
                    if (sceneFarmMain32.sceneId == 2002 && GameDBManager.getInstance().isOpenMusic()) {
                        // The shared player is released before a new one is created, so AppUtils
                        // holds a single MediaPlayer. The isPlaying check guards the start of the
                        // new player.
                        MediaPlayer mediaPlayer = AppUtils.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        AppUtils.mediaPlayer = MediaPlayer.create(AppUtils.petApp, R.raw.farmmusic);
                        AppUtils.mediaPlayer.setLooping(true);
                        if (!AppUtils.mediaPlayer.isPlaying()) {
                            AppUtils.mediaPlayer.start();
                        }
                    }
                    sceneFarmMain32.host.onCatAction(sceneFarmMain32.sceneId);
                    return;
                }
                return;
        }
    }
}
