/*
 * Feeds a list of Contact menu entries into a ListView for two cooking screens and greys out
 * entries that can't be used right now. The constructor reads shared game state once: whether
 * GameDBManager reports a sleep period, and whether the furniture entry holds a pan or a pot with
 * a positive amount. getView reuses row views through ItemHolder and binds the name and icons. It
 * then either disables the row during sleep or passes it to cook or cookMaterial by current page,
 * and those set each Contact's enabled flag. The filter overlay is shown last for disabled
 * entries, and update swaps page and list without re-reading the sleep, pan or pot state.
 */
package com.obrenix.phonegt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.CommonUtil;

import java.util.Iterator;
import java.util.List;

public class CookListAdapter extends BaseAdapter {

    private final Context context;
    private List<Contact> contactData;

    private int mCurrentPage;

    /**
     * Both flags are set once in the constructor from the furniture entry; cook() reads them to
     * enable recipes that need tool 1 (pan) or tool 2 (pot).
     */
    private boolean isHavePot = false;
    private boolean isHavePan = false;

    /**
     * Captured once when the adapter is built; while true, every bound row is disabled whatever
     * the page.
     */
    private boolean isDormancy = false;

    public CookListAdapter( int CurrentPage,Context mContext, List<Contact> contactData) {
        this.contactData = contactData;
        this.context = mContext;
        this.mCurrentPage = CurrentPage;
        isDormancy = GameDBManager.isNeedToSleep();

        Contact furnituresContact = GameDBManager.getInstance().getFurnituresContact();
        List<Contact> subMenuList = furnituresContact.getSubMenus();
        Iterator<Contact> subMenuiterator = subMenuList.iterator();
        Contact subMenu;
        // Only a positive amount counts as owning the tool, so a zero-amount entry leaves its flag
        // false; a duplicate entry can only turn a flag on, never off.
        while (subMenuiterator.hasNext()) {
            subMenu = subMenuiterator.next();
            // 1017: pan, 1018: pot
            if(subMenu.getMenuId()== 1017 ){
                if(subMenu.getAmount()>0){
                    isHavePan = true;
                }
            }else if(subMenu.getMenuId()== 1018 ){
                if(subMenu.getAmount()>0){
                    isHavePot = true;
                }
            }
        }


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
        Contact contact = contactData.get(position);

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.name.setText(contact.getMenuName());

        holder.menuIcon.setImageResource(contact.getPicResourceID());
        holder.menuSubMenuFlag.setVisibility(contact.isHaveSubMenu() ? View.VISIBLE : View.INVISIBLE);

        // Sleep takes priority: the Contact itself is marked disabled and the method returns
        // before page-specific binding, leaving the filter overlay visible.
        if(isDormancy){
            contact.setEnable(false);
            holder.imgType.setVisibility(View.GONE);
            holder.value.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.filter.setVisibility(View.VISIBLE);
            return convertView;
        }

        // 35: cook page, 36: cook material page
        if(mCurrentPage==35){
            cook(contact,holder);
        }else if(mCurrentPage==36){
            cookMaterial(contact,holder);
        }

        // Runs after the page handler so the overlay matches the flag it just set; on any other
        // page the flag is whatever the Contact already held.
        if (contact.isEnable()) {
            holder.filter.setVisibility(View.GONE);
        } else {
            holder.filter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void cook(Contact contact,ItemHolder holder){
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);

        holder.menuSubMenuFlag.setVisibility(View.VISIBLE);

        // Every item on the cook page must be a CookContact or this cast throws. Tool 1 follows
        // isHavePan, tool 2 follows isHavePot, and any other tool value leaves the enabled flag as
        // it was.
        CookContact cookContact=(CookContact)contact;
        if(cookContact.getTool()==1){
            if(isHavePan){
                contact.setEnable(true);
            }else{
                contact.setEnable(false);
            }
        }
        if(cookContact.getTool()==2){
            if(isHavePot){
                contact.setEnable(true);
            }else{
                contact.setEnable(false);
            }
        }
    }

    private void cookMaterial(Contact contact,ItemHolder holder){
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        holder.menuSubMenuFlag.setVisibility(View.INVISIBLE);

        //判断背包是否有材料
        DataProvider dataProvider=DataProvider.getInstance();
        boolean haveFood = false;
        // The sub-menus of the entry returned for type 18 are scanned for the item this row needs.
        Contact backpack=dataProvider.getDataByType(18);
        List<Contact> backpackLSit=backpack.getSubMenus();
        Iterator<Contact> backIt = backpackLSit.iterator();
        Contact backContact;
        // 718 accepts any fish in the backpack
        if(contact.getMenuId()==718){
            // The first fish with a positive amount enables the entry; if no fish has stock,
            // haveFood stays false and the entry is disabled.
            while (backIt.hasNext()) {
                backContact = backIt.next();
                if(CommonUtil.isFish(backContact.getMenuId())){
                    if(backContact.getAmount()>0){
                        haveFood = true;
                        break;
                    }
                }
            }
            contact.setEnable(haveFood);
        }else {
            // Stops at the first backpack entry with the same id: enabled if its amount is above
            // zero, disabled otherwise, even if a later entry with that id has stock. If no entry
            // matches, the enabled flag keeps its previous value.
            while (backIt.hasNext()) {
                backContact = backIt.next();
                if(contact.getMenuId()==backContact.getMenuId()){
                    if(backContact.getAmount()>0){
                        contact.setEnable(true);
                        break;
                    }else{
                        contact.setEnable(false);
                        break;
                    }
                }
            }
        }

    }



    /**
     * Replaces page and list and rebinds the visible rows; the tool and sleep flags keep the
     * values read at construction.
     */
    public void update(int CurrentPage,List<Contact> contactData) {
        this.mCurrentPage = CurrentPage;
        this.contactData = contactData;
        notifyDataSetChanged();
    }


    /**
     * Caches a row's child views once at inflation and is stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    public class ItemHolder {

        TextView name;
        TextView value;
        ImageView imgType;
        TextView amount;
        ImageView fullgame;
        View filter;

        ImageView menuIcon;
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
