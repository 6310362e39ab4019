/*
 * Shows a cooking menu list for the page type passed to newInstance. onCreate reads that type into
 * currentPage. onCreateView then looks up its Contact through DataProvider, fills menuItems with
 * the sub-menus for a ContactAdapter, records the page in history, and calls updateHeader to fill
 * the message area. Page 36 lists ingredient names, page 35 shows a fixed tip, and other types
 * leave the header as laid out. onDestroyView clears history and, when GameDBManager reports a
 * clothing change, posts event 666674 and resets the flag, so each change is reported once.
 */
package com.obrenix.phonegt.game;

import app.runtime.MessageEvent;
import app.runtime.AppUtils;

import app.game.ClickHandler;

import app.listeners.ItemClickListener;

import app.friend.ui.ContactAdapter;

import app.listeners2.ListCookClickListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;

import java.util.ArrayList;
import java.util.List;

public class ListCookFragment extends Fragment {

    /**
     * The cooking page type travels as "current_page", which onCreate reads back.
     */
    public static ListCookFragment newInstance(int currentPage) {
        ListCookFragment fragment = new ListCookFragment();
        Bundle args = new Bundle();
        args.putInt("current_page", currentPage);
        fragment.setArguments(args);
        return fragment;
    }

    public ListView listView; // 列表View

    public View emptyView;

    public TextView titleText;
    public TextView messageText;
    public View backView; // 返回按钮
    public TextView nextButton;

    public LinearLayout subMenuLayout;
    /**
     * Created fresh in each onCreateView and handed to cookAdapter, so the adapter shows this
     * exact list.
     */
    public ArrayList menuItems; // 列表的数据

    // 跳转的页面
    public int currentPage = -1;

    /**
     * Created only when the page's Contact exists and currentPage is not -1. Otherwise the list
     * has no adapter.
     */
    public ContactAdapter cookAdapter; // 组建与列表之间的桥梁

    // 记录跳转过程
    public final ArrayList history = new ArrayList();

    public Contact selectedContact;

    /**
     * On page 36 the ingredient names are joined, each followed by a comma, and put into
     * cook_tip_1. For example, sub-menus "Egg" and "Rice" give "Egg,Rice,". A null Contact or null
     * sub-menu list gives an empty name string, but the tip is still shown.
     */
    public final void updateHeader(Contact newData) {
        int type = this.currentPage;
        // Pages other than 35 and 36 return without touching any view.
        if (type != 36) {
            if (type == 35) {
                messageText.setText(GameDBManager.getString(
                        R.string.cook_tip_2));
                emptyView.setVisibility(View.VISIBLE);
                // Page 35 shows the message area but hides the sub-menu layout, unlike page 36,
                // which shows both.
                subMenuLayout.setVisibility(View.GONE);
            }
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        subMenuLayout.setVisibility(View.VISIBLE);

        String ingredientName = "";
        if (newData != null) {
            List<Contact> subMenus = newData.getSubMenus();
            if (subMenus != null) {
                for (Contact data : subMenus) {
                    ingredientName = ingredientName + data.getMenuName() + ",";
                }
            }
        }
        messageText.setText(String.format(GameDBManager.getString(
                R.string.cook_tip_1), ingredientName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // Missing arguments leave currentPage at -1, which onCreateView() reports as an error.
            currentPage = data.getInt("current_page");
        }

    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.list_cook, container, false);
        listView = contentView.findViewById(R.id.app_menu_list);
        titleText = contentView.findViewById(R.id.tv_menu_title);
        backView = contentView.findViewById(R.id.iv_menu_back);
        emptyView = contentView.findViewById(R.id.lay_shower);
        messageText = contentView.findViewById(R.id.tv_message_1);
        nextButton = contentView.findViewById(R.id.btn_ok);
        listView.setDivider(new ColorDrawable(Color.BLACK));
        listView.setDividerHeight(4);
        subMenuLayout = contentView.findViewById(R.id.lay_submenu);
        menuItems = new ArrayList<>();

        // 获取页面设置的菜单数据
        Contact newData = DataProvider.getInstance().getDataByType(currentPage);
        // If no Contact exists for the page, the title and list stay empty, but updateHeader below
        // still runs with null.
        if (newData != null){
            titleText.setText(newData.getMenuName());
            if(currentPage!=-1){
                // 添加数据
                menuItems.addAll(newData.getSubMenus());

                history.add(new Pair<Integer, Contact>
                        (currentPage, newData));

                cookAdapter = new ContactAdapter(currentPage, PetApplication.instance,
                        menuItems);
                listView.setAdapter(cookAdapter);
            }else {
                AppUtils.logError("ListAbilitySlice", "未传入界面参数");
            }
        }
        updateHeader(newData);

        // ClickHandler index 13, ListCookClickListener indices 0 and 1, and ItemClickListener
        // index 2 select which action each shared listener class takes.
        contentView.findViewById(R.id.hint_text).setOnClickListener(new ClickHandler(13));
        backView.setOnClickListener(new ListCookClickListener(this, 0));
        listView.setOnItemClickListener(new ItemClickListener(2, this));;
        nextButton.setOnClickListener(new ListCookClickListener(this, 1));;
        return contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.history != null) {
            this.history.clear();
        }

        // This check and the event below run on every view teardown, whatever page was shown.
        boolean reordered = GameDBManager.getInstance().isClothChange(); // 衣服有变化时通知重新装扮

        if (reordered) {
            AppUtils.postEvent(new MessageEvent(666674, null));
            GameDBManager.getInstance().setClothChange(false); // 下次就不跑这代码块了
        }
    }

}
