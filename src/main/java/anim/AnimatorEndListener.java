package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import app.runtime.AppUtils;

import com.obrenix.base.GlobalThreadManager;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.scene.ActionButtonClickListener;
import com.obrenix.phonegt.scene.ActionClickListener3;
import com.obrenix.phonegt.scene.ButtonClickListener3;
import com.obrenix.phonegt.scene.CarShopScene;
import com.obrenix.phonegt.scene.CarShopScene10;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.scene.ClickActionListener;
import com.obrenix.phonegt.scene.EgyptScene;
import com.obrenix.phonegt.scene.EgyptScene2;
import com.obrenix.phonegt.scene.FishingScene;
import com.obrenix.phonegt.scene.ForestClickListener;
import com.obrenix.phonegt.scene.ForestGiftScene;
import com.obrenix.phonegt.scene.ForestScene;
import com.obrenix.phonegt.scene.ForestTreeScene;
import com.obrenix.phonegt.scene.HarvestTask;
import com.obrenix.phonegt.scene.HintAnimationRunnable;
import com.obrenix.phonegt.scene.PetCarShopScene;
import com.obrenix.phonegt.scene.PetParkScene;
import com.obrenix.phonegt.scene.PetRoomScene;
import com.obrenix.phonegt.scene.SceneActionListener2;
import com.obrenix.phonegt.scene.SceneActionTask;
import com.obrenix.phonegt.scene.SceneButtonClickListener2;
import com.obrenix.phonegt.scene.SceneCarShop;
import com.obrenix.phonegt.scene.SceneRestaurant;
import com.obrenix.phonegt.scene.WeatherSceneOverlay;

import java.util.Random;

import pet.dispatch.SceneHandler;

/**
 * What a scene does when one of its animations ends, picked by kind; target is the scene, or the
 * listener or task that started the animation. The kinds: a pet's outing run (2, 6, 7, 16, 18, 23,
 * 26) comes back; an entry walk (3, 24) settles the pet; a walk or ride toward an exit (1, 4, 5, 8,
 * 14, 15, 17, 19, 20, 27, 28) opens the scene that lies there; the pyramid maze's key (9) and
 * road (10) steps, the route picker (12, 13) and the photo flip (11) go on with their game; the
 * bath (25) ends with the pet back on its feet; a restaurant order with nothing to serve (22) ends
 * the visit.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {

    /**
     * Picks the branch of onAnimationEnd; target must be of the type that branch casts to, or it
     * throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    /** target, read as the scene by the steps that continue kind 11. */
    public final Object scene;

    /** target, read as the popup scene by the steps that continue it. */
    public final Object popup;

    public AnimatorEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // All three fields hold the same object; they differ only in which steps read them.
        this.scene = target;
        this.popup = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Kinds not listed here, such as 0 and 21, do nothing.
        switch (this.kind) {
            case 1: {
                // The Egypt road's arrow: the walk east reaches the pyramid's gate.
                openEgyptGate(((SceneActionListener2) this.target).byThis);
                break;
            }
            case 2:
            case 6:
            case 7:
            case 16:
            case 18:
            case 23:
            case 26:
                // These outings share one return: all their moved views slide back together.
                comeBack(animation);
                break;
            case 3: {
                WeatherSceneOverlay scene = (WeatherSceneOverlay) this.target;
                // Kind 24 does the same to the fishing scene's pet view.
                scene.petView6.setLoopCount(1);
                scene.petView6.setStep(10.0F, 10.0F);
                break;
            }
            case 4: {
                // The bus stop's second button: the bus drives to the bear's house.
                openBearHouse(((SceneButtonClickListener2) this.target).byThis.host);
                break;
            }
            case 5:
                // The third button: the bus drives to the seaside.
                ((SceneButtonClickListener2) this.target).byThis.host.openPetInfoScene();
                break;
            case 8: {
                // The pyramid gate's home button: the walk west goes back along the Egypt road.
                EgyptScene2 gate = (EgyptScene2) this.target;
                // A stopped scene means the player has already left it, so the walk's end opens
                // nothing.
                if (!gate.stopped) {
                    openEgyptRoad(gate.host);
                }
                break;
            }
            case 9:
                turnMazeKey(((ActionClickListener3) this.target).owner);
                break;
            case 10:
                nextMazeRoad((CarShopScene13) this.target);
                break;
            case 11:
                // The photo spot's flip: its reward steps sleep between views, so they run off the
                // main thread.
                GlobalThreadManager.getInstance().addRun(new SceneActionTask(14, this));
                break;
            case 12:
            case 13: {
                // A route was picked: the pet sets off along it after a short pause.
                CarShopScene scene = ((ButtonClickListener3) this.target).owner;
                scene.postDelayed(new HintAnimationRunnable(scene, 1), 600L);
                break;
            }
            case 14: {
                // The treasure room's side exit leads back into the pyramid, on the side the last
                // route went.
                EgyptScene scene = (EgyptScene) this.target;
                if (!scene.stopped) {
                    // A layoutVariant of 0 opens level 3; any other value opens level 4.
                    scene.host.openLevelScene(CarShopScene.layoutVariant == 0 ? 3 : 4);
                }
                break;
            }
            case 15:
                // Fish market, east: the bus stop.
                ((HarvestTask) this.target).host.openShopScene();
                break;
            case 17:
                // The NPC's house, east: the fish market.
                ((PetRoomScene) this.target).host.openGuideScene();
                break;
            case 19: {
                // Rain forest, east: the second forest, where trees are cut.
                ForestGiftScene from = ((ForestClickListener) this.target).owner;
                ForestScene next = new ForestScene(from.host);
                // host.host must be the PetFragment; the new scene is attached into its scene
                // container.
                PetFragment fragment = (PetFragment) from.host.host;
                next.attach(fragment.getContext(), fragment.sceneContainer);
                next.onEnter(null);
                break;
            }
            case 20: {
                // Second forest, east: the third forest, where trees are planted.
                ForestScene from = ((ActionButtonClickListener) this.target).scene;
                ForestTreeScene next = new ForestTreeScene(from.host);
                PetFragment fragment = (PetFragment) from.host.host;
                next.attach(fragment.getContext(), fragment.sceneContainer);
                next.onEnter(null);
                break;
            }
            case 22: {
                // Nothing on the menu for this order: the pet has faded out and goes home, the way
                // a finished meal ends.
                SceneRestaurant scene = (SceneRestaurant) this.target;
                if (!scene.stopped) {
                    scene.host.openSweepScene(null);
                }
                break;
            }
            case 24: {
                FishingScene scene = (FishingScene) this.target;
                scene.petView.setLoopCount(1);
                scene.petView.setStep(10.0F, 10.0F);
                break;
            }
            case 25: {
                // The bath is over: the clean pet stands up and moves again.
                PetCarShopScene scene = (PetCarShopScene) this.target;
                if (!scene.stopped) {
                    scene.petView.refreshPetView();
                    scene.petView.startAnimation();
                }
                break;
            }
            case 27:
                leaveStation((SceneCarShop) ((ClickActionListener) this.target).target);
                break;
            case 28:
                // The sushi street, east: the NPC's house.
                ((PetParkScene) this.target).host.openAboutScene();
                break;
            default:
                break;
        }
    }

    /** Runs every view the outing moved off to the left back to where it stood, in one second. */
    private static void comeBack(Animator animation) {
        // Only a set has children to walk back; a single animator gets no return run.
        if (!(animation instanceof AnimatorSet)) {
            return;
        }
        AnimatorSet back = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        for (Animator child : ((AnimatorSet) animation).getChildAnimations()) {
            // Only property animators on views are returned; other children stay where they ended.
            if (child instanceof ObjectAnimator && ((ObjectAnimator) child).getTarget() instanceof View) {
                // Animates to translationX 0 from wherever the view stands now, however far the
                // outing went.
                ObjectAnimator home = ObjectAnimator.ofFloat(((ObjectAnimator) child).getTarget(), "translationX", 0.0F);
                // The first animator is played and the rest join it through with(), so all of them
                // move at once.
                builder = builder == null ? back.play(home) : builder.with(home);
            }
        }
        // With no matching child the set is empty, and starting it does nothing.
        back.setDuration(1000L);
        back.start();
    }

    /** The Egypt road (scene 1800) from the station or the pyramid gate. */
    private static void openEgyptRoad(SceneHandler host) {
        CarShopScene10 next = new CarShopScene10(host);
        PetFragment fragment = (PetFragment) host.host;
        next.attach(fragment.getContext(), fragment.sceneContainer);
        next.onEnter(null);
    }

    private static void openEgyptGate(CarShopScene10 road) {
        // The player left the road before arriving, so no gate opens.
        if (road.stopped) {
            return;
        }
        EgyptScene2 next = new EgyptScene2(road.host);
        PetFragment fragment = (PetFragment) road.host.host;
        next.attach(fragment.getContext(), fragment.sceneContainer);
        next.onEnter(null);
    }

    private static void openBearHouse(SceneHandler host) {
        WeatherSceneOverlay next = new WeatherSceneOverlay(host);
        // Tagged with its class's simple name, unlike the other scenes opened here.
        next.tag = WeatherSceneOverlay.class.getSimpleName();
        PetFragment fragment = (PetFragment) host.host;
        next.attach(fragment.getContext(), fragment.sceneContainer);
        // Entered with an empty Intent, where the other scenes pass null.
        next.onEnter(new Intent());
    }

    /** The station's exit leads where the ticket was for: 1800 Egypt, 1801 rain forest, 1802 sushi street. */
    private static void leaveStation(SceneCarShop station) {
        if (station.stopped) {
            return;
        }
        SceneHandler host = station.host;
        if (station.sceneId == 1800) {
            openEgyptRoad(host);
        } else if (station.sceneId == 1801) {
            ForestGiftScene next = new ForestGiftScene(host);
            next.giftItemId = 0;
            PetFragment fragment = (PetFragment) host.host;
            next.attach(fragment.getContext(), fragment.sceneContainer);
            next.onEnter(null);
        } else if (station.sceneId == 1802) {
            host.openCrewScene();
        }
        // Any other id leads nowhere: the pet stays at the station.
    }

    /**
     * Each turn of the door key is 15 degrees back; the lock opens between -170 and -190 degrees
     * (the 12th turn), and the door then fades away so that it can be walked through.
     */
    private static void turnMazeKey(CarShopScene13 scene) {
        scene.cancelButton.setEnabled(true);
        float rotation = scene.cancelButton.getRotation();
        // At fifteen degrees a turn, 11 turns give -165, 12 give -180 and 13 give -195, so only
        // the 12th lands in this window.
        if (rotation <= -170.0F && rotation >= -190.0F) {
            scene.showFloatingText("门打开了");
            scene.paused = true;
            ObjectAnimator openDoor = ObjectAnimator.ofFloat(scene.confirmButton, "alpha", 1.0F, 0.0F);
            openDoor.setDuration(1500L);
            openDoor.start();
        }
    }

    /**
     * After a step in the pyramid maze: the moves left-right-left-right-left ("01010") lead to the
     * door; otherwise a new stretch of road shows (1 in 10 with a ship), and after more than 15
     * moves the pet offers to turn back.
     */
    private static void nextMazeRoad(CarShopScene13 scene) {
        if (scene.stopped) {
            return;
        }
        // The pet goes back to 86 dp from the left for every new stretch.
        scene.petView.setX(AppUtils.dpToPx(86.0F));
        scene.host.fadeOutOverlay();
        scene.petView.setClickable(false);
        // Checked before the cut below, so a run anywhere in the full history counts.
        if (scene.text.contains("01010")) {
            scene.showStepTwo();
            return;
        }
        // roll is 0 to 19: 0 and 1 give the ship road (2 in 20), the other even rolls one road
        // picture and odd rolls the other, 9 in 20 each.
        int roll = new Random().nextInt(20);
        if (roll < 2) {
            scene.carImage.setImageResource(R.drawable.pyramidroadship);
        } else {
            scene.carImage.setImageResource(roll % 2 == 0 ? R.drawable.pyramidroad : R.drawable.pyramidroad1);
        }
        // After more than 15 moves, e.g. 16, the arrows stop, and after the cut 6 moves remain.
        if (scene.text.length() > 15) {
            scene.showFloatingText("好像出不去了，要返回吗");
            scene.leftArrow.setEnabled(false);
            scene.rightArrow.setEnabled(false);
            // Keeping the last moves lets a "01010" run still form across the cut.
            scene.text = scene.text.substring(10);
            // One second later the turn-back buttons show, unless the scene has been left by then.
            scene.postDelayed(new MazeChoice(scene), 1000L);
        } else {
            scene.leftArrow.setEnabled(true);
            scene.rightArrow.setEnabled(true);
        }
    }

    /** Shows the maze's "turn back?" buttons once its tip has been read. */
    private static final class MazeChoice implements Runnable {

        private final CarShopScene13 scene;

        MazeChoice(CarShopScene13 scene) {
            this.scene = scene;
        }

        @Override
        public void run() {
            // The scene can be left during the one-second delay; its buttons are then left alone.
            if (this.scene.stopped) {
                return;
            }
            this.scene.prevButton.setEnabled(true);
            this.scene.nextButton.setEnabled(true);
            this.scene.bannerView.setVisibility(View.VISIBLE);
        }
    }
}
