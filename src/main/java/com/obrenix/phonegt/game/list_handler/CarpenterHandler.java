/*
 * Every tap opens a CarpenterGoodsFragment for the tapped item, so this list changes no state
 * itself. The title removes all hearts and shows the gold balance with the gold icon. No item is
 * reported as disabled.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.CarpenterGoodsFragment;
import com.obrenix.phonegt.game.ListPageContext;

/**
 * 木匠铺行为。
 *
 * <p>点击一项后跳转到商品详情页。</p>
 */
public class CarpenterHandler implements PageHandler {

    @Override
    public void onItemClick(ListPageContext session, Contact data, int position, View view) {
        // BackpackHandler uses the same tag string when it opens CollectionDetailFragment.
        session.openFragment(
                CarpenterGoodsFragment.newInstance(data),
                "CarpenterGoodsFragment");
    }

    @Override
    public void setupTitle(ListPageContext session) {
        session.removeAllHearts();
        session.setTips(GameDBManager.getString(R.string.what_you_buy));
        session.setTitleTipsVisible(true);
        session.setMoneyText(GameDBManager.getInstance().getMoney() + "");
        session.setPayIcon(R.drawable.gold);
        session.setPayIconVisible(true);
        session.setSubTitleVisible(false);
    }

    @Override
    public String getDisableReason(ListPageContext session, Contact data) {
        return null;
    }
}
