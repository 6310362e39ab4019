/*
 * Routes clicks on the dog status screen by a fixed action code: going back, opening a list
 * screen, toggling whether the dog follows, showing or hiding the feed container, and confirming a
 * new name. Every change to the dog is read from GameDBManager, modified and written back through
 * setDog. The screen's views are updated directly through the fragment's fields, so the fragment
 * needs its views and activity attached when a click arrives.
 */
package app.listeners2;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.DogStateFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import ui.compat.FragmentUtils;

public final class DogClickListener implements View.OnClickListener {

    /**
     * 0 goes back, 1 opens the list screen, 2 toggles following, and 3 and 4 show and hide the
     * feed container; any other value confirms the name.
     */
    public final int action;

    public final DogStateFragment fragment;

    public DogClickListener(DogStateFragment dogStateFragment, int i) {
        this.action = i;
        this.fragment = dogStateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DogStateFragment dogStateFragment = this.fragment;
        switch (action) {
            case 0:
                // popBackStackImmediate runs the pop synchronously instead of scheduling it.
                dogStateFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                return;
            case 1:
                FragmentManager manager = dogStateFragment.requireActivity().getSupportFragmentManager();
                manager.getClass();
                FragmentTransaction transaction = manager.beginTransaction();
                // The list screen is added on top of the current one instead of replacing it, and
                // the back-stack entry lets the back action remove it again.
                // commitAllowingStateLoss avoids the exception a normal commit throws after the
                // activity has saved its state, at the cost that this transaction may be lost on
                // restore.
                transaction.add(R.id.container, ListFragment.newInstance(50), "ListFragment");
                transaction.addToBackStack("ListFragment");
                transaction.commitAllowingStateLoss();
                return;
            case 2:
                Dog dog = GameDBManager.getInstance().getDog();
                // The toggle is skipped when no dog exists or it has not been bought, so the click
                // then changes nothing.
                if (dog != null && dog.isBuy()) {
                    dog.setFollow(!dog.isFollow());
                    // follow indicator drawable, cleared when not following
                    dogStateFragment.dogImage.setImageResource(dog.isFollow() ? 2131232487 : 0);
                    GameDBManager.getInstance().setDog(dog);
                    return;
                }
                return;
            case 3:
                dogStateFragment.feedContainer.setVisibility(View.VISIBLE);
                return;
            case 4:
                dogStateFragment.feedContainer.setVisibility(View.INVISIBLE);
                return;
            default:
                // Blank input, including text that is empty after trimming, shows a toast and
                // leaves the feed container visible.
                String trimmedText = FragmentUtils.getTrimmedText(dogStateFragment.nameInput);
                if (TextUtils.isEmpty(trimmedText)) {
                    PetGameUtils.showToast(dogStateFragment.requireContext(), "请输入小狗名字");
                    return;
                }
                dogStateFragment.nameText.setText(trimmedText);
                dogStateFragment.feedContainer.setVisibility(View.INVISIBLE);
                Dog dog2 = GameDBManager.getInstance().getDog();
                dog2.setName(trimmedText);
                GameDBManager.getInstance().setDog(dog2);
                ((InputMethodManager) dogStateFragment.requireActivity().getSystemService("input_method")).hideSoftInputFromWindow(dogStateFragment.nameInput.getWindowToken(), 0);
                return;
        }
    }
}
