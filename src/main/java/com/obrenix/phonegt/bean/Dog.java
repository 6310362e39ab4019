/*
 * Animal subclass that adds a follow flag, a name and a food level, and clamps mood to 0..100
 * whenever mood is set.
 */
package com.obrenix.phonegt.bean;

public class Dog extends Animal {
    private boolean isFollow;

    private String name;

    /** 饱食度, 0..100 like mood */
    private int food;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Writes the inherited mood field and then clamps it, e.g. 130 becomes 100 and -5 becomes 0.
     */
    @Override
    public void setMood(int mood) {
        this.mood = mood;
        if(this.mood > 100) {
            this.mood = 100;
        }
        if(this.mood < 0) {
            this.mood = 0;
        }
    }
}
