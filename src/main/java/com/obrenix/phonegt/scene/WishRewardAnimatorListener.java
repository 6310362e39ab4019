/*
 * Handles the end of a wishing animation on StairPlaceScene, and does nothing once the scene has
 * stopped. Both types first cancel the stored animator and remove the animated image from
 * container, then grant a reward and show its picture with showSpinner. Type 0 chooses the reward
 * from scene.counter, which cycles through seven steps. It then advances and saves the counter
 * with the current time, queues the reward text after 1.5 seconds, and clears started. The other
 * type adds one of food item 126. The start, cancel and repeat callbacks are empty.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import app.task.DispatchRunnable;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000032Manager;

import java.util.ArrayList;
import java.util.List;

// 场景：StairPlaceScene
// 功能：Type 0: 许愿动画结束后，按许愿次数发放奖励并记录许愿次数与时间
// 其它: 动画结束后发放一个食物 (menuId 126)
public final class WishRewardAnimatorListener implements Animator.AnimatorListener {

    public final StairPlaceScene scene;
    public final int type;
    /**
     * The stored animator, not the callback's argument, is the one cancelled on end.
     */
    public final ObjectAnimator animator;
    public final android.widget.ImageView view;

    public WishRewardAnimatorListener(StairPlaceScene stairPlaceScene, ObjectAnimator objectAnimator,
                                      android.widget.ImageView imageView, int i) {
        this.type = i;
        this.scene = stairPlaceScene;
        this.animator = objectAnimator;
        this.view = imageView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                // After stop, no reward is given and started keeps its current value.
                if (!this.scene.stopped) {
                    this.animator.cancel();
                    android.widget.ImageView view = this.view;
                    // The image's drawing cache is freed before the image leaves container.
                    view.destroyDrawingCache();
                    this.scene.container.removeView(view);

                    int n;
                    String s1;
                    // Counter 0 and any value outside 1 to 6 reach the default reward. Because the
                    // counter is saved mod 7, the cycle runs 0 to 6.
                    switch (this.scene.counter) {
                        case 1 -> {
                            n = R.drawable.icon_corn_fan_ji;
                            // Only the entry with menu 713 in type 34 data gets +5. If it is
                            // missing, nothing is added, but the reward text is still shown.
                            Contact crops = DataProvider.getInstance().getDataByType(34);
                            List<Contact> con = crops.getSubMenus();
                            if (con != null) {
                                for (Contact c : con) {
                                    if (c.getMenuId() == 713) {
                                        c.setAmount(c.getAmount() + 5);
                                        // Data is saved only when the item is found, so a missing
                                        // item writes nothing.
                                        GameDBManager.getInstance().setCropsContact(crops);
                                        break;
                                    }
                                }
                            }
                            s1 = "鲷鱼x5";
                        }
                        case 2 -> {
                            Contact materialContact = GameDBManager.getInstance().getMaterialContact();
                            // n stays 0 when there are no materials, and showSpinner then receives
                            // 0.
                            n = 0;
                            if (materialContact != null && materialContact.getSubMenus() != null) {
                                List<Contact> subMenus = materialContact.getSubMenus();
                                // One material is chosen uniformly and gets +10, and its picture
                                // becomes the spinner image.
                                int nextInt = this.scene.random.nextInt(subMenus.size());
                                n = subMenus.get(nextInt).getPicResourceID();
                                int amount = subMenus.get(nextInt).getAmount();
                                subMenus.get(nextInt).setAmount(amount + 10);
                                GameDBManager.getInstance().setMaterialContact(materialContact);
                            }
                            s1 = "基础材料x10";
                        }
                        case 3 -> {
                            Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
                            n = 0;
                            if (seedsContact != null && seedsContact.getSubMenus() != null) {
                                List<Contact> subMenus = seedsContact.getSubMenus();
                                // Collecting the type 13 ids first makes the pick uniform over
                                // those seeds only. With none, nothing is added and n stays 0.
                                ArrayList<Integer> idList = new ArrayList<Integer>();
                                for (Contact c : subMenus) {
                                    if (c.getType() == 13) {
                                        idList.add(c.getMenuId());
                                    }
                                }
                                if (!idList.isEmpty()) {
                                    // The random id is matched back to its entry. If ids repeat,
                                    // the first match receives the 3.
                                    int randomSeedId = idList.get(this.scene.random.nextInt(idList.size()));
                                    for (Contact c : subMenus) {
                                        if (c.getMenuId() == randomSeedId) {
                                            n = c.getPicResourceID();
                                            c.setAmount(c.getAmount() + 3);
                                            GameDBManager.getInstance().setSeedsContact(seedsContact);
                                            break;
                                        }
                                    }
                                }
                            }
                            s1 = "进阶农作物种子x3";
                        }
                        case 4 -> {
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 20000);
                            // Both coin rewards use this same fixed image id.
                            n = 2131231569;
                            s1 = "金币20000";
                        }
                        case 5 -> {
                            GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + 50000);
                            n = 2131231569;
                            s1 = "金币50000";
                        }
                        case 6 -> {
                            // Adds 2 to the stored ticket count.
                            GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket() + 2);
                            n = R.drawable.icon_ticket;
                            s1 = "服装券x2";
                        }
                        default -> {
                            Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
                            n = 0;
                            if (seedsContact != null && seedsContact.getSubMenus() != null) {
                                List<Contact> subMenus = seedsContact.getSubMenus();
                                ArrayList<Integer> idList = new ArrayList<Integer>();
                                for (Contact c : subMenus) {
                                    // Same pattern as case 3, but over type 0 seeds and adding 2.
                                    if (c.getType() == 0) {
                                        idList.add(c.getMenuId());
                                    }
                                }
                                if (!idList.isEmpty()) {
                                    int randomSeedId = idList.get(this.scene.random.nextInt(idList.size()));
                                    for (Contact c : subMenus) {
                                        if (c.getMenuId() == randomSeedId) {
                                            n = c.getPicResourceID();
                                            c.setAmount(c.getAmount() + 2);
                                            GameDBManager.getInstance().setSeedsContact(seedsContact);
                                            break;
                                        }
                                    }
                                }
                            }
                            s1 = "基础农作物x2";
                        }
                    }
                    // n is whatever the branch set, including 0 when no item was found.
                    this.scene.showSpinner(this.scene.container, n);
                    int counter = this.scene.counter;
                    // Counter 6 wraps to 0, so the wish after the sixth reward gets the default
                    // one; counter 2 simply becomes 3.
                    this.scene.counter = (counter + 1) % 7;
                    // The already advanced value is saved, so the stored wishing time names the
                    // next reward, not the one just given.
                    V1000032Manager.getInstance().setWishingTime(this.scene.counter);
                    V1000032Manager.getInstance().setLastWishingDay(System.currentTimeMillis());
                    // The reward text appears 1.5 seconds after the spinner, sent with code 13 and
                    // false.
                    this.scene.postDelayed(new DispatchRunnable(this, s1, 13, false), 1500L);
                    // Clearing started here ends the wish that PlantScene began when it charged
                    // 2000 coins.
                    this.scene.started = false;
                }

                break;

            default:
                if (!this.scene.stopped) {
                    this.animator.cancel();
                    android.widget.ImageView view = this.view;
                    view.destroyDrawingCache();
                    this.scene.container.removeView(view);

                    this.scene.showSpinner(this.scene.container, R.drawable.icon_sign_101);
                    // Only menu 126 gets +1, and the food data is saved only when that entry is
                    // found.
                    Contact bait = GameDBManager.getInstance().getFoodContact();
                    for (Contact c : bait.getSubMenus()) {
                        if (c.getMenuId() == 126) {
                            c.setAmount(c.getAmount() + 1);
                            GameDBManager.getInstance().setFoodContact(bait);
                            break;
                        }
                    }
                }

                break;
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    private void ignoreStartCase0(Animator animator) {
    }

    private void ignoreStartDefault(Animator animator) {
    }

    private void ignoreCancelCase0(Animator animator) {
    }

    private void ignoreCancelDefault(Animator animator) {
    }

    private void ignoreRepeatCase0(Animator animator) {
    }

    private void ignoreRepeatDefault(Animator animator) {
    }

}
