package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.PreferencesManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.CarpenterGoodsFragment;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.PetFragment;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The list menus (ListFragment with ContactMenuAdapter, acted on by game/menu's page handlers):
 * pages are opened from the pet page's buttons or as the scenes open them, and picks buy, sell,
 * use, work and study against the money, tickets and stock kept in GameDBManager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {
    /**
     * The zone in force before the test, which restore() sets back.
     */
    private TimeZone zone;
    private final List<MessageEvent> picks = new ArrayList<>();
    private final List<Integer> codes = new ArrayList<>();

    /** Records what a list page hands back to the pet page (the page code with the picked item). */
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Every code is kept, whatever the payload, so events that carry no item (such as 666673)
        // can still be checked.
        this.codes.add(event.code);
        if (event.payload instanceof Contact) {
            this.picks.add(event);
        }
    }

    @Before
    public void daytime() {
        // The pet sleeps from 0 to 8 o'clock local time and every row is then greyed out: run at midday.
        this.zone = TimeZone.getDefault();
        // Shifts the default zone so local time reads 12:mm. At 03:xx UTC the offset is 12 - 3 =
        // +9, giving "GMT+09:00"; at 20:xx UTC it is -8, giving "GMT-08:00". The offset always
        // falls between +12 and -11.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // %+03d always prints the sign and two digits, which is the form the GMT zone id needs.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
    }

    @After
    public void restore() {
        // game() registers this object with the event bus, so each test must unregister it, or it
        // would go on receiving events after the test.
        AppUtils.unregisterEventBus(this);
        TimeZone.setDefault(this.zone);
        // The game's stores outlive the test: leave no job or course running and no full game bought.
        GameDBManager db = GameDBManager.getInstance();
        Work work = db.getWork();
        work.setIsworking(false);
        db.setWork(work);
        Study study = db.getStudy();
        study.setIsstudying(false);
        db.setStudy(study);
        PreferencesManager.getInstance().setFullGame(false);
    }

    /** The game with a pet of the given stage, with money and the full game as given. */
    private PetInfoActivity game(PetGrowType stage, int money, boolean fullGame) {
        // Runs on the test's thread: the pet is changed after the activity exists, and the 500 ms
        // idle lets the screens pick up the change.
        PetInfoActivity activity = GameScreenTest.createPet();
        Pet pet = GameDBManager.getInstance().getPet();
        pet.setPetGrowType(stage);
        pet.setPetStatusIndex(0);
        GameDBManager.getInstance().setPet(pet);
        GameDBManager.getInstance().saveMoney(money);
        PreferencesManager.getInstance().setFullGame(fullGame);
        idle();
        // Registered last, so events posted while the game is set up are not recorded and picks
        // and codes start empty.
        AppUtils.registerEventBus(this);
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock 500 ms, running everything posted within that time,
        // including delayed page changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ListFragment list(PetInfoActivity activity) {
        // Null when no list is shown; the tests use this to check that a pick closed the list.
        return (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
    }

    /** Opens a page the way the scenes do (PetGameUtils.showListFragment). */
    private static ListFragment open(PetInfoActivity activity, int page) {
        PetGameUtils.showListFragment(activity, page);
        idle();
        return list(activity);
    }

    /** The row of the item, bound by the adapter as the list shows it. */
    private static Contact row(ListFragment list, int menuId) {
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            Contact contact = (Contact) list.menuAdapter.getItem(i);
            if (contact.getMenuId() == menuId) {
                // getView is called so that the state the adapter sets while binding is on the
                // returned item; the amount, enable and selected checks read it.
                list.menuAdapter.getView(i, null, list.listView);
                return contact;
            }
        }
        // fail throws, so the return below is never reached.
        fail("page " + list.currentPage + " has no item " + menuId);
        return null;
    }

    /** Taps the row of the item as the player does (the shown row, or one bound for it off screen). */
    private static void pick(ListFragment list, int menuId) {
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            Contact contact = (Contact) list.menuAdapter.getItem(i);
            if (contact.getMenuId() == menuId) {
                // ListView children are indexed from the first visible row; an off-screen row has
                // no child and gives null.
                View view = list.listView.getChildAt(i - list.listView.getFirstVisiblePosition());
                if (view == null) {
                    view = list.menuAdapter.getView(i, null, list.listView);
                }
                // The position is also passed as the id; the page handlers receive both.
                list.listView.performItemClick(view, i, i);
                idle();
                return;
            }
        }
        fail("page " + list.currentPage + " has no item " + menuId);
    }

    private static int amountOf(Contact tree, int menuId) {
        for (Contact item : tree.getSubMenus()) {
            if (item.getMenuId() == menuId) {
                return item.getAmount();
            }
        }
        // fail throws, so the -1 is never returned.
        fail("no item " + menuId);
        return -1;
    }

    /**
     * Changes every entry with the id, and does nothing if none has it; the caller must save the
     * tree back to the store.
     */
    private static void setAmount(Contact tree, int menuId, int amount) {
        for (Contact item : tree.getSubMenus()) {
            if (item.getMenuId() == menuId) {
                item.setAmount(amount);
            }
        }
    }

    private MessageEvent lastPick() {
        // Only events with a Contact payload reach picks, so a refusal leaves the list empty.
        assertFalse("the pick reaches the pet page", this.picks.isEmpty());
        return this.picks.get(this.picks.size() - 1);
    }

    @Test
    public void careListUsesFoodStockAndRefusesMedicineWithoutMoney() throws Exception {
        // With no money, the medicine further down is refused.
        PetInfoActivity activity = game(PetGrowType.PetGrow_Child, 0, false);
        GameDBManager db = GameDBManager.getInstance();
        Contact food = db.getFoodContact();
        // A stock of 2 lets one eat be seen as 2 - 1 = 1.
        setAmount(food, 100, 2);
        db.setFoodContact(food);

        PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        pet.btnPlay.performClick();
        idle();
        ListFragment list = list(activity);
        Screenshots.render(list.getView(), "menus_care");
        pick(list, 2);
        assertEquals("food opens the food page", 2, list.currentPage);
        pick(list, 100);
        assertEquals("eating uses one from stock", 1, amountOf(db.getFoodContact(), 100));
        assertEquals(2, lastPick().code);
        assertEquals(100, ((Contact) lastPick().payload).getMenuId());
        assertNull("the pick closes the list", list(activity));

        // Medicine (page 3) is refused while the money doesn't cover it.
        list = open(activity, 1);
        pick(list, 5);
        assertEquals(3, list.currentPage);
        // Cleared so that the food pick above does not count as a pick of the medicine.
        this.picks.clear();
        pick(list, 200);
        assertTrue(this.picks.isEmpty());
        assertNotNull(list(activity));
        // Closes the still-open list so that the next page opens on a fresh one.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The dog's food (page 50) comes out of the dog food stock.
        db.setDogFood(2);
        list = open(activity, 50);
        pick(list, 1313);
        assertEquals(1, db.getDogFood());
        assertEquals(50, lastPick().code);
    }

    @Test
    public void shopsChargeMoneyOrTicketsForStockAndRefuseWhatCantBePaid() throws Exception {
        // With 15 the first food 103 at 10 leaves 5, and the second is refused.
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 15, false);
        GameDBManager db = GameDBManager.getInstance();

        // Market (page 7): food 103 costs 10; the second one is refused with 5 left.
        ListFragment list = open(activity, 7);
        // The stock is read first because the store keeps it from earlier tests.
        int stock = amountOf(db.getFoodContact(), 103);
        pick(list, 103);
        assertEquals(5, db.getMoney());
        assertEquals(stock + 1, amountOf(db.getFoodContact(), 103));
        assertEquals("the header shows the money", "5", list.ticketText.getText().toString());
        Screenshots.render(list.getView(), "menus_market");
        pick(list, 103);
        assertEquals(5, db.getMoney());
        assertEquals(stock + 1, amountOf(db.getFoodContact(), 103));
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Mall (page 8) buys eggs: one egg fewer, its price more.
        db.setEgg(2);
        list = open(activity, 8);
        // The price comes from the bound row, not a fixed number: selling one egg leaves 5 +
        // price.
        int price = row(list, 709).getValue();
        pick(list, 709);
        assertEquals(1, db.getEgg());
        assertEquals(5 + price, db.getMoney());
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Pet shop (page 12): feed 1205 adds to the feed count.
        int feed = db.getFeedNum();
        list = open(activity, 12);
        int cost = row(list, 1205).getValue();
        pick(list, 1205);
        assertEquals(feed + 1, db.getFeedNum());
        // Running balance: 5 after the market, plus the egg's price, minus the feed's cost.
        assertEquals(5 + price - cost, db.getMoney());
        Screenshots.render(list.getView(), "menus_petshop");
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Clothes shop (page 6): an item priced in tickets takes tickets; 300 opens the ticket shop.
        list = open(activity, 6);
        Contact ticketItem = null;
        for (int i = 0; i < list.menuAdapter.getCount() && ticketItem == null; i++) {
            Contact c = (Contact) list.menuAdapter.getItem(i);
            // Looks for a ticket-priced item (value type 1) that is not yet owned; 300 is left out
            // because it opens the ticket shop instead of selling.
            if (c.getValueType() == 1 && c.getAmount() == 0 && c.getMenuId() != 300) {
                ticketItem = c;
            }
        }
        assertNotNull(ticketItem);
        // Exactly the price, so a successful purchase leaves 0 tickets.
        db.setTicket(ticketItem.getValue());
        pick(list, ticketItem.getMenuId());
        assertEquals(0, db.getTicket());
        assertEquals(1, amountOf(db.getClothsContact(), ticketItem.getMenuId()));
        pick(list, 300);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyTicketActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void workNeedsTheFullGameAndStopsAtThreeHoursADay() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 0, false);
        PetFragment pet = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        // Without the full game the work button offers the full game instead of the work list.
        pet.btnClean.performClick();
        idle();
        assertNull(list(activity));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FullgameFragment"));
        activity.getSupportFragmentManager().popBackStackImmediate();

        PreferencesManager.getInstance().setFullGame(true);
        GameDBManager db = GameDBManager.getInstance();
        Work work = db.getWork();
        work.setIsworking(false);
        // The day is set to today, so the day's total counts and is not reset as a new day.
        work.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // 3 hours is 10800 s, which is refused; 10799 s, set below, is accepted.
        work.setTodaytime(60 * 60 * 3);
        db.setWork(work);
        pet.btnClean.performClick();
        idle();
        ListFragment list = list(activity);
        assertEquals(15, list.currentPage);
        pick(list, 610);
        assertEquals("3 hours worked today: refused", "今日工作已满3小时~", ShadowToast.getTextOfLatestToast());
        assertFalse(db.getWork().isIsworking());
        assertTrue(this.picks.isEmpty());

        work = db.getWork();
        work.setTodaytime(60 * 60 * 3 - 1);
        db.setWork(work);
        pick(list, 610);
        assertTrue(db.getWork().isIsworking());
        assertEquals(610, db.getWork().getWorkId());
        assertEquals(15, lastPick().code);
    }

    @Test
    public void studyNeedsTheFullGameAndStopsAtOneHundredMinutesADay() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Child, 0, false);
        // Without the full game the courses are locked and a tap offers the full game.
        ListFragment list = open(activity, 13);
        pick(list, 500);
        assertTrue(this.picks.isEmpty());
        // Without the full game the tap shows a dialog, not a course.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.getSupportFragmentManager().popBackStackImmediate();

        PreferencesManager.getInstance().setFullGame(true);
        GameDBManager db = GameDBManager.getInstance();
        Study study = db.getStudy();
        study.setIsstudying(false);
        study.setDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // 100 minutes is 6000 s, at the cap, so the course is refused; 0, set below, is accepted.
        study.setTodaytime(100 * 60);
        db.setStudy(study);
        list = open(activity, 13);
        pick(list, 500);
        assertEquals("今日学习已满100分钟", ShadowToast.getTextOfLatestToast());
        assertFalse(db.getStudy().isIsstudying());

        study = db.getStudy();
        study.setTodaytime(0);
        db.setStudy(study);
        pick(list, 500);
        assertTrue(db.getStudy().isIsstudying());
        assertEquals(500, db.getStudy().getClassId());
        assertEquals(13, lastPick().code);
    }
    @Test
    public void carShopSellsCarsThatTheGarageTakesInAndOut() {
        // The full game and a balance large enough for any car.
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 100000, true);
        GameDBManager db = GameDBManager.getInstance();
        ListFragment list = open(activity, 10);
        int price = row(list, 900).getValue();
        pick(list, 900);
        assertEquals(100000 - price, db.getMoney());
        assertEquals(1, amountOf(db.getCarsContact(), 900));
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Garage (page 19) -> cars (page 20): the bought car is in use; a tap takes it out.
        list = open(activity, 19);
        pick(list, 1100);
        assertEquals(20, list.currentPage);
        // A car just bought shows as selected in the garage list.
        assertTrue(row(list, 900).isSelected());
        pick(list, 900);
        // The stored car is checked, not the row, because the tap changes the store.
        assertFalse(db.getCarsContact().getSubMenus().stream().filter(c -> c.getMenuId() == 900).findFirst().get().isSelected());
        // This event has no Contact payload, so only codes records it.
        assertTrue("the home hears of the change", this.codes.contains(666673));
        assertEquals(100000 - price, db.getMoney());
    }

    @Test
    public void stationChargesTheFareOnlyWhenItCanBePaid() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 0, true);
        GameDBManager db = GameDBManager.getInstance();
        ListFragment list = open(activity, 39);
        int fare = row(list, 1800).getValue();
        pick(list, 1800);
        assertTrue("no money, no trip", this.picks.isEmpty());
        // The fare plus 7, so paying it leaves exactly 7.
        db.saveMoney(fare + 7);
        pick(list, 1800);
        assertEquals(7, db.getMoney());
        assertEquals(39, lastPick().code);
        assertNull(list(activity));
    }

    @Test
    public void friendPageShowsHeartsAndOffersGiftsFromStock() throws Exception {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 0, true);
        GameDBManager db = GameDBManager.getInstance();
        Friend bear = db.getFriend(10000);
        // Favour 45 must show exactly 3 heart views in the content layout.
        bear.setFavorNum(45);
        db.setFriend(10000, bear);
        db.setEgg(1);
        ListFragment list = open(activity, 23);
        assertEquals(bear.getFriendName(), list.titleText.getText().toString());
        assertEquals("favour 45 shows 3 hearts", 3, list.contentLayout.getChildCount());
        Screenshots.render(list.getView(), "menus_friend");
        pick(list, 1403);
        assertEquals("gifts", 26, list.currentPage);
        pick(list, 709);
        assertEquals(26, lastPick().code);
        assertEquals(709, ((Contact) lastPick().payload).getMenuId());

        // Partner work (page 59): a tap chooses the work, a second tap clears it.
        list = open(activity, 59);
        pick(list, 2401);
        assertEquals(2401, db.getPartnerWorkID());
        // A second tap on the chosen work sets the id back to 0.
        pick(list, 2401);
        assertEquals(0, db.getPartnerWorkID());
    }

    @Test
    public void churchRefusesMarriageWithoutSomeoneToMarry() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 1000, true);
        GameDBManager db = GameDBManager.getInstance();
        // With in-love friend id 0, marriage (1503) is refused with a toast, while a donation
        // (1501) still goes through.
        db.setInLoveFriendID(0);
        ListFragment list = open(activity, 29);
        assertTrue(list.ticketText.getText().toString().startsWith("爱心值"));
        pick(list, 1503);
        assertEquals("没有正在交往中的对象~", ShadowToast.getTextOfLatestToast());
        assertTrue(this.picks.isEmpty());
        pick(list, 1501);
        assertEquals("a donation goes to the church scene", 1501, ((Contact) lastPick().payload).getMenuId());
    }

    @Test
    public void outingsAreRefusedWhileSickAndOpenTheirSubPages() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 0, true);
        Pet pet = GameDBManager.getInstance().getPet();
        // Status 8 makes outing 405 refused with the toast checked below; status 0 is set back
        // before the next visit.
        pet.setPetStatusIndex(8);
        GameDBManager.getInstance().setPet(pet);
        PetFragment home = (PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        home.btnSleep.performClick();
        idle();
        ListFragment list = list(activity);
        assertEquals(5, list.currentPage);
        pick(list, 405);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("生病了不能去"));
        assertTrue(this.picks.isEmpty());
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The Pet object fetched above is changed again, so it must be saved again for the screens
        // to see it.
        pet.setPetStatusIndex(0);
        GameDBManager.getInstance().setPet(pet);
        home.btnSleep.performClick();
        idle();
        list = list(activity);
        pick(list, 414);
        assertEquals("the amusement park's games", 31, list.currentPage);
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Social centre (page 30, button 9): 600 is the work list.
        home.btnStudy.performClick();
        idle();
        list = list(activity);
        assertEquals(30, list.currentPage);
        pick(list, 600);
        assertEquals(15, list.currentPage);
    }

    @Test
    public void backpackUsesFeedAndOpensTheCollection() {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 0, true);
        GameDBManager db = GameDBManager.getInstance();
        db.setFeedNum(2);
        ListFragment list = open(activity, 16);
        pick(list, 1205);
        assertEquals("feeding uses one feed", 1, db.getFeedNum());
        assertEquals(16, lastPick().code);

        Contact collection = db.getCollectContact();
        // The first collection item is given amount 1 so that it counts as owned and opens its
        // detail page.
        int owned = collection.getSubMenus().get(0).getMenuId();
        setAmount(collection, owned, 1);
        db.setCollectContact(collection);
        list = open(activity, 16);
        pick(list, 808);
        assertEquals("seeds", 17, list.currentPage);
        list.backView.performClick();
        idle();
        assertEquals("back returns to the backpack", 16, list.currentPage);
        pick(list, 1207);
        assertEquals("collection", 42, list.currentPage);
        pick(list, owned);
        // The collection detail is shown under the same tag as the carpenter's goods.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CarpenterGoodsFragment") instanceof CollectionDetailFragment);
    }

    @Test
    public void gardeningAndEgyptSellTheirGoodsAndCarpenterOpensItsOwn() throws Exception {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 100000, true);
        GameDBManager db = GameDBManager.getInstance();
        ListFragment list = open(activity, 9);
        int price = row(list, 801).getValue();
        int seeds = amountOf(db.getSeedsContact(), 801);
        pick(list, 801);
        assertEquals(seeds + 1, amountOf(db.getSeedsContact(), 801));
        assertEquals(100000 - price, db.getMoney());
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Egypt store (page 40): the ship model 1900 is sold once, then its row is locked.
        db.saveMoney(100000);
        Contact collection = db.getCollectContact();
        // The store keeps items between tests: resetting 1900 to 0 lets it be sold again.
        setAmount(collection, 1900, 0);
        db.setCollectContact(collection);
        list = open(activity, 40);
        pick(list, 1900);
        assertEquals(1, amountOf(db.getCollectContact(), 1900));
        // The row is read after the sale, so the price comes from the same bound row that must now
        // be locked.
        assertEquals(100000 - row(list, 1900).getValue(), db.getMoney());
        assertFalse(row(list, 1900).isEnable());
        activity.getSupportFragmentManager().popBackStackImmediate();

        list = open(activity, 45);
        pick(list, ((Contact) list.menuAdapter.getItem(0)).getMenuId());
        CarpenterGoodsFragment goods = (CarpenterGoodsFragment) activity.getSupportFragmentManager().findFragmentByTag("CarpenterGoodsFragment");
        assertNotNull(goods);
        Screenshots.render(goods.getView(), "menus_carpenter_goods");
    }

    @Test
    public void fishShopSellsFromItsDailyStockAndThePondTakesFeed() throws Exception {
        PetInfoActivity activity = game(PetGrowType.PetGrow_Adult, 100000, true);
        GameDBManager db = GameDBManager.getInstance();
        // Resets the shop's daily stock so that it starts full: one sale leaves 4, so each row
        // starts at 5.
        GameDBManager.clearFishShopNum();
        ListFragment list = open(activity, 70);
        Contact fish = (Contact) list.menuAdapter.getItem(0);
        int id = fish.getMenuId();
        int price = fish.getValue();
        int owned = amountOf(db.getCropsContact(), id);
        pick(list, id);
        assertEquals(100000 - price, db.getMoney());
        assertEquals(owned + 1, amountOf(db.getCropsContact(), id));
        // Index 0 is the stock of the first row, the fish just bought.
        assertEquals("the shop has one fewer today", 4, db.getFishShopNum(0));
        assertEquals(4, row(list, id).getAmount());
        activity.getSupportFragmentManager().popBackStackImmediate();

        // One fish feed in stock, so the pond offers 1209.
        db.setFishFeedNum(1);
        list = open(activity, 58);
        Screenshots.render(list.getView(), "menus_pond");
        pick(list, 1209);
        assertEquals(58, lastPick().code);
        assertEquals(1209, ((Contact) lastPick().payload).getMenuId());
    }
}
