/*
 * Drives a friend's interaction menu. A click is routed by the current page number and the clicked
 * menu id, either into a numbered submenu page or back to the caller with the item as the result.
 * The title shows the friend's name, a fixed greeting and a row of hearts. The friend id is set at
 * construction, and the friend is read from the game database on every setupTitle call.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;

public class FriendHandler implements PageHandler {
    /**
     * Id of the friend whose name and hearts fill the title. It is fixed for each handler
     * instance.
     */
    private final int mFriendId;

    public FriendHandler(int friendId) {
        super();
        mFriendId = friendId;
    }
    @Override
    public String getDisableReason(ListPageContext pageContext, Contact item) {
        return null;
    }

    /**
     * 根据当前页面和所点菜单进入子菜单，否则返回结果。
     */
    @Override
    public void onItemClick(ListPageContext pageContext, Contact item, int position, View childItemView) {
        // Each case maps one page to its submenu targets. A menu id not listed for that page goes
        // to resultAndReturn, and a page with no case does nothing. For example, on page 23, menu
        // 1403 opens page 26, menu 2400 opens page 59, and any other item is returned as the
        // result.
        switch (pageContext.getCurrentPage()) {
            case 23: {
                if (item.getMenuId() == 1403) {
                    pageContext.enterSubMenu(26, item);
                } else if (item.getMenuId() == 2400) {
                    pageContext.enterSubMenu(59, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 24: {
                if (item.getMenuId() == 1422) {
                    pageContext.enterSubMenu(28, item);
                } else if (item.getMenuId() == 2400) {
                    pageContext.enterSubMenu(59, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 25: {
                if (item.getMenuId() == 1412) {
                    pageContext.enterSubMenu(27, item);
                } else if (item.getMenuId() == 2400) {
                    pageContext.enterSubMenu(59, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 32: {
                if (item.getMenuId() == 1432) {
                    pageContext.enterSubMenu(33, item);
                } else if (item.getMenuId() == 2400) {
                    pageContext.enterSubMenu(59, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            // Page 37 differs from its neighbours: menu 416 opens page 39, and menu 2400 has no
            // branch here, so it is returned as a result.
            case 37: {
                if (item.getMenuId() == 1442) {
                    pageContext.enterSubMenu(38, item);
                } else if (item.getMenuId() == 416) {
                    pageContext.enterSubMenu(39, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            // Page 46 has three submenu targets: 1452 opens 47, 2400 opens 59 and 417 opens 45.
            case 46: {
                if (item.getMenuId() == 1452) {
                    pageContext.enterSubMenu(47, item);
                } else if (item.getMenuId() == 2400) {
                    pageContext.enterSubMenu(59, item);
                } else if (item.getMenuId() == 417) {
                    pageContext.enterSubMenu(45, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 54: {
                if (item.getMenuId() == 1462) {
                    pageContext.enterSubMenu(55, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 56: {
                if (item.getMenuId() == 1472) {
                    pageContext.enterSubMenu(57, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            // Pages 60, 62, 64, 66, 68, 71 and 72 all react to menu 1479, but each sends it to its
            // own page. The same id therefore opens a different submenu depending on where it is
            // clicked: 1479 on page 71 opens 73, and on page 72 it opens 74.
            case 60: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(61, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 62: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(63, item);
                } else if (item.getMenuId() == 1485) {
                    pageContext.enterSubMenu(70, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 64: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(65, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 66: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(67, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 68: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(69, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 71: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(73, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            case 72: {
                if (item.getMenuId() == 1479) {
                    pageContext.enterSubMenu(74, item);
                } else {
                    pageContext.resultAndReturn(item);
                }
                break;
            }
            // On a page with no case, the click is ignored and no result is returned.
            default:
                break;
        }
    }

    @Override
    public void setupTitle(ListPageContext pageContext) {
        // The friend is looked up on each call, so the title shows the current name and levels.
        Friend friend = GameDBManager.getInstance().getFriend(mFriendId);
        pageContext.setTitle(friend.getFriendName());
        pageContext.setTips("请问有什么事情吗？");
        pageContext.setTitleTipsVisible(true);
        // The money text slot is used as a label for the hearts, so no amount is shown, and the
        // pay icon is hidden.
        String money = "好感：";
        pageContext.setMoneyText(money);
        pageContext.setPayIconVisible(false);
        pageContext.setSubTitleVisible(true);

        // Hearts are capped at six. A favor level of 9 draws 6 red hearts, and a level of 0 or
        // below draws none because the loop body never runs.
        int maxFavorLevel = 6;
        // When the in-love count is positive, pink hearts for the love level replace the red favor
        // hearts.
        if (friend.getInLoveNum() > 0) {
            int heartNum = friend.getInLoveLevel();
            if (heartNum > maxFavorLevel) {
                heartNum = maxFavorLevel;
            }
            for (int i = 0; i < heartNum; i++) {
                pageContext.addPinkHeart();
            }
        } else {
            int heartNum = friend.getFavorLevel();
            if (heartNum > maxFavorLevel) {
                heartNum = maxFavorLevel;
            }
            for (int i = 0; i < heartNum; i++) {
                pageContext.addRedHeart();
            }
        }
    }
}
