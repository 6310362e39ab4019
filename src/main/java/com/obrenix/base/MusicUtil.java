/*
 * Plays a looping background track and short sound effects through shared static state. init picks
 * one of three tracks at random and loads six effects into a SoundPool; later calls return early.
 * The playback methods use the player and pool that init creates, so calling them first fails on
 * null. Effect playback follows the sound switch read from SettingManager, whose context must be
 * set before init.
 */
package com.obrenix.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MusicUtil {
    private static boolean musicSt = true;//标记音乐开关
    private static boolean soundSt = true;//标记音效开关
    private static boolean isInit = false;
    private static SoundPool soundPool;//使用SoundPool来管理音效
    private static MediaPlayer music;//使用MediaPlayer来播放背景音乐

    private static Map<Integer, Integer> soundMap;//存放id和音效的对应

    private static Context context;
    /**
     * This array is indexed by random.nextInt(3), so it must keep at least three entries.
     */
    private static final int[] musicId = {R.raw.backmusic, R.raw.musicboxpuzzler, R.raw.pixepuppies};
    //音乐的集合

    public MusicUtil() {

    }

    public static void init(Context context) {
        if(isInit){//防止重复设置
            return;
        }
        MusicUtil.context = context;
        Random random = new Random();
        int num = random.nextInt(3);
        initMusic(musicId[num]);//随机选择一首背景音乐
        initSound();//初始化音效

        isInit = true;
    }

    private static void initSound() {
        // With a limit of one stream, starting a new effect may cut off one that is still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundMap = new HashMap<>();
        // Maps each raw resource id to the sample id that SoundPool.load returns, so callers can
        // pass resource ids to playSound.
        soundMap.put(R.raw.deal, soundPool.load(context, R.raw.deal, 1));
        soundMap.put(R.raw.bomb, soundPool.load(context, R.raw.bomb, 1));
        soundMap.put(R.raw.fall, soundPool.load(context, R.raw.fall, 1));
        soundMap.put(R.raw.kick, soundPool.load(context, R.raw.kick, 1));
        soundMap.put(R.raw.stick_grow_loop, soundPool.load(context, R.raw.stick_grow_loop, 1));
        soundMap.put(R.raw.touch_mid, soundPool.load(context, R.raw.touch_mid, 1));

        soundSt = SettingManager.getInstance().isSoundOpen();
    }

    private static void initMusic(int id) {
        music = MediaPlayer.create(context, id);
        music.setLooping(true);
    }

    public static void pauseMusic() {
        if (music.isPlaying()) {
            music.pause();
        }
    }

    public static void startMusic() {
        if(!music.isPlaying()){
            music.start();
        }
    }

    /**
     * Releases the current player before creating a new one. The random pick can land on the track
     * that was already playing.
     */
    public static void changeAndPlayMusic() {
        if (music != null) {
            music.release();
        }
        Random random = new Random();
        int num = random.nextInt(3);
        initMusic(musicId[num]);
        startMusic();
    }

    public static void changeAndPlayMusic(int musicId) {
        if (music != null) {
            music.release();
        }
        initMusic(musicId);
        startMusic();
    }

    public static boolean isMusicSt() {
        return musicSt;
    }

    /**
     * Applies the new switch at once by starting or pausing the current player.
     */
    public static void setMusicSt(boolean musicSt) {
        MusicUtil.musicSt = musicSt;
        if (musicSt) {
            startMusic();
        } else {
            pauseMusic();
        }
    }


    /**
     * Returns early when effects are switched off. Resource ids not loaded in initSound map to
     * null and are skipped. play uses full left and right volume, priority 1, no loop and normal
     * rate.
     */
    public static void playSound(int soundId) {
        if (!soundSt) {
            return;
        }
        Integer numi = soundMap.get(soundId);
        if (numi != null) {
            LogUtil.debug("song", "playSound");
            soundPool.play(numi, 1, 1, 1, 0, 1);
        }

    }

    public static void playStickKick(){
        playSound(R.raw.kick);
    }

    public static void playStickGrow(){
        playSound(R.raw.stick_grow_loop);
    }
    public static void playTouchMid(){
        playSound(R.raw.touch_mid);
    }

    public static void playEggFall() {
        playSound(R.raw.fall);
    }

    public static boolean isSoundSt() {
        return soundSt;
    }

    /**
     * Changes only the in-memory switch and writes nothing to SettingManager.
     */
    public static void setSoundSt(boolean soundSt) {
        MusicUtil.soundSt = soundSt;
    }

    public static void boom() {
        playSound(R.raw.bomb);
    }

    public static void collesion() {
        playSound(R.raw.deal);
    }

    public static void largeGold() {
        playSound(R.raw.largegold);
    }

}
