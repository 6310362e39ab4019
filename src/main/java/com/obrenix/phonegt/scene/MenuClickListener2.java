/*
 * Handles the taps on the bedroom scene's controls, and the number given at construction picks
 * which one. Each branch reads and flips flags held on the owning BedRoomScene: the overlay
 * visibility and darkness, and the sleeping state. It then updates that scene's views. The sleep
 * flow takes two taps: action 3 shows the confirmation table, and then either action 4 hides it or
 * any other unlisted action applies the change.
 */
package com.obrenix.phonegt.scene;

import android.graphics.Color;
import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.runtime.AppUtils;

import java.util.ArrayList;

public final class MenuClickListener2 implements View.OnClickListener {
    public final BedRoomScene owner;
    /**
     * Selects the branch in onClick; values 0 to 4 have their own cases and anything else falls to
     * the default branch.
     */
    public final int action;

    public MenuClickListener2(BedRoomScene owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                if (owner.canDecorate) {
                    owner.host.openBottomSheet();
                } else {
                    SceneHandler handler = owner.host;
                    // Builds a fresh PetWatchScene on the same handler and attaches it into the
                    // fragment's scene container before entering it, the order the scenes here
                    // need because onEnter uses views found in attach.
                    PetWatchScene scene = new PetWatchScene(handler);
                    scene.subMenus = new ArrayList<>();
                    // Requires the handler's host to be a PetFragment, otherwise the cast throws.
                    PetFragment fragment = (PetFragment) handler.host;
                    scene.attach(fragment.getContext(), fragment.sceneContainer);
                    scene.onEnter(null);
                }
                return;
            }
            case 1: {
                owner.overlayVisible = !owner.overlayVisible;
                if (owner.overlayVisible) {
                    if (owner.overlayDark) {
                        // The overlay's alpha follows overlayDark: 0xcc is 204/255, about 80%
                        // opaque black, while 0x66 is 102/255, 40%.
                        owner.sofaView.setBackgroundColor(Color.parseColor("#cc000000"));
                    } else {
                        owner.sofaView.setBackgroundColor(Color.parseColor("#66000000"));
                    }
                    owner.sofaView.setVisibility(View.VISIBLE);
                    owner.sideImage.setImageResource(R.drawable.ic_house);
                } else {
                    owner.sideImage.setImageResource(R.drawable.ic_home_outline);
                    // INVISIBLE hides the overlay but keeps its layout space.
                    owner.sofaView.setVisibility(View.INVISIBLE);
                }
                BedRoomScene.playPressAnimation(owner, owner.sideImage);
                AppUtils.vibrate2();
                return;
            }
            case 2: {
                owner.overlayDark = !owner.overlayDark;
                if (owner.overlayDark) {
                    // The colour is only repainted while the overlay is shown; when it is hidden,
                    // case 1 picks the colour again the next time it is shown.
                    if (owner.overlayVisible) {
                        owner.sofaView.setBackgroundColor(Color.parseColor("#cc000000"));
                    }
                    owner.toyImage.setImageResource(R.drawable.ic_toy_outline);
                } else {
                    if (owner.overlayVisible) {
                        owner.sofaView.setBackgroundColor(Color.parseColor("#66000000"));
                    }
                    owner.toyImage.setImageResource(R.drawable.ic_toy);
                }
                BedRoomScene.playPressAnimation(owner, owner.toyImage);
                AppUtils.vibrate2();
                return;
            }
            case 3: {//睡觉
                // In these states the tap does nothing at all: no animation, no vibration and no
                // prompt.
                if (PetGameUtils.isEarlyMorning() || GameDBManager.getInstance().isDormancy()) {
                    return;
                }
                BedRoomScene.playPressAnimation(owner, owner.decorImage);
                AppUtils.vibrate2();
                owner.tableView.setVisibility(View.VISIBLE);
                // The prompt text follows the current state: the wake-up question while sleeping,
                // the go-to-bed question otherwise.
                if (owner.sleeping) {
                    owner.infoText.setText("现在起床吗？");
                } else {
                    owner.infoText.setText("是时候去睡觉了？");
                }
                return;
            }
            case 4: {//取消
                owner.tableView.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
                if (owner.sleeping) {
                    // Waking clears the stored sleep time to 0 and hands over to scene or menu 0;
                    // going to sleep stores the current time instead.
                    GameDBManager.getInstance().setSleepDay(0);
                    owner.host.openSceneOrMenu(0);
                } else {
                    GameDBManager.getInstance().setSleepDay(System.currentTimeMillis());
                    owner.showSleepState();
                }
                // The flag is flipped only after the branch above, which therefore acts on the old
                // value.
                owner.sleeping = !owner.sleeping;
                owner.tableView.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }
}
