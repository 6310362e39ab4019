/*
 * Handles taps on the main screen's bottom menu; each instance holds a PetFragment and an action
 * code fixed at construction, and onClick switches on that code. Most branches first write
 * fragment.selectedIndex and call updateMenuAlpha so the menu reflects the choice, then open a
 * fragment, a scene or a friend-list page, or show a toast. When isSpecialScene() is true, most
 * actions call showOverlay on the current scene target instead. Action 3 replays whatever item
 * selectedIndex names by clicking that item's view in viewMap.
 */
package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.FullgameFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.game.PetStateFragment;
import com.obrenix.phonegt.game.SettingFragment;
import com.obrenix.phonegt.scene.ScenePetShit;
import com.obrenix.phonegt.util.PetGameUtils;
import app.pet.misc.WearCallback;
import app.pet.ui.FeedableScene;
import app.pet.ui.OverlayHost;
import app.pet.ui.PetSceneBase;
import pet.dispatch.SceneHandler;
import ui.compat.FragmentUtils;

/**
 * 主界面底部菜单按钮点击事件
 */
public final class PetActionClickListener implements View.OnClickListener
{
    /**
     * Chooses which menu item this listener serves; it never changes after construction.
     */
    public final int action;
    public final PetFragment fragment;

    public PetActionClickListener(PetFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        PetFragment fragment = this.fragment;
        // Action codes 0 to 9 each have a branch; any other value, negative ones included, falls
        // to default.
        switch (action)
        {
            case 0 -> {
                // Every menu action does nothing while PetFragment.isBusy is true, so menu
                // taps are ignored in that state.
                if (!PetFragment.isBusy(fragment))
                {
                    // The selectedIndex values written across these branches all lie in 0..9, the
                    // range that action 3 accepts when replaying a selection.
                    fragment.selectedIndex = 7;
                    fragment.updateMenuAlpha();
                    PetFragment.openFriendList(fragment, 16);
                }
            }
            case 1 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    // In a special scene this item opens the scene target's overlay instead; that
                    // path requires the target to implement OverlayHost, and it leaves
                    // selectedIndex unchanged.
                    if (fragment.isSpecialScene())
                    {
                        ((OverlayHost) fragment.sceneController.target).showOverlay();
                    }
                    else
                    {
                        fragment.selectedIndex = 8;
                        fragment.updateMenuAlpha();
                        // While isNeedToSleep() is true the selection still moves to this item,
                        // but neither scene opens and needRefresh does not toggle, so the next
                        // allowed tap picks the same scene as before.
                        if (!GameDBManager.isNeedToSleep())
                        {
                            SceneHandler sceneController = fragment.sceneController;
                            // needRefresh toggles after each tap, so taps alternate between
                            // the toilet scene and opening the sweep scene.
                            if (fragment.needRefresh)
                            {
                                // A fresh ScenePetShit is built on each toilet tap, and this code
                                // keeps no reference to it in the fragment.
                                ScenePetShit animalController = new ScenePetShit(sceneController);
                                // The animal is attached to the owner's scene layout at full
                                // speed.
                                animalController.moveSpeed = 1.0F;
                                // The controller's host must be a PetFragment; its context and
                                // sceneContainer are what the new scene is attached to, and
                                // onEnter is only called after attaching.
                                PetFragment owner = (PetFragment) sceneController.host;
                                animalController.attach(owner.getContext(), owner.sceneContainer);
                                animalController.onEnter(null);
                            }
                            else
                            {
                                sceneController.openSweepScene(null);
                            }
                            fragment.needRefresh = !fragment.needRefresh;
                        }
                    }
                }
            }
            case 2 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    fragment.selectedIndex = 9;
                    fragment.updateMenuAlpha();
                    // The settings page is added on top of R.id.petFragments rather than replacing
                    // it, so the pet screen stays underneath. The back-stack entry carries the
                    // same name as the tag so back navigation removes it, and
                    // commitAllowingStateLoss avoids the exception a plain commit throws once the
                    // activity has saved its state.
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.petFragments, new SettingFragment(), "SettingFragment");
                    transaction.addToBackStack("SettingFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
            case 3 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    // Replays the current selection: for example, selectedIndex 9 fetches
                    // viewMap.get(9) and performs its click, which runs whatever listener that
                    // view carries. An out-of-range value, a missing view or a special scene makes
                    // the tap do nothing.
                    int index = fragment.selectedIndex;
                    if (index >= 0 && index <= 9)
                    {
                        ImageView imageView = (ImageView) fragment.viewMap.get(index);
                        if (imageView != null && !fragment.isSpecialScene())
                        {
                            imageView.performClick();
                        }
                    }
                }
            }
            case 4 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    fragment.selectedIndex = 0;
                    fragment.updateMenuAlpha();
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(R.id.petFragments, new PetStateFragment(), "PetStateFragment");
                    transaction.addToBackStack("PetStateFragment");
                    transaction.commitAllowingStateLoss();
                }
            }
            case 5 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    // In a special scene the feed item still works when the target is a
                    // FeedableScene, taking the same path as a normal scene; any other special
                    // target gets its overlay.
                    if (fragment.isSpecialScene())
                    {
                        PetSceneBase abstractScene = (PetSceneBase) fragment.sceneController.target;
                        if (abstractScene instanceof FeedableScene)
                        {
                            fragment.selectedIndex = 1;
                            fragment.updateMenuAlpha();
                            PetFragment.openFriendList(fragment, 1);
                        }
                        else
                        {
                            ((OverlayHost) abstractScene).showOverlay();
                        }
                    }
                    else
                    {
                        fragment.selectedIndex = 1;
                        fragment.updateMenuAlpha();
                        PetFragment.openFriendList(fragment, 1);
                    }
                }
            }
            case 6 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    if (fragment.isSpecialScene())
                    {
                        ((OverlayHost) fragment.sceneController.target).showOverlay();
                    }
                    else
                    {
                        // Only acts when this item is not already selected, so repeated taps do
                        // not reopen the page scene. If the sleep check blocks the scene, the item
                        // stays selected, and further taps do nothing until another item is
                        // chosen.
                        if (fragment.selectedIndex != 2)
                        {
                            fragment.selectedIndex = 2;
                            fragment.updateMenuAlpha();
                            if (!GameDBManager.isNeedToSleep())
                            {
                                fragment.sceneController.openPageScene(0, null);
                            }
                        }
                    }
                }
            }
            case 7 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    if (fragment.isSpecialScene())
                    {
                        ((OverlayHost) fragment.sceneController.target).showOverlay();
                    }
                    else
                    {
                        fragment.selectedIndex = 3;
                        fragment.updateMenuAlpha();
                        PetFragment.openFriendList(fragment, 5);
                    }
                }
            }
            case 8 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    // Outside the full game this item only opens FullgameFragment, using the same
                    // add-and-back-stack pattern; the work checks below apply only in the full
                    // game.
                    if (GameDBManager.getInstance().isFullGame())
                    {
                        if (fragment.isSpecialScene())
                        {
                            ((OverlayHost) fragment.sceneController.target).showOverlay();
                        }
                        else
                        {
                            fragment.selectedIndex = 4;
                            fragment.updateMenuAlpha();
                            // The checks run in order: a sick pet gets the sick toast even when it
                            // is also not adult, and only a healthy adult pet reaches
                            // openFriendList.
                            if (GameDBManager.getInstance().getPet().isSick())
                            {
                                PetGameUtils.showToast(WearCallback.instance.getActivity(), "生病了不能工作~");
                            }
                            else if (FragmentUtils.getPetGrowType2() != PetGrowType.PetGrow_Adult)
                            {
                                PetGameUtils.showToast(WearCallback.instance.getActivity(), "宠物成年才能工作~");
                            }
                            else
                            {
                                PetFragment.openFriendList(fragment, 15);
                            }
                        }
                    }
                    else
                    {
                        fragment.selectedIndex = 4;
                        fragment.updateMenuAlpha();
                        androidx.fragment.app.FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.petFragments, new FullgameFragment(), "FullgameFragment");
                        transaction.addToBackStack("FullgameFragment");
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
            case 9 -> {
                if (!PetFragment.isBusy(fragment))
                {
                    if (fragment.isSpecialScene())
                    {
                        ((OverlayHost) fragment.sceneController.target).showOverlay();
                    }
                    else
                    {
                        fragment.selectedIndex = 5;
                        fragment.updateMenuAlpha();
                        // timeText visibility doubles as a pending friend-request marker.
                        // PetFragmentRunnable action 0 makes it visible, and this tap hides it and
                        // opens the request list, or the friend's state page when friendData is
                        // set. With timeText hidden, the tap opens the friend list instead.
                        if (fragment.timeText.getVisibility() == View.VISIBLE)
                        {
                            fragment.timeText.setVisibility(View.INVISIBLE);
                            if (fragment.friendData == null)
                            {
                                PetGameUtils.showFriendRequestListFragment(WearCallback.instance.getActivity());
                            }
                            else
                            {
                                PetGameUtils.showFriendStateFragment(WearCallback.instance.getActivity(), fragment.friendData, true, true);
                            }
                        }
                        else
                        {
                            PetFragment.openFriendList(fragment, 30);
                        }
                    }
                }
            }
            default -> {
                if (!PetFragment.isBusy(fragment))
                {
                    if (fragment.isSpecialScene())
                    {
                        ((OverlayHost) fragment.sceneController.target).showOverlay();
                    }
                    else
                    {
                        fragment.selectedIndex = 6;
                        fragment.updateMenuAlpha();
                        // Blocked silently while isNeedToSleep() is true; otherwise a sick pet
                        // gets a toast, and only a healthy pet opens the scene by id.
                        if (!GameDBManager.isNeedToSleep())
                        {
                            if (GameDBManager.getInstance().getPet().isSick())
                            {
                                PetGameUtils.showToast(WearCallback.instance.getActivity(), "生病了不能学习~");
                            }
                            else
                            {
                                fragment.sceneController.openSceneById(400);
                            }
                        }
                    }
                }
            }
        }
    }
}
