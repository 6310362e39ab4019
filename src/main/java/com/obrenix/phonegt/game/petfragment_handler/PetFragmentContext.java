/*
 * Wraps a PetFragment and its scene changer so handlers can reach the travel flag, the home flag,
 * the Android context, the fragment manager and toasts without holding the fragment. Both
 * references are set once in the constructor.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.IScene;
import com.obrenix.phonegt.util.CommonUtil;

/**
 * PetFragment上下文对象，封装PetFragment，用于传递给 SceneEventHandler
 */
public class PetFragmentContext {
    
    private final PetFragment mFragment;
    private final BaseSceneChanger mSceneChanger;
    
    public PetFragmentContext(PetFragment fragment, BaseSceneChanger sceneChanger) {
        this.mFragment = fragment;
        this.mSceneChanger = sceneChanger;
    }
    
    public BaseSceneChanger getSceneChanger() {
        return mSceneChanger;
    }
    
    /**
     * Delegates to the scene changer, so it returns the same object as
     * getSceneChanger().getCurrentScene().
     */
    public IScene getCurrentScene() {
        return mSceneChanger.getCurrentScene();
    }
    
    public boolean isTravaling() {
        return mFragment.isTravaling();
    }
    
    public Context getContext() {
        return mFragment.getContext();
    }
    
    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }
    
    /**
     * Requires the fragment to be attached, because getActivity() returns null otherwise and this
     * chained call would throw.
     */
    public FragmentManager getSupportFragmentManager() {
        return mFragment.getActivity().getSupportFragmentManager();
    }
    
    public void setInHome(boolean inHome) {
        mFragment.setInHome(inHome);
    }
    
    public void showToast(String message) {
        // Uses the application instance instead of the fragment's context, so the toast does not
        // go through the fragment.
        CommonUtil.showToast(PetApplication.instance, message);
    }
}
