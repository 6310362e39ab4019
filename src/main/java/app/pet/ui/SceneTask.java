/*
 * Runnable whose mode picks one of three scene follow-ups. It shows a message after a weather
 * scene's pet got wet, applies a daily or forced mood update to the courtyard's chickens, or
 * settles an answer in RewardScene. The scene field is cast to whichever subclass the mode needs,
 * and payload carries either a container or a Boolean depending on the mode. Mode 1 persists its
 * changes through GameDBManager.
 */
package app.pet.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.scene.CarShopScene;
import com.obrenix.phonegt.scene.CourtyardPetScene;
import com.obrenix.phonegt.scene.RewardScene;
import com.obrenix.phonegt.scene.SceneActionTask;
import com.obrenix.phonegt.scene.StepTask;
import com.obrenix.phonegt.util.PetGameUtils;

import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;

import java.util.List;

public final class SceneTask implements java.lang.Runnable {
    /**
     * 0 is the weather message, 1 the courtyard update, and any other value the RewardScene path;
     * the second constructor fixes it at 2.
     */
    public final int mode;
    public final PetSceneBase scene;
    public final boolean flag;
    public final java.lang.Object payload;

    public SceneTask(PetSceneBase scene, boolean flag, java.lang.Object payload, int mode) {
        this.mode = mode;
        this.scene = scene;
        this.flag = flag;
        this.payload = payload;
    }

    @java.lang.Override
    public final void run() {
        boolean flag = this.flag;
        int changed = 0;
        java.lang.Object payload = this.payload;
        PetSceneBase scene = this.scene;
        switch (this.mode) {
            case 0: {
                // The message appears only if the scene is still running and flag reports that the
                // pet just became wet; payload must be the container.
                PetSceneBase weatherScene = (WeatherPetScene)scene;
                if (!weatherScene.stopped && flag) {
                    weatherScene.showMessage((ViewGroup)payload, "\u6dcb\u6e7f\u4e86~");
                }
                return;
            }
            case 1: {
                CourtyardPetScene courtyard = (CourtyardPetScene)scene;
                List<Animal> animals = courtyard.animals;
                if (animals != null && animals.size() > 0) {
                    for (Animal animal : animals) {
                        // Only bought chickens are considered; other animals are skipped
                        // unchanged.
                        if (!animal.isBuy()) {
                            continue;
                        }
                        AnimalType animalType = animal.getAnimalType();
                        AnimalType chicken = AnimalType.ANIMAL_CHICKEN;
                        if (animalType != chicken) {
                            continue;
                        }
                        int days = PetGameUtils.daysBetween(animal.getBirthDay(), System.currentTimeMillis());
                        // With flag false, this runs once per new day count; with flag true, every
                        // chicken is updated on each run and the stored day is left as it was.
                        if (days != animal.getAnimalDay() || flag) {
                            if (!flag) {
                                animal.setAnimalDay(days);
                                animal.setIsCut(0);
                                // Chickens older than 3 days with mood 5 or more raise petCount by
                                // one, capped at 4: 3 becomes 4, and 4 stays 4.
                                if (animal.getAnimalType() == chicken && animal.getAnimalDay() > 3 && animal.getMood() >= 5) {
                                    int petCount = courtyard.petCount;
                                    if (petCount < 4) {
                                        courtyard.petCount = petCount + 1;
                                    }
                                }
                            }
                            // payload must be a non-null Boolean here, because unboxing null
                            // throws; true raises mood by one and false lowers it by one.
                            if ((Boolean)payload) {
                                animal.setMood(animal.getMood() + 1);
                                // Two specific animal IDs also advance their own feed-day counter
                                // in the database.
                                if (animal.getAnimalID() == 1303) {
                                    GameDBManager.getInstance().setPigFeedDay(GameDBManager.getInstance().getPigFeedDay() + 1);
                                } else if (animal.getAnimalID() == 1309) {
                                    GameDBManager.getInstance().setPigFeedDay2(GameDBManager.getInstance().getPigFeedDay2() + 1);
                                }
                            } else {
                                animal.setMood(animal.getMood() - 1);
                            }
                            changed = 1;
                        }
                    }
                }
                // The animal list is written back only when at least one chicken changed.
                if (changed != 0) {
                    GameDBManager.getInstance().setAnimals(courtyard.animals);
                }
                if (!flag) {
                    // Posted to the main thread, where the eggs are drawn.
                    AppExecutor.post(new androidx.viewpager2.adapter.GameTask(7, this));
                }
                return;
            }
            default: {
                RewardScene reward = (RewardScene)scene;
                if (!reward.stopped) {
                    ViewGroup group = (ViewGroup)payload;
                    group.setBackgroundResource(0);
                    // Child index 1 is removed only when it exists, which leaves the first child
                    // in place.
                    if (group.getChildCount() > 1) {
                        group.removeViewAt(1);
                    }
                    if (flag) {
                        // When flag is true, an answeredCount of 5 or more ends the round with
                        // text at 140dp; below 5, the next question is shown.
                        if (reward.answeredCount >= 5) {
                            reward.optionLayout1.setVisibility(View.INVISIBLE);
                            reward.showFloatingText(AppUtils.dpToPx(140.0f), "\u6311\u6218\u6210\u529f");
                            // layoutVariant 0 delays SceneActionTask by 1.5 s; any other value
                            // runs StepTask 3 on the thread pool at once.
                            if (CarShopScene.layoutVariant == 0) {
                                reward.postDelayed(new SceneActionTask(8, this), 1500L);
                            } else {
                                ThreadPools.pools.execute(new StepTask(reward, 3));
                            }
                        } else {
                            reward.nextQuestion();
                        }
                    } else {
                        reward.optionLayout1.setVisibility(View.INVISIBLE);
                        reward.showFloatingText(AppUtils.dpToPx(160.0f), "\u6311\u6218\u5931\u8d25\u4e86");
                        // When flag is false, StepTask 0 runs after 1.5 s and StepTask 1 after 3
                        // s, both timed from now.
                        AppExecutor.postDelayed(new StepTask(reward, 0), 1500L);
                        AppExecutor.postDelayed(new StepTask(reward, 1), 3000L);
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds the mode 2 task for RewardScene: payload is the answer view group, and flag decides
     * which branch run takes.
     */
    public SceneTask(RewardScene scene, ViewGroup payload, boolean flag) {
        this.mode = 2;
        this.scene = scene;
        this.payload = payload;
        this.flag = flag;
    }
}
