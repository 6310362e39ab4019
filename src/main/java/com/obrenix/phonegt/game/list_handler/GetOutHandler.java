/*
 * Handles clicks and availability checks for three outing-style list pages, with the page number
 * passed in at construction choosing the branch. A click either opens a follow-up list page, opens
 * a separate fragment, or hands the entry back through resultAndReturn. getDisableReason blocks
 * entries based on whether the pet is sick and on its growth stage, read from GameDBManager.
 */
package com.obrenix.phonegt.game.list_handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.ListPageContext;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.LocalProperty;

public class GetOutHandler implements PageHandler {
    /**
     * Page number this instance serves. It selects the branch in both switch statements. On pages
     * other than 5, 30 and 14, clicks do nothing and every entry stays enabled.
     */
    private final int mPage;

    public GetOutHandler(int page) {
        mPage = page;
    }

    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        switch (mPage) {
            case 5:
                // Menu id 414 opens page 31 with this entry as parent. Every other entry on page 5
                // is returned to the caller as the choice.
                if (contact.getMenuId() == 414) {
                    context.enterSubMenu(31, contact);
                } else {
                    context.resultAndReturn(contact);
                }
                break;
            case 30:
                if (contact.getMenuId() == 600) {
                    context.enterSubMenu(15, contact);
                } else if (contact.getMenuId() == 602) {
                    CommonUtil.showFriendListFragment2(context.getActivity());
                } else if (contact.getMenuId() == 617) {
                    // Entry 617 needs a signed-in user. If logged in, it opens the internet
                    // fragment. Otherwise it shows a hint dialog whose button starts
                    // LoginActivity, and the list is not closed here.
                    if (LocalProperty.isLogin()) {
                        CommonUtil.showInternetFragment(context.getActivity(), false);
                    } else {
                        String hint = "此功能需先登录才能使用~";
                        CommonUtil.showHintDialog(context.getActivity(), hint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.getActivity().startActivity(new Intent(context.getActivity(), LoginActivity.class));
                            }
                        });

                    }
                } else {
                    context.resultAndReturn(contact);
                }
                break;
            case 14:
                // Page 14 shares the id 600 rule with page 30, and both lead to page 15. Any other
                // entry is logged and returned.
                if (contact.getMenuId() == 600) {
                    context.enterSubMenu(15, contact);
                } else {
                    LogUtil.debug("devlog", "旅游");
                    context.resultAndReturn(contact);
                }
                break;
        }
    }

    @Override
    public String getDisableReason(ListPageContext context, Contact contact) {
        switch (mPage) {
            case 5:
                // Sickness is checked first, so a sick pet gets that message even for entries that
                // also require adulthood.
                if (context.isPetSick()) {
                    return "生病了不能去" + contact.getMenuName();
                }
                // Entries 407 and 402 require an adult pet. If no pet record exists, they stay
                // enabled.
                if (contact.getMenuId() == 407 || contact.getMenuId() == 402) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                        return "宠物成年才能去" + contact.getMenuName();
                    }
                }
                break;
            case 30:
                // Page 30 has two separate rules. Entries 601 and 412 are blocked only at the
                // PetGrow_Egg2 stage, while 600 is blocked at any stage other than adult.
                if (contact.getMenuId() == 601 || contact.getMenuId() == 412) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    if (pet != null && pet.getPetGrowType() == PetGrowType.PetGrow_Egg2) {
                        return "宠物太小了不能去" + contact.getMenuName();
                    }
                }
                if (contact.getMenuId() == 600) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                        return "宠物成年才能去" + contact.getMenuName();
                    }
                }
                break;
        }
        // null means selectable. Page 14 never blocks any entry here.
        return null;
    }

    @Override
    public void setupTitle(ListPageContext context) {
        context.setSubTitleVisible(false);
        context.setTitleTipsVisible(false);
    }
}
