/*
 * Checked-change handler for the settings switches. Each kind saves its switch through
 * GameDBManager, and the music and sound-effect kinds also apply the new value at once.
 */
package app.listeners2;

import android.media.MediaPlayer;
import android.widget.CompoundButton;

import app.runtime.AppUtils;

import com.obrenix.phonegt.db.GameDBManager;

/**
 * 设置开关监听器
 * <p>处理振动、音乐、音效开关状态变化</p>
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
   /** 开关类型：0-振动，1-音乐，其他-音效 */
   public final int kind;

   /**
    * 构造函数
    * @param kind 开关类型
    */
   public SettingSwitchListener(int kind) {
      this.kind = kind;
   }

   @Override
   public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
      switch(this.kind) {
      case 0:
         GameDBManager.getInstance().setOpenVibrator(isChecked);
         break;
      case 1:
         GameDBManager.getInstance().setOpenMusic(isChecked);
         // The isPlaying checks avoid starting a player that is already playing or pausing one
         // that is already stopped.
         if (isChecked) {
            MediaPlayer player = AppUtils.mediaPlayer;
            if (!player.isPlaying()) {
               AppUtils.mediaPlayer.start();
            }
         } else {
            MediaPlayer player = AppUtils.mediaPlayer;
            if (player.isPlaying()) {
               AppUtils.mediaPlayer.pause();
            }
         }
         break;
      default:
         GameDBManager.getInstance().setSoundOpen(isChecked);
         // The static flag is updated with the stored value, so the two always match.
         AppUtils.soundEnabled = isChecked;
      }

   }
}
