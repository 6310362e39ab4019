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
    public static boolean running;
    public Button backButton;
    public LinearLayout menuLayout;
    public Gameview minerView;
    public TextView scoreText;
    public View pauseView;

    // Stops the game and frees every bitmap it holds.
    @Override
    public final void A() {
        this.minerView.state = 5;
        Iterator it = this.minerView.golds.iterator();
        while (it.hasNext()) {
            ((Sprite) it.next()).recycle();
        }
        // Clearing the list after recycling keeps later code from touching recycled sprites.
        this.minerView.golds.clear();
        ((Bitmap) this.minerView.gameBackground.bitmap).recycle();
        ((Bitmap) this.minerView.menuBackground.bitmap).recycle();
        GameImages images = this.minerView.images;
        images.backgroundImage.recycle();
        images.panelImage.recycle();
        images.buttonImage.recycle();
        images.iconImage.recycle();
        images.overlayImage.recycle();
        for (Bitmap bitmap : images.frameImages) {
            bitmap.recycle();
        }
        this.minerView.hook.image.recycle();
        // Cleared last so the static flag reports a running game until every bitmap is freed.
        running = false;
        D = true;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false; the fragment machinery attaches the returned view.
        View inflate = layoutInflater.inflate(2131492901, viewGroup, false);
        this.minerView = (Gameview) inflate.findViewById(2131296557);
        this.menuLayout = (LinearLayout) inflate.findViewById(2131296824);
        this.pauseView = inflate.findViewById(2131296823);
        this.backButton = (Button) inflate.findViewById(2131296363);
        this.scoreText = (TextView) inflate.findViewById(2131297204);
        // Taps on the menu layout are consumed here so they do not fall through to the game view.
        this.menuLayout.setOnClickListener(new ClickHandler(0));
        this.pauseView.setOnClickListener(new FragmentClickHandler(this, 0));
        this.minerView.setCallback(new TaggedWrapper(3, this));
        this.backButton.setOnClickListener(new FragmentClickHandler(this, 1));
        // Static flag, so it is shared by every instance of this fragment.
        running = true;
        return inflate;
    }
}
