/*
 * Settings screen that shows the stored pet's food, mood, health, name, sex, age in days and icon,
 * draws clothing layers over the pet, and shows the VIP state, login state and app version.
 * onCreateView binds the views, gives each tappable view a SettingClickListener with its own
 * index, and registers the fragment in the shared connection state's screens list and on the event
 * bus. onDestroyView and onDestroy undo both registrations. Every onResume rereads the pet from
 * GameDBManager, rebuilds the clothing layers and restarts the watch connection through
 * reconnectWear. reconnectWear keeps the current TransferHandler in wearSession, with this
 * fragment as its status listener.
 */
package com.obrenix.phonegt.setting;

import app.handlers.SettingClickListener;
import app.handlers.SettingFragmentHolder;
import app.handlers.SettingMessageRunnable;
import app.listeners.ActionRunnable;
import app.listeners2.MessageRunnable;
import app.listeners2.TransferProgressRunnable;
import app.pet.ui.SettingsHolder;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;

import android.animation.ObjectAnimator;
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
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.CircleView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PetIconProvider;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.DeviceCheckRunnable;
import com.obrenix.phonegt.wearos.StatusListener;
import com.obrenix.phonegt.wearos.WearDeviceManager;
import transfer.TransferHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends Fragment implements StatusListener, SettingsHolder {

    /**
     * Handler returned by the connection state's getHandler in reconnectWear; null before the
     * first resume and after onDestroyView, which also removes this fragment from its listeners.
     */
    public TransferHandler wearSession;
    /**
     * Spins the refresh icon one full turn every 500 ms with no end once started; this class only
     * configures it.
     */
    public ObjectAnimator rotateAnimator;
    public boolean spinning = false;
    /**
     * One fixed holder instance is added to the shared screens list and later removed from it, so
     * the same object must be used both times for the remove to find it.
     */
    public final SettingFragmentHolder wearListener = new SettingFragmentHolder(this);
    /**
     * Menu ids of the selected clothing items of types 105, 103 and 102; onResume resets and
     * refills them, and their combination picks a full-outfit overlay.
     */
    public int type105MenuId = 0, type103MenuId = 0, type102MenuId = 0;
    public TextView
            titleText,
            foodText,
            moodText,
            healthText,
            petNameText,
            petDaysText,
            vipText,
            accountText,
            loginText,
            versionText;
    public ImageView
            sexImage,
            petIconImage,
            refreshImage,
            helpImage;
    public LinearLayout
            menuLayoutOne,
            menuLayoutTwo,
            menuLayoutThree,
            syncLayout;
    public RelativeLayout clothesLayout;
    public CircleView circleView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        titleText = rootView.findViewById(R.id.setting_title_txt);

        menuLayoutOne = rootView.findViewById(R.id.setting_menu1_ll);
        menuLayoutTwo = rootView.findViewById(R.id.setting_menu2_ll);
        menuLayoutThree = rootView.findViewById(R.id.setting_menu3_ll);
        foodText = rootView.findViewById(R.id.setting_foodPercent_txt);
        moodText = rootView.findViewById(R.id.setting_moodPercent_txt);
        healthText = rootView.findViewById(R.id.setting_healthPercent_txt);
        petNameText = rootView.findViewById(R.id.setting_name_txt);
        petDaysText = rootView.findViewById(R.id.setting_survivaldays_txt);
        vipText = rootView.findViewById(R.id.setting_vip_text1);
        sexImage = rootView.findViewById(R.id.setting_sex_img);
        petIconImage = rootView.findViewById(R.id.setting_pet_img);
        accountText = rootView.findViewById(R.id.setting_account_text);
        loginText = rootView.findViewById(R.id.setting_login_text);
        circleView = rootView.findViewById(R.id.setting_circleView);
        clothesLayout = rootView.findViewById(R.id.setting_remotecloths_rl);
        refreshImage = rootView.findViewById(R.id.setting_refresh_img);
        helpImage = rootView.findViewById(R.id.setting_help_img);
        syncLayout = rootView.findViewById(R.id.setting_ll_syncToWear);
        versionText = rootView.findViewById(R.id.setting_version_letter);

        // Each listener gets a distinct index so one SettingClickListener class can tell apart the
        // three menu rows, help, login, refresh and sync-to-watch taps (0 to 6 in that order).
        menuLayoutOne.setOnClickListener(new SettingClickListener(this, 0));
        menuLayoutTwo.setOnClickListener(new SettingClickListener(this, 1));
        menuLayoutThree.setOnClickListener(new SettingClickListener(this, 2));
        helpImage.setOnClickListener(new SettingClickListener(this, 3));
        loginText.setOnClickListener(new SettingClickListener(this, 4));
        // A repeat count of -1 is ValueAnimator.INFINITE, so the icon keeps rotating until the
        // animator is cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(refreshImage, View.ROTATION, 0f, 360f);
        rotateAnimator.setDuration(500);
        rotateAnimator.setRepeatCount(-1);
        refreshImage.setOnClickListener(new SettingClickListener(this, 5));
        syncLayout.setOnClickListener(new SettingClickListener(this, 6));

        // Fills the VIP and account rows once at creation; onEventBusCome and refreshSyncState
        // refill them later.
        refreshVipAndAccount();
        String ver = "AN-V" + PetApplication.getVersionName();
        versionText.setText(ver);
        WearDeviceManager connectionState = ConnectionHolder.connectionState;
        // The screens list is the one DeviceCheckRunnable refreshes after each device scan.
        if (connectionState.screens == null) {
            // Created lazily so the first screen to open has a list to join.
            connectionState.screens = new ArrayList<>();
        }
        connectionState.screens.add(wearListener);
        // Paired with the unregister calls in onDestroyView and onDestroy, so the subscription
        // lasts only while the view exists.
        AppUtils.registerEventBus(this);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no stored pet all the stat and clothing updates are skipped, but reconnectWear
        // below still runs.
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null) {
            foodText.setText(pet.getPedFood() + "%");
            moodText.setText(pet.getPetMood() + "%");
            healthText.setText(pet.getPetHealth() + "%");
            petNameText.setText(pet.getPetName());
            // Sex 1 shows the female icon; any other value shows the male icon.
            sexImage.setImageResource(pet.getPetSex() == 1 ? R.drawable.icon_female2 : R.drawable.icon_male);
            petDaysText.setText(String.format("%d天", pet.getPetDays()));
            petIconImage.setImageResource(PetIconProvider.getPetRes());
            // Clothes are drawn only for adult pets; every other growth stage just clears the
            // layers.
            if (pet.getPetGrowType() == PetGrowType.PetGrow_Adult) {
                // Any of status bits 8, 4 or 32 hides the clothes. For example, status 12 has bits
                // 8 and 4 set and clears them, while status 3 keeps them.
                if ((pet.getPetStatusIndex() & 8) == 8
                        || (pet.getPetStatusIndex() & 4) == 4
                        || (pet.getPetStatusIndex() & 32) == 32) {
                    clearClothViews();
                } else {
                    try {
                        // Clearing first stops repeated resumes from stacking duplicate layers. An
                        // exception from the lookups below is printed and keeps whatever layers
                        // were already added.
                        clearClothViews();
                        if (GameDBManager.getInstance().getPet().getPetSex() == 2) {// 如果是女宝宝，添加一个口红
                            addClothView(new GameDBManager.ClothRes(R.drawable.clothes_kouhong, 0));
                        }
                        Contact cloths_parent = PreferencesManager.getInstance().getClothsContact();
                        if (cloths_parent != null) {
                            List<Contact> contactList = cloths_parent.getSubMenus();
                            // Reset before the scan so a type with no selected entry stays 0 and
                            // cannot complete an outfit combination.
                            type105MenuId = type103MenuId = type102MenuId = 0;
                            // 从后往前显示，保证前面的显示在上面
                            for (int i = contactList.size() - 1; i >= 0; i--) {
                                Contact contact = contactList.get(i);
                                if (contact.isSelected()) {
                                    // Only selected items are drawn. A menu id with no image
                                    // mapping draws nothing, but its type still records the id.
                                    GameDBManager.ClothRes clothres = GameDBManager.iconToImgRes(contact.getMenuId());
                                    if (clothres != null) {
                                        addClothView(clothres);
                                    }
                                    if (contact.getType() == 103) {
                                        type103MenuId = contact.getMenuId();
                                    } else if (contact.getType() == 102) {
                                        type102MenuId = contact.getMenuId();
                                    } else if (contact.getType() == 105) {
                                        type105MenuId = contact.getMenuId();
                                    }
                                }
                            }
                            // The outfit overlay is added on top only when every required type has
                            // the exact id; the third combination ignores type 102. Example: ids
                            // 389, 379 and 373 add the peggy image, while 389, 379 and 374 add
                            // nothing extra.
                            if (type105MenuId == 389 && type103MenuId == 379 && type102MenuId == 373) {
                                addClothView(new GameDBManager.ClothRes(R.drawable.peggy, 0));
                            } else if (type105MenuId == 391 && type103MenuId == 381 && type102MenuId == 374) {
                                addClothView(new GameDBManager.ClothRes(R.drawable.linda, 0));
                            } else if (type105MenuId == 392 && type103MenuId == 382) {
                                addClothView(new GameDBManager.ClothRes(R.drawable.minnie, 0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                clearClothViews();
            }
        }
        // Runs on every resume, pet or not, so returning to this screen rescans for the watch and
        // replaces the transfer session.
        reconnectWear();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ArrayList screens = ConnectionHolder.connectionState.screens;
        if (screens != null) {
            screens.remove(wearListener);
        }
        AppUtils.unregisterEventBus(this);
        if (wearSession != null) {
            TransferHandler current = this.wearSession;
            current.listeners.remove(this);
            this.wearSession = null;
        }
    }

    /**
     * Adds one 44 dp square image centred in the clothes layout. Later children draw above earlier
     * ones, so the call order in onResume decides the stacking.
     */
    public final void addClothView(GameDBManager.ClothRes clothres) {
        ImageView img = new ImageView(getContext());
        int size = AppUtils.dpToPx(44.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Type 1 items are lifted 14 dp above centre. Every type uses CENTER_INSIDE, which scales
        // a picture down to fit without cropping.
        if (clothres.getType() == 1) {
            img.setTranslationY(AppUtils.dpToPx(-14.0F));
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        img.setImageResource(clothres.getPic());
        clothesLayout.addView(img, params);
    }

    public final void clearClothViews() {
        // Removes children from the end down to index 2 and keeps the first two; with 5 children
        // it removes indices 4, 3 and 2. Going backwards keeps the remaining indices valid while
        // removing.
        for (int i = clothesLayout.getChildCount() - 1; i > 1; i--) {
            clothesLayout.removeViewAt(i);
        }
    }

    /**
     * Rereads the full-game flag and login state on every call, so it reflects purchases or logins
     * made since the last refresh. When logged out the account text is emptied.
     */
    public final void refreshVipAndAccount() {
        boolean fullGame = GameDBManager.getInstance().isFullGame();
        vipText.setText(fullGame ? "已获得vip，同步到手表>" : "点击获取会员>");
        vipText.setTextColor(getResources().getColor(fullGame ? R.color.colorTeal : R.color.colorDarkText));
        if (PetGameUtils.isLoggedIn()) {
            accountText.setText(PetGameUtils.user.getAccount());
            loginText.setText("| 登出");
        } else {
            accountText.setText("");
            loginText.setText("登录");
        }
    }

    public final void reconnectWear() {
        WearDeviceManager connectionState = ConnectionHolder.connectionState;
        // The device scan runs on the shared pool with argument 1, so the handler lookup below
        // does not wait for it to finish.
        ThreadPools.pools.execute(new DeviceCheckRunnable(connectionState, 1));
        TransferHandler current = this.wearSession;
        // The old handler drops this fragment as a listener before it is replaced, so it stops
        // delivering status callbacks here.
        if (current != null) {
            current.listeners.remove(this);
            this.wearSession = null;
        }
        // Passes this fragment as the StatusListener; a null result leaves wearSession null and
        // starts nothing.
        TransferHandler activeService = connectionState.getHandler(this);
        this.wearSession = activeService;
        if (activeService != null) {
            activeService.start();
            return;
        }
    }

    @Override
    public final void onDestroy() {
        // Repeats the screens removal from onDestroyView; removing an element an ArrayList no
        // longer holds just returns false.
        ArrayList listeners = ConnectionHolder.connectionState.screens;
        if (listeners != null) {
            listeners.remove(wearListener);
        }
        AppUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    public final void onDone() {
        // Each StatusListener callback posts its work with runOnUiThread so views are touched on
        // the main thread. requireActivity throws IllegalStateException if the fragment is no
        // longer attached to an activity.
        requireActivity().runOnUiThread(new ActionRunnable(21, this));
    }

    @Override
    public final void onError(String message) {
        requireActivity().runOnUiThread(new SettingMessageRunnable(this, message, 0));
    }

    @Override
    public final void onInfo(String message) {
        requireActivity().runOnUiThread(new MessageRunnable(message, 1));
    }

    @Override
    public final void onWarning(String message) {
        requireActivity().runOnUiThread(new SettingMessageRunnable(this, message, 1));
    }

    @Override
    public final void onCodeError(int progress, String fileName) {
        // Passes the file name and progress value to a TransferProgressRunnable on the UI thread.
        requireActivity().runOnUiThread(new TransferProgressRunnable(fileName, progress, 1));
    }

    /**
     * Called after a watch order sync finished: the VIP and account rows show the synced state.
     */
    public final void refreshSyncState() {
        refreshVipAndAccount();
    }

    /**
     * Delivered on the main thread. Only events with code 666681 refresh the VIP and account rows;
     * null and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null && event.code == 666681) {
            refreshVipAndAccount();
        }
    }
}
