/*
 * Renders a friend list from server records, each row showing the pet's name, an online or offline
 * badge and a small pet preview dressed in the friend's clothing. On every bind it converts the
 * record's clothing codes with IOSRemoteConvert and wraps them into a clothing Contact. It also
 * builds a fresh Pet from the record's stats and hands both to the row's CustomedVisitView before
 * asking it to redraw. Row views are reused through ItemHolder, and update swaps the list and
 * rebinds.
 */
package com.obrenix.phonegt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.IOSRemoteConvert;

import java.util.ArrayList;
import java.util.List;

public  class FriendListAdapter2 extends BaseAdapter {
    public  interface IPassCallback {
        public  void pass(FriendServerData friend);
    }

    private final Context context;
    private List<FriendServerData> contactData;


    public FriendListAdapter2(Context mContext, List<FriendServerData> contactData) {
        this.contactData = contactData;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        return contactData.size();
    }

    @Override
    public Object getItem(int position) {
        return contactData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getItemComponent(position, convertView);
        return convertView;
    }


    private View getItemComponent(int position, View convertView) {
        ItemHolder holder;
        FriendServerData friend = contactData.get(position);

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_friend, null, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.name.setText(friend.petName);
        // The badge is green with the online text (在线) or grey with the offline text (离线). The
        // last-seen line appears only for offline friends whose getOnlineTime result is non-empty
        // and is hidden otherwise, so a recycled row does not keep an old time.
        holder.tv_status.setVisibility(View.VISIBLE);
        if(friend.isOnline){
            holder.tv_status.setText("在线");
            holder.tv_status.setBackgroundResource(R.drawable.retangle_green);
            holder.tv_offline_time.setVisibility(View.GONE);
        }else{
            holder.tv_status.setText("离线");
            holder.tv_status.setBackgroundResource(R.drawable.retangle_gray);
            String  status = friend.getOnlineTime();
            if(TextUtils.isEmpty(status)){
                holder.tv_offline_time.setVisibility(View.GONE);
            }else{

                holder.tv_offline_time.setVisibility(View.VISIBLE);
                holder.tv_offline_time.setText(status);
            }

        }
        // Only the final row shows the gap view; every other row hides it, which also resets a
        // recycled row that was last before.
        if(position == contactData.size()-1){
            holder.gap.setVisibility(View.VISIBLE);
        }else{
            holder.gap.setVisibility(View.GONE);
        }
        // Each clothing code goes through its own converter, and only the converted values reach
        // the preview.
        int bag =  IOSRemoteConvert.toAndroidBagType(friend.bagType);
        int hat = IOSRemoteConvert.toAndroidHatType(friend.hatType);
        int low = IOSRemoteConvert.toAndroidLowerType(friend.lowerType);
        int tie = IOSRemoteConvert.toAndroidTieType(friend.tieType);
        int pend = IOSRemoteConvert.toAndroidPendantType(friend.pendantType);
        int eye = IOSRemoteConvert.toAndroidEyeType(friend.eyeType);

        // The six items are added in the order bag, hat, lower, tie, eye, pendant, which differs
        // from the conversion order above. They become the sub-menu list of a parent Contact
        // labelled 服装 (clothing).
        List<Contact> clothList = new ArrayList<>();
        clothList.add(new Contact(bag,"",0,0,0,false,null,true));
        clothList.add(new Contact(hat,"",0,0,0,false,null,true));
        clothList.add(new Contact(low,"",0,0,0,false,null,true));
        clothList.add(new Contact(tie,"",0,0,0,false,null,true));
        clothList.add(new Contact(eye,"",0,0,0,false,null,true));
        clothList.add(new Contact( pend,"",0,0,0,false,null,true));
        Contact clothsContact=new Contact(0,"服装",0,0,0,true,clothList);

        Pet pet = new Pet();

        pet.setId(friend.ID);
        // petDay is a day count turned into a start timestamp: for petDay 3 that is 3 × 24 × 60 ×
        // 60000 = 259,200,000 ms, so the value set is three days before now.
        pet.setPetDay( System.currentTimeMillis() -friend.petDay* 24 * 60 * 60000L);
        pet.setPedFood(friend.petFood);
        pet.setPetMood(friend.petMood);
        pet.setPetHealth(friend.petHealth);
        pet.setPetName(friend.petName);
        pet.setPetStatusIndex(friend.petStatus);
        pet.setPetSex(friend.petSex);
        pet.setPetWeight(friend.petWeight);
        // Codes 0 to 3 map to the two egg stages, child and adult; any other code leaves the grow
        // type the new Pet already had.
        switch (friend.petGrowType){
            case 0 :
                pet.setPetGrowType(PetGrowType.PetGrow_Egg);
                break;
            case 1 :
                pet.setPetGrowType(PetGrowType.PetGrow_Egg2);
                break;
            case 2 :
                pet.setPetGrowType(PetGrowType.PetGrow_Child);
                break;
            case 3 :
                pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                break;
        }

        holder.petview.setPet(pet);
        holder.petview.setClothsContact(clothsContact);



        // Called after both setters so the preview redraws with this row's pet and clothing rather
        // than those of the row's previous use.
        holder.petview.refreshPetView();
        return convertView;
    }



    public void update(List<FriendServerData> petContact) {
        this.contactData = petContact;
        notifyDataSetChanged();
    }


    public class ItemHolder {

        TextView name;
        TextView tv_status;
        View gap;
        TextView tv_offline_time;


        CustomedVisitView petview;
        ItemHolder(View convertView) {
            name = convertView.findViewById(R.id.name);
            tv_status = convertView.findViewById(R.id.tv_status);
            gap = convertView.findViewById(R.id.gap);
            tv_offline_time = convertView.findViewById(R.id.tv_offline_time);
            petview = convertView.findViewById(R.id.petview);

        }

    }

}
