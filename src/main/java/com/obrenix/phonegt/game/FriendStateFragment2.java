/*
 * Shows one friend's or stranger's pet: its stats, a kindness title, favorite stars, an outfit
 * drawn by a CustomedVisitView, and actions that depend on friendship and invite state. The
 * three-argument constructor also looks up the matching favorite and writes everything into the
 * arguments. onCreate reads them back, so a page rebuilt by the system through the empty
 * constructor ends with the same state. onAttach requires a host implementing ViewContainer.
 * onCreateView runs bindPetData and then updateActionButtons, which may add an invite overlay to
 * that host. onDestroyView removes the overlay and the socket callback and clears
 * PetGameUtils.cache.
 */
package com.obrenix.phonegt.game;

import android.content.Context;

import app.runtime.AppUtils;

import app.callbacks.NoOpClickListener;

import app.game.ClickHandler;

import app.listeners2.MessageHandler;
import app.listeners2.FriendActionClickListener;

import app.pet.ui.ViewContainer;

import com.obrenix.phonegt.websocket.WebSocketClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendFavorite;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CustomedVisitView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.V1000024Manager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendStateFragment2 extends Fragment {

    /**
     * Same as the constructor: the friend shown, whether it came from an invite, and whether the
     * friend actions show.
     */
    public static FriendStateFragment2 newInstance(FriendServerData friendData, boolean fromInvite, boolean showActions) {
        return new FriendStateFragment2(friendData, fromInvite, showActions);
    }
    public FriendServerData friendData;
    public boolean fromInvite;
    public boolean showActions;
    /**
     * Null when no entry in the favorite list matches the friend's user ID; bindPetData then shows
     * one star.
     */
    public FriendFavorite favorite;
    public CustomedVisitView petView;
    public ImageView avatarView;
    public TextView ageText;
    public TextView nameText;
    public TextView starText;
    public TextView weightText;
    public TextView educationText;
    public TextView growthText;
    public TextView titleText;
    public LinearLayout favoriteContainer;
    public TextView addFriendButton;
    public ViewGroup strangerActions;
    public TextView friendActions;
    public ViewGroup inviteLayout;
    public ViewContainer addViewHost;
    /**
     * Stays null unless updateActionButtons took the invite branch.
     */
    public RelativeLayout inviteOverlay = null;
    public final MessageHandler busSubscriber = new MessageHandler(1, this);

    /**
     * Used when the system makes the page again (rotation, a restored process): onCreate takes
     * the friend, the flags and the favorite back from the arguments that the other constructor
     * sets.
     */
    public FriendStateFragment2() {
    }

    /**
     * friendData must not be null, since its userID is read while scanning the favorite list, and
     * that scan happens here at construction time.
     */
    public FriendStateFragment2(FriendServerData friendData, boolean fromInvite, boolean showActions) {
        this.friendData = friendData;
        this.fromInvite = fromInvite;
        this.showActions = showActions;
        FriendFavorite favorite = null;
        List<FriendFavorite> favoriteList = V1000024Manager.getInstance().getFavoritetList();

        for (FriendFavorite item : favoriteList) {
            // The first entry with an equal user ID wins.
            if (item.getUserID() == this.friendData.userID) {
                favorite = item;
                break;
            }
        }
        this.favorite = favorite;
        // Both objects go in as Serializable so they survive recreation; the favorite may be null.
        Bundle args = new Bundle();
        args.putSerializable("friendData", friendData);
        args.putBoolean("fromInvite", fromInvite);
        args.putBoolean("showActions", showActions);
        args.putSerializable("favorite", favorite);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the empty
        // constructor works only when the system restores the saved arguments.
        Bundle args = requireArguments();
        this.friendData = (FriendServerData) args.getSerializable("friendData");
        this.fromInvite = args.getBoolean("fromInvite");
        this.showActions = args.getBoolean("showActions");
        this.favorite = (FriendFavorite) args.getSerializable("favorite");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is needed to add and remove the invite overlay; any other context fails attach
        // with ClassCastException.
        if (context instanceof ViewContainer) {
            this.addViewHost = (ViewContainer) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnAddViewListener");
        }
    }

    /**
     * Runs after bindPetData and overrides the visibility that method set. In the invite case, all
     * three action areas are hidden and an overlay with accept and refuse buttons is added to the
     * host. For a friend, invite and friend actions show and stranger actions hide. For a
     * stranger, stranger actions show only when showActions is true; a stranger with showActions
     * false ends hidden although bindPetData had made the area visible.
     */
    public void updateActionButtons() {
        int visibility;

        if (this.fromInvite) {
            this.inviteLayout.setVisibility(View.GONE);
            this.friendActions.setVisibility(View.GONE);
            this.strangerActions.setVisibility(View.GONE);

            // Inflated with no parent from the application context. Giving the overlay its own
            // listener makes it clickable, so taps on its background are not passed to views under
            // it.
            this.inviteOverlay = (RelativeLayout) LayoutInflater.from(PetApplication.instance).inflate(R.layout.overlay_friend_invite, null);
            this.inviteOverlay.setOnClickListener(new ClickHandler(11));
            View btnAccept = inviteOverlay.findViewById(R.id.btnAccept);
            View btnRefuse = inviteOverlay.findViewById(R.id.btnRefuse);
            TextView inviteMsg = inviteOverlay.findViewById(R.id.inviteMsg);

            // Codes passed with this fragment are 2 for accept and 3 for refuse; the other buttons
            // on this page use 0, 1, 4 and 5.
            btnAccept.setOnClickListener(new FriendActionClickListener(this, 2));
            btnRefuse.setOnClickListener(new FriendActionClickListener(this, 3));
            inviteMsg.setText(this.friendData.petName + " 邀请你到家里玩。");

            // onAttach sets the host before onCreateView runs; the check only skips adding when
            // the host is missing.
            if (this.addViewHost != null) {
                this.addViewHost.addView(inviteOverlay);
            }
        } else {
            FriendServerData friend = this.friendData;

            if (friend.isFriend) {
                this.inviteLayout.setVisibility(View.VISIBLE);
                this.friendActions.setVisibility(View.VISIBLE);
                this.strangerActions.setVisibility(View.GONE);
            } else {
                this.inviteLayout.setVisibility(View.GONE);
                this.friendActions.setVisibility(View.GONE);
                visibility = this.showActions ? View.VISIBLE : View.GONE;
                this.strangerActions.setVisibility(visibility);
            }
        }
    }

    public void bindPetData() {
        // Without friend data, every view keeps its layout defaults and the pet view gets no pet.
        if (this.friendData == null) {
            return;
        }

        int sex = this.friendData.petSex;
        // Sex 1 selects the male image; any other value, including 0, selects the girl image.
        int imageRes = sex == 1 ? R.drawable.male : R.drawable.girl;
        this.avatarView.setImageResource(imageRes);
        this.nameText.setText(this.friendData.petName);

        String ageFormat = GameDBManager.getString(R.string.pet_day_format);
        this.ageText.setText(String.format(ageFormat, this.friendData.petDay));

        String starName = PetGameUtils.getZodiacName(this.friendData.PetStar);
        this.starText.setText(starName);

        String weightFormat = "%dg";
        this.weightText.setText(String.format(weightFormat, this.friendData.petWeight));

        // Egg2 is the default, so value 1 and anything outside 0 to 3 (for example 7) show as Egg2
        // here.
        PetGrowType growType = PetGrowType.PetGrow_Egg2;
        int growTypeValue = this.friendData.petGrowType;

        switch (growTypeValue) {
            case 0:
                growType = PetGrowType.PetGrow_Egg;
                break;
            case 1:
                break;
            case 2:
                growType = PetGrowType.PetGrow_Child;
                break;
            case 3:
                growType = PetGrowType.PetGrow_Adult;
                break;
        }

        String growTypeText = GameDBManager.getGrowType(growType);
        this.growthText.setText(growTypeText);

        int eduValue = this.friendData.petEducation;
        String eduText;

        // Values 0 to 3 map to the four education strings; any other value, such as -1 or 4, shows
        // the no-education string.
        switch (eduValue) {
            case 0:
                eduText = GameDBManager.getString(R.string.edu_0);
                this.educationText.setText(eduText);
                break;
            case 1:
                eduText = GameDBManager.getString(R.string.edu_1);
                this.educationText.setText(eduText);
                break;
            case 2:
                eduText = GameDBManager.getString(R.string.edu_2);
                this.educationText.setText(eduText);
                break;
            case 3:
                eduText = GameDBManager.getString(R.string.edu_3);
                this.educationText.setText(eduText);
                break;
            default:
                eduText = GameDBManager.getString(R.string.pet_edu_none);
                this.educationText.setText(eduText);
                break;
        }

        int kindness = this.friendData.kindness;
        String titleValue;

        // There are six tiers. The top one uses > while the rest use >=, so exactly 100000 gets
        // the second title and 100001 gets the first. Anything below 1000, including negatives,
        // gets the last.
        if (kindness > 100000) {
            titleValue = "慈善家";
        } else if (kindness >= 50000) {
            titleValue = "宅心仁厚";
        } else if (kindness >= 10000) {
            titleValue = "仁爱";
        } else if (kindness >= 5000) {
            titleValue = "善人";
        } else if (kindness >= 1000) {
            titleValue = "好人";
        } else {
            titleValue = "无";
        }

        this.titleText.setText("称号：" + titleValue);

        // One star per 20 favorite points plus one, clamped to 1 through 5. Favorite 45 gives
        // 45/20+1 = 3 stars, 200 gives 11 and is clamped to 5, and a missing favorite gives 1.
        int starCount = 1;
        if (this.favorite != null) {
            starCount = (this.favorite.getFavorite() / 20) + 1;
        }

        starCount = Math.min(5, Math.max(1, starCount));

        // Stars are appended without clearing; the container is freshly inflated in each
        // onCreateView, which calls this method once.
        for (int i = 0; i < starCount; i++) {
            ImageView starIcon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

            // Each star is 16dp square, converted to pixels.
            int starSize = AppUtils.dpToPx(16.0F);
            params.width = starSize;
            params.height = starSize;

            starIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            starIcon.setImageResource(R.drawable.favorite_star);
            this.favoriteContainer.addView(starIcon, params);
        }

        // Listener code 4 is used for adding a stranger and 5 for the friend actions; the
        // visibility set here is later adjusted by updateActionButtons.
        if (!this.friendData.isFriend) {
            this.strangerActions.setVisibility(View.VISIBLE);
            this.addFriendButton.setOnClickListener(new FriendActionClickListener(this, 4));
        } else {
            this.friendActions.setVisibility(View.VISIBLE);
            this.friendActions.setOnClickListener(new FriendActionClickListener(this, 5));
        }

        // Each appearance field is mapped to an item ID; the pendant gets 451 only when
        // pendantType is 1, otherwise 0.
        int crotchId = PetGameUtils.toFoodItemId(this.friendData.bagType);
        int clotheHat = PetGameUtils.toDecorItemId(this.friendData.hatType);
        int crotchBottom = PetGameUtils.toToyItemId(this.friendData.lowerType);
        int crotchFront = PetGameUtils.toCropItemId(this.friendData.tieType);
        int crotchBack = 0;

        if (this.friendData.pendantType == 1) {
            crotchBack = 451;
        }

        int crotchHand = PetGameUtils.toDrinkItemId(this.friendData.eyeType);

        // Six single-item entries in a fixed order (food, decor, toy, crop, drink, pendant) are
        // wrapped in one group entry that the pet view receives.
        ArrayList<Contact> cloths = new ArrayList();
        cloths.add(new Contact(crotchId, "", 0, 0, 0, false, null, true));
        cloths.add(new Contact(clotheHat, "", 0, 0, 0, false, null, true));
        cloths.add(new Contact(crotchBottom, "", 0, 0, 0, false, null, true));
        cloths.add(new Contact(crotchFront, "", 0, 0, 0, false, null, true));
        cloths.add(new Contact(crotchHand, "", 0, 0, 0, false, null, true));
        cloths.add(new Contact(crotchBack, "", 0, 0, 0, false, null, true));

        Contact combinedCloths = new Contact(0, "服装", 0, 0, 0, true, cloths);

        Pet pet = new Pet();
        pet.setId(this.friendData.ID);
        // petDay counts days, so it is turned into the timestamp that many days before now. The
        // cast to long comes before multiplying, because 25 days is 2,160,000,000 ms, past the int
        // maximum of 2,147,483,647. For example, 3 days gives now minus 259,200,000 ms.
        pet.setPetDay(System.currentTimeMillis() - (long) this.friendData.petDay * 24L * 60L * 60L * 1000L);
        pet.setPedFood(this.friendData.petFood);
        pet.setPetMood(this.friendData.petMood);
        pet.setPetHealth(this.friendData.petHealth);
        pet.setPetName(this.friendData.petName);
        pet.setPetStatusIndex(this.friendData.petStatus);
        pet.setPetSex(this.friendData.petSex);
        pet.setPetWeight(this.friendData.petWeight);

        growTypeValue = this.friendData.petGrowType;

        // Unlike the label switch above, values outside 0 to 3 leave the Pet's grow type
        // unchanged.
        switch (growTypeValue) {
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

        // Pet and outfit are set first, then the view is redrawn.
        this.petView.setPet(pet);
        this.petView.setClothsContact(combinedCloths);
        this.petView.refreshPetView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friend_state2, container, false);

        this.petView = rootView.findViewById(R.id.avatarView);
        this.avatarView = rootView.findViewById(R.id.overlayImage);
        this.ageText = rootView.findViewById(R.id.ageText);
        this.nameText = rootView.findViewById(R.id.nameText);
        this.starText = rootView.findViewById(R.id.starText);
        this.weightText = rootView.findViewById(R.id.weightText);
        this.educationText = rootView.findViewById(R.id.educationText);
        this.growthText = rootView.findViewById(R.id.growthText);
        this.titleText = rootView.findViewById(R.id.titleText);
        this.favoriteContainer = rootView.findViewById(R.id.favoriteContainer);
        this.addFriendButton = rootView.findViewById(R.id.addFriendText);
        this.strangerActions = rootView.findViewById(R.id.strangerFooterText);
        this.friendActions = rootView.findViewById(R.id.friendFooterText);
        this.inviteLayout = rootView.findViewById(R.id.invitePlayText);

        rootView.findViewById(R.id.backButton).setOnClickListener(new FriendActionClickListener(this, 1));
        // bindPetData must run before updateActionButtons so that the latter's visibility choice
        // is the one that stays.
        bindPetData();
        updateActionButtons();

        rootView.findViewById(R.id.btn_add).setOnClickListener(new NoOpClickListener());
        this.inviteLayout.setOnClickListener(new FriendActionClickListener(this, 0));

        // Removed again in onDestroyView().
        WebSocketClient.getInstance().addCallback(this.busSubscriber);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Takes out the overlay that updateActionButtons added to the host.
        if (this.addViewHost != null) {
            this.addViewHost.removeView(this.inviteOverlay);
        }

        WebSocketClient.getInstance().removeCallback(this.busSubscriber);
        // Clears the shared static cache in PetGameUtils when this page's view goes away.
        PetGameUtils.cache.clear();
    }
}
