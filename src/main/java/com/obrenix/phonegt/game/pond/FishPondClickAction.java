/*
 * Runnable that carries out one pond tap response chosen by actionType and reaches the feed scene
 * through the view's listener. Every branch does nothing when the listener is null.
 */
package com.obrenix.phonegt.game.pond;

import android.content.Context;

import app.runtime.AppUtils;
import androidx.fragment.app.i_2;
import com.obrenix.phonegt.scene.FeedScene;
import com.obrenix.phonegt.util.PetGameUtils;

public final class FishPondClickAction implements Runnable {
    /**
     * 0 opens decor scene 0, 1 and the default branch show toasts, 3 opens list fragment 58, and 2
     * and 4 only vibrate.
     */
    public final int actionType;
    public final FishPondCanvasView canvasView;

    public FishPondClickAction(FishPondCanvasView view, int type) {
        this.actionType = type;
        this.canvasView = view;
    }

    // Shorthand for action 2
    public FishPondClickAction(FishPondCanvasView view, boolean flag) {
        this.actionType = 2;
        this.canvasView = view;
    }

    // Shorthand for action 4
    public FishPondClickAction(FishPondCanvasView view, Fish fish) {
        this.actionType = 4;
        this.canvasView = view;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                if (canvasView.listener != null) {
                    ((FeedScene) ((i_2) canvasView.listener).c).host.openDecorScene(0);
                    AppUtils.vibrate2();
                }
                break;
            case 1:
                if (canvasView.listener != null) {
                    FeedScene scene = (FeedScene) ((i_2) canvasView.listener).c;
                    scene.showToast(scene.container, 1, "需要购买鱼捞网~");
                }
                break;
            case 2:
                if (canvasView.listener != null) {
                    AppUtils.vibrate2();
                }
                break;
            case 3:
                if (canvasView.listener != null) {
                    // allowClick gates repeated taps, and a rejected tap returns before opening
                    // the list or vibrating.
                    if (!AppUtils.allowClick()) {
                        return;
                    }
                    FeedScene data = (FeedScene) ((i_2) canvasView.listener).c;
                    PetGameUtils.showListFragment((Context) data.contextRef.get(), 58);
                    AppUtils.vibrate2();
                }
                break;
            case 4:
                if (canvasView.listener != null) {
                    AppUtils.vibrate2();
                }
                break;
            default:
                // Any actionType outside 0–4, including negative values, ends up here.
                if (canvasView.listener != null) {
                    FeedScene scene = (FeedScene) ((i_2) canvasView.listener).c;
                    scene.showToast(scene.container, 1, "小鱼不能捕捞");
                }
                break;
        }
    }
}
