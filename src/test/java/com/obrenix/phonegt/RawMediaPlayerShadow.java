package com.obrenix.phonegt;

import static org.robolectric.shadows.ShadowMediaPlayer.State.INITIALIZED;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test host only: Robolectric's MediaPlayer knows no media, so MediaPlayer.create(context, R.raw.x) would
 * return null; this shadow (robolectric.properties) gives each raw resource a default length so the app's
 * background music is created as on a device.
 */
@Implements(MediaPlayer.class)
public class RawMediaPlayerShadow extends ShadowMediaPlayer {
    @Implementation
    protected static MediaPlayer create(Context context, int resId) {
        DataSource source = DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
        // A day long: ShadowMediaPlayer schedules a looping track's next event twice at each
        // restart, so a 1 s track (the default) doubles its events every second of idleFor.
        addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
        // The shadow's state is set by hand to INITIALIZED because prepare() is only accepted from
        // that state.
        MediaPlayer player = new MediaPlayer();
        ShadowMediaPlayer shadow = Shadow.extract(player);
        try {
            shadow.setDataSource(source);
            shadow.setState(INITIALIZED);
            player.prepare();
        } catch (Exception e) {
            // Any failure returns null, as MediaPlayer.create does when the player can't be
            // prepared.
            return null;
        }
        return player;
    }
}
