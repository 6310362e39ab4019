/*
 * Launches mini-games from a list. Menu id 1016 is returned to the caller as the result. Four
 * other ids each add a game fragment to the activity's container view, and any other id does
 * nothing. Each game is added on top of the current content, not in place of it, and a back-stack
 * entry is recorded so that Back removes it. setupTitle hides the subtitle and the title tips.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.eggadventure.EggAdventureFragment;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.kick.KickFragment;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.ListPageContext;

public class GameHandler implements PageHandler {
    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        FragmentActivity mActivity = pageContext.getActivity();
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // A transaction is begun on every click, but it is committed only in the four game cases.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (item.getMenuId()) {
            case 1016:
                pageContext.resultAndReturn(item);
                break;

            case 1701:
                // The same tag string is used for the fragment tag and the back-stack name.
                // Anything that looks the fragment up by tag must use this exact spelling.
                transaction.add(R.id.container, MinerSweeperFragment.newInstance(10,
                        10), "MoinerSweeperFragment");
                transaction.addToBackStack("MoinerSweeperFragment");
                // commitAllowingStateLoss still commits after the activity has saved its state,
                // but this transaction may be lost if that saved state is later restored.
                transaction.commitAllowingStateLoss();
                break;

            case 1704:
                transaction.add(R.id.container, GoldenMinerFragment.newInstance(), "GoldenMinerFragment");
                transaction.addToBackStack("GoldenMinerFragment");
                transaction.commitAllowingStateLoss();
                break;

            case 1706:
                transaction.add(R.id.container, KickFragment.newInstance(), "KickFragment");
                transaction.addToBackStack("KickFragment");
                transaction.commitAllowingStateLoss();
                break;

            case 1708:
                transaction.add(R.id.container, EggAdventureFragment.newInstance(), "EggAdventureFragment");
                transaction.addToBackStack("EggAdventureFragment");
                transaction.commitAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    @Override
    public void setupTitle(ListPageContext pageContext) {
        pageContext.setSubTitleVisible(false);
        pageContext.setTitleTipsVisible(false);
    }
}
