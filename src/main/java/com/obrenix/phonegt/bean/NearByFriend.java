/*
 * Serializable record of public fields describing another user, with a nested Pet instance that is
 * serialized along with it.
 */
package com.obrenix.phonegt.bean;

import java.io.Serializable;

public class NearByFriend implements Serializable {
    public String id;
    public int cons;
    public int education;
    public String pic;
    public int favourite;
    public int reputaion;
    public Pet pet;
}
