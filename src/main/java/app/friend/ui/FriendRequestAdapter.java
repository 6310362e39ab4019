/*
 * Shows a list of friend requests by binding each RequstFriendData entry to a recycled row that
 * displays the requester's name, a reply state or an agree button, and a dressed preview of the
 * pet. Rows keep their child views in a FriendRowHolder stored as the view tag. Each bind attaches
 * a new DispatchClickListener of kind 0, whose accept path only works once the host callback has
 * been set. The pet preview is rebuilt on every bind from the entry's fields into a Pet and a
 * clothing Contact, which are handed to CustomedVisitView.
 */
package app.friend.ui;

import app.listeners2.FragmentRefreshCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.RequstFriendData;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;

public final class FriendRequestAdapter extends BaseAdapter {

    /**
     * Backing list of RequstFriendData entries, read by position; getCount and getItem reflect it
     * directly.
     */
    public final ArrayList requests;
    public final PetApplication context;
    /**
     * Assigned from outside after construction; while it is null, tapping agree does nothing.
     */
    public FragmentRefreshCallback host;

    public FriendRequestAdapter(PetApplication context, ArrayList requests) {
        this.requests = requests;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.requests.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.requests.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // IDs are plain positions, so they do not follow an entry when the list changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RequstFriendData item = (RequstFriendData) this.requests.get(position);

        FriendRowHolder row;
        View view;

        if (convertView == null) {
            // No cached view - inflate fresh layout and build holder.
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // Inflated without a parent and with attachToRoot false; the adapter view attaches the
            // returned row itself.
            view = inflater.inflate(R.layout.request_list_item, null, false);

            row = new FriendRowHolder();
            row.nameText = (TextView) view.findViewById(R.id.friend_name_text);
            row.separator = view.findViewById(R.id.friend_divider);
            row.actionButton = (TextView) view.findViewById(R.id.agree_btn);
            row.statusText = (TextView) view.findViewById(R.id.result_txt);
            row.petView = (CustomedVisitView) view.findViewById(R.id.customed_pet_view);
            view.setTag(row);
        } else {
            // Reuse cached view and retrieve holder from tag.
            row = (FriendRowHolder) convertView.getTag();
            view = convertView;
        }

        row.nameText.setText(item.petName);
        // The separator is hidden on every bind, recycled or not.
        row.separator.setVisibility(View.GONE);

        // A new listener is made on each bind, so a recycled row always acts on the entry for its
        // current position.
        DispatchClickListener clickListener = new DispatchClickListener(0, this, item);
        row.actionButton.setOnClickListener(clickListener);

        int requestType = item.type;
        int requestResult;
        if (requestType == 1) {
            // Outgoing request awaiting response - show reply state only.
            row.actionButton.setVisibility(View.GONE);
            row.statusText.setVisibility(View.VISIBLE);
            requestResult = item.result;
            if (requestResult == -1) {
                row.statusText.setText("待回复");
            } else if (requestResult == 0) {
                row.statusText.setText("对方已经拒绝");
            } else if (requestResult == 1) {
                row.statusText.setText("对方已同意");
            }
        } else if (requestType == 2) {
            // Incoming request - show agree button or final result.
            requestResult = item.result;
            if (requestResult == -1) {
                // Pending - show agree button.
                row.actionButton.setText("通过");
                row.actionButton.setVisibility(View.VISIBLE);
                row.statusText.setVisibility(View.GONE);
            } else if (requestResult == 0) {
                // Rejected.
                row.actionButton.setVisibility(View.GONE);
                row.statusText.setText("已拒绝");
                row.statusText.setVisibility(View.VISIBLE);
            } else if (requestResult == 1) {
                // Accepted - friendship established.
                row.actionButton.setVisibility(View.GONE);
                row.statusText.setText("已通过");
                row.statusText.setVisibility(View.VISIBLE);
            }
        }

        // Each equipment type is mapped to an item ID through PetGameUtils; the pendant has no
        // mapper and becomes 451 only when pendantType is 1, otherwise 0.
        int foodItemId = PetGameUtils.toFoodItemId(item.bagType);
        int decorItemId = PetGameUtils.toDecorItemId(item.hatType);
        int lowerItemId = PetGameUtils.toToyItemId(item.lowerType);
        int cropItemId = PetGameUtils.toCropItemId(item.tieType);

        int pendantItemId;
        if (item.pendantType == 1) {
            pendantItemId = 451;
        } else {
            pendantItemId = 0;
        }

        int drinkItemId = PetGameUtils.toDrinkItemId(item.eyeType);

        // Build equipment sub-menu for clothing contact (view-only display).
        ArrayList<Contact> subMenus = new ArrayList<Contact>();
        // The six sub menus are added in the order food, decor, lower, crop, drink, pendant and
        // wrapped in one contact that the view uses as the pet's clothing.
        subMenus.add(new Contact(foodItemId, "", 0, 0, 0, false, null, true));
        subMenus.add(new Contact(decorItemId, "", 0, 0, 0, false, null, true));
        subMenus.add(new Contact(lowerItemId, "", 0, 0, 0, false, null, true));
        subMenus.add(new Contact(cropItemId, "", 0, 0, 0, false, null, true));
        subMenus.add(new Contact(drinkItemId, "", 0, 0, 0, false, null, true));
        subMenus.add(new Contact(pendantItemId, "", 0, 0, 0, false, null, true));

        Contact clothsContact = new Contact(0, "服装", 0, 0, 0, true, subMenus);

        // Build pet instance from RequstFriendData fields.
        Pet visitPet = new Pet();
        visitPet.setId(item.ID);

        // petDay counts days back from now; for petDay 3 the stored time is now minus 259,200,000
        // ms.
        long relativeDay = (long) item.petDay;
        long nowMillis = System.currentTimeMillis();
        long serverMillis = relativeDay * 86400000L;
        visitPet.setPetDay(nowMillis - serverMillis);

        visitPet.setPedFood(item.petFood);
        visitPet.setPetMood(item.petMood);
        visitPet.setPetHealth(item.petHealth);
        visitPet.setPetName(item.petName);
        visitPet.setPetStatusIndex(item.petStatus);
        visitPet.setPetSex(item.petSex);
        visitPet.setPetWeight(item.petWeight);

        int growthIndex = item.petGrowType;
        // Indexes 0 to 3 map to the four growth stages; any other value leaves the new Pet's grow
        // type as it was.
        if (growthIndex == 0) {
            visitPet.setPetGrowType(PetGrowType.PetGrow_Egg);
        } else if (growthIndex == 1) {
            visitPet.setPetGrowType(PetGrowType.PetGrow_Egg2);
        } else if (growthIndex == 2) {
            visitPet.setPetGrowType(PetGrowType.PetGrow_Child);
        } else if (growthIndex == 3) {
            visitPet.setPetGrowType(PetGrowType.PetGrow_Adult);
        }

        CustomedVisitView petDisplay = row.petView;
        petDisplay.setPet(visitPet);
        petDisplay.setClothsContact(clothsContact);
        // Pet and clothing are set before refreshPetView so the refresh draws with this row's
        // data.
        petDisplay.refreshPetView();

        return view;
    }
}
