package pet.dispatch;

import android.content.Context;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.scene.FoodScene;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.ThreadPools;

import java.util.List;

/**
 * Finishes a cooking pick in the food scene (SceneHandler.onContactSelected) once the pan or pot
 * has played for 3 s: the still frame comes back, the ingredients leave the crops stock, the dish
 * joins the food stock, the dish is shown in the rotating light and the pet gains 5 mood. The
 * readable twin is SceneEatFood.startCook/cookFinish.
 */
public final class CarryRunnable implements Runnable {
    public final FoodScene scene;
    public final int tool;
    public final CookContact contact;

    public CarryRunnable(FoodScene scene, int tool, CookContact contact) {
        this.scene = scene;
        this.tool = tool;
        this.contact = contact;
    }

    @Override
    public void run() {
        // A scene left during the 3 s gets no result.
        if (this.scene.stopped) {
            return;
        }
        // Tool 1 gets the pan's still frame; any other tool the pot's.
        this.scene.toyImage.setImageResource(this.tool == 1 ? R.drawable.pan_cook_0 : R.drawable.pot_0);
        // The timeline sleeps and writes the database, so it runs on the pool; views are touched
        // only through postToUiThread.
        ThreadPools.pools.execute(new Runnable() {
            @Override
            public void run() {
                FoodScene scene = CarryRunnable.this.scene;
                try {
                    // After the 3 s play: 0.5 s, stock and spinner, 2 s, pet animation and mood,
                    // 1.5 s, then unblock; 4 s in all.
                    Thread.sleep(500);
                    // Stock changes before any animation, so it holds even if the scene is left.
                    updateStock(CarryRunnable.this.contact);
                    scene.postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scene.showSpinner(scene.rootLayout, CarryRunnable.this.contact.getPicResourceID());
                        }
                    });
                    scene.sleepChecked(2000);
                    scene.postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scene.petView.startAnimation();
                            scene.showStatIncrease(1, 5);
                        }
                    });
                    scene.sleepChecked(1500);
                } catch (Exception e) {
                    // An interrupt or any other exception skips the rest of the timeline and still
                    // falls through to the unblock below.
                    e.printStackTrace();
                }
                // The touch block that onContactSelected put up is lifted in every case.
                scene.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PetGameUtils.cache.g();
                    }
                });
            }
        });
    }

    /**
     * Takes one of each ingredient from the crops stock (eggs 709 from the egg counter, dried fish
     * 718 from the first fish in stock) and adds one dish to the food stock.
     */
    public static void updateStock(CookContact contact) {
        // A null recipe leaves both stocks untouched.
        if (contact == null) {
            return;
        }
        GameDBManager db = GameDBManager.getInstance();
        Contact crop = db.getCropsContact();
        List<Contact> stock = crop.getSubMenus();
        for (Contact ingredient : contact.getSubMenus()) {
            if (ingredient.getMenuId() == 709) {
                int eggNum = db.getEgg();
                // With no eggs left nothing is taken, yet the dish is still added.
                if (eggNum > 0) {
                    db.setEgg(eggNum - 1);
                }
                continue;
            }
            for (Contact item : stock) {
                // 718 is met by any fish; the first matching item with amount above 0 gives one.
                boolean matches = ingredient.getMenuId() == 718 ? CommonUtil.isFish(item.getMenuId())
                        : item.getMenuId() == ingredient.getMenuId();
                // An ingredient out of stock is passed over, so amounts never go below 0.
                if (matches && item.getAmount() > 0) {
                    item.setAmount(item.getAmount() - 1);
                    break;
                }
            }
        }
        db.setCropsContact(crop);
        Contact food = db.getFoodContact();
        for (Contact dish : food.getSubMenus()) {
            // If the dish is not in the food list, the ingredients are still spent and no dish is
            // added.
            if (dish.getMenuId() == contact.getMenuId()) {
                dish.setAmount(dish.getAmount() + 1);
                break;
            }
        }
        db.setFoodContact(food);
    }
}
