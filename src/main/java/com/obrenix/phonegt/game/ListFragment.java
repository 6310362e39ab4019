/*
 * Shows an ability menu list for a page type and lets the user move through nested Contact menus.
 * onCreateView loads the page's Contact, builds a ContactMenuAdapter over menuItems and records
 * the page in history. showContact later swaps another Contact's sub-menus into the same list and
 * adapter. After each load, notifyPageChanged looks up a ContactMenuHandler for currentPage in
 * PageHandlerRegistry and refreshes it with pageCallback. The fragment is registered on the event
 * bus from onCreateView to onDestroyView. During that time, event 666677 on page 6 redraws the
 * ticket count, and teardown posts follow-up events for changed clothes or a pending partner work
 * id.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.game.ClickHandler;

import app.listeners.ItemClickListener;

import app.friend.ui.ContactMenuAdapter;

import app.backup.TaggedWrapper;

import app.callbacks.ClickDispatcher;

import game.menu.ContactMenuHandler;
import game.menu.PageHandlerRegistry;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListFragment extends Fragment {

    /**
     * A snapshot of the pet's sick state taken in onCreate. Later changes are not seen by this
     * fragment.
     */
    public boolean isSick;
    public ListView listView; // 列表View
    public ContactMenuAdapter menuAdapter; // 组建与列表之间的桥梁
    public View emptyView;
    public ViewGroup contentLayout;
    public TextView titleText;
    public TextView messageText;
    public View backView; // 返回按钮

    public ArrayList menuItems; // 列表的数据

    // 跳转的页面
    public int currentPage = -1;

    public ImageView headerImage;
    public TextView ticketText;
    /**
     * Holds Pair entries of page type and Contact. onCreateView adds the first entry, forward
     * moves in showContact add more, and onDestroyView clears the list.
     */
    public final ArrayList history = new ArrayList();

    /**
     * Set in onCreateView with index 16. Before that it is null, which is what a handler would
     * receive if notifyPageChanged ran earlier.
     */
    public TaggedWrapper pageCallback;


    /**
     * The caller sets currentPage before calling this, since the adapter and history entry use it.
     * Only forward moves push history and reset the title and scroll; going back reuses the
     * existing title. newData and its sub-menus must be non-null. The adapter must already exist,
     * so this only works when onCreateView() ran with a valid page.
     */
    public final void showContact(Contact newData, boolean forward) {
        // The list is refilled in place. It is the same object the adapter holds, so the adapter
        // and the fragment stay in step.
        this.menuItems.clear();
        this.menuItems.addAll(newData.getSubMenus());
        this.menuAdapter.menuType = this.currentPage;
        this.menuAdapter.contacts = this.menuItems;
        // The visible indices are rebuilt before notifyDataSetChanged, so the redraw uses indices
        // computed from the new items.
        this.menuAdapter.rebuildVisibleIndices();
        this.menuAdapter.notifyDataSetChanged();
        if (forward) {
            this.history.add(new Pair(this.currentPage, newData));
            this.titleText.setText(newData.getMenuName());
            this.listView.scrollTo(0, 0);
        }

        notifyPageChanged();
    }

    /**
     * Pages with no handler registered in PageHandlerRegistry do nothing here.
     */
    public final void notifyPageChanged() {
        int page = this.currentPage;
        ContactMenuHandler pageHandler = PageHandlerRegistry.handlers.get(page);
        if (pageHandler != null) {
            pageHandler.refresh(this.pageCallback);
        }

    }

    /**
     * The only way to pass the page type; onCreate() reads it back from the arguments.
     */
    public static ListFragment newInstance(int pageType) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();

        args.putInt("current_page", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event == null) {
            return;
        }

        // Only page 6 shows the ticket count. Concatenating with "" turns the int into text for
        // setText.
        if (event.code == 666677 &&
                this.currentPage == 6) {
            ticketText.setText("" + GameDBManager.getInstance().getTicket());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            currentPage = data.getInt("current_page");
        }
        isSick = GameDBManager.getInstance().getPet().isSick();

    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_abilitylist, container, false);

        this.pageCallback = new TaggedWrapper
                (16, this);
        this.listView = (ListView)contentView.findViewById(2131296781);
        this.titleText = (TextView)contentView.findViewById(2131297084);
        this.backView = contentView.findViewById(2131296818);
        this.emptyView = contentView.findViewById(2131296489);
        this.messageText = (TextView)contentView.findViewById(2131297083);
        this.ticketText = (TextView)contentView.findViewById(2131297082);
        this.headerImage = (ImageView)contentView.findViewById(2131296684);
        this.contentLayout = (ViewGroup)contentView.findViewById(2131296488);
        // 分割线是黑色的，高度是4px
        this.listView.setDivider(new ColorDrawable(Color.BLACK));
        this.listView.setDividerHeight(4);
        this.menuItems = new ArrayList<>();
        Contact newData = DataProvider.getInstance().getDataByType(this.currentPage);
        if (newData != null) {
            this.titleText.setText(newData.getMenuName());
            // A page of -1 only logs an error, leaving menuAdapter null. showContact would then
            // fail on its adapter access.
            if (this.currentPage != -1) {
                this.menuItems.addAll(newData.getSubMenus());
                this.history.add(new Pair(this.currentPage, newData));
                int i = this.currentPage;
                this.menuAdapter = new ContactMenuAdapter(i, PetApplication.instance,
                        this.menuItems);
                this.listView.setAdapter(this.menuAdapter);
            } else {
                AppUtils.logError("ListAbilitySlice", "未传入界面参数");
            }
        }

        // Runs even when no Contact was found. pageCallback is already set above, so the handler
        // never gets null from this call.
        notifyPageChanged();
        contentView.findViewById(R.id.hint_text).setOnClickListener(new ClickHandler(14));
        // ClickHandler index 14, ClickDispatcher index 8 and ItemClickListener index 3 select
        // which action each shared listener class takes.
        this.backView.setOnClickListener(new ClickDispatcher(8, this));
        this.listView.setOnItemClickListener(new ItemClickListener(3, this));;

        // Registered here and unregistered in onDestroyView(), so events stop once the view is torn down.
        AppUtils.registerEventBus(this);
        return contentView;
    }



    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.history != null) {
            this.history.clear();
        }

        // Same clothing check as the cooking list. Resetting the flag means event 666674 is posted
        // once per change.
        boolean reordered = GameDBManager.getInstance().isClothChange();
        if (reordered) {
            AppUtils.postEvent(new MessageEvent(666674, null));
            GameDBManager.getInstance().setClothChange(false);
        }

        // A nonzero partner work id triggers event 666689. The id is then reset to 0, so the event
        // is posted only once for that id.
        int n = GameDBManager.sPartnerWorkIDTemp;
        if (n != 0) {
            AppUtils.postEvent(new MessageEvent(666689, null));
            GameDBManager.sPartnerWorkIDTemp = 0; // 下次就不跑这代码块了
        }

        // Unregistered last, so onEventBusCome can no longer touch ticketText after the view is
        // gone.
        AppUtils.unregisterEventBus(this);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
