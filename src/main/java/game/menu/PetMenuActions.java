/*
 * Drives one family of list-menu screens, where the fixed `kind` value picks which screen's
 * header, click behaviour and block message apply. `refresh` fills the shared dialog header
 * (subtitle, coin or ticket label, icon, badge) and, for some kinds, clears the `ListFragment`
 * content area. `onMenuClicked` carries out the clicked entry: buying, selling, equipping,
 * toggling a job or opening a sub-screen. Each of these reads and writes game state through the
 * `GameDBManager` singleton, then asks the dialog to redraw. `getBlockedReason` returns the
 * message explaining why an entry cannot be used, or null when this class gives no reason. All
 * three methods read only `kind` from this object, so one instance can serve repeated calls on the
 * same screen.
 */
package game.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.backup.TaggedWrapper;

import com.obrenix.eggadventure.EggAdventureFragment;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.kick.KickFragment;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.CarpenterGoodsFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Menu callbacks for list-menu contacts; {@code kind} selects which menu is handled.
 */
public final class PetMenuActions implements ContactMenuHandler
{
    /**
     * Selects the branch used by refresh, onMenuClicked and getBlockedReason; kinds 0 to 16 have their own cases
     * and any other value falls to each method's default case.
     */
    public final int kind;

    /**
     * Stores the screen selector unchanged; no range check is made, so a value outside 0 to 16
     * silently takes the default branches.
     */
    public PetMenuActions(int kind) {
        this.kind = kind;
    }

    /**
     * Resets the header each time the screen is shown or redrawn. Every case sets the badge
     * hidden, so no kind ever leaves a badge visible. Kinds 1, 2, 5, 8, 11 and 15 cast
     * `dialog.target` to `ListFragment`, so for those kinds the target must be that fragment type
     * or a `ClassCastException` follows.
     */
    @Override
    public final void refresh(TaggedWrapper dialog) {
        // Most cases follow one pattern: subtitle text, panel shown, a numeric label with a
        // currency icon. Kinds 4, 7, 12 and 14 hide the panel instead and leave the other header
        // fields as they were.
        switch (kind) {
        // Shows the current money total as the label text, built by concatenating the int with an
        // empty string.
        case 0:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            break;
        case 1:
        {
            // The content area is cleared before the header is rebuilt, so entries from a previous
            // sub-menu do not stay on screen. The null check covers a fragment whose layout is not
            // yet created.
            ViewGroup contentLayout = ((ListFragment) dialog.target).contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            break;
        }
        // Hides the icon and shows the reputation value with a text prefix instead of a coin
        // count; it also overwrites the fragment's title text directly.
        case 2:
            dialog.setIconVisible(false);
            dialog.setPanelVisible(true);
            dialog.setSubtitleText("你要做什么？");
            dialog.setLabelText("爱心值：" + GameDBManager.getInstance().getReputation());
            ((ListFragment) dialog.target).titleText.setText("教堂");
            dialog.setBadgeVisible(false);
            break;
        // Unlike the money screens, the label here is the ticket balance and the icon is the
        // ticket drawable, matching the ticket purchases handled by `onMenuClicked` kind 3.
        case 3:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setIconVisible(true);
            dialog.setIconResource(R.drawable.ic_coin_ticket);
            dialog.setLabelText(GameDBManager.getInstance().getTicket()+"");
            dialog.setBadgeVisible(false);
            break;
        // Hides the whole header panel; subtitle, label and icon keep whatever values they had
        // before.
        case 4:
            dialog.setBadgeVisible(false);
            dialog.setPanelVisible(false);
            break;
        case 5:
        {
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            // Same header as kind 0, but the content area is cleared after the header is set
            // rather than before; either order leaves the same end state.
            ViewGroup contentLayout = ((ListFragment) dialog.target).contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            break;
        }
        case 6:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            break;
        case 7:
            dialog.setBadgeVisible(false);
            dialog.setPanelVisible(false);
            break;
        // Clears the content area like kind 1 but hides the panel instead of showing a balance.
        case 8:
        {
            ViewGroup contentLayout = ((ListFragment) dialog.target).contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            dialog.setBadgeVisible(false);
            dialog.setPanelVisible(false);
            break;
        }
        // Uses a different subtitle resource from the other money screens, while the label still
        // shows the money total.
        case 9:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_money));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            break;
        case 10:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_title));
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            break;
        // Turns the stored partner job ID into a label. Only 2401 to 2405 are known; any other
        // value, including 0 set when the job is cleared in `onMenuClicked` kind 11, leaves `work`
        // empty.
        case 11:
        {
            String work = "";
            switch (GameDBManager.getInstance().getPartnerWorkID()) {
                case 2401:
                    work = "清洁";
                    break;
                case 2402:
                    work = "农场";
                    break;
                case 2403:
                    work = "牧场";
                    break;
                case 2404:
                    work = "鱼池";
                    break;
                case 2405:
                    work = "林场";
                    break;
            }
            // An empty `work` selects the shorter subtitle. For example, a stored ID of 2403
            // appends that job's name after the "already chosen" text.
            dialog.setSubtitleText(TextUtils.isEmpty(work) ? "可以安排家庭成员参与一项工作." : "可以安排家庭成员参与一项工作,已选择:" + work);
            dialog.setPanelVisible(true);
            dialog.setIconVisible(false);
            dialog.setBadgeVisible(false);
            dialog.setLabelText("");
            ViewGroup contentLayout = ((ListFragment) dialog.target).contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            break;
        }
        case 12:
            dialog.setBadgeVisible(false);
            dialog.setPanelVisible(false);
            break;
        // The label depends on the daily fish-feed flag: when feeding already happened today it
        // shows a full-fed note, otherwise it is blanked so no stale note remains.
        case 13:
            dialog.setSubtitleText("可以往鱼塘放鱼，也可以撒些饲料");
            dialog.setPanelVisible(true);
            dialog.setIconVisible(false);
            dialog.setBadgeVisible(false);
            if (GameDBManager.getInstance().isFishFeedToday()) {
                dialog.setLabelText("(今天已经喂过饲料了,饱食度:100%)");
            }else{
                dialog.setLabelText("");
            }
            break;
        case 14:
            dialog.setBadgeVisible(false);
            dialog.setPanelVisible(false);
            break;
        case 15:
        {
            // Shows the money total, because `onMenuClicked` kind 15 charges the entry's price
            // before navigating.
            dialog.setSubtitleText("你要去哪里?");
            dialog.setPanelVisible(true);
            dialog.setLabelText(GameDBManager.getInstance().getMoney() + "");
            dialog.setIconResource(R.drawable.ic_coin_stack);
            dialog.setIconVisible(true);
            dialog.setBadgeVisible(false);
            ViewGroup contentLayout = ((ListFragment) dialog.target).contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            break;
        }
        case 16:
            // The subtitle is set twice; the later resource string is the one that ends up
            // displayed.
            dialog.setPanelVisible(true);
            dialog.setSubtitleText("");
            dialog.setIconVisible(false);
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_list));
            dialog.setLabelText("");
            dialog.setBadgeVisible(false);
            break;
        // Used for any kind not listed above, showing a plain subtitle with an empty label and no
        // icon.
        default:
            dialog.setSubtitleText(GameDBManager.getString(R.string.shengdan_label_pet));
            dialog.setPanelVisible(true);
            dialog.setLabelText("");
            dialog.setIconVisible(false);
            dialog.setBadgeVisible(false);
            break;
        }
    }

    /**
     * Handles a tap on `menuItem` for the current `kind`. The purchase branches share one rule:
     * the price from `getValue()` must not exceed the balance (equal is allowed). The new balance
     * is computed from the value read before the change. For example, money 500 and price 120
     * saves 380; money 100 and price 120 changes nothing and shows no message. The updated
     * `Contact` tree is then written back through its setter and the dialog is redrawn.
     */
    @Override
    public final void onMenuClicked(TaggedWrapper dialog, Contact menuItem, int which,
            View source) {
        switch (kind) {
        case 0:
        {
            // Both the balance and the price are read once, before the loop, and every deduction
            // below is computed from them.
            int sum = GameDBManager.getInstance().getMoney();
            int by = menuItem.getValue();

            if (sum >= by) {


                Contact contact = GameDBManager.getInstance().getCarsContact();
                List<Contact> goods = contact.getSubMenus();


                if (goods != null) {

                    // The loop walks every good. The clicked one gets one more unit and becomes
                    // selected; all others are deselected. The money saved is always `sum -
                    // price`, so a menu ID listed twice would raise both amounts but charge only
                    // once.
                    for (final Contact good : goods) {
                        if (good.getMenuId() == menuItem.getMenuId()) {
                            good.setAmount(good.getAmount() + 1);
                            // 添加道具
                            GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());
                            good.setSelected(true);
                        } else {
                            good.setSelected(false);
                        }
                    }
                    // Stores the changed tree back, then redraws from the data set `DataProvider`
                    // returns for type 10, not from `contact` itself. When `goods` is null,
                    // nothing is charged or saved.
                    GameDBManager.getInstance().setCarsContact(contact);
                    dialog.updateContact(DataProvider.getInstance().getDataByType(10));
                }
            }
            break;
        }
        case 1:
        {
            //弹出新窗口
            Fragment fragment = new CarpenterGoodsFragment();
            // The clicked entry is passed to the new fragment as a serializable argument under
            // "param1", so `Contact` must stay `Serializable` for this to work.
            Bundle bundle = new Bundle();
            bundle.putSerializable("param1", menuItem);
            fragment.setArguments(bundle);
            dialog.addFragment(fragment);
            break;
        }
        case 2:
        {
            //教堂
            dialog.selectContact(menuItem);
            // Hands navigation to the dialog; the church entries' availability is filtered
            // separately by `getBlockedReason`.
            break;
        }
        case 3:
            // Menu ID 300 bypasses the shop and opens `BuyTicketActivity` from the fragment's
            // activity. It needs the fragment to be attached, since `getActivity()` is used
            // without a null check.
            if(menuItem.getMenuId() == 300)
            {
                //买机票
                Activity activity = ((ListFragment) dialog.target).getActivity();
                Intent intent = new Intent(activity, BuyTicketActivity.class);
                activity.startActivity(intent);
            }
            else
            {
                // The value type picks the currency. 0 pays `getValue()` in money, 1 pays it in
                // tickets, and 3 pays `getValue()` in wool plus `getValue2()` in money. Any other
                // value type does nothing.
                switch (menuItem.getValueType()) {
                    case 0: {
                        int money = GameDBManager.getInstance().getMoney();
                        // *************************取得买的钱
                        int by = menuItem.getValue();

                        if (money >= by) {


                            Contact contact = GameDBManager.getInstance().getClothsContact();
                            // Purchases go into the clothes tree only when it has sub-menus;
                            // otherwise nothing is bought or charged.
                            if (contact.isHaveSubMenu()) {
                                List<Contact> items = contact.getSubMenus();

                                for (final Contact item : items) {
                                    if (item.getMenuId() == menuItem.getMenuId()) {
                                        item.setAmount(item.getAmount() + 1);
                                        // 添加道具
                                        int type = item.getType();
                                        // Equipping one item deselects every other item of the
                                        // same `getType()`, so at most one item per type stays
                                        // selected. The inner `continue` skips the item being
                                        // bought.
                                        for (final Contact i : items) {
                                            if (i.getType() == type) {
                                                if (item.getMenuId() == i.getMenuId()) {
                                                    continue;
                                                }
                                                // 卸载之前的
                                                i.setSelected(false);
                                            }
                                        }
                                        item.setSelected(true);
                                        // The tree is saved before the money is deducted; the
                                        // `break` after the redraw stops at the first matching
                                        // menu ID.
                                        GameDBManager.getInstance().setClothsContact(contact);
                                        //扣除钱
                                        GameDBManager.getInstance().saveMoney(money - menuItem.getValue());
                                        // Only money purchases raise the clothes-changed flag; the
                                        // ticket and wool branches do not set it.
                                        GameDBManager.getInstance().setClothChange(true);
                                        dialog.updateContact(contact);
                                        break;
                                    }

                                }

                            }

                        }
                        break;
                    }
                    // Same equip logic as the money branch, but the check and deduction use the
                    // ticket balance. For example, 10 tickets and a price of 4 leaves 6.
                    case 1: {
                        int tick = GameDBManager.getInstance().getTicket();
                        // *************************取得买的钱
                        int by = menuItem.getValue();

                        if (tick >= by) {


                            Contact contact = GameDBManager.getInstance().getClothsContact();
                            if (contact.isHaveSubMenu()) {
                                List<Contact> items = contact.getSubMenus();

                                for (final Contact item : items) {
                                    if (item.getMenuId() == menuItem.getMenuId()) {
                                        item.setAmount(item.getAmount() + 1);

                                        // 添加道具
                                        int type = item.getType();
                                        for (final Contact i : items) {
                                            if (i.getType() == type) {
                                                if (item.getMenuId() == i.getMenuId()) {
                                                    continue;
                                                }
                                                // 卸载之前的
                                                i.setSelected(false);
                                            }
                                        }
                                        item.setSelected(true);

                                        GameDBManager.getInstance().setClothsContact(contact);
                                        GameDBManager.getInstance().setTicket(tick - menuItem.getValue());
                                        dialog.updateContact(contact);
                                        break;
                                    }

                                }

                            }

                        }
                        break;
                    }
                    case 3:
                    {
                        //毛线球兑换衣服
                        int wool = GameDBManager.getInstance().getWool();
                        // Both currencies must be covered. With wool 3, money 200, `getValue()` 2
                        // and `getValue2()` 150, the item is bought and leaves wool 1 and money
                        // 50. If either balance is short, nothing changes.
                        if (wool >= menuItem.getValue()) {
                            int money = GameDBManager.getInstance().getMoney();
                            // 衣服的钱
                            int by = menuItem.getValue2();
                            if (money >= by) {
                                Contact contact = GameDBManager.getInstance().getClothsContact();
                                if (contact.isHaveSubMenu()) {
                                    List<Contact> items = contact.getSubMenus();

                                    for (final Contact item : items) {
                                        if (item.getMenuId() == menuItem.getMenuId()) {
                                            item.setAmount(item.getAmount() + 1);

                                            // 添加道具
                                            int type = item.getType();
                                            for (final Contact i : items) {
                                                if (i.getType() == type) {
                                                    if (item.getMenuId() == i.getMenuId()) {
                                                        continue;
                                                    }
                                                    // 卸载之前的
                                                    i.setSelected(false);
                                                }
                                            }
                                            item.setSelected(true);

                                            GameDBManager.getInstance().setClothsContact(contact);
                                            // Wool and money are each deducted from the balances
                                            // read before the loop.
                                            GameDBManager.getInstance().setWool(wool - menuItem.getValue());
                                            GameDBManager.getInstance().saveMoney(money - menuItem.getValue2());
                                            dialog.updateContact(contact);
                                            break;
                                        }

                                    }

                                }

                            }
                        }
                        break;
                    }
                }
            }
        break;
        case 4:
        {
            // One money check covers both sub-cases below; the entry goes to the collection tree
            // or the food tree depending on its menu ID.
            int sum = GameDBManager.getInstance().getMoney();
            int by = menuItem.getValue();

            if (sum >= by) {

                // Menu ID 1900 is stored in the collection tree rather than the food tree, and can
                // only be bought while the clicked entry shows an amount of 0.
                if (menuItem.getMenuId() == 1900) {
                    // Returning here leaves money and stored data untouched, so a second purchase
                    // of this entry is refused silently.
                    if(menuItem.getAmount() > 0)
                    {
                        return;
                    }
                    final Contact contact = GameDBManager
                            .getInstance().getCollectContact();
                    if (contact != null) {


                        if (contact.isHaveSubMenu()) {
                            List<Contact> isaves = contact.getSubMenus();

                            for (final Contact isave : isaves) {
                                if (isave.getMenuId() == menuItem.getMenuId()) {
                                    isave.setAmount(isave.getAmount() + 1);
                                    // 添加道具
                                    GameDBManager.getInstance().setCollectContact(
                                            contact);
                                    //扣除钱
                                    GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());
                                    // Copies the stored amount back onto the clicked entry so the
                                    // on-screen count matches. `onContactAction` then receives the
                                    // updated entry and its source view.
                                    menuItem.setAmount(isave.getAmount());
                                    dialog.onContactAction(menuItem, source);
                                    break;

                                }

                            }

                        }

                    }
                } else {
                    // Unlike the collection branch, the food tree is used without a null check.
                    final Contact contact = GameDBManager
                            .getInstance().getFoodContact();


                    if (contact.isHaveSubMenu()) {
                        List<Contact> isaves = contact.getSubMenus();

                        for (final Contact isave : isaves) {
                            if (isave.getMenuId() == menuItem.getMenuId()) {
                                isave.setAmount(isave.getAmount() + 1);
                                // 添加道具
                                GameDBManager.getInstance().setFoodContact(
                                        contact);
                                //扣除钱
                                GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());
                                menuItem.setAmount(isave.getAmount());
                                dialog.onContactAction(menuItem, source);
                                break;

                            }

                        }
                    }
                }
            }
        break;
        }
        case 5:
        {
            // Entries whose amount is 0 or below are ignored before any balance check is made.
            if(menuItem.getAmount() > 0)
            {
                int sum = GameDBManager.getInstance().getMoney();
                int by = menuItem.getValue();

                if (sum >= by) {
                    final Contact contact = GameDBManager
                            .getInstance().getCropsContact();

                    if (contact.isHaveSubMenu()) {
                        List<Contact> isaves = contact.getSubMenus();

                        for (final Contact isave : isaves) {
                            if (isave.getMenuId() == menuItem.getMenuId()) {
                                // After the crop count goes up, `subFishShopNum(which)` is called
                                // with the clicked position, then money is deducted and the crops
                                // tree is saved.
                                isave.setAmount(isave.getAmount() + 1);
                                // 添加道具
                                GameDBManager.getInstance().subFishShopNum(which);
                                //扣除钱
                                GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());
                                GameDBManager.getInstance().setCropsContact(contact);
                                // The redraw uses `DataProvider`'s type-70 data, and the same
                                // object feeds the history patch below.
                                Contact c = DataProvider.getInstance().getDataByType(70);
                                dialog.updateContact(c);
                                // Screens already on the back stack hold their own `Contact`
                                // copies, so the stale list is patched here to keep it current
                                // when the user navigates back.
                                List<Pair<Integer, Contact>> history = ((ListFragment) dialog.target).history;
                                for(Pair<Integer, Contact> pair:history)
                                {
                                    // Only the first history entry keyed 62 is patched; inside it,
                                    // each sub-menu with ID 1485 gets the fresh sub-menus from
                                    // `c`.
                                    if(pair.first == 62)
                                    {
                                        List<Contact> subMenus = pair.second.getSubMenus();
                                        if(subMenus != null)
                                        {
                                            for(Contact sub:subMenus)
                                            {
                                                if(sub.getMenuId() == 1485)
                                                {
                                                    sub.setSubMenus(c.getSubMenus());
                                                }
                                            }
                                        }
                                        // This `break` leaves the history loop once the entry
                                        // keyed 62 has been handled, whether or not its sub-menus
                                        // were null.
                                        break;
                                    }
                                }
                                break;

                            }

                        }
                    }
                }
            }
            break;
        }
        case 6:
        {
            // A furniture purchase works like a clothes purchase: one more unit, and others of the
            // same type are deselected.
            int sum = GameDBManager.getInstance().getMoney();
            int by = menuItem.getValue();
            if (sum >= by) {
                final Contact contact = GameDBManager
                        .getInstance().getFurnituresContact();
                if (contact.isHaveSubMenu()) {
                    List<Contact> isaves = contact.getSubMenus();
                    for (final Contact isave : isaves) {
                        if (isave.getMenuId() == menuItem.getMenuId()) {
                            isave.setAmount(isave.getAmount() + 1);
                            // Items sharing `type` with the bought one are deselected, so each
                            // furniture type keeps at most one selected piece.
                            int type = isave.getType();
                            for(final Contact i :isaves) {
                                if (i.getType() == type) {
                                    if (isave.getMenuId() == i.getMenuId()) {
                                        continue;
                                    }
                                    i.setSelected(false);
                                }
                            }
                            // 添加道具
                            isave.setSelected(true);
                            GameDBManager.getInstance().setFurnituresContact(
                                    contact);
                            //扣除钱
                            GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());

                            // The redraw uses the type-11 data set from `DataProvider` rather than
                            // the furniture tree just saved.
                            Contact tempContact = DataProvider.getInstance().getDataByType(11);
                            dialog.updateContact(tempContact);
                            break;

                        }

                    }
                }
            }
        break;
        }
        case 7:
        {
            // The transaction is begun before the menu ID is checked; only the mini-game branches
            // below add to it and commit it.
            FragmentTransaction trans = ((ListFragment) dialog.target).getActivity().getSupportFragmentManager().beginTransaction();
            // Menu ID 1016 navigates like a normal entry instead of opening a game.
            if(menuItem.getMenuId() == 1016)
            {
                dialog.selectContact(menuItem);
                return;
            }
            else
            {
                switch (menuItem.getMenuId())
                {
                    case 1701:
                    {
                        // The minesweeper fragment gets a level and a mine count of 10 each
                        // through its arguments.
                        Fragment fragment = new MinerSweeperFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("LEVEL", 10);
                        bundle.putInt("MINECOUNT", 10);
                        fragment.setArguments(bundle);
                        // Each game fragment is added on top of the list container and pushed to
                        // the back stack, so Back returns to this menu. `commitAllowingStateLoss`
                        // avoids an exception if the activity state was already saved.
                        trans.add(R.id.menu_list_container, fragment, "MoinerSweeperFragment");
                        trans.addToBackStack("MoinerSweeperFragment");
                        trans.commitAllowingStateLoss();
                        return;
                    }
                    case 1704:
                    {
                        // Menu IDs 1704, 1706 and 1708 open their fragments with no arguments. Any
                        // other menu ID on this screen falls through to the `break` with no
                        // effect.
                        trans.add(R.id.menu_list_container, new GoldenMinerFragment(), "GoldenMinerFragment");
                        trans.addToBackStack("GoldenMinerFragment");
                        trans.commitAllowingStateLoss();
                        return;
                    }
                    case 1706:
                    {
                        trans.add(R.id.menu_list_container, new KickFragment(), "KickFragment");
                        trans.addToBackStack("KickFragment");
                        trans.commitAllowingStateLoss();
                        return;
                    }
                    case 1708:
                    {
                        trans.add(R.id.menu_list_container, new EggAdventureFragment(), "EggAdventureFragment");
                        trans.addToBackStack("EggAdventureFragment");
                        trans.commitAllowingStateLoss();
                        return;
                    }
                }
            }
        break;
        }
        case 8:
        {
            // Only navigates; nothing is bought or changed.
            dialog.selectContact(menuItem);
            break;
        }
        case 9:
        {
            //动物出售
            int amount = menuItem.getAmount();
            // Selling needs at least one unit on the clicked entry; 0 or less returns without
            // changes.
            if(amount <= 0)
            {
                return;
            }
            // Menu ID 709 sells one egg: the egg counter is pre-decremented and saved, the entry
            // shows the new count, and `getValue()` is added to money. For example, 5 eggs at 20
            // each gives 4 eggs and 20 more money.
            if(menuItem.getMenuId() == 709)
            {
                int egg = GameDBManager.getInstance().getEgg();
                GameDBManager.getInstance().setEgg(--egg);
                menuItem.setAmount(egg);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + menuItem.getValue());
                dialog.refreshList();
                break;
            }
            else if(menuItem.getMenuId() == 708)
            {
                int wool = GameDBManager.getInstance().getWool();
                // Same pattern for wool under menu ID 708: one unit leaves the wool counter and
                // its price is added to money.
                GameDBManager.getInstance().setWool(--wool);
                menuItem.setAmount(wool);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + menuItem.getValue());
                dialog.refreshList();
                break;
            }
            else if(menuItem.getMenuId() == 1303)
            {
                // Menu ID 1303 removes one pig through `removePig` and lowers the entry's own
                // amount rather than reading a stored counter.
                GameDBManager.getInstance().removePig();
                menuItem.setAmount(menuItem.getAmount() - 1);
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + menuItem.getValue());
                dialog.refreshList();
                break;
            }
            // Any other sold item is looked up by menu ID in the crops tree.
            final Contact contact = GameDBManager
                    .getInstance().getCropsContact();
            if (contact.isHaveSubMenu()) {
                List<Contact> isaves = contact.getSubMenus();

                for (final Contact isave : isaves) {
                    if (isave.getMenuId() == menuItem.getMenuId()) {

                        // The new stored amount is taken from the clicked entry's count minus one,
                        // not from the stored item's own count.
                        isave.setAmount(amount - 1);
                        GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + menuItem.getValue());

                        GameDBManager.getInstance().setCropsContact(
                                contact);

                        // The redraw uses the type-8 data set; the `break` stops at the first
                        // matching menu ID.
                        Contact tempContact = DataProvider.getInstance().getDataByType(8);
                        dialog.updateContact(tempContact);
                        break;

                    }

                }
            }
        break;
        }
        case 10:
        {
            // Buying food on this screen works like the food path of kind 4, without the special
            // ID 1900.
            int hold = GameDBManager.getInstance().getMoney();
            int buy = menuItem.getValue();

            if (hold >= buy) {
                final Contact contact = GameDBManager
                        .getInstance().getFoodContact();
                if (contact.isHaveSubMenu()) {
                    List<Contact> isaves = contact.getSubMenus();

                    for (final Contact isave : isaves) {
                        if (isave.getMenuId() == menuItem.getMenuId()) {
                            // The incremented count is kept in a local variable so the stored item
                            // and the clicked entry end with the same value.
                            int currentNum = isave.getAmount() + 1;
                            isave.setAmount(currentNum);
                            // 添加道具
                            GameDBManager.getInstance().setFoodContact(
                                    contact);
                            // 扣除钱
                            GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                            // Syncing the clicked entry before `onContactAction` lets the handler
                            // show the new amount without reloading.
                            menuItem.setAmount(currentNum);
                            dialog.onContactAction(menuItem, source);
                            break;

                        }

                    }
                }
            }
            break;
        }
        case 11:
        {
            // Each tap toggles the entry. Turning it on makes it the partner's job; turning it off
            // clears the job to 0.
            boolean isSelected = menuItem.isSelected();
            menuItem.setSelected(!isSelected);
            if(!isSelected)
            {
                GameDBManager.getInstance().setPartnerWorkID(menuItem.getMenuId());
                // The static temporary ID is kept in step with the saved one; assigning it only
                // when it differs gives the same result as assigning it every time.
                if(GameDBManager.sPartnerWorkIDTemp != menuItem.getMenuId())
                {
                    GameDBManager.sPartnerWorkIDTemp = menuItem.getMenuId();
                }
                // Choosing job 2403 also sets the partner farm new-day flag; other job IDs leave
                // that flag as it was.
                if(menuItem.getMenuId() == 2403)
                {
                    GameDBManager.getInstance().setPartnerFarmNewDay(true);
                }
            }
            else
            {
                // Clearing resets the saved ID, the static copy and the farm flag together, which
                // makes `refresh` kind 11 show the subtitle without a job name.
                GameDBManager.getInstance().setPartnerWorkID(0);
                GameDBManager.sPartnerWorkIDTemp = 0;
                GameDBManager.getInstance().setPartnerFarmNewDay(false);
            }
            // Reloads the type-59 data so the list shows the new selection state.
            Contact c = DataProvider.getInstance().getDataByType(59);
            dialog.updateContact(c);
            break;
        }
        case 12:
        {
            // One money check covers all items on this screen; the specific menu IDs below are
            // handled before the generic pet-tree purchase.
            int hold = GameDBManager.getInstance().getMoney();
            int buy = menuItem.getValue();

            if (hold >= buy)
            {
                // IDs 1205, 1209 and 1313 each raise a stored counter by one and display the new
                // count. For example, feed 2 becomes 3.
                if(menuItem.getMenuId() == 1205)
                {
                    int num = GameDBManager.getInstance().getFeedNum();
                    GameDBManager.getInstance().setFeedNum(++num);
                    menuItem.setAmount(num);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1209)
                {
                    int num = GameDBManager.getInstance().getFishFeedNum();
                    GameDBManager.getInstance().setFishFeedNum(++num);
                    menuItem.setAmount(num);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1313)
                {
                    int dogFood = GameDBManager.getInstance().getDogFood();
                    GameDBManager.getInstance().setDogFood(++dogFood);
                    menuItem.setAmount(dogFood);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1306)
                {
                    // IDs 1306 and 1307 set their stored value to 1 instead of incrementing, so
                    // buying again charges money but the stored value stays 1.
                    GameDBManager.getInstance().setScissors(1);
                    menuItem.setAmount(1);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1307)
                {
                    GameDBManager.getInstance().setBrush(1);
                    menuItem.setAmount(1);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1315)
                {
                    // ID 1315 stores a boolean flag; the entry amount is set to 1 for display.
                    GameDBManager.getInstance().setCatchNet(true);
                    menuItem.setAmount(1);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                else if(menuItem.getMenuId() == 1312)
                {
                    //购买小狗
                    GameDBManager.getInstance().initDog();
                    // After `initDog` the entry shows 1, and the price is deducted like the other
                    // fixed-item purchases.
                    menuItem.setAmount(1);
                    GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                    dialog.refreshList();
                    break;
                }
                // Any other ID is bought into the pets tree, and a matching animal record is reset
                // below.
                final Contact contact = GameDBManager.getInstance().getPetsContact();
                if (contact.isHaveSubMenu()) {
                    List<Contact> isaves = contact.getSubMenus();

                    for (final Contact isave : isaves) {
                        if (isave.getMenuId() == menuItem.getMenuId()) {
                            int currentNum = isave.getAmount() + 1;
                            isave.setAmount(currentNum);
                            // 添加道具
                            GameDBManager.getInstance().setPetsContact(contact);
                            // 扣除钱
                            GameDBManager.getInstance().saveMoney(hold - menuItem.getValue());
                            // The redraw uses the type-12 data set.
                            Contact contact1 = DataProvider.getInstance().getDataByType(12);
                            dialog.updateContact(contact1);
                            List<Animal> animals = GameDBManager.getInstance().getAnimals();
                            if(animals != null)
                            {
                                for(Animal animal:animals)
                                {
                                    // The first animal whose ID equals the bought menu ID is reset
                                    // to day 0, mood 1, now as its birth time, and marked bought.
                                    // The ID is written back unchanged.
                                    if(isave.getMenuId() == animal.getAnimalID())
                                    {
                                        animal.setAnimalDay(0);
                                        animal.setAnimalID(isave.getMenuId());
                                        animal.setMood(1);
                                        animal.setBirthDay(System.currentTimeMillis());
                                        animal.setBuy(true);
                                        break;
                                    }
                                }
                                // The animal list is saved even when no record matched.
                                GameDBManager.getInstance().setAnimals(animals);
                            }
                            break;
                        }

                    }
                }
            }
            break;
        }
        case 13:
        {
            dialog.selectContact(menuItem);
            break;
        }
        case 14:
        {
            dialog.selectContact(menuItem);

            break;
        }
        case 15:
        {
            // Charges the entry's price and navigates only when money covers it; if it does not,
            // nothing happens and no message is shown.
            int sum = GameDBManager.getInstance().getMoney();
            int by = menuItem.getValue();
            if (sum >= by) {
                //扣除钱
                GameDBManager.getInstance().saveMoney(sum - menuItem.getValue());
                dialog.selectContact(menuItem);
            }
        break;
        }
        case 16:
        {
            // Entries whose amount is 100 or more are ignored; both paths end in the same `break`.
            if(menuItem.getAmount() < 100)
            {
                Calendar today = Calendar
                        .getInstance();
                //开始学习
                Study study = GameDBManager.getInstance().getStudy();
                //每天最多多长时间学习
                if(study.getDay() != today.get(Calendar.DAY_OF_MONTH))
                {
                    // When the stored day of the month differs from today's, the day's study total
                    // is reset to 0 before the limit is checked.
                    study.setDay(today.get(Calendar.DAY_OF_MONTH));
                    study.setTodaytime(0);
                }
                // The limit is 100 * 60 = 6000, which the message gives as 100 minutes, so
                // `todaytime` is counted in seconds here. At 6000 or more a toast is shown and no
                // study starts.
                if(study.getTodaytime() >= 100 * 60)
                {
                    ListFragment thisFragment = (ListFragment) dialog.target;
                    Context context = thisFragment.getContext();
                    // Falls back to the application instance for the toast when the fragment has
                    // no context, for example when it is detached.
                    if (context == null) context = PetApplication.instance;
                    PetGameUtils.showToast(context, "今日学习已满100分钟");
                }
                else
                {
                    // Records which class started and when, marks study as active and saves it
                    // before navigating.
                    study.setClassId(menuItem.getMenuId());
                    study.setClassname(menuItem.getMenuName());

                    study.setIsstudying(true);
                    study.setStarttime(today.getTimeInMillis());
                    GameDBManager.getInstance().setStudy(study);
                    dialog.selectContact(menuItem);
                }
                break;
            }
            break;
        }
        default:
        {
            // 看下工作是否打了三小时工
            Calendar today = Calendar
                    .getInstance();
            // 职业
            Work work = GameDBManager.getInstance().getWork();
            // For every kind without its own case, the click starts a job. As with study, a change
            // in day of month resets the day's total first.
            if(work.getDay() != today.get(Calendar.DAY_OF_MONTH))
            {
                work.setDay(today.get(Calendar.DAY_OF_MONTH));
                work.setTodaytime(0);
            }
            // The cap is 60 * 60 * 3 = 10800, three hours in seconds; reaching it shows a toast
            // and starts nothing.
            if(work.getTodaytime() >= 60 * 60 * 3)
            {
                ListFragment thisFragment = (ListFragment) dialog.target;
                Context context = thisFragment.getContext();
                if (context == null) context = PetApplication.instance;
                PetGameUtils.showToast(context, "今日工作已满3小时~");
            }
            else
            {
                // Stores the chosen job's ID, name and start time, marks work active, then saves
                // before navigating.
                work.setWorkId(menuItem.getMenuId());
                work.setWorkname(menuItem.getMenuName());

                work.setIsworking(true);
                work.setStarttime(today.getTimeInMillis());

                GameDBManager.getInstance().setWork(work);

                dialog.selectContact(menuItem);
            }
            break;
        }
        }
    }

    /**
     * Returns the text shown when an entry is blocked, chosen by `kind`; null means this method
     * gives no reason. Kind 2 checks the church entries, kinds 0 to 1 and 3 to 16 return null, and
     * any other kind always returns a non-null message.
     */
    @Override
    public final String getBlockedReason(TaggedWrapper dialog, Contact m)
    {
        switch (kind) {
        case 2:
        {
            // Stays null unless a check below fails; any menu ID other than 1502 and 1503 returns
            // null.
            String s = null;
            if(m.getMenuId() == 1502)
            {
                // Menu ID 1502 is blocked on every day except Sunday, using the device calendar's
                // day of the week.
                int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                if(day != Calendar.SUNDAY)
                {
                    s = "星期天才能做礼拜~";
                    return s;
                }
            }
            // Menu ID 1503 runs the checks in order (adult pet, current love interest, a ring with
            // ID 331, good status, no partner yet); the first one that fails gives the message.
            if (m.getMenuId() == 1503)
            {
                Pet pet = GameDBManager.getInstance().getPet();
                if(pet.getPetGrowType() != PetGrowType.PetGrow_Adult)
                {
                    s = "宠物成年才能结婚~";
                    return s;
                }
                // An in-love friend ID of 0 counts as having no one.
                int value = GameDBManager.getInstance().getInLoveFriendID();
                if(value == 0)
                {
                    s = "没有正在交往中的对象~";
                    return s;
                }
                // The ring is looked for in the clothes tree, and a null tree is reported as
                // having no ring.
                Contact propContact = GameDBManager.getInstance().getClothsContact();
                if(propContact == null)
                {
                    s = "没有钻戒~";
                    return s;
                }
                List<Contact> prop = propContact.getSubMenus();
                // Only the first sub-menu with ID 331 is checked. An amount of 0 or no entry at
                // all gives the no-ring message.
                for (final Contact c : prop) {
                    if (c.getMenuId() == 331) {
                        if (c.getAmount() >= 1) {
                            // A status of 0x48 has bits 0x40 and 8 set and is blocked; values
                            // using only bits 1, 2 or 0x80 pass this check.
                            int status = pet.getPetStatusIndex();
                            // any of these status bits means the pet is not in its best condition
                            if((status & 0x40) == 0x40 || (status & 8) == 8 || (status & 4) == 4 || (status & 0x20) == 0x20 || (status & 0x10) == 0x10)
                            {
                                s = "请保持宠物最佳状态~";
                                return s;
                            }
                            // Blocked when a partner already exists, even if every other condition
                            // is met.
                            if(GameDBManager.getInstance().getPartner() != null)
                            {
                                s = "你已经有对象了~";
                                return s;
                            }
                            // Reached only when all checks pass, with `s` still null, so the entry
                            // is allowed.
                            return s;
                        }
                        else
                        {
                            s = "没有钻戒~";
                            return s;
                        }
                    }
                }
                s = "没有钻戒~";
                return s;
            }
            return s;
        }
        case 16:
        {
            // Study entries never get a block message from this method; their daily limit is
            // enforced in `onMenuClicked`.
            return null;
        }
        default:
        {
            // For the job screens, sickness is checked first and wins over the other reasons.
            ListFragment thisFragment = (ListFragment) dialog.target;
            if(thisFragment.isSick)
            {
                return "生病了不能外出~";
            }
            Pet pet = GameDBManager.getInstance().getPet();
            // With a non-adult pet the age message is returned; otherwise, including when the pet
            // is null, the education message is returned.
            return (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) ? "宠物成年才能去工作~" : "学历不足，请先去学校学习课程~";
        }
        // These kinds give no reason. They sit after `default` in the source, but Java matches
        // listed cases first wherever `default` appears.
        case 0: case 1: case 3: case 4:
        case 5: case 6: case 7: case 8:
        case 9: case 10: case 11: case 12:
        case 13: case 14: case 15:
            return null;
        }
    }
}
