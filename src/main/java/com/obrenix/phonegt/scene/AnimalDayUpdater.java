/*
 * Recomputes each bought courtyard animal's age in days from its birth day to now and moves its
 * mood up when feeding or down otherwise. When skipChicken is false and the host has a barn,
 * chickens are left out of the pass; when skipChicken is true, every bought animal is processed. A
 * forced run applies only the mood change and keeps the stored day count. The animal list is
 * written back to GameDBManager only if some animal changed, and a GameTask is always posted to
 * the host's pet view afterwards.
 */
package com.obrenix.phonegt.scene;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.List;

final public class AnimalDayUpdater implements Runnable {
    public final boolean forceUpdate;
    /**
     * Boxed flag that run unboxes whenever an animal qualifies for change, so it must be non-null
     * in that case.
     */
    public final Boolean feeding;
    public final CourtyardScene host;
    public final boolean skipChicken;

    public AnimalDayUpdater(CourtyardScene c, boolean skipChicken_, boolean forceUpdate_, Boolean b) {
        host = c;
        skipChicken = skipChicken_;
        forceUpdate = forceUpdate_;
        feeding = b;
    }

    @Override
    public void run() {
        // Set by any updated animal so the database write happens once at the end, and only when
        // needed.
        boolean changed = false;
        CourtyardScene c = host;
        //先判断是否需要计算天数
        List<Animal> animals = c.animals;
        if (animals != null && animals.size() > 0) {
            for (Animal animal : animals) {
                if (animal.isBuy()) {
                    if (!skipChicken) {
                        // With a barn, chickens are left out of this pass; without one, every
                        // bought animal is processed.
                        if (!c.hasBarn || animal.getAnimalType() != AnimalType.ANIMAL_CHICKEN) {
                            // The difference is clamped at zero, so a birth day later than now
                            // counts as day 0.
                            int days = Math.max(PetGameUtils.daysBetween(animal.getBirthDay(), System.currentTimeMillis()), 0);
                            // Example: birth day two days ago and stored day 1 gives days 2, which
                            // differs, so the animal updates; with stored day 2 and no force, it
                            // is left untouched.
                            if (days != animal.getAnimalDay() || forceUpdate) {
                                changed = true;
                                // A forced update keeps the stored day and cut flag and only
                                // adjusts mood below.
                                if (!forceUpdate) {
                                    animal.setAnimalDay(days);
                                    animal.setIsCut(0);
                                    // A chicken past day 3 with mood 5 or more raises the host's
                                    // animalCount; mood is read before this pass changes it.
                                    if (animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN && animal.getAnimalDay() > 3 && animal.getMood() >= 5) {
                                        c.animalCount++;
                                    }
                                }
                                // Mood moves by exactly one per update in either direction, with
                                // no clamping here.
                                if (feeding) {
                                    animal.setMood(animal.getMood() + 1);
                                    // IDs 1303 and 1309 each have their own feed-day counter in
                                    // the database, incremented on every fed update.
                                    if (animal.getAnimalID() == 1303) {
                                        GameDBManager.getInstance().setPigFeedDay(GameDBManager.getInstance().getPigFeedDay()+1);
                                    } else if (animal.getAnimalID() == 1309) {
                                        GameDBManager.getInstance().setPigFeedDay2(GameDBManager.getInstance().getPigFeedDay2()+1);
                                    }
                                } else {
                                    animal.setMood(animal.getMood() - 1);
                                }
                            }
                        }
                    } else {
                        // Same update as the branch above, without the barn and chicken filter.
                        int days = Math.max(PetGameUtils.daysBetween(animal.getBirthDay(), System.currentTimeMillis()), 0);
                        if (days != animal.getAnimalDay() || forceUpdate) {
                            changed = true;
                            if (!forceUpdate) {
                                animal.setAnimalDay(days);
                                animal.setIsCut(0);
                                if (animal.getAnimalType() == AnimalType.ANIMAL_CHICKEN && animal.getAnimalDay() > 3 && animal.getMood() >= 5) {
                                    c.animalCount++;
                                }
                            }
                            if (feeding) {
                                animal.setMood(animal.getMood() + 1);
                                if (animal.getAnimalID() == 1303) {
                                    GameDBManager.getInstance().setPigFeedDay(GameDBManager.getInstance().getPigFeedDay()+1);
                                } else if (animal.getAnimalID() == 1309) {
                                    GameDBManager.getInstance().setPigFeedDay2(GameDBManager.getInstance().getPigFeedDay2()+1);
                                }
                            } else {
                                animal.setMood(animal.getMood() - 1);
                            }
                        }
                    }
                }
            }
        }
        if (changed) {
            GameDBManager.getInstance().setAnimals(c.animals);
        }
        // Posted whether or not anything changed, so the follow-up always runs on the pet view's
        // thread.
        c.petView.post(new androidx.viewpager2.adapter.GameTask(27,this));
    }
}
