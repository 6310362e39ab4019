/*
 * Gives page logic a narrow handle onto a ListFragment. Each method reads from or forwards to that
 * fragment: submenu navigation, list and title refresh, the header's title, tips, money, pay icon
 * and hearts, and the page cache, adapter and Android context. The fragment is fixed at
 * construction, so one instance serves a single fragment for its whole life.
 */
package com.obrenix.phonegt.game;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.adapter.MenuListAdapter;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.util.CommonUtil;

import java.util.List;

public class ListPageContext {
    private final ListFragment mFragment;

    public ListPageContext(ListFragment fragment) {
        mFragment = fragment;
    }

    public int getCurrentPage() {
        return mFragment.getCurrentPage();
    }

    /**
     * This class keeps no state beyond the fragment reference; navigation effects live entirely in
     * the fragment.
     */
    public void enterSubMenu(int menu, Contact contact) {
        mFragment.enterSubMenu(menu, contact);
    }

    public void resultAndReturn(Contact contact) {
        mFragment.resultAndReturn(contact);
    }

    public void refresh(Contact contact) {
        mFragment.refresh(contact);
    }

    public void updateTitle() {
        mFragment.updateTitle();
    }
    
    public void openFragment(Fragment fragment, String tag) {
        mFragment.openFragment(fragment, tag);
    }

    public void refreshListAndTitle() {
        mFragment.refreshListAndTitle();
    }

    public void updateViewAndTitle(int mode, Contact contact, View view) {
        mFragment.updateViewAndTitle(mode, contact, view);
    }

    public List<Pair<Integer, Contact>> getPageCaches() {
        return mFragment.getPageCaches();
    }

    public MenuListAdapter getAdapter() {
        return mFragment.getAdapter();
    }

    public FragmentActivity getActivity() {
        return mFragment.getActivity();
    }

    /**
     * Needs the fragment to be attached, because getActivity returns null otherwise and the result
     * is dereferenced directly.
     */
    public FragmentManager getSupportFragmentManager() {
        return mFragment.getActivity().getSupportFragmentManager();
    }

    public Context getContext() {
        return mFragment.getContext();
    }

    public void showToast(String msg) {
        // Falls back to the application context when the fragment has none, for example after it
        // is detached, so the toast can still be shown.
        Context context = mFragment.getContext();
        if (context == null) {
            context = PetApplication.instance;
        }
        CommonUtil.showToast(context, msg);
    }

    public boolean isPetSick() {
        return mFragment.isPetSick();
    }

    public void setTitle(String msg) {
        mFragment.setTitleText(msg);
    }

    public void setTips(String msg) {
        mFragment.setTipsText(msg);
    }

    public void setMoneyText(String s) {
        mFragment.setMoneyText(s);
    }

    public void setPayIcon(int resId) {
        mFragment.setPayIcon(resId);
    }

    public void setPayIconVisible(boolean visible) {
        mFragment.setPayIconVisible(visible);
    }

    public void setTitleTipsVisible(boolean visible) {
        mFragment.setTitleTipsVisible(visible);
    }

    public void setSubTitleVisible(boolean visible) {
        mFragment.setSubTitleVisible(visible);
    }

    public void addRedHeart() {
        mFragment.addRedHeart();
    }

    public void addPinkHeart() {
        mFragment.addPinkHeart();
    }

    public void removeAllHearts() {
        mFragment.removeAllHearts();
    }
}
