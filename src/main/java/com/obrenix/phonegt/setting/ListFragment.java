/*
 * Shows a menu list that can be drilled into, for one numbered page of items. D reads the page
 * number from the "current_page" argument. E then loads that page's root Contact from
 * DataProvider, copies its sub-menus into menuItems, pushes the pair of page and Contact onto
 * history and binds a MenuListAdapter. The static showContact swaps the list to a chosen Contact's
 * sub-menus and can push that Contact onto history. The static selectContact posts a PetEvent with
 * the page and the Contact through EventBusHelper, then calls onBackPressed on the object h()
 * returns. updateInfoBar runs after E and after each showContact, and sets the tip text, icon and
 * amount line by page.
 */
package com.obrenix.phonegt.setting;

import android.content.Intent;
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

import androidx.fragment.app.l_2;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import event.PetEvent;

import eventbus.EventBusHelper;

import util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;

import action.ListItemClickListener;
import action.ListTitleClickListener;

import adapter.MenuListAdapter;

/**
 * 各种物品显示
 */
public class ListFragment extends l_2 {

    public ListView listView;
    public MenuListAdapter adapter;
    public TextView titleView;
    public View titleBar;
    public  View dlTitle;
    public TextView tipsView;
    /**
     * One list instance is shared with the adapter: showContact clears and refills it in place,
     * then passes it to adapter.update.
     */
    public ArrayList menuItems;
    /**
     * Stack of pairs of page and Contact: E pushes the root, showContact pushes only when
     * pushStack is true, and G clears it.
     */
    public ArrayList history;
    public ImageView payTypeView;
    public TextView moneyView;
    public ViewGroup subTitleContainer;

    /**
     * Stays -1 only when no argument bundle exists; in that case E sets the title but binds no
     * adapter.
     */
    public int page = -1;

    public ListFragment() {
        history = new ArrayList<Pair<Integer, Contact>>();
    }

    @Override
    public void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
        Bundle args = this.f;
        if (args != null) {
            // If the key is missing, getInt returns 0 rather than -1, so only a null bundle leaves
            // page at -1.
            page = args.getInt("current_page");
        }
    }


    @Override
    public View E(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);

        listView = (ListView) v.findViewById(R.id.list_container);
        titleView = (TextView) v.findViewById(R.id.text_title);
        titleBar = v.findViewById(R.id.ll_title);
        dlTitle = v.findViewById(R.id.dl_title);
        tipsView = (TextView) v.findViewById(R.id.text_tips);
        moneyView = (TextView)v.findViewById(R.id.text_monney);
        payTypeView =(ImageView) v.findViewById(R.id.img_paytpe);
        subTitleContainer = (ViewGroup) v.findViewById(R.id.dl_sub_title);
        //黑色 Divider 描线
        listView.setDivider(new ColorDrawable(Color.BLACK));
        // The divider height is given in pixels.
        listView.setDividerHeight(4);
        menuItems = new ArrayList<Contact>();
        // The lookup depends on page, so D must have run first; a null result leaves the title and
        // list empty, but the info bar and listeners are still set up below.
        Contact c = DataProvider.getInstance().getDataByType(page);
        if (c != null) {
            titleView.setText(c.getMenuName());
            if (page != -1) {
                menuItems.addAll(c.getSubMenus());
                // The root is pushed first, so history holds one entry for each level shown,
                // starting with this one.
                history.add(new Pair(page, c));
                // The adapter receives the same menuItems instance that showContact later mutates.
                adapter = new MenuListAdapter(page, PetApplication.instance, menuItems);
                listView.setAdapter(adapter);
            } else {
                LogUtil.warn("ListAbilitySlice", "未传入界面参数");
            }
        }
        // Runs even when no Contact was found, so the info bar always reflects page.
        updateInfoBar();
        titleBar.setOnClickListener(new ListTitleClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        return v;
    }

    @Override
    public void G() {
        super.G();
        if (history != null) {
            // Only the navigation stack is dropped here; E pushes a fresh root the next time the
            // view is built.
            history.clear();
        }
    }

    @Override
    public void F() {
        super.F();

    }
    /**
     * 点击item需要跳到子选项的内容界面
     * @param fragment
     * @param contact
     * @param pushStack
     */
    public static void showContact(ListFragment fragment, Contact contact, boolean pushStack) {
        // The list is refilled in place rather than replaced, and page stays the same for every
        // level of the drill-down.
        fragment.menuItems.clear();
        fragment.menuItems.addAll(contact.getSubMenus());
        fragment.adapter.update(fragment.page,fragment.menuItems);
        // When pushStack is false, only the items and the info bar change; the title, scroll
        // position and history keep their current values.
        if (pushStack) {
            fragment.history.add(new Pair(fragment.page, contact));
            fragment.titleView.setText(contact.getMenuName());
            fragment.listView.scrollTo(0,0);
        }
        fragment.updateInfoBar();
    }

    /**
     * 发送选中的选项并关闭当前页面
     */
    public static void selectContact(ListFragment fragment, Contact contact) {
        Intent intent = new Intent();
        intent.putExtra("menu", contact);
        intent.putExtra("page", fragment.page);
        // The event carries page and the chosen Contact; PetFragment.onEventBusCome switches on
        // that page to pick a scene.
        EventBusHelper.post(new PetEvent<>(fragment.page, contact));
        fragment.h().onBackPressed();
    }


    /**
     * 根据不同页面，显示不同的金额信息
     */
    public final void updateInfoBar() {
        // Pages are grouped by what the amount line shows: gold for 7 to 12 (8 asks what to sell,
        // the others what to buy), tickets for 6, pet mood for 15, the daily study count for 13
        // and reputation for 29. Pages 23 to 25 leave the bar as it is; 26 to 28 and any other
        // page hide it.
        switch (page) {
            case 8:
                tipsView.setText(GameDBManager.getString(R.string.what_you_sell));
                dlTitle.setVisibility(View.VISIBLE);
                moneyView.setText(GameDBManager.getInstance().getMoney()+"");
                payTypeView.setImageResource(R.drawable.gold);
                payTypeView.setVisibility(View.VISIBLE);
                subTitleContainer.setVisibility(View.GONE);
                break;
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
                tipsView.setText(GameDBManager.getString(R.string.what_you_buy));
                dlTitle.setVisibility(View.VISIBLE);
                moneyView.setText(GameDBManager.getInstance().getMoney()+"");
                payTypeView.setImageResource(R.drawable.gold);
                payTypeView.setVisibility(View.VISIBLE);
                subTitleContainer.setVisibility(View.GONE);
                break;
            case 6:
                tipsView.setText(GameDBManager.getString(R.string.what_you_buy));
                dlTitle.setVisibility(View.VISIBLE);
                payTypeView.setVisibility(View.VISIBLE);
                payTypeView.setImageResource(R.drawable.paycoin);
                moneyView.setText(""+GameDBManager.getInstance().getTicket());
                subTitleContainer.setVisibility(View.GONE);
                break;
            case 15:
                tipsView.setText(GameDBManager.getString(R.string.select_work));
                dlTitle.setVisibility(View.VISIBLE);
                moneyView.setText(""+GameDBManager.getInstance().getPet().getPetMood());
                payTypeView.setImageResource(R.drawable.talk);
                payTypeView.setVisibility(View.VISIBLE);
                subTitleContainer.setVisibility(View.GONE);
                break;
            case 13:
                // The daily reset works by comparing the stored day with today's DAY_OF_YEAR. For
                // example, a stored 40 and a current 41 reset the count to 0 and show "0/10",
                // while equal days show the stored count, such as "7/10".
                int saveKey = GameDBManager.getInstance().getStudyCurrentDay();
                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                dlTitle.setVisibility(View.VISIBLE);
                tipsView.setText("");
                payTypeView.setVisibility(View.GONE);
                if (saveKey != currentDay) {
                    tipsView.setText(GameDBManager.getString(R.string.select_course));
                    GameDBManager.getInstance().setStudyCountToday(0);
                    moneyView.setText(String.format("%d/10", 0));
                } else {
                    int count = GameDBManager.getInstance().getStudyCountToday();
                    // Ten studies a day is the cap. From 10 upward the tip shows the limit
                    // message; below 10 it stays blank, as set above.
                    if(count>=10){
                        tipsView.setText(GameDBManager.getString(R.string.study_times_limit));
                    }
                    moneyView.setText(String.format("%d/10", count));
                }
                subTitleContainer.setVisibility(View.GONE);
                break;
            // These pages change no view, so the bar keeps whatever it showed before.
            case 23:
            case 24:
            case 25:
                break;
            case 26:
            case 27:
            case 28:
                if (null != subTitleContainer) {
                    subTitleContainer.removeAllViews();
                }
                subTitleContainer.setVisibility(View.GONE);
                dlTitle.setVisibility(View.GONE);
                break;
            case 29:
                payTypeView.setVisibility(View.GONE);
                dlTitle.setVisibility(View.VISIBLE);
                tipsView.setText("你要做什么？");
                moneyView.setText("爱心值："+GameDBManager.getInstance().getReputation());
                // Page 29 also overrides the title that E or showContact set from the Contact.
                titleView.setText("教堂");
                subTitleContainer.setVisibility(View.GONE);
                break;
            default:
                subTitleContainer.setVisibility(View.GONE);
                dlTitle.setVisibility(View.GONE);
                break;
        }

    }
}
