package listeners;

import app.listeners2.EmptyMarker;

import com.obrenix.phonegt.custom.CustomImageView;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.LoopResetListener;
import com.obrenix.phonegt.scene.PetAnimEndListener;
import com.obrenix.phonegt.scene.PetStepAnimationListener;
import com.obrenix.phonegt.scene.RepairAnimationEndListener;
import com.obrenix.phonegt.scene.RiverScene;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.StationInsideScene;

/**
 * The end of a scene's last one-shot animation, picked by kind: when the friend's (or gift's) image
 * has played its loop, the scene's list page opens. Kind 3 is the sushi game's finished listener;
 * it only carries its SushiGameFragment (owner) for the game's ticker to report the result to.
 */
public final class GameOverListener implements CustomImageView.IAnimationEndListener, EmptyMarker {

    /**
     * Kinds 0 to 3 and any unlisted kind do nothing when the animation ends.
     */
    public final int kind;

    public final Object owner;

    public GameOverListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // owner's type must match the kind: each case casts it to a different class, and a
        // mismatch throws ClassCastException.
        switch (this.kind) {
            case 4:
                // Kinds 4, 5, 6 and 8 reach their scene through a field of the listener held as
                // owner; kind 7 holds the scene itself.
                SceneFriendHome.openListFragment(((LoopResetListener) this.owner).owner);
                break;
            case 5:
                CarShopScene12.showListFragment(((PetStepAnimationListener) this.owner).owner);
                break;
            case 6:
                SceneCarShopAnimals.showListFragment(((RepairAnimationEndListener) this.owner).owner);
                break;
            case 7:
                ((RiverScene) this.owner).showListFragment();
                break;
            case 8:
                StationInsideScene.openListFragment(((PetAnimEndListener) this.owner).scene);
                break;
            default:
                break;
        }
    }
}
