/*
 * Turns either friend records or chat messages into list rows. The mode is fixed by which
 * constructor runs: the PetApplication constructor sets type 0 and the
 * RemoteChatBottomDialogFragment constructor sets type 1. Every adapter method switches on type.
 * For friends, getView rebuilds each FriendServerData as a Pet plus a clothing Contact and hands
 * both to a CustomedVisitView. For chat, it places each Talk on the left or right side.
 */
package app.friend.ui;

import app.listeners2.ItemViewHolder;

import android.content.ComponentCallbacks;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Talk;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.RemoteChatBottomDialogFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;

// Type 0 lists friends, type 1 lists chat messages.
public final class FriendChatAdapter extends BaseAdapter {
    /**
     * Set only by the constructors, to 0 or 1. The default branches serve type 1.
     */
    public final int type;
    /**
     * The element class depends on type: FriendServerData for 0 and Talk for 1.
     */
    public ArrayList items;
    /**
     * Declared as ComponentCallbacks so it can hold either owner. getView casts it back to the
     * owner's class, so the stored owner must match type.
     */
    public final ComponentCallbacks context;

    public FriendChatAdapter(PetApplication context, ArrayList items) {
        this.type = 0;
        this.items = items;
        this.context = context;
    }
    public int getCount() {
        // Only the chat mode tolerates a null list, where it reports zero rows. The friend mode
        // assumes items is non-null.
        switch(this.type) {
            case 0:
                return this.items.size();
            default:
                ArrayList items = this.items;
                if (items == null) {
                    return 0;
                }
                return items.size();
        }
    }

    public Object getItem(int index) {
        switch(this.type) {
            case 0:
                return this.items.get(index);
            default:
                ArrayList items = this.items;
                if (items == null) {
                    return null;
                }
                return items.get(index);
        }
    }

    public long getItemId(int index) {
        // All chat rows report id 0, so ids are not distinct in that mode.
        switch(this.type) {
            case 0:
                return (long)index;
            default:
                return 0L;
        }
    }

    public View getView(int index, View view, ViewGroup parent) {
        View contentView;
        Pet pet;
        switch(this.type) {
            case 0: {
                FriendServerData serverData = (FriendServerData)this.items.get(index);
                VisitViewHolder visitHolder;
                if(view == null) {
                    contentView = LayoutInflater.from((PetApplication)this.context).inflate(R.layout.friend_state_listview_item, null, false);
                    visitHolder = new VisitViewHolder();
                    visitHolder.nameText = (TextView) contentView.findViewById(R.id.its_name);
                    visitHolder.timeText = (TextView) contentView.findViewById(R.id.fr_item_time);
                    visitHolder.dividerView = contentView.findViewById(R.id.fr_item_divider);
                    visitHolder.onlineText = (TextView) contentView.findViewById(R.id.fr_item_online);
                    visitHolder.visitView = (CustomedVisitView) contentView.findViewById(R.id.fr_item_visit_view);
                    contentView.setTag(visitHolder);
                } else {
                    contentView = view;
                    visitHolder = (VisitViewHolder)view.getTag();
                }

                visitHolder.nameText.setText(serverData.petName);
                visitHolder.timeText.setVisibility(View.VISIBLE);
                boolean isOnline = serverData.isOnline;
                String onlineTime;
                // An online friend gets the allow-style background and no last-online text.
                if(isOnline) {
                    visitHolder.timeText.setText("在线");

                    visitHolder.timeText.setBackgroundResource(R.drawable.loc_info_background_allow);
                    visitHolder.onlineText.setVisibility(View.GONE);

                } else {
                    visitHolder.timeText.setText("离线");

                    visitHolder.timeText.setBackgroundResource(R.drawable.loc_info_background_high);
                    // An offline row shows the last-online text only when getOnlineTime is
                    // non-empty. TextUtils.isEmpty treats null as empty.
                    onlineTime = serverData.getOnlineTime();
                    if(TextUtils.isEmpty(onlineTime)) {
                        visitHolder.onlineText.setVisibility(View.GONE);
                    } else {
                        visitHolder.onlineText.setVisibility(View.VISIBLE);
                        visitHolder.onlineText.setText(onlineTime);
                    }
                }

                // The divider appears only under the last row. For example, with 5 friends only
                // index 4 shows it.
                int size = this.items.size();
                if(index == size-1) {
                    visitHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    visitHolder.dividerView.setVisibility(View.GONE);
                }
                // Each server appearance code is mapped to an item id. The pendant id is 451 when
                // pendantType is 1 and 0 otherwise.
                int foodContactId = PetGameUtils.toFoodItemId(serverData.bagType);
                int decorContactId = PetGameUtils.toDecorItemId(serverData.hatType);
                int toyContactId = PetGameUtils.toToyItemId(serverData.lowerType);
                int cropContactId = PetGameUtils.toCropItemId(serverData.tieType);
                int glassContactId = serverData.pendantType == 1 ? 451 : 0;
                int drinkContactId = PetGameUtils.toDrinkItemId(serverData.eyeType);
                // Six single-item Contacts are grouped under one parent Contact marked as having a
                // submenu, and setClothsContact receives that parent.
                ArrayList<Contact> pendants = new ArrayList<>();
                pendants.add(new Contact(foodContactId, "", 0, 0, 0, false, null, true));
                pendants.add(new Contact(decorContactId, "", 0, 0, 0, false, null, true));
                pendants.add(new Contact(toyContactId, "", 0, 0, 0, false, null, true));
                pendants.add(new Contact(cropContactId, "", 0, 0, 0, false, null, true));
                pendants.add(new Contact(drinkContactId, "", 0, 0, 0, false, null, true));
                pendants.add(new Contact(glassContactId, "", 0, 0, 0, false, null, true));
                Contact cloth = new Contact(0, "服装", 0, 0, 0, true, pendants);
                pet = new Pet();
                pet.setId(serverData.ID);
                // petDay is the pet's age in days.
                long birthday = System.currentTimeMillis() - serverData.petDay * 86400000L;
                // setPetDay receives a past timestamp, not a day count. For example, petDay 3
                // gives now minus 259,200,000 ms. The long literal keeps the multiplication in
                // 64-bit arithmetic.
                pet.setPetDay(birthday);
                pet.setPedFood(serverData.petFood);
                pet.setPetMood(serverData.petMood);
                pet.setPetHealth(serverData.petHealth);
                pet.setPetName(serverData.petName);
                pet.setPetStatusIndex(serverData.petStatus);
                int userSex = serverData.petSex;
                pet.setPetSex(userSex);
                int weight = serverData.petWeight;
                pet.setPetWeight(weight);
                int growType = serverData.petGrowType;
                // A growType outside 0 to 3 leaves whatever grow type new Pet() starts with.
                switch(growType) {
                    case 0:
                        pet.setPetGrowType(PetGrowType.PetGrow_Egg);
                        break;
                    case 1:
                        pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
                        break;
                    case 2:
                        pet.setPetGrowType(PetGrowType.PetGrow_Child);
                        break;
                    case 3:
                        pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                        break;
                }
                // The pet and clothing are set before refreshPetView so the redraw uses this row's
                // data.
                visitHolder.visitView.setPet(pet);
                visitHolder.visitView.setClothsContact(cloth);
                visitHolder.visitView.refreshPetView();
                return contentView;
            }
            default: {
                ItemViewHolder holder;
                if(view == null) {
                    contentView = LayoutInflater.from(PetApplication.instance).inflate(R.layout.chat_panel_listview_item, null, false);
                    holder = new ItemViewHolder();
                    holder.titleView = (TextView) contentView.findViewById(R.id.itemLeftTextView);
                    holder.subtitleView = (TextView) contentView.findViewById(R.id.itemRightTextView);
                    holder.leftImage = (ShapeableImageView) contentView.findViewById(R.id.headLeftShapeableImageView);
                    holder.rightImage = (ShapeableImageView) contentView.findViewById(R.id.headRightShapeableImageView);
                    contentView.setTag(holder);
                    // The avatars are assigned only when a row is first inflated. Recycled rows
                    // keep the bitmaps the fragment held at that moment.
                    holder.leftImage.setImageBitmap(((RemoteChatBottomDialogFragment)this.context).leftBitmap);
                    holder.rightImage.setImageBitmap(((RemoteChatBottomDialogFragment)this.context).rightBitmap);
                } else {
                    contentView = view;
                    holder = (ItemViewHolder)view.getTag();
                }
                Talk talk = (Talk)this.items.get(index);
                // Direction 1 shows the message on the left with the left avatar. Any other value
                // uses the right-hand text and avatar.
                if(talk.getDirection() == 1) {
                    holder.titleView.setText(talk.getMsg());
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.rightImage.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.VISIBLE);
                    holder.leftImage.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setText(talk.getMsg());
                    holder.titleView.setVisibility(View.GONE);
                    holder.leftImage.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.rightImage.setVisibility(View.VISIBLE);
                }
                return contentView;
            }
        }
    }

    public FriendChatAdapter(RemoteChatBottomDialogFragment fragment, ArrayList items) {
        this.type = 1;
        this.context = fragment;
        this.items = items;
    }
}
