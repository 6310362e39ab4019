/*
 * Shows the golden miner game view and tears it down again. onCreateView finds the game view and
 * its controls, gives the menu, pause and back controls click handlers, hands the game view a
 * callback bound to this fragment and then sets the static running flag. onDestroyView changes the
 * game's state, recycles the bitmaps the view holds and clears running before the framework's own
 * teardown.
 */
package com.obrenix.golden;

import app.backup.TaggedWrapper;
import app.game.ClickHandler;
import app.game.FragmentClickHandler;
import app.game.GameImages;
import app.game.Sprite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Iterator;

public class GoldenMinerFragment extends Fragment {

    /**
     * Made by the games page; the game takes no arguments.
     */
    public static GoldenMinerFragment newInstance() {
        return new GoldenMinerFragment();
    }
    public static boolean running;
    public Button backButton;
    public LinearLayout menuLayout;
    public Gameview minerView;
    public TextView scoreText;
    public View pauseView;

    // Stops the game and frees every bitmap it holds.
    @Override
    public final void onDestroyView() {
        // The state changes before any bitmap is recycled, since drawing a recycled bitmap throws.
        this.minerView.state = 5;
        Iterator it = this.minerView.golds.iterator();
        while (it.hasNext()) {
            ((Sprite) it.next()).recycle();
        }
        // Clearing the list drops the recycled sprites so no later pass over golds touches them.
        this.minerView.golds.clear();
        // The shop's two buttons share one picture; recycling it twice is harmless.
        this.minerView.nextButton.image.recycle();
        this.minerView.buyButton.image.recycle();
        // The hud's pictures in the order Gameview loads them: background, top bar, gold, rope, clock.
        GameImages images = this.minerView.hud;
        images.mainImage.recycle();
        images.headerImage.recycle();
        images.goldImage.recycle();
        images.scoreImage.recycle();
        images.timerImage.recycle();
        // frameImages may hold any number of frames; each is recycled, and none are if it is
        // empty.
        for (Bitmap bitmap : images.frameImages) {
            bitmap.recycle();
        }
        this.minerView.hook.hookImage.recycle();
        running = false;
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492901, viewGroup, false);
        this.minerView = (Gameview) inflate.findViewById(2131296557);
        this.menuLayout = (LinearLayout) inflate.findViewById(2131296824);
        this.pauseView = inflate.findViewById(2131296823);
        this.backButton = (Button) inflate.findViewById(2131296363);
        this.scoreText = (TextView) inflate.findViewById(2131297204);
        // Only menuLayout's handler is built without this fragment; pause and back pass it, with
        // codes 0 and 1.
        this.menuLayout.setOnClickListener(new ClickHandler(0));
        this.pauseView.setOnClickListener(new FragmentClickHandler(this, 0));
        this.minerView.setCallback(new TaggedWrapper(3, this));
        this.backButton.setOnClickListener(new FragmentClickHandler(this, 1));
        // running turns true only after every view is found and wired; onDestroyView sets it back
        // to false.
        running = true;
        return inflate;
    }
}
