/*
 * Binds the game's menu rows, each a Contact, into a list whose look and enabled state depend on
 * the current page number. The constructor reads the full-game and auto-sleep flags once, and
 * refreshDisplayIndices maps each list position to an index in contactData, so one page can hide
 * rows. getView goes through getItemComponent, which resets the optional widgets, sends the row to
 * one handler per page, and then greys the row from the enable flag that handler wrote back onto
 * the Contact. Most handlers read the shared game state from GameDBManager (money, tickets, pet
 * growth and status bits, study level). update swaps the page and the data, and updateView rebinds
 * one already-shown row for pages 7, 9 and 40 only.
 */
package com.obrenix.phonegt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.tcp.TcpManager;
import com.obrenix.phonegt.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    /**
     * Backing rows for the current page. update replaces the list, and handlers change each
     * Contact's enable flag while binding.
     */
    private List<Contact> contactData;
    private final Context context;
    /**
     * Chooses both the row filter in refreshDisplayIndices and the handler in getItemComponent.
     * update and updateView change it.
     */
    private int mCurrentPage = 0;
    /**
     * Read once in the constructor and final, so a change to the full-game state shows only in a
     * new adapter.
     */
    private final boolean isFullGame;
    /**
     * When true, getItemComponent disables nearly every row before any page handler runs. Like
     * isFullGame, it is fixed for the adapter's life.
     */
    private final boolean isDormancy;//自动休眠状态
    /**
     * List position to contactData index. getCount, getItem and getItemComponent all go through
     * it, so it must be rebuilt whenever the page or the data changes.
     */
    private List<Integer> displayIndices = new ArrayList<>();

    /**
     * The display map is built last, after the page and the data are stored, because
     * refreshDisplayIndices reads both.
     */
    public MenuListAdapter(int mCurrentPage, Context context, List<Contact> contactData) {
        this.contactData = contactData;
        this.context = context;
        this.mCurrentPage = mCurrentPage;
        isFullGame = GameDBManager.getInstance().isFullGame();
        isDormancy = GameDBManager.isNeedToSleep();
        refreshDisplayIndices();
    }

    /**
     * Page 45 keeps every row of a type other than 299, and only one row of type 299: the next one
     * to buy in the id range 2125 to 2128. Every other page maps each position to the same index.
     */
    private void refreshDisplayIndices(){
        displayIndices.clear();
        if(mCurrentPage == 45){
            // 只显示下一个可购买的装修项
            int lastBoughtCarpenterId = 2125;
            // The last matching row in list order sets the id, not the largest one. If bought rows
            // 2125 and 2126 come in that order, 2127 is shown.
            for(Contact c : contactData){
                if(c.getType() == 299 && c.getAmount() > 0){
                    lastBoughtCarpenterId =  c.getMenuId()+1;
                }
            }
            // Once 2128 is bought the next id would be 2129, so it is clamped and the last row
            // stays visible.
            if(lastBoughtCarpenterId > 2128){
                lastBoughtCarpenterId = 2128;
            }
            displayIndices.clear();
            for(int i = 0; i < contactData.size(); i++){
                Contact c = contactData.get(i);
                if(c.getType() != 299 || (c.getMenuId() == lastBoughtCarpenterId)){
                    displayIndices.add(i);
                }
            }
            return;
        } else{
            for(int i = 0; i < contactData.size(); i++){
                displayIndices.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        // Counts only the mapped rows, so on page 45 it can be smaller than contactData.size().
        return displayIndices.size();
    }

    @Override
    public Contact getItem(int position) {
        // Converts the position through the map, so callers get the Contact that is actually shown
        // even after page 45 hides rows.
        int actualIndex = displayIndices.get(position);
        return contactData.get(actualIndex);
    }

    @Override
    public long getItemId(int position) {
        // Returns the list position, not the contactData index the row maps to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemComponent(position, convertView);
    }

    public boolean isFullGameMenu(int position, View convertView) {
        // The answer depends only on whether the full-game badge was left visible by the last bind
        // of this view. A view with no ItemHolder tag gives false.
        Object tag = convertView.getTag();
        if (tag instanceof ItemHolder) {
            ImageView img = ((ItemHolder) tag).fullgame;
            if (img.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds one row. Because views are recycled, the value, amount, type icon and full-game badge
     * are hidden first, and each page handler shows the ones it uses.
     */
    private View getItemComponent(int position, View convertView) {
        // The position is converted through displayIndices first. Without this, page 45 would bind
        // the wrong Contact to a row.
        int actualIndex = displayIndices.get(position);
        Contact c = contactData.get(actualIndex);
        ItemHolder holder = null;
        View view;
        if (convertView == null) {
            // Inflated with no parent and not attached. The ItemHolder is stored as the tag so
            // recycled views skip the findViewById calls.
            view = LayoutInflater.from(context).inflate(R.layout.list_item, null, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) view.getTag();
        }
        holder.name.setText(c.getMenuName());

        holder.menuIcon.setImageResource(c.getPicResourceID());

        // INVISIBLE rather than GONE, so the arrow keeps its space and row layouts line up.
        if(c.isHaveSubMenu()){
            holder.menuSubMenuFlag.setVisibility(View.VISIBLE);
        } else{
            holder.menuSubMenuFlag.setVisibility(View.INVISIBLE);
        }
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);

        if (isDormancy) {//休眠状态
            // Page 31 is exempt, and so is row 414 on every page. Those rows go on to their normal
            // handler.
            if (mCurrentPage != 31) {
                if (c.getMenuId() != 414) {
                    c.setEnable(false);
                    holder.imgType.setVisibility(View.GONE);
                    holder.value.setVisibility(View.GONE);
                    holder.amount.setVisibility(View.GONE);
                    // The filter is set here because the early return skips the final step that
                    // sets the filter from isEnable.
                    holder.filter.setVisibility(View.VISIBLE);
                    // Returning here leaves menuSubMenuFlag as set above for this row.
                    return view;
                }
            }
        }

        // One branch at most runs per page. A page with no branch keeps only the reset above, and
        // its Contact keeps whatever enable flag it already had.
        if (mCurrentPage == 2) {
            // 设置默认的喂食食物
            setFeedFood(c, holder);
        } else if (mCurrentPage == 7) {
            //商城
            market(c, holder);
        } else if (mCurrentPage == 1) {
            //日常照料
            takecare(c, holder);
        } else if (mCurrentPage == 3) {
            //母婴护理
            health(c, holder);
        } else if (mCurrentPage == 4) {
            //换装
            mycloth(c, holder);
        } else if (mCurrentPage == 42) {
            //合成：收集
            myCollect(c, holder);
        } else if (mCurrentPage == 43) {
            //合成：拥有
            myMaterial(c, holder);
        } else if (mCurrentPage == 17
                || mCurrentPage == 18) {
            //袋子，种植种子
            backpackSeed(c, holder);
        } else if (mCurrentPage == 16) {
            //袋子
            backpack(c, holder);
        } else if (mCurrentPage == 13) {
            //上课
            school(position, c, holder);
        } else if (mCurrentPage == 30) {
            //社交
            social(c, holder);
        } else if (mCurrentPage == 15) {
            // Page 15 rows are gated by pet growth, status bits and study level in work.
            work(c, holder);
        } else if (mCurrentPage == 9) {
            //园艺品商店
            gardeningshop(c, holder);
        } else if (mCurrentPage == 48
                || mCurrentPage == 49) {
            // 施肥、浇水
            plantUpdate(c, holder);
        } else if (mCurrentPage == 12) {
            //宠物店购买
            petShop(c, holder);
        } else if (mCurrentPage == 11 || mCurrentPage == 10) {
            //车站
            carshop(c, holder);
        } else if (mCurrentPage == 6) {
            //服装店
            clothShop(c, holder);
        } else if (mCurrentPage == 8) {
            // Page 8 shows price and stock count. A row with nothing in stock is disabled.
            mall(c, holder);
        } else if (mCurrentPage == 5) {
            //出门查看
            getout(c, holder);
        } else if (mCurrentPage == 19) {
            // Without the full game, the row is disabled and shows the full-game badge. With it,
            // fullgame stays hidden from the reset above, so a recycled view can't keep the badge
            // showing.
            if (!isFullGame) {
                holder.value.setVisibility(View.GONE);
                holder.imgType.setVisibility(View.GONE);
                holder.amount.setVisibility(View.GONE);
                holder.fullgame.setVisibility(View.VISIBLE);
                c.setEnable(false);
            } else {
                c.setEnable(true);
                holder.imgType.setVisibility(View.GONE);
            }
        } else if (mCurrentPage == 20 || mCurrentPage == 21) {
            //gt车厢
            carrooms(c, holder);
        } else if (mCurrentPage == 23 ||
                mCurrentPage == 25 ||
                mCurrentPage == 24 ||
                mCurrentPage == 32 ||
                mCurrentPage == 37 ||
                mCurrentPage == 46 ||
                mCurrentPage == 54 ||
                mCurrentPage == 56 ||
                mCurrentPage == 60 ||
                mCurrentPage == 62 ||
                mCurrentPage == 64 ||
                mCurrentPage == 66 ||
                mCurrentPage == 68 ||
                mCurrentPage == 72 ||
                mCurrentPage == 71
        ) {
            // Each page in this list uses the same rules. The ids checked in npc come from every
            // such page together.
            npc(c, holder);
        } else if (mCurrentPage == 26 ||
                mCurrentPage == 27 ||
                mCurrentPage == 28 ||
                mCurrentPage == 33 ||
                mCurrentPage == 38 ||
                mCurrentPage == 47 ||
                mCurrentPage == 55 ||
                mCurrentPage == 57 ||
                mCurrentPage == 61 ||
                mCurrentPage == 63 ||
                mCurrentPage == 65 ||
                mCurrentPage == 67 ||
                mCurrentPage == 69 ||
                mCurrentPage == 73 ||
                mCurrentPage == 74
        ) {
            //NPC 礼物
            npcGift(c, holder);
        } else if (mCurrentPage == 29) {
            // Page 29 rows each have their own money, marriage, weekday or pet condition, which
            // church checks.
            church(c, holder);
        } else if (mCurrentPage == 31) {
            // Page 31 enables every row. This is also the one page where the sleep state leaves
            // rows usable.
            c.setEnable(true);
            holder.value.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.fullgame.setVisibility(View.GONE);
        } else if (mCurrentPage == 39) {
            // Price colour follows affordability. The amount field is reused to show opening
            // hours, not a count.
            holder.value.setVisibility(View.VISIBLE);
            holder.amount.setVisibility(View.VISIBLE);
            holder.imgType.setVisibility(View.GONE);
            holder.fullgame.setVisibility(View.GONE);
            holder.value.setText("￥" + c.getValue());
            if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
            // Row 1802 is gated by TimeUtil.isSleepTime and every other row by
            // TimeUtil.isStationClosed, each matching the hours it shows.
            if (c.getMenuId() == 1802) {
                holder.amount.setText("8:00-23:59");
                c.setEnable(!TimeUtil.isSleepTime());
            } else {
                holder.amount.setText("8:00-20:00");
                c.setEnable(!TimeUtil.isStationClosed());
            }
        } else if (mCurrentPage == 40) {
            eygptStore(c, holder);
        } else if (mCurrentPage == 45) {
            // A carpenter item that is already selected is disabled and marked with the select
            // drawable. Otherwise it shows the arrow, and its flag is made visible either way.
            boolean carpenterSelect = GameDBManager.getInstance().isCarpenterSelect(c.getMenuId());
            c.setEnable(!carpenterSelect);
            holder.menuSubMenuFlag.setImageResource(carpenterSelect ? R.drawable.select : R.drawable.arrow_whiter);
            holder.menuSubMenuFlag.setVisibility(View.VISIBLE);
        } else if (mCurrentPage == 50) {
            //饲料仓库
            dogFood(c, holder);
        } else if (mCurrentPage == 51) {
            //附近列表
            nearby(c, holder);
        } else if (mCurrentPage == 52
                ) {
            // Page 52 rows are always enabled and show their value as an "x" count.
            nearbyGift(c, holder);
        }else if (mCurrentPage == 58) {
            //钓鱼种子
            listPond(c, holder);
        }else if (mCurrentPage == 59) {
            //同伴工作
            partnerWork(c, holder);
        }else if (mCurrentPage == 70) {
            //集市鱼
            fishmarketFish(c, holder);
        }

        //设置置灰
        if (c.isEnable()) {
            // The filter overlay follows the flag the handler just wrote. The flag stays on the
            // Contact, so code that reads isEnable later sees what this bind decided.
            holder.filter.setVisibility(View.GONE);
        } else {
            holder.filter.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void church(Contact c, ItemHolder holder){
        // Only 1501 and 1505 show a price. The other ids hide value.
        if(c.getMenuId() == 1501 || c.getMenuId() == 1505){
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText("￥" + c.getValue());
        }else {
            holder.value.setVisibility(View.GONE);
        }
        holder.amount.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        if(c.getMenuId() == 1501){
            // Example: with money 999 row 1501 is disabled, and with 1000 it is enabled.
            if(GameDBManager.getInstance().getMoney() < 1000){
                c.setEnable(false);
            }else{
                c.setEnable(true);
            }
        } else if(c.getMenuId() == 1505){
            // 1505 needs both a marriage friend id above zero and money of at least 200000.
            if(GameDBManager.getInstance().getMarryFriendID() <= 0 || GameDBManager.getInstance().getMoney() < 200000){
                c.setEnable(false);
            }else{
                c.setEnable(true);
            }
        } else if(c.getMenuId() == 1504){
            int friendId = GameDBManager.getInstance().getMarryFriendID();
            // A friend id of zero or less disables the row, and so does the value 9999.
            if(friendId <= 0 || friendId == 9999){
                c.setEnable(false);
            }else{
                c.setEnable(true);
            }
        } else if(c.getMenuId() == 1502){
            // Uses the device's current day from Calendar, so 1502 is enabled only on Sundays by
            // local time.
            if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                    == Calendar.SUNDAY){
                c.setEnable(true);
            }else{
                c.setEnable(false);
            }
        } else if(c.getMenuId() == 1503){
            // Row 1503 passes four checks in turn, and each later block runs only while canEnable
            // is still true.
            Pet p = GameDBManager.getInstance().getPet();
            boolean canEnable = true;

            {
                int status = p.getPetStatusIndex();
                // Any one of the status bits 0x40, 8, 4, 0x20 or 0x10 blocks the row. For example,
                // status 0x41 fails because bit 0x40 is set.
                if ((status & 0x40) > 0 ||
                        (status & 8) > 0 ||
                        (status & 4) > 0 ||
                        (status & 0x20) > 0 ||
                        (status & 0x10) > 0) {
                    canEnable = false;
                }
            }

            {
                if(canEnable){
                    PetGrowType grow = p.getPetGrowType();
                    if(grow == PetGrowType.PetGrow_Adult){
                        canEnable = true;
                    }else{
                        canEnable = false;
                    }
                }
            }

            {
                if(canEnable){
                    int inloveFriendId = GameDBManager.getInstance().getInLoveFriendID();
                    // An in-love id of zero disables the row, and so does any existing partner
                    // pet. The partner check runs even when the first one has already failed.
                    if(inloveFriendId == 0){
                        canEnable = false;
                    }
                    Pet partnerPet = GameDBManager.getInstance().getPartner();
                    if(partnerPet != null){
                        canEnable = false;
                    }
                }
            }

            {
                if(canEnable){
                    Contact rootcontact = GameDBManager.getInstance().getClothsContact();
                    // 没有找到该服装时不限制
                    boolean isJudgementDayDressAlready = true;

                    if(rootcontact != null){
                        for (Contact contact : rootcontact.getSubMenus()) {
                            if (contact.getMenuId() == 331) {
                                // Item 331 must have a count of at least one. The loop stops at
                                // the first match.
                                if(contact.getAmount() >= 1){
                                    isJudgementDayDressAlready = true;
                                }else{
                                    isJudgementDayDressAlready = false;
                                }
                                break;
                            }
                        }
                    }

                    if(isJudgementDayDressAlready){
                        canEnable = true;
                    }else{
                        canEnable = false;
                    }
                }
            }

            // Ids in church with no branch, other than those shown here, keep their previous
            // enable flag.
            c.setEnable(canEnable);
        }
    }

    private void npc(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        // Only the ids listed here show the arrow icon. Every other npc row hides the flag
        // entirely (GONE), whatever isHaveSubMenu set above.
        if (c.getMenuId() == 417 ||
                c.getMenuId() == 416 ||
                c.getMenuId() == 1422 ||
                c.getMenuId() == 1403 ||
                c.getMenuId() == 1412 ||
                c.getMenuId() == 1432 ||
                c.getMenuId() == 1442 ||
                c.getMenuId() == 1452 ||
                c.getMenuId() == 1472 ||
                c.getMenuId() == 1479 ||
                c.getMenuId() == 2400
                ) {
            holder.menuSubMenuFlag.setImageResource(R.drawable.arrow_whiter);
            holder.menuSubMenuFlag.setVisibility(View.VISIBLE);
        } else {
            holder.menuSubMenuFlag.setVisibility(View.GONE);
        }
        if (c.getMenuId() == 1404 ||
                c.getMenuId() == 1405 ||
                c.getMenuId() == 1413 ||
                c.getMenuId() == 1414 ||
                c.getMenuId() == 1423 ||
                c.getMenuId() == 1433 ||
                c.getMenuId() == 1434 ||
                c.getMenuId() == 1443 ||
                c.getMenuId() == 1444 ||
                c.getMenuId() == 1453 ||
                c.getMenuId() == 1454
                ) {
            // These ids cost 400, so with money 399 the row is disabled and with 400 it is
            // enabled.
            if (GameDBManager.getInstance().getMoney() < 400) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }

        } else if (c.getMenuId() == 1426 ||
                c.getMenuId() == 1407 ||
                c.getMenuId() == 1416 ||
                c.getMenuId() == 1446 ||
                c.getMenuId() == 1456 ||
                c.getMenuId() == 1436
                ) {
            // These ids are disabled while the pet is in either egg stage.
            if (GameDBManager.getInstance().getPet().getPetGrowType() == PetGrowType.PetGrow_Egg ||
                    GameDBManager.getInstance().getPet().getPetGrowType() == PetGrowType.PetGrow_Egg2) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }
        } else if (c.getMenuId() == 904) {
            // Row 904 can be used only while no ice truck is owned.
            if(GameDBManager.getInstance().hasIceTruck()){
                c.setEnable(false);
            }else{
                c.setEnable(true);
            }
        }else {
            c.setEnable(true);
        }
    }

    private void npcGift(Contact c, ItemHolder holder) {
        // A gift row is usable only when at least one is held. The count is shown with an "x", for
        // example "x3".
        if (c.getAmount() > 0) {
            c.setEnable(true);
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText("x" + c.getAmount());
        } else {
            c.setEnable(false);
            holder.amount.setVisibility(View.GONE);
        }

        holder.value.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
    }

    /**
     * Both sides must be adult: the connected friend's pet from TcpManager.sConnectData and the
     * local pet from GameDBManager.
     */
    private boolean ifCanMerryWithFriend() {
        //双方的gt都是成年
        boolean canEnable = true;
        Pet p_partner = TcpManager.sConnectData.petData;
        Pet p_self = GameDBManager.getInstance().getPet();

        if (p_partner.getPetGrowType() != PetGrowType.PetGrow_Adult) {
            canEnable = false;
        }
        if (p_self.getPetGrowType() != PetGrowType.PetGrow_Adult) {
            canEnable = false;
        }

        return canEnable;
    }

    private void nearby(Contact c, ItemHolder holder) {
        // Only row 2306 is gated, by both pets being adult. All other nearby rows are enabled.
        if(c.getMenuId() == 2306){
            c.setEnable(ifCanMerryWithFriend());
        }else{
            c.setEnable(true);
        }

        holder.amount.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
    }

    private void nearbyGift(Contact c, ItemHolder holder) {
        c.setEnable(true);
        // value is used here as a count with an "x", not as a price.
        if (c.getValue() > 0) {
            holder.value.setVisibility(View.VISIBLE);
            holder.value.setText("x" + c.getValue());
        }else{
            holder.value.setVisibility(View.GONE);
        }

        holder.amount.setVisibility(View.GONE);

        holder.fullgame.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
    }

    private void mall(Contact c, ItemHolder holder) {
        // A row with no stock is disabled and its count hidden. The price is always shown.
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
            c.setEnable(true);
        } else {
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
        }

        // The price text colour is not set here, so it keeps whatever colour the view last had.
        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);
    }

    private void fishmarketFish(Contact c, ItemHolder holder) {
        // Same rules as mall: disabled when nothing is in stock, and the price always shown.
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
            c.setEnable(true);
        } else {
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
        }

        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);
    }

    private void getout(Contact c, ItemHolder holder) {
        // Without the full game only 405, 406, 414 and 402 can be used, and 402 also needs an
        // adult pet. Every other row shows the full-game badge.
        if (!isFullGame) {
            holder.value.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            if (c.getMenuId() == 405
                    || c.getMenuId() == 406
                    || c.getMenuId() == 414
            ) {
                c.setEnable(true);
                holder.fullgame.setVisibility(View.GONE);
            } else if (c.getMenuId() == 402){
                if(GameDBManager.getInstance().getPet().getPetGrowType() != PetGrowType.PetGrow_Adult){
                    c.setEnable(false);
                }else{
                    c.setEnable(true);
                }
                holder.fullgame.setVisibility(View.GONE);
            } else {
                c.setEnable(false);
                holder.fullgame.setVisibility(View.VISIBLE);
            }
        } else {
            c.setEnable(true);
            holder.value.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);

            // With the full game, 401 is blocked only in the Egg2 stage, and 407 and 402 need an
            // adult pet. A null pet leaves these rows enabled.
            if (c.getMenuId() == 401){
                Pet p = GameDBManager.getInstance().getPet();
                if(p != null && p.getPetGrowType() == PetGrowType.PetGrow_Egg2){
                    c.setEnable(false);
                }else{
                    c.setEnable(true);
                }
            }else if(c.getMenuId() == 407 ||
                    c.getMenuId() == 402){
                Pet p = GameDBManager.getInstance().getPet();
                if(p != null && p.getPetGrowType() != PetGrowType.PetGrow_Adult){
                    c.setEnable(false);
                }else{
                    c.setEnable(true);
                }
            }
            else{
                c.setEnable(true);
            }
        }
        // Applied after both branches, so a sick pet overrides everything: only 414 stays enabled.
        // This line also reads getPet() with no null check.
        if(GameDBManager.getInstance().getPet().isSick()){
            if(c.getMenuId() == 414){
                c.setEnable(true);
            }else{
                c.setEnable(false);
            }
        }
    }

    private void carrooms(Contact c, ItemHolder holder) {
        // Without the full game, every row shows the badge and is disabled, and the handler
        // returns before the ownership check.
        if (!isFullGame) {
            holder.value.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.fullgame.setVisibility(View.VISIBLE);
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
            return;
        } else {
            holder.fullgame.setVisibility(View.GONE);
        }

        // A car room is usable only once it is owned, meaning amount is above zero.
        if (c.getAmount() > 0) {
            c.setEnable(true);
        } else {
            c.setEnable(false);
        }
        holder.amount.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);

        holder.imgType.setVisibility(View.GONE);
        // The selected room is marked with the select drawable in imgType.
        if (c.isSelected()) {
            holder.imgType.setVisibility(View.VISIBLE);
            holder.imgType.setImageResource(R.drawable.select);
        } else {
            holder.imgType.setVisibility(View.GONE);
        }
    }

    private void partnerWork(Contact c, ItemHolder holder) {
        holder.fullgame.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);

        c.setEnable(true);

        // Every row is enabled, and only the selected one shows the select mark.
        if (c.isSelected()) {
            holder.imgType.setVisibility(View.VISIBLE);
            holder.imgType.setImageResource(R.drawable.select);
        } else {
            holder.imgType.setVisibility(View.GONE);
        }
    }

    private void social(Contact c, ItemHolder holder) {
        if (!isFullGame) {
            holder.value.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            // Without the full game only 603, 617 and 602 are usable. The rest show the badge.
            if (c.getMenuId() == 603 ||
                    c.getMenuId() == 617 ||
                    c.getMenuId() == 602) {
                c.setEnable(true);
                holder.fullgame.setVisibility(View.GONE);
            } else {
                c.setEnable(false);
                holder.fullgame.setVisibility(View.VISIBLE);
            }
        } else {
            holder.fullgame.setVisibility(View.GONE);
            if (c.getMenuId() == 600) {
                Pet p = GameDBManager.getInstance().getPet();
                // Row 600 needs an adult pet with neither status bit 8 nor bit 4 set. For example,
                // status 12 has both set and is disabled.
                if(p.getPetGrowType() != PetGrowType.PetGrow_Adult){
                    c.setEnable(false);
                }else{
                    int iStatus = p.getPetStatusIndex();
                    if ((iStatus & 8) == 8 ||
                            (iStatus & 4) == 4) {
                        c.setEnable(false);
                    }else{
                        c.setEnable(true);
                    }
                }
            } else if(c.getMenuId() == 616 ||
                    c.getMenuId() == 603 ||
                    c.getMenuId() == 617 ||
                    c.getMenuId() == 602){
                c.setEnable(true);
            } else {
                Pet p = GameDBManager.getInstance().getPet();
                // Other social rows are blocked only in the Egg2 stage. A null pet leaves them
                // enabled.
                if(p != null && p.getPetGrowType() == PetGrowType.PetGrow_Egg2){
                    c.setEnable(false);
                }else{
                    c.setEnable(true);
                }
            }
            holder.amount.setVisibility(View.GONE);

            holder.imgType.setVisibility(View.GONE);

            holder.value.setVisibility(View.GONE);
        }
    }

    private void mycloth(Contact c, ItemHolder holder) {
        // Before adulthood every row is disabled, but row 300 still shows its cost and the current
        // ticket count.
        if (GameDBManager.getInstance().getPet().getPetGrowType() != PetGrowType.PetGrow_Adult) {
            c.setEnable(false);

            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);

            if (c.getMenuId() == 300) {
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText("x10 (已有：" + GameDBManager.getInstance().getTicket() + ")");
            } else {
                holder.value.setVisibility(View.GONE);
            }

        } else {
            if (c.getMenuId() == 300) {
                c.setEnable(true);
                holder.imgType.setVisibility(View.GONE);
                holder.amount.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText("x10 (已有:" + GameDBManager.getInstance().getTicket() + ")");
            } else {
                // For an adult pet, clothes can be chosen only if owned, and the selected outfit
                // shows the select mark.
                if (c.getAmount() > 0) {
                    c.setEnable(true);
                } else {
                    c.setEnable(false);
                }
                if ((c.isSelected())) {
                    holder.imgType.setVisibility(View.VISIBLE);
                    holder.imgType.setImageResource(R.drawable.select);
                } else {
                    holder.imgType.setVisibility(View.GONE);
                }
                holder.value.setVisibility(View.GONE);
            }
            holder.amount.setVisibility(View.GONE);
        }
    }

    private void myCollect(Contact c, ItemHolder holder) {
        // Rows not yet collected are disabled and shown with "???" and the unknown icon. Name and
        // icon are set again on every bind, so a recycled row gets its real ones back.
        if (c.getAmount() > 0) {
            c.setEnable(true);
        } else {
            c.setEnable(false);
            holder.name.setText("???");
            holder.menuIcon.setImageResource(R.drawable.unknow);
        }
        holder.imgType.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
    }

    private void myMaterial(Contact c, ItemHolder holder) {
        // A material row is usable only while one is held, and the count is shown with an
        // uppercase "X".
        if (c.getAmount() > 0) {
            c.setEnable(true);
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText("X" + c.getAmount());
        } else {
            c.setEnable(false);
            holder.amount.setVisibility(View.GONE);
        }
        holder.imgType.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
    }

    private void dogFood(Contact c, ItemHolder holder) {
        // Same rule as myMaterial: disabled with no stock, and the count shown with an "X".
        if (c.getAmount() > 0) {
            c.setEnable(true);
            holder.amount.setVisibility(View.VISIBLE);
            holder.amount.setText("X" + c.getAmount());
        } else {
            c.setEnable(false);
            holder.amount.setVisibility(View.GONE);
        }
        holder.imgType.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
    }


    /**
     * Clothing shop. Before adulthood, every row is disabled and the value left visible, empty. After
     * adulthood, an item already owned is disabled, since it cannot be bought twice. valueType
     * picks the currency: 0 is money, 1 is tickets with a coin icon, and 3 is wool in value plus
     * money in value2. Each part turns red when it cannot be afforded.
     */
    private void clothShop(Contact c, ItemHolder holder) {
        if (GameDBManager.getInstance().getPet().getPetGrowType() != PetGrowType.PetGrow_Adult) {
            c.setEnable(false);

            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
                // value stays visible with empty text, so its space in the row is kept.
                holder.value.setText("");
                holder.value.setVisibility(View.VISIBLE);
        } else {
            // Row 300 is always enabled and its text forced to white, since a recycled view could
            // still be red.
            if (c.getMenuId() == 300) {
                c.setEnable(true);
                holder.imgType.setVisibility(View.GONE);
                holder.amount.setVisibility(View.GONE);

                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText("x10");
                holder.value.setTextColor(Color.WHITE);
            } else {
                // Unlike most shops here, owning one (amount above zero) disables the row.
                if (c.getAmount() > 0) {
                    c.setEnable(false);
                } else {
                    c.setEnable(true);
                }

                if (c.getValueType() == 1) {
                    holder.value.setText("X" + c.getValue());
                    holder.imgType.setVisibility(View.VISIBLE);
                    holder.imgType.setImageResource(R.drawable.paycoin);
                    holder.amount.setVisibility(View.GONE);
                } else if (c.getValueType() == 3) {
                    holder.value.setText("X" + c.getValue());
                    holder.imgType.setVisibility(View.VISIBLE);
                    holder.imgType.setImageResource(R.drawable.wood);

                    // For valueType 3 the amount field is reused for the money part. Example:
                    // value 5 wool and value2 300 money, with wool 3 and money 500, shows the wool
                    // part red and the money part white.
                    holder.amount.setVisibility(View.VISIBLE);
                    holder.amount.setText("￥" + c.getValue2());
                } else {
                    holder.value.setText("￥" + c.getValue());
                    holder.imgType.setVisibility(View.GONE);
                    holder.amount.setVisibility(View.GONE);
                }
                holder.value.setVisibility(View.VISIBLE);
                // Colours are set only for valueTypes 0, 1 and 3. Any other type keeps the view's
                // previous colour.
                if(c.getValueType() == 0) {
                    if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                        holder.value.setTextColor(Color.WHITE);
                    } else {
                        holder.value.setTextColor(Color.RED);
                    }
                }else if(c.getValueType() == 1){
                    if (GameDBManager.getInstance().getTicket() >= c.getValue()) {
                        holder.value.setTextColor(Color.WHITE);
                    } else {
                        holder.value.setTextColor(Color.RED);
                    }
                }else if(c.getValueType() == 3){
                    if (GameDBManager.getInstance().getMoney() >= c.getValue2()) {
                        holder.amount.setTextColor(Color.WHITE);
                    } else {
                        holder.amount.setTextColor(Color.RED);
                    }
                    if (GameDBManager.getInstance().getWool() >= c.getValue()) {
                        holder.value.setTextColor(Color.WHITE);
                    } else {
                        holder.value.setTextColor(Color.RED);
                    }
                }
            }
        }
    }

    /**
     * Vehicle shop. An owned vehicle cannot be bought again. Without the full game, every row is
     * disabled, and fullgame stays hidden.
     */
    private void carshop(Contact c, ItemHolder holder) {
        // No badge is shown here, so an unowned vehicle looks plain but is greyed by the filter.
        if (!isFullGame) {
            holder.value.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);

            c.setEnable(false);

            return;
        } else {
            // An owned vehicle is disabled. Only one of each can be held.
            if (c.getAmount() > 0) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }

            holder.value.setText("￥" + c.getValue());
            holder.value.setVisibility(View.VISIBLE);
            holder.imgType.setVisibility(View.GONE);

            // Money pays for valueType 0 and tickets for 1. Other types leave the colour
            // unchanged.
            if(c.getValueType() == 0) {
                if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                    holder.value.setTextColor(Color.WHITE);
                } else {
                    holder.value.setTextColor(Color.RED);
                }
            }else if(c.getValueType() == 1){
                if (GameDBManager.getInstance().getTicket() >= c.getValue()) {
                    holder.value.setTextColor(Color.WHITE);
                } else {
                    holder.value.setTextColor(Color.RED);
                }
            }
        }
    }

    private void work(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        Pet p = GameDBManager.getInstance().getPet();
        // Work needs an adult pet with status bits 8 and 4 both clear. Otherwise it disables the
        // row and returns early.
        if (p.getPetGrowType() != PetGrowType.PetGrow_Adult) {
            c.setEnable(false);
            return;
        }

        int status = p.getPetStatusIndex();
        if ((status & 8) > 0 ||
                (status & 4) > 0) {
            c.setEnable(false);
            return;
        }

        // getStudy() is used without a null check here, unlike in school.
        int education = GameDBManager.getInstance().getStudy().getLevel();

        // 610 and 611 need nothing more. 612, 614 and 615 need a level above 2, and 613 a level
        // above 3. For example, level 3 enables all but 613.
        if (610 == c.getMenuId()
                ){
            c.setEnable(true);
        }else if(611 == c.getMenuId()){
            c.setEnable(true);
        } else if (615 == c.getMenuId()) {
            if (education > 2) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        } else if (614 == c.getMenuId()) {
            if (education > 2) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        } else if (612 == c.getMenuId()) {
            if (education > 2) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        } else if (613 == c.getMenuId()) {
            if (education > 3) {
                c.setEnable(true);
            } else {
                // Other ids keep whatever enable flag they had before.
                c.setEnable(false);
            }
        }
    }


    private void health(Contact c, ItemHolder holder) {
        holder.amount.setVisibility(View.GONE);
        holder.fullgame.setVisibility(View.GONE);
        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);
        holder.imgType.setVisibility(View.GONE);

        // The price turns red whenever money is below it, even on a row the status rules below
        // disable.
        if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
            holder.value.setTextColor(Color.WHITE);
        } else {
            holder.value.setTextColor(Color.RED);
        }

        int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
        // Exactly one treatment is usable. Bit 8 is checked first and selects 201. Otherwise bit 4
        // selects 202, and with neither bit set only 200 is usable.
        if ((status & 8) == 8) {
            if (c.getMenuId() != 201) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }
        } else if ((status & 4) == 4) {
            if (c.getMenuId() != 202) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }
        } else {
            if (c.getMenuId() != 200) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }
        }

    }

    private void takecare(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
        // While bit 8 or bit 4 is set, only rows 5 and 414 stay usable.
        if ((status & 8) == 8 ||
                (status & 4) == 4) {
            if (c.getMenuId() == 5 ||
                    c.getMenuId() == 414) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        } else {
            // Row 3 is enabled only while status bit 0x10 is set or the pet's toilet wait is above
            // zero.
            if (c.getMenuId() == 3) {
                if((status & 0x10) == 0x10 ||
                        GameDBManager.getInstance().getPet().getPetToiletWait() > 0){
                    c.setEnable(true);
                }else{
                    c.setEnable(false);
                }
            } else {
                c.setEnable(true);
            }
        }
    }


    private void plantUpdate(Contact c, ItemHolder holder) {
        // These three ids hide their price. The colour below is still applied to the hidden field.
        if(c.getMenuId()== 2205 ||
                c.getMenuId()== 2200 ||
                c.getMenuId()== 2201){
            holder.value.setVisibility(View.GONE);
        }else{
            holder.value.setText("￥" + c.getValue());
            holder.value.setVisibility(View.VISIBLE);
        }

        holder.amount.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);


        if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
            holder.value.setTextColor(Color.WHITE);
        } else {
            holder.value.setTextColor(Color.RED);
        }

        // A row can be applied only when none has been applied yet, meaning amount below 1.
        if(c.getAmount() < 1){
            c.setEnable(true);
        }else{
            c.setEnable(false);
        }
    }

    private void gardeningshop(Contact c, ItemHolder holder) {

        // Row 2205 hides both price and count. Every other row shows the price and, if above zero,
        // the count.
        if(c.getMenuId()== 2205){
            holder.value.setVisibility(View.GONE);
        }else{
            holder.value.setText("￥" + c.getValue());
            holder.value.setVisibility(View.VISIBLE);

            if (c.getAmount() > 0) {
                holder.amount.setText("x" + c.getAmount());
                holder.amount.setVisibility(View.VISIBLE);
            } else {
                holder.amount.setVisibility(View.GONE);
            }
        }

        holder.imgType.setVisibility(View.GONE);

        // Garden-shop rows are always enabled. Affordability shows only as the price colour.
        c.setEnable(true);

        if(c.getValueType() == 0) {
            if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }else if(c.getValueType() == 1){
            if (GameDBManager.getInstance().getTicket() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }
    }

    private void market(Contact c, ItemHolder holder) {
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the count's space, so prices stay aligned between rows with and
            // without stock.
            holder.amount.setVisibility(View.INVISIBLE);
        }

        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);
        holder.imgType.setVisibility(View.GONE);

        // Always enabled. Money or tickets decide only the price colour, for valueTypes 0 and 1.
        c.setEnable(true);
        if(c.getValueType() == 0) {
            if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }else if(c.getValueType() == 1){
            if (GameDBManager.getInstance().getTicket() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }
    }

    private void eygptStore(Contact c, ItemHolder holder) {
        // Item 1900 can be bought only while none is owned. Other items are always enabled.
        if(c.getMenuId()== 1900){
            if (c.getAmount() > 0) {
                c.setEnable(false);
            } else {
                c.setEnable(true);
            }
        }else{
            c.setEnable(true);
        }


        // The count is hidden with INVISIBLE, as in market, so the layout does not shift.
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
        } else {
            holder.amount.setVisibility(View.INVISIBLE);
        }

        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);
        holder.imgType.setVisibility(View.GONE);

        if(c.getValueType() == 0) {
            if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }else if(c.getValueType() == 1){
            if (GameDBManager.getInstance().getTicket() >= c.getValue()) {
                holder.value.setTextColor(Color.WHITE);
            } else {
                holder.value.setTextColor(Color.RED);
            }
        }
    }

    private void petShop(Contact c, ItemHolder holder) {
        // These three ids are consumables: always enabled, with the stock count shown when above
        // zero.
        if(c.getMenuId()== 1205 ||
                c.getMenuId()== 1313 ||
                c.getMenuId()== 1209
        ){
            c.setEnable(true);
            if (c.getAmount() > 0){
                holder.amount.setText("X" + c.getAmount());
                holder.amount.setVisibility(View.VISIBLE);
            } else {
                holder.amount.setVisibility(View.GONE);
            }

        }else{
            // Animals listed in isNeedBarn need a barn. Without one, the amount field shows a text
            // notice instead of a count and the row is disabled.
            if(isNeedBarn(c.getMenuId())){
                if(GameDBManager.getInstance().hasBarn()){
                    if (c.getAmount() > 0) {
                        c.setEnable(false);
                        holder.amount.setVisibility(View.GONE);
                    } else {
                        holder.amount.setVisibility(View.GONE);
                        c.setEnable(true);
                    }
                }else{
                    holder.amount.setVisibility(View.VISIBLE);
                    holder.amount.setText("需要畜棚");
                    c.setEnable(false);
                }
            } else {
                // Other pets can be bought once only, and an owned one is disabled.
                holder.amount.setVisibility(View.GONE);
                if (c.getAmount() > 0) {
                    c.setEnable(false);
                } else {
                    c.setEnable(true);
                }
            }
        }

        holder.value.setText("￥" + c.getValue());
        holder.value.setVisibility(View.VISIBLE);

        holder.imgType.setVisibility(View.GONE);

        // The price turns red when money is below the value, for every pet-shop row.
        if (GameDBManager.getInstance().getMoney() >= c.getValue()) {
            holder.value.setTextColor(Color.WHITE);
        } else {
            holder.value.setTextColor(Color.RED);
        }
    }

    private void school(int position, Contact c, ItemHolder holder) {
        // Without the full game, every lesson shows the badge and is disabled.
        if (!isFullGame) {
            holder.value.setVisibility(View.GONE);
            holder.imgType.setVisibility(View.GONE);
            holder.amount.setVisibility(View.GONE);
            holder.fullgame.setVisibility(View.VISIBLE);
            c.setEnable(false);
            return;
        }
        // Reset to white because other handlers, such as clothShop, colour amount red on a view
        // that may be recycled.
        holder.amount.setTextColor(Color.WHITE);
        holder.amount.setVisibility(View.VISIBLE);
        holder.value.setVisibility(View.GONE);
        // The amount is shown as a percentage in brackets. For example, amount 37 becomes "(37%)".
        holder.amount.setText(String.format("(%d%%)", c.getAmount()));
        int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
        // While status bit 8 or bit 4 is set, every lesson is disabled.
        if ((status & 8) == 8 ||
                (status & 4) == 4) {
            c.setEnable(false);

            return;
        }
        // Study level unlocks lessons by list position: level 0 allows positions 0 to 3, level 1
        // allows 0 to 7, level 2 allows 0 to 10, and level 3 or higher allows all. If study is
        // null, the row keeps its previous flag.
        Study study = GameDBManager.getInstance().getStudy();
        if (study != null) {
            int level = study.getLevel();
            if (level >= 3) {
                c.setEnable(true);
                return;
            } else if (level >= 2) {
                if (position < 11) {
                    c.setEnable(true);
                } else {
                    c.setEnable(false);
                }
                return;
            } else if (level >= 1) {
                if (position < 8) {
                    c.setEnable(true);
                } else {
                    c.setEnable(false);
                }
                return;
            } else {
                if (position < 4) {
                    c.setEnable(true);
                } else {
                    c.setEnable(false);
                }
                return;
            }
        }
    }

    /**
     * 1202, 1205 and 1209 show their count and need at least one. 1206, 1306 and 1307 need at
     * least one but show no count. 1201 and any other id are always enabled. The value and imgType
     * fields are hidden.
     */
    private void backpack(Contact c, ItemHolder holder) {
        holder.amount.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        if (c.getMenuId() == 1201) {
            c.setEnable(true);
        } else if (c.getMenuId() == 1202) {
            if (c.getAmount() > 0) {
                holder.amount.setText("x" + c.getAmount());
                holder.amount.setVisibility(View.VISIBLE);
                c.setEnable(true);
            } else {
                holder.amount.setVisibility(View.GONE);
                c.setEnable(false);
            }
        } else if (c.getMenuId() == 1205 ||
                c.getMenuId() == 1209) {
            if (c.getAmount() > 0) {
                holder.amount.setText("x" + c.getAmount());
                holder.amount.setVisibility(View.VISIBLE);
                c.setEnable(true);
            } else {
                holder.amount.setVisibility(View.GONE);
                c.setEnable(false);
            }
        }else if (c.getMenuId() == 1306) {
            // With stock, 1306 is enabled but its count stays hidden from the reset above.
            if (c.getAmount() > 0) {
                c.setEnable(true);
            } else {
                holder.amount.setVisibility(View.GONE);
                c.setEnable(false);
            }
        }else if (c.getMenuId() == 1307) {
            if (c.getAmount() > 0) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        }else if (c.getMenuId() == 1206) {
            if (c.getAmount() > 0) {
                c.setEnable(true);
            } else {
                c.setEnable(false);
            }
        }  else {
            // Ids with no branch of their own, 1201 among them, are always enabled.
            c.setEnable(true);
        }
    }

    private void backpackSeed(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);

        // A seed can be used only while one is held. The count is shown with an "x".
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
            c.setEnable(true);
        } else {
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
        }
    }

    private void listPond(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);

        // Same rule as backpackSeed: disabled when none are held.
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
            c.setEnable(true);
        } else {
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
        }
    }

    private void setFeedFood(Contact c, ItemHolder holder) {
        holder.value.setVisibility(View.GONE);
        holder.imgType.setVisibility(View.GONE);
        // A food can be chosen only while one is held. The count is shown with an "x".
        if (c.getAmount() > 0) {
            holder.amount.setText("x" + c.getAmount());
            holder.amount.setVisibility(View.VISIBLE);
            c.setEnable(true);
        } else {
            holder.amount.setVisibility(View.GONE);
            c.setEnable(false);
        }
    }


    /**
     * The map is rebuilt before notifyDataSetChanged so that getCount and getItem match the new
     * list when the list view asks. The full-game and sleep flags are not read again.
     */
    public void update(int mCurrentPage, List<Contact> contactData) {
        this.mCurrentPage = mCurrentPage;
        this.contactData = contactData;
        refreshDisplayIndices();
        notifyDataSetChanged();
    }

    public void updateView(int mCurrentPage, int updateIndex, Contact contact, View convertView) {
        // The page is saved even when no branch below matches, so it also changes what later
        // getView calls bind.
        this.mCurrentPage = mCurrentPage;

        Object tag = convertView.getTag();
        if (tag instanceof ItemHolder) {
            // Only the market, garden-shop and page 40 handlers run. They update text, colours and
            // enable flags, but not the filter overlay, which this path leaves as the last full
            // bind set it.
            if (mCurrentPage == 7) {
                market(contact, (ItemHolder) tag);
            }else if (mCurrentPage == 9) {
                //园艺品商店
                gardeningshop(contact, (ItemHolder) tag);
            }else if (mCurrentPage == 40) {
                //埃及的商品
                eygptStore(contact, (ItemHolder) tag);
            }
        } else {
            // Runs when the view's tag is not an ItemHolder. It calls toString on that tag.
            LogUtil.debug("ContactItemProvider:", tag.toString());
        }
    }

    /**
     * Looked up once per inflated row and stored as the view's tag. Every handler writes only
     * through these fields.
     */
    public class ItemHolder {
        TextView name;
        TextView value;
        ImageView imgType;
        TextView amount;
        View filter;
        ImageView menuIcon;
        ImageView menuSubMenuFlag;
        ImageView fullgame;

        ItemHolder(View rootView) {
            name = (TextView) rootView.findViewById(R.id.name);
            value = (TextView) rootView.findViewById(R.id.tx_value);
            imgType = (ImageView) rootView.findViewById(R.id.img_valuetype);
            amount = (TextView) rootView.findViewById(R.id.tx_amount);
            filter = rootView.findViewById(R.id.filter);
            menuIcon = (ImageView) rootView.findViewById(R.id.img_menuicon);
            menuSubMenuFlag = (ImageView) rootView.findViewById(R.id.img_sub_menu_flag);
            fullgame = (ImageView) rootView.findViewById(R.id.img_fullgame);
        }
    }

    /**
     * Ids 1308 to 1311 are the animals petShop gates on owning a barn.
     */
    public boolean isNeedBarn(int deliverId){
        return deliverId == 1310 ||
                deliverId == 1311 ||
                deliverId == 1309 ||
                deliverId == 1308;
    }
}
