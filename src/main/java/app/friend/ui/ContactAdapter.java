/*
 * Supplies rows for a list of Contact menu entries and greys out the entries the player cannot
 * use. The constructor reads the sleep flag once and scans the furniture menu to cache two
 * ownership flags. getView combines those cached flags with mode to decide each entry's enable
 * state, then shows or hides the disabled overlay. Each row is inflated once and reused through a
 * ContactViewHolder stored as the view's tag. The enable state is written onto the Contact objects
 * themselves, so it outlives the drawn row.
 */
package app.friend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {
    /**
     * Captured once in the constructor, so a later change in the sleep state is seen only by a
     * newly built adapter.
     */
    public final boolean needToSleep;
    public final PetApplication application;
    /**
     * Only 35 and 36 trigger per-entry checks in getView. With any other value each Contact keeps
     * its previous enable state, and the overlay simply follows it.
     */
    public int mode;
    /**
     * Every element must be a Contact, and in mode 35 a CookContact, or the casts in getView throw
     * ClassCastException.
     */
    public ArrayList contacts;
    /**
     * Both flags stay false unless a matching furniture entry has an amount above zero.
     */
    public boolean tool1Owned;
    public boolean tool2Owned;

    public ContactAdapter(int mode, PetApplication application, ArrayList contacts) {
        this.contacts = contacts;
        this.application = application;
        this.mode = mode;
        needToSleep = GameDBManager.isNeedToSleep();
        GameDBManager manager = GameDBManager.getInstance();
        List<Contact> furnitures = manager.getFurnituresContact().getSubMenus();
        // Furniture 1017 and 1018 unlock cooking tools 1 and 2.
        for(Contact menu : furnitures) {
            if(menu.getMenuId() == 1017) {
                if(menu.getAmount() > 0) {
                    tool1Owned = true;
                }
            } else if(menu.getMenuId() == 1018 && menu.getAmount() > 0) {
                tool2Owned = true;
            }
        }
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int position) {
        return contacts.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = (Contact) contacts.get(position);
        ContactViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is attached as the tag for later reuse.
        if(convertView == null) {
            convertView = LayoutInflater.from(application)
                    .inflate(R.layout.main_panel_listview_2l_item2, null, false);
            holder = new ContactViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.its_name);
            holder.countText = (TextView) convertView.findViewById(R.id.its_count);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.gu);
            holder.statusText = (TextView) convertView.findViewById(R.id.uninstall1);
            holder.overlayView = convertView.findViewById(R.id.itemDisableView);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.its_pic);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.its_pic2);
            ImageView subImage = (ImageView) convertView.findViewById(R.id.its_pic3);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        holder.nameText.setText(contact.getMenuName());
        holder.iconImage.setImageResource(contact.getPicResourceID());
        // This arrow setting holds only for modes other than 35 and 36, which override it below.
        int visibility = contact.isHaveSubMenu() ? View.VISIBLE : View.INVISIBLE;
        holder.arrowImage.setVisibility(visibility);
        // While sleeping, every row is disabled and its extra views are hidden whatever the mode.
        // The false is also stored into the Contact.
        if(needToSleep) {
            contact.setEnable(false);
            holder.badgeImage.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.VISIBLE);
        } else {
            List<Contact> menus;
            if(mode == 35) {
                // Cooking menu: an entry is usable only if its tool is owned.
                holder.countText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.VISIBLE);
                CookContact cookContact = (CookContact) contact;
                // A tool value other than 1 or 2 matches neither check and leaves the entry's
                // enable state untouched.
                if(cookContact.getTool() == 1) {
                    if(tool1Owned) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                }

                if(cookContact.getTool() == 2) {
                    if(tool2Owned) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                }
            } else if(mode == 36) {
                holder.countText.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.INVISIBLE);
                DataProvider provider = DataProvider.getInstance();
                // Owned amounts are read from the sub-menus of data type 18.
                menus = provider.getDataByType(18).getSubMenus();
                if(contact.getMenuId() == 718) {
                    // Menu 718 is usable when any in-season item is owned.
                    boolean hasInSeasonPlant = false;
                    for(Contact item : menus) {
                        if(PetGameUtils.isInSeasonRange(item.getMenuId()) && item.getAmount() > 0) {
                            hasInSeasonPlant = true;
                            break;
                        }
                    }

                    contact.setEnable(hasInSeasonPlant);
                } else {
                    // Matches by menu id and stops at the first hit. For example, a matching item
                    // with amount 0 disables the entry. If no item shares the id, the enable state
                    // stays as it was.
                    for(Contact item : menus) {
                        if(contact.getMenuId() == item.getMenuId()) {
                            if(item.getAmount() > 0) {
                                contact.setEnable(true);
                            } else {
                                contact.setEnable(false);
                            }
                            break;
                        }
                    }
                }
            }

            // The overlay mirrors whatever enable state the branches above left, including states
            // set earlier for other modes.
            if(contact.isEnable()) {
                holder.overlayView.setVisibility(View.GONE);
            } else {
                holder.overlayView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
