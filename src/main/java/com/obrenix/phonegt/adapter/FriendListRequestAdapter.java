/*
 * Lists friend requests, each row showing the pet's name, a pet preview, and either an approve
 * button or a status text chosen by the request's type and result. Binding reuses the row's
 * ItemHolder and sets the texts. It then converts the clothing codes with IOSRemoteConvert and
 * builds a fresh Pet and clothing Contact for the row's CustomedVisitView. Pressing the approve
 * button forwards that row's record to the IPassCallback registered through setIPassCallback, if
 * one is set.
 */
package com.obrenix.phonegt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.IOSRemoteConvert;

import java.util.ArrayList;
import java.util.List;

public  class FriendListRequestAdapter extends BaseAdapter {
    /**
     * Receives the request record whose approve button was pressed.
     */
    public  interface IPassCallback {
        public  void pass(RequstFriendData friend);
    }

    private final Context context;
    private List<RequstFriendData> contactData;

    private IPassCallback  mIPassCallback;
    /**
     * Can be set or replaced at any time, since the click handler reads this field when clicked
     * rather than when the row was bound.
     */
    public void setIPassCallback(IPassCallback  callback){
        mIPassCallback = callback;
    }

    public FriendListRequestAdapter( Context mContext, List<RequstFriendData> contactData) {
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
        RequstFriendData friend = contactData.get(position);

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_friend_request, null, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.name.setText(friend.petName);

        holder.filter.setVisibility( View.GONE);
        // A new listener is attached on every bind and replaces the one from the row's previous
        // use, so a recycled row reports its current record. With no callback registered, a click
        // does nothing.
        holder.tv_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIPassCallback != null){
                    mIPassCallback.pass(friend);
                }
            }
        });
//        -1 等待回复 1 同意 0 拒绝
        if(friend.type == 1 ){

            holder.tv_pass.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);

            switch (friend.result){
                case -1:
                    holder.tv_status.setText("待回复");
                    break;
                case 1:
                    holder.tv_status.setText("对方已同意");
                    break;
                case 0:
                    holder.tv_status.setText("对方已经拒绝");
                    break;
            }
        }else  if(friend.type == 2 ){
            switch (friend.result){
                case -1:
                    holder.tv_pass.setText("通过");
                    holder.tv_pass.setVisibility(View.VISIBLE);
                    holder.tv_status.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tv_pass.setVisibility(View.GONE);
                    holder.tv_status.setText("已通过");
                    holder.tv_status.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    holder.tv_pass.setVisibility(View.GONE);
                    holder.tv_status.setText("已拒绝");
                    holder.tv_status.setVisibility(View.VISIBLE);
                    break;
            }

        }

        // Clothing and pet are rebuilt from the record on every bind, in the same steps as
        // FriendListAdapter2.
        int bag =  IOSRemoteConvert.toAndroidBagType(friend.bagType);
        int hat = IOSRemoteConvert.toAndroidHatType(friend.hatType);
        int low = IOSRemoteConvert.toAndroidLowerType(friend.lowerType);
        int tie = IOSRemoteConvert.toAndroidTieType(friend.tieType);
        int pend = IOSRemoteConvert.toAndroidPendantType(friend.pendantType);
        int eye = IOSRemoteConvert.toAndroidEyeType(friend.eyeType);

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
        // Days become a start time: petDay 1 gives 86,400,000 ms, one day before now.
        pet.setPetDay( System.currentTimeMillis() -friend.petDay* 24 * 60 * 60000L);
        pet.setPedFood(friend.petFood);
        pet.setPetMood(friend.petMood);
        pet.setPetHealth(friend.petHealth);
        pet.setPetName(friend.petName);
        pet.setPetStatusIndex(friend.petStatus);
        pet.setPetSex(friend.petSex);
        pet.setPetWeight(friend.petWeight);
        // Codes outside 0 to 3 leave the new Pet's default grow type.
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



        holder.petview.refreshPetView();
        return convertView;
    }



    /**
     * Replaces the request list and rebinds the visible rows; the registered callback stays in
     * place.
     */
    public void update(List<RequstFriendData> petContact) {
        this.contactData = petContact;
        notifyDataSetChanged();
    }


    /**
     * Views found once per inflated row and kept as that row's tag, so rebinding needs no lookups.
     */
    public class ItemHolder {

        TextView name;
        View filter;

        TextView tv_pass;

        TextView tv_status;
        CustomedVisitView petview;
        ItemHolder(View convertView) {
            name = convertView.findViewById(R.id.name);
            filter = convertView.findViewById(R.id.filter);
            tv_pass = convertView.findViewById(R.id.tv_pass);
            tv_status = convertView.findViewById(R.id.tv_status);
            petview = convertView.findViewById(R.id.petview);
        }

    }

}
