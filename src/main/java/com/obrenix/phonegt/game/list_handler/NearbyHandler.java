/*
 * Handles the two list pages used while linked to a nearby partner through TcpManager, and never
 * disables entries. Every click first checks the connection and shows an offline hint if it is
 * down. On page 51, one entry opens page 52 and one closes this list to show the partner's pet
 * state from TcpManager.sConnectData. Another entry only returns, and the rest send their menu id
 * as a message and then return. On page 52, every entry is sent and returned.
 */
package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListPageContext;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.tcp.TcpNearbyConfig;
import com.obrenix.phonegt.util.CommonUtil;
import com.obrenix.phonegt.util.IOSRemoteConvert;
import com.obrenix.phonegt.util.TimeUtil;

public class NearbyHandler implements PageHandler {
    /**
     * Page number chosen at construction. Clicks on pages other than 51 and 52 do nothing.
     */
    private final int mPage;

    public NearbyHandler(int page) {
        mPage = page;
    }

    @Override
    public void onItemClick(ListPageContext context, Contact contact, int position, View view) {
        switch (mPage) {
            case 51:
                // The connection check runs before any branch, so even entry 2306, which sends
                // nothing, is blocked while offline.
                if (!TcpManager.isConnected()) {
                    CommonUtil.showHintDialog(context.getActivity(), "小伙伴离线啦~");
                    return;
                }
                if (contact.getMenuId() == 2304) {
                    context.enterSubMenu(52, contact);
                } else if (contact.getMenuId() == 2305) {
                    // This list is popped from the fragment back stack before the pet state
                    // fragment is shown.
                    context.getActivity().getSupportFragmentManager().popBackStack();

                    // FriendServerData is filled from the partner's pet and profile in
                    // sConnectData, and clothing fields go through IOSRemoteConvert. petGrowType
                    // is sent as the enum ordinal, so reordering PetGrowType changes the value
                    // that gets sent.
                    Pet pet = TcpManager.sConnectData.petData;
                    FriendServerData data = new FriendServerData();
                    data.petWeight = pet.getPetWeight();
                    data.petStatus = pet.getPetStatusIndex();
                    data.petFood = pet.getPedFood();
                    data.petHealth = pet.getPetHealth();
                    data.petMood = pet.getPetMood();
                    data.petEducation = TcpManager.sConnectData.education;
                    data.petName = pet.getPetName();
                    data.petSex = pet.getPetSex();
                    data.petDay = pet.getPetDays();
                    data.PetStar = TcpManager.sConnectData.constellation;

                    Contact clothData = TcpManager.sConnectData.clothData;
                    data.bagType = IOSRemoteConvert.toIOSBagType(clothData);
                    data.hatType = IOSRemoteConvert.toIOSHatType(clothData);
                    data.lowerType = IOSRemoteConvert.toIOSLowerType(clothData);
                    data.tieType = IOSRemoteConvert.toIOSTieType(clothData);
                    data.pendantType = IOSRemoteConvert.toIOSPendantType(clothData);
                    data.femaleEyeTyp = IOSRemoteConvert.toIOSFemaleEyeType(pet.getPetSex());
                    data.eyeType = IOSRemoteConvert.toIOSEyeType(clothData);

                    data.kindness = TcpManager.sConnectData.reputaion;
                    data.isMarry = TcpManager.sConnectData.isMarry;
                    data.petGrowType = pet.getPetGrowType().ordinal();

                    // ID is the pet's day value formatted by TimeUtil.getIOSFormatTime.
                    data.ID = TimeUtil.getIOSFormatTime(pet.getPetDay());
                    // userID is -1 while TcpNearbyConfig.sConnected is set, and the stored
                    // friendUserID otherwise.
                    if (TcpNearbyConfig.sConnected) {
                        data.userID = -1;
                    } else {
                        data.userID = GameDBManager.friendUserID;
                    }
                    // True only when neither GameDBManager.isAutoCreateRoom nor
                    // TcpNearbyConfig.sConnected is set. It is passed through to the fragment
                    // unchanged.
                    boolean isOnDestroyIgnore = !GameDBManager.isAutoCreateRoom && !TcpNearbyConfig.sConnected;
                    CommonUtil.showFriendSateFragment2(context.getActivity(), data, false, isOnDestroyIgnore);
                } else if (contact.getMenuId() == 2306) {
                    context.resultAndReturn(contact);
                } else {
                    TcpManager.sendTcpMassage(contact.getMenuId());
                    context.resultAndReturn(contact);
                }
                break;
            case 52:
                if (!TcpManager.isConnected()) {
                    CommonUtil.showHintDialog(context.getActivity(), "小伙伴离线啦~");
                    return;
                }
                // Page 52 has no special entries. Each click sends the menu id and returns it.
                TcpManager.sendTcpMassage(contact.getMenuId());
                context.resultAndReturn(contact);
                break;
        }

    }

    @Override
    public String getDisableReason(ListPageContext context, Contact contact) {
        return null;
    }

    @Override
    public void setupTitle(ListPageContext context) {
        context.setSubTitleVisible(false);
        context.setTitleTipsVisible(false);
    }

}
