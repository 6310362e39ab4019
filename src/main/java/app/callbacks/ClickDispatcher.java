/*
 * Serves as one click listener for many screens: the kind number fixed at construction picks a
 * branch in onClick, and that branch casts target to the type it expects, so a kind paired with
 * the wrong target fails with a ClassCastException. Branches end the egg game, close activities,
 * fragments or dialogs, open a Wi-Fi sync dialog, step back through list pages, register a new
 * pet, or open scene dialogs through PetGameUtils. Any kind not listed, including every kind above
 * 28, falls to the default branch, which expects a StationInsideScene.
 */
package app.callbacks;

import com.obrenix.eggadventure.GameEventListener;

import app.listeners.ActionRunnable;

import app.listeners2.ConfirmDialog;
import app.listeners2.ConnectClickListener;
import app.listeners2.ConnectDialog;
import app.listeners2.DismissListener;
import app.listeners2.MessageDialog;
import app.listeners2.OrderListener;
import app.listeners2.WifiSyncDialog;

import app.friend.ui.ContactMenuAdapter;

import app.pet.ui.OverlayPetScene;
import app.pet.ui.OverlayWeatherScene;
import app.pet.ui.SettingsHolder;
import app.pet.ui.WeatherPetScene;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.Preference;

// import com.google.android.material.datepicker.MaterialCalendar; (library kind 19, not public API)
import com.google.android.material.datepicker.MaterialDatePicker;
import com.obrenix.eggadventure.EggAdventureFragment;
import com.obrenix.eggadventure.GameView;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.WebActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.ClearCircleView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.game.FriendStateFragment;
import com.obrenix.phonegt.game.HelpFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.RegisterFragment;
import com.obrenix.phonegt.scene.CarShopScene12;
import com.obrenix.phonegt.scene.CarShopScene3;
import com.obrenix.phonegt.scene.CarpenterScene;
import com.obrenix.phonegt.scene.EatFoodScene2;
import com.obrenix.phonegt.scene.HospitalInsideScene;
import com.obrenix.phonegt.scene.SceneCarShopAnimals;
import com.obrenix.phonegt.scene.SceneFriendHome;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.scene.StationInsideScene;
import com.obrenix.phonegt.setting.CouponActivity;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.setting.SettingFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import ui.compat.FragmentUtils;

import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its real type depends on kind and is checked only by the
     * cast in that branch.
     */
    public final Object target;

    /**
     * Despite the parameter names, the first argument becomes kind and the second becomes target.
     */
    public ClickDispatcher(int position, Object adapter) {
        this.kind = position;
        this.target = adapter;
    }

    @Override
    public final void onClick(View v) {
        String msg;

        switch (kind) {
            case 0: {

                // Sets the view's state to 3 and then passes the current score to onGameOver, but
                // only when a listener is registered; with no listener only the state changes.
                GameView gameView =  ((EggAdventureFragment) this.target).gameView;
                gameView.state = 3;
                GameEventListener listener = gameView.listener;
                if (listener != null) {
                    listener.onGameOver(gameView.score);
                }

                break;
            }

            case 1: {
                WebActivity context = (WebActivity) this.target;
                context.finish();
                break;
            }

            case 2: {
                CollectionDetailFragment collectionDetailFragment = (CollectionDetailFragment) this.target;
                // Kinds 2, 5 and 7 leave their fragment through the activity's back handling,
                // while kinds 1 and 15 finish their activity directly.
                collectionDetailFragment.requireActivity().onBackPressed();
                break;
            }

            case 3: {
                ConfirmDialog confirmDialog = (ConfirmDialog) this.target;
                SettingsHolder fragment = confirmDialog.fragment;
                // With a null fragment no sync dialog is built, and only the dismiss below runs.
                if (fragment != null) {
                    // A non-null fragment must be a SettingFragment, since the sync dialog is
                    // created from its activity and keeps it as gameData.
                    SettingFragment settingFragment = (SettingFragment) fragment;

                    WifiSyncDialog wifiSyncDialog = new WifiSyncDialog(settingFragment.requireActivity());
                    wifiSyncDialog.localAddress = "";
                    wifiSyncDialog.listener = new OrderListener(wifiSyncDialog);
                    // The content view is set before the findViewById calls that follow, because
                    // those calls look up children of this layout and find nothing before it is
                    // set.
                    wifiSyncDialog.setContentView(LayoutInflater.from(PetApplication.instance).inflate(2131492942, (ViewGroup) null));
                    wifiSyncDialog.circleView = (ClearCircleView) wifiSyncDialog.findViewById(2131296428);
                    wifiSyncDialog.container = (ViewGroup) wifiSyncDialog.findViewById(2131296793);
                    wifiSyncDialog.textView = (TextView) wifiSyncDialog.findViewById(2131297127);
                    // Posting to circleView runs this ActionRunnable later on the main thread
                    // rather than during this click.
                    wifiSyncDialog.circleView.post(new ActionRunnable(4, wifiSyncDialog));
                    wifiSyncDialog.findViewById(2131296785).setOnClickListener(new ConnectClickListener(wifiSyncDialog, 0));
                    wifiSyncDialog.setOnDismissListener(new DismissListener(wifiSyncDialog, 2));
                    // Clicks on the view found by id and on the container both go to
                    // ConnectClickListener, with 0 and 1 telling the two apart.
                    wifiSyncDialog.container.setOnClickListener(new ConnectClickListener(wifiSyncDialog, 1));
                    wifiSyncDialog.gameData = settingFragment;
                    wifiSyncDialog.show();
                }

                // The confirm dialog is dismissed in both cases, whether or not a sync dialog was
                // opened.
                confirmDialog.dismiss();
                break;
            }

            case 4: {
                ((MessageDialog) this.target).dismiss();
                break;
            }

            case 5: {
                FriendRequestListFragment friendRequestListFragment = (FriendRequestListFragment) this.target;
                friendRequestListFragment.requireActivity().onBackPressed();
                break;
            }

            case 6: {
                FriendStateFragment friendStateFragment = (FriendStateFragment) this.target;
                // Unlike its neighbouring kinds, this one pops the fragment back stack at once
                // instead of going through onBackPressed.
                friendStateFragment.requireActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            }

            case 7: {

                HelpFragment helpFragment = (HelpFragment) this.target;
                helpFragment.requireActivity().onBackPressed();
                break;
            }

            case 8: {
                // history is a stack of (page, parent Contact) pairs whose last entry is the page
                // on screen; with two or more entries the last is dropped and the new last is
                // shown, so [A, B, C] becomes [A, B] and page B is restored.
                ListFragment listFragment = (ListFragment) this.target;
                // 返回逻辑：优先返回上一页（逐级返回）
                if (listFragment.history.size() > 1) {
                    // 移除当前页
                    listFragment.history.remove(listFragment.history.size() - 1);

                    // 恢复上一页
                    Pair<Integer, Contact> lastEntry = (Pair) listFragment.history.get(listFragment.history.size() - 1);
                    // The page number is restored even when the entry's Contact is null; then the
                    // menu list, title and adapter keep their old content and notifyPageChanged is
                    // skipped too.
                    listFragment.currentPage = (int) lastEntry.first;

                    Contact parentMenu = lastEntry.second;
                    if (parentMenu != null) {
                        List<Contact> subMenus = parentMenu.getSubMenus();
                        // Null sub-menus leave the list, title and adapter unchanged, though
                        // notifyPageChanged below still runs.
                        if (subMenus != null) {
                            // The fragment's own list is cleared and refilled in place, and that
                            // same list is then handed to the adapter.
                            listFragment.menuItems.clear();
                            listFragment.menuItems.addAll(subMenus);

                            listFragment.titleText.setText(parentMenu.getMenuName());
                            ContactMenuAdapter adapter = listFragment.menuAdapter;
                            adapter.menuType = listFragment.currentPage;
                            adapter.contacts = listFragment.menuItems;
                            // The adapter's index set is rebuilt before notifyDataSetChanged so
                            // the redraw uses the new contacts and menu type.
                            adapter.rebuildVisibleIndices();
                            adapter.notifyDataSetChanged();
                        }
                        listFragment.notifyPageChanged();
                    }
                } else {
                    // 已在第一页，返回主界面
                    if (listFragment.currentPage == 10
                            || listFragment.currentPage == 11
                            || listFragment.currentPage == 8
                            || listFragment.currentPage == 9
                            || listFragment.currentPage == 7
                            || listFragment.currentPage == 29
                            || listFragment.currentPage == 12
                            || listFragment.currentPage == 13) {
                        // Reached with one entry or none in history; only pages 7 to 13 and 29
                        // post a MessageEvent with code 1000 and an empty Contact before going
                        // back, and other pages simply go back.
                        AppUtils.postEvent(new MessageEvent(1000, new Contact()));
                    }
                    listFragment.requireActivity().onBackPressed();
                }
                break;
            }

            case 9: {
                ConnectDialog dialog = (ConnectDialog) this.target;
                dialog.dismiss();
                break;
            }

            case 10: {
                // When AppUtils.allowClick returns false, the tap is ignored and nothing below
                // runs.
                if (AppUtils.allowClick()) {
                    // 震动反馈
                    ((Vibrator) PetApplication.instance
                            .getSystemService(android.content.Context.VIBRATOR_SERVICE)).vibrate(50);
                    // The vibration and toast come before the work is queued, so feedback shows at
                    // once on the main thread.
                    PetGameUtils.showToast(PetApplication.instance,
                            "\u5df2\u53d1\u9001\u8bf7\u6c42\uff0c\u7b49\u5f85\u5bf9\u65b9\u540c\u610f~");

                    // The ActionRunnable goes to ThreadPools.pools with this dispatcher as its
                    // target, so it runs off the main thread.
                    ThreadPools.pools.execute(
                            new ActionRunnable(11, this));
                }
                break;
            }

            case 11: {
                RegisterFragment registerFragment = (RegisterFragment) this.target;

                // Only sex 1 or 2 counts as chosen; any other value shows the toast in the else
                // branch and nothing is saved.
                if (registerFragment.selectedSex == 1 || registerFragment.selectedSex == 2) {
                    String trim = registerFragment.nameInput.getText().toString().trim();

                    // A name that trims to empty shows a toast and stops here, so no pet is
                    // created.
                    if (TextUtils.isEmpty((CharSequence) trim)) {
                        msg = GameDBManager.getString(2131755477);
                        PetGameUtils.showToast(registerFragment.getContext(), msg);
                    } else {
                        String petName = FragmentUtils.getTrimmedText(registerFragment.nameInput);

                        if (registerFragment.selectedSex == 1) {
                            GameDBManager.getString(2131755352);
                        } else {
                            GameDBManager.getString(2131755220);
                        }

                        // The new pet always gets id "1" and starts as an egg stamped with the
                        // current time, with food 20, mood 60, health 100 and weight 100.
                        Pet pet = new Pet();
                        pet.setId("1");
                        pet.setPetName(petName);
                        pet.setPetSex(registerFragment.selectedSex);
                        pet.setPetDay(System.currentTimeMillis());
                        pet.setPetGrowType(PetGrowType.PetGrow_Egg);
                        pet.addPetStatusIndex(1);
                        pet.setPedFood(20);
                        pet.setPetMood(60);
                        pet.setPetHealth(100);
                        pet.setPetWeight(100);

                        // The pet and the privacy flag are saved before the screen switch below.
                        PreferencesManager.getInstance().setPet(pet);
                        PreferencesManager.getInstance().setAcceptPrivacy(true);

                        PreferencesManager.getInstance().getPet().toString();

                        androidx.fragment.app.FragmentActivity activity = registerFragment.getActivity();
                        // Only a PetInfoActivity host switches to the pet fragment; under any
                        // other host the saved pet stays stored and this screen remains.
                        if (activity instanceof PetInfoActivity) {
                            ((PetInfoActivity) activity).showPetFragment();
                        }
                    }

                } else {
                    msg = GameDBManager.getString(2131755531);
                    PetGameUtils.showToast(registerFragment.getContext(), msg);
                }

                break;
            }

            case 12: {
                WeatherPetScene uiScene = (WeatherPetScene) this.target;
                // This scene keeps its context in appContext, and get() is handed straight to
                // showSceneDialog.
                PetGameUtils.showSceneDialog(uiScene.appContext.get());

                break;
            }

            case 13: {
                OverlayPetScene gwvScene = (OverlayPetScene) this.target;
                // Kinds 13 and 14 both open the sweep scene on their host with a null argument.
                gwvScene.host.openSweepScene(null);
                break;
            }

            case 14: {
                OverlayWeatherScene cvScene = (OverlayWeatherScene) this.target;
                cvScene.host.openSweepScene(null);
                break;
            }

            case 15: {

                CouponActivity couponActivity = (CouponActivity) this.target;
                couponActivity.finish();
                break;
            }

            case 16: {

                // The sync-to-watch dialog is a DialogFragment; U(false, false) was its dismiss.
                androidx.fragment.app.DialogFragment syncToWatchDialogFrament = (androidx.fragment.app.DialogFragment) this.target;
                syncToWatchDialogFrament.dismiss();
                break;
            }

            case 17: {

                Preference preference = (Preference) this.target;
                // performClick runs the preference's own click handling as if its row had been
                // tapped.
                preference.performClick();
                break;
            }

            case 18: {
                // Library kind (BottomSheetDialog's touch outside): nothing here creates it; its fields
                // are not public API, so the lines stay as written below.
                // W0.h_2 dialog = (W0.h_2) this.target;
                // // Tapping outside cancels the dialog only when it is cancelable and showing. The
                // // windowCloseOnTouchOutside theme attribute is read once, cached in i, and j marks
                // // the cache as filled.
                // if (!dialog.h) {
                //     return;
                // }
                // if (dialog.isShowing()) {
                //     if (!dialog.j) {
                //         TypedArray obtainStyledAttributes = dialog.getContext()
                //                 .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                //         dialog.i = obtainStyledAttributes.getBoolean(0, true);
                //         // A TypedArray must be recycled after it is read.
                //         obtainStyledAttributes.recycle();
                //         dialog.j = true;
                //     }
                //     if (dialog.i) {
                //         dialog.cancel();
                //     }
                // }

                break;
            }

            // Kinds 18 and 19 reach only a break, so a click with either kind does nothing.
            case 19: {
                // Library kind (material internals): nothing here creates it; the library does this itself
                // with members that are not public API, so the lines stay as written below.
                // MaterialCalendar materialCalendar = (MaterialCalendar) this.target;
                // int mode = materialCalendar.X;
                // // This toggles the calendar between modes 1 and 2, and any other mode is left as
                // // it is.
                // if (mode == 2) {
                //     materialCalendar.U(1);
                // } else if (mode == 1) {
                //     materialCalendar.U(2);
                // }
                break;
            }

            case 20: {
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) this.target;
                // Library kind (MaterialDatePicker): its button field is not public API.
                // Button button = materialDatePicker.x0;
                materialDatePicker.getClass();
                throw null;
            }

            case 21: {
                SceneFriendHome uiScene = (SceneFriendHome) this.target;
                // Kinds 21 and 23 to 28, and the default, all show the scene dialog with the
                // context their scene holds in contextRef.
                PetGameUtils.showSceneDialog(uiScene.contextRef.get());
                break;
            }

            case 22: {
                CarShopScene3 eggScene = (CarShopScene3) this.target;
                // Unlike the other scene kinds, this one resets PetGameUtils.cache before opening
                // the sweep scene.
                PetGameUtils.cache.reset();
                eggScene.host.openSweepScene(null);
                break;
            }

            case 23: {
                CarShopScene12 uiScene = (CarShopScene12) this.target;
                PetGameUtils.showSceneDialog((Context) uiScene.contextRef.get());
                break;
            }

            case 24: {
                EatFoodScene2 uiScene = (EatFoodScene2) this.target;
                PetGameUtils.showSceneDialog(uiScene.contextRef.get());
                break;
            }

            case 25: {
                HospitalInsideScene uiScene = (HospitalInsideScene) this.target;
                PetGameUtils.showSceneDialog(uiScene.contextRef.get());
                break;
            }

            case 26: {
                CarpenterScene uiScene = (CarpenterScene) this.target;
                PetGameUtils.showSceneDialog((Context) uiScene.contextRef.get());
                break;
            }

            case 27: {
                SceneCarShopAnimals uiScene = (SceneCarShopAnimals) this.target;
                PetGameUtils.showSceneDialog((Context) uiScene.contextRef.get());
                break;
            }

            case 28: {
                ScenePetShit uiScene = (ScenePetShit) this.target;
                PetGameUtils.showSceneDialog(uiScene.contextRef.get());
                break;
            }

            default: {
                StationInsideScene uiScene = (StationInsideScene) this.target;
                // Every unlisted kind lands here, so a new kind needs its own case unless its
                // target is a StationInsideScene.
                PetGameUtils.showSceneDialog((Context) uiScene.contextRef.get());
            }
        }
    }
}
