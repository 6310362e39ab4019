/*
 * Wraps a list of strings; getList returns null until the package-private field is assigned.
 */
package com.obrenix.phonegt.bean;

import java.util.List;

public class FriendList {
    List<String> list = null;

    public List<String> getList() {
        return list;
    }

}
