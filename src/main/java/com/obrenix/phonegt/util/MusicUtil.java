/*
 * Keeps one shared background-music player and one sound-effect pool in static fields, built once
 * by init and reused by every later call. init picks a random track from musicId, makes it loop,
 * and loads a single effect into the pool, keyed by its resource id. The start, pause, change and
 * setMusicSt calls all use the current player, so they must come after init. The musicSt and
 * soundSt flags are held here, and soundSt gates only playSound.
 */
package com.obrenix.phonegt.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.obrenix.phonegt.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MusicUtil {

    private static MediaPlayer music;
    private static SoundPool soundPool;
    private static Context context;
    private static Map<Integer, Integer> soundMap;
    private static boolean isInit;
    private static boolean musicSt = true;
    private static boolean soundSt = true;

    private static final int[] musicId = new int[]{
            R.raw.backmusic,
            R.raw.musicboxpuzzler,
            R.raw.pixepuppies
    };

    public static void init(Context context) {
        // Later calls do nothing, so the first context passed in stays stored.
        if (isInit)
            return;
        MusicUtil.context = context;
        // nextInt(3) returns 0 to 2, so every index falls inside musicId.
        int index = new Random().nextInt(musicId.length);
        initMusic(musicId[index]);
        initSound();
        isInit = true;
    }

    private static void initSound() {
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundMap = new HashMap<>();
        // The map key is the raw resource id and the value is the pool's sample id; any other id
        // passed to playSound finds no entry.
        soundMap.put(R.raw.backmusic, soundPool.load(context, R.raw.backmusic, 1));
    }

    private static void initMusic(int id) {
        music = MediaPlayer.create(context, id);
        // Looping keeps the track repeating until it is paused or released.
        music.setLooping(true);
    }

    public static void pauseMusic() {
        if (music.isPlaying()) music.pause();
    }

    public static void startMusic() {
        if (!music.isPlaying()) {
            music.start();
        }
    }

    public static void playSound(int id) {
        if (!soundSt)
            return;
        Integer soundId = soundMap.get(id);
        // Arguments: full left and right volume, priority 1, no repeat (0), normal rate (1).
        if (soundId != null)
            soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    public static void changeAndPlayMusic() {
        // Frees the old player before initMusic swaps in a new one.
        if (music != null) music.release();
        int index = new Random().nextInt(musicId.length);
        initMusic(musicId[index]);
        startMusic();
    }

    public static void changeAndPlayMusic(int resId) {
        if (music != null) music.release();
        initMusic(resId);
        startMusic();
    }

    public static boolean isMusicSt() {
        return musicSt;
    }

    public static void setMusicSt(boolean status) {
        musicSt = status;
        if (status) music.start();
        else music.pause();
    }

    public static boolean isSoundSt() {
        return soundSt;
    }

    public static void setSoundSt(boolean status) {
        soundSt = status;
    }
}
