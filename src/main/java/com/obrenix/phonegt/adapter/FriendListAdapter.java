/*
 * Shows nearby friends in a list, one row per NearByFriend, with the pet's name and a picture
 * decoded from the friend's base64 image string. Rows are reused through an ItemHolder kept as the
 * view tag, and update swaps in a new list and page value before asking the list to redraw.
 */
package com.obrenix.phonegt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obrenix.base.ImageUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.NearByFriend;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private final Context context;
    private List<NearByFriend> contactData;

    private int mCurrentPage;

    public FriendListAdapter( int CurrentPage,Context mContext, List<NearByFriend> contactData) {
        this.contactData = contactData;
        this.context = mContext;
        this.mCurrentPage = CurrentPage;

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
        NearByFriend friend = contactData.get(position);

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_friend, null, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
            // The placeholder background is set only when a row is first inflated; recycled rows
            // keep it, and the decoded bitmap is drawn over it on each bind.
            holder.menuIcon.setBackgroundResource(R.drawable.courtyard2);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // friend.pet must be non-null, since its name is read on every bind.
        holder.name.setText(friend.pet.getPetName());
        // The picture is decoded again each time the row is bound, including when scrolling brings
        // a row back into view.
        holder.menuIcon.setImageBitmap(ImageUtil.base64ToBitmap(friend.pic));
        holder.menuSubMenuFlag.setVisibility(View.INVISIBLE);

        // The sub-menu arrow and the filter overlay are hidden on every row, so friend rows never
        // appear disabled.
        holder.filter.setVisibility( View.GONE);

        return convertView;
    }

    private void friends(NearByFriend friend,ItemHolder holder){
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);

        holder.menuSubMenuFlag.setVisibility(View.VISIBLE);

        return ;
    }



    /**
     * Replaces the stored page number and friend list, then has the list rebind its visible rows.
     */
    public void update(int CurrentPage,List<NearByFriend> petContact) {
        this.mCurrentPage = CurrentPage;
        this.contactData = petContact;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's child views, found once at inflation; in this layout menuIcon is a
     * ShapeableImageView.
     */
    public class ItemHolder {

        TextView name;
        TextView value;
        ImageView imgType;
        TextView amount;
        ImageView fullgame;
        View filter;

        ShapeableImageView menuIcon;
        ImageView menuSubMenuFlag;

        ItemHolder(View convertView) {
            name = convertView.findViewById(R.id.name);
            value = convertView.findViewById(R.id.tx_value);
            imgType = convertView.findViewById(R.id.img_valuetype);
            amount = convertView.findViewById(R.id.tx_amount);
            filter = convertView.findViewById(R.id.filter);

            menuIcon = convertView.findViewById(R.id.img_menuicon);
            menuSubMenuFlag = convertView.findViewById(R.id.img_sub_menu_flag);

            fullgame=convertView.findViewById(R.id.img_fullgame);
        }

    }

}
