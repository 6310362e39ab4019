/*
 * Plays each mini-game the way a player does and checks the money it pays. Each test builds a pet
 * activity with GameScreenTest.createPet and opens a game, either through the list pages (openGame
 * and clickRow) or through a scene. It then alternates frame or idle with synthetic touches until
 * the game reaches its end state. Money is read from the GameDBManager singleton before play and
 * compared afterwards. The paused choreographer and the Midday rule must both be in place first,
 * because game time moves only when the main looper's clock is advanced.
 */
package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.kick.Cell;
import app.kick.DimensConstants;
import app.kick.MinesweeperView;
import app.listeners.CellBitmaps;

import com.obrenix.eggadventure.EggAdventureFragment;
import com.obrenix.eggadventure.GameView;
import com.obrenix.golden.Gameview;
import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.kick.KickFragment;
import com.obrenix.minersweeper.MinerSweeperFragment;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.setting.PetInfoActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import app.game.Sprite;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The mini-games: each opens as the program opens it (outings list, item 414, then the game's row
 * on the games page), is played to its end through its own touch handling, and its reward reaches
 * the pet's money through PetInfoActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The golden miner times its rounds with System.currentTimeMillis: instrumented, it follows the
// test's clock.
@Config(instrumentedPackages = {"com.obrenix.golden"})
public class MiniGamesTest {
    // Wraps every test, so its before runs ahead of the @Before method below and its after runs
    // once the test is done.
    @Rule
    public final Midday midday = new Midday();

    @Before
    public void sixtyFramesPerSecond() {
        // Frames come with the clock, 60 per second as on a phone: the games that draw on every
        // frame would otherwise get their next frame at once and never let the looper go idle.
        ShadowChoreographer.setPaused(true);
        // The 16 ms delay matches the step the loops below take, so one idle(16) brings about one
        // frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    // Runs the main-looper tasks that fall due while the paused clock moves on by millis.
    // Animations, delayed posts and frames all happen only through this call.
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Shared by all calls and tests and reused while the view keeps its size, so a game loop of
    // thousands of frames does not create a full-size bitmap on every frame.
    private static Canvas screen;

    /**
     * One frame of the display: the clock moves on by a frame and the view draws itself, as the
     * screen redraws an invalidated game view (Robolectric draws nothing by itself).
     */
    private static void frame(View view) {
        idle(16);
        // The canvas is built again on the first frame or after a resize. The view must already be
        // laid out, since a zero width or height makes createBitmap throw.
        if (screen == null || screen.getWidth() != view.getWidth() || screen.getHeight() != view.getHeight()) {
            screen = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        }
        view.draw(screen);
    }

    /** Taps the row of the list page that holds menuId, as a player does. */
    private static void clickRow(ListFragment list, int menuId) {
        // Walks only the rows that are shown. visibleIndices maps a row position to its index in
        // contacts, and the click is sent with the row position i.
        for (int i = 0; i < list.menuAdapter.getCount(); i++) {
            int index = (Integer) list.menuAdapter.visibleIndices.get(i);
            if (((Contact) list.menuAdapter.contacts.get(index)).getMenuId() == menuId) {
                // The row view comes from getView with no view to recycle, and the position and id
                // passed are both i.
                list.listView.performItemClick(list.menuAdapter.getView(i, null, list.listView), i, i);
                // Lets the click's page change or fragment transaction run before the caller reads
                // currentPage or the fragment manager.
                idle(200);
                return;
            }
        }
        // Fails rather than returning quietly and names the page that was searched, so a menu id
        // missing from the page fails at once.
        throw new AssertionError("no row " + menuId + " on page " + list.currentPage);
    }

    /** Opens the outings list, its games entry (414, page 31), then the game's row. */
    private static Fragment openGame(PetInfoActivity activity, int game, String tag) {
        // The same ListFragment is reused: clicking 414 changes its currentPage to 31 instead of
        // opening a new fragment, which is why list is still valid for the second clickRow.
        PetGameUtils.showListFragment(activity, 5);
        idle(200);
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
        clickRow(list, 414);
        assertEquals(31, list.currentPage);
        clickRow(list, game);
        // A null here means the row opened nothing under this tag; a non-null getView shows the
        // fragment's view has been created.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("the games page opens " + tag, fragment);
        assertNotNull(fragment.getView());
        return fragment;
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time and the event time are the same uptime reading, so every event is sent as
        // the start of a new gesture, with no meta keys.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatched.
        event.recycle();
    }

    private static int money() {
        // Read fresh on each call, so the before-and-after comparison includes whatever the game
        // stored when it ended.
        return GameDBManager.getInstance().getMoney();
    }

    @Test
    public void minesweeperWinPaysTenPerLevel() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        MinerSweeperFragment game = (MinerSweeperFragment) openGame(activity, 1701, "MoinerSweeperFragment");
        Screenshots.render(game.getView(), "minesweeper_start");
        // The first level in the spinner (10x10, 10 mines), then start.
        game.levelSpinner.setSelection(0);
        idle(100);
        // Pressing helpButton starts the round; the minesweeper tests press it before reading or
        // touching the board.
        game.helpButton.performClick();
        idle(100);
        assertEquals(100, game.mineAdapter.getCount());
        int before = money();
        // Opens every cell without a mine, the way a player who knows the board taps.
        for (int i = 0; i < game.mineAdapter.getCount(); i++) {
            CellBitmaps cell = game.mineAdapter.model.getCell(i);
            if (!cell.mine && !cell.revealed) {
                game.gridView.performItemClick(game.gridView, i, i);
            }
        }
        // Gives the end-of-game handling 1.2 s of looper time before the panel and the money are
        // checked.
        idle(1200);
        Screenshots.render(game.getView(), "minesweeper_won");
        assertEquals(View.VISIBLE, game.panel.getVisibility());
        assertEquals(before + 100, money());
    }

    @Test
    public void minesweeperLossPaysTwenty() {
        PetInfoActivity activity = GameScreenTest.createPet();
        MinerSweeperFragment game = (MinerSweeperFragment) openGame(activity, 1701, "MoinerSweeperFragment");
        game.helpButton.performClick();
        idle(100);
        int before = money();
        // Stops at the first mine in board order; break keeps the loop from clicking a second mine
        // after the loss.
        for (int i = 0; i < game.mineAdapter.getCount(); i++) {
            if (game.mineAdapter.model.getCell(i).mine) {
                game.gridView.performItemClick(game.gridView, i, i);
                break;
            }
        }
        idle(1200);
        assertEquals(before + 20, money());
    }

    @Test
    public void goldenMinerFailedLevelPaysASixthOfTheScore() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        GoldenMinerFragment game = (GoldenMinerFragment) openGame(activity, 1704, "GoldenMinerFragment");
        Gameview view = game.minerView;
        int before = money();
        // The intro runs, then 30 s of play: one shot, fired when the hook swings over a nugget,
        // brings up less than the level's target, so the level fails and the game ends.
        boolean fired = false;
        // Capped at 3000 frames, about 48 s at 16 ms each, so a round that never reaches state 4
        // fails on the assert below instead of looping forever.
        for (int frame = 0; frame < 3000 && view.state != 4; frame++) {
            frame(view);
            // Fires at most once, and only while view.state is 2 and the hook's state is 0.
            if (!fired && view.state == 2 && view.hook.state == 0) {
                for (Sprite target : view.golds) {
                    // angle is the direction from the hook's start point to the nugget's centre,
                    // divided by PI to match swingAngle's units. A nugget straight below the start
                    // point gives atan2(dy, 0) = PI/2, so the angle is 0.5.
                    double angle = Math.atan2(target.y + target.height / 2.0 - view.hook.startY, target.x + target.width / 2.0 - view.hook.startX) / Math.PI;
                    // A tolerance of 0.004 in these units is 0.004 × 180 = 0.72 degrees of swing.
                    if (target.kind < view.gameState.timeLeft && Math.abs(angle - view.hook.swingAngle) < 0.004) {
                        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
                        fired = true;
                        break;
                    }
                }
            }
            // Frame 300 is about 4.8 s of looper time into the game.
            if (frame == 300) {
                Screenshots.render(game.getView(), "golden_miner_play");
            }
        }
        assertEquals("the round ends after 30 s", 4, view.state);
        int score = view.gameState.score;
        // With a score of 0 the payout check below would expect no change at all, so a nugget must
        // have come up.
        assertTrue("the hook brought a nugget up", score > 0);
        // The same tap position is used on the ended round before the menu and the money are
        // checked.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        idle(100);
        Screenshots.render(game.getView(), "golden_miner_end");
        assertEquals(View.VISIBLE, game.menuLayout.getVisibility());
        // Integer division: a score of 100 pays 100 / 6 = 16.
        assertEquals(before + score / 6, money());
    }

    @Test
    public void whackAMoleEndsAfterTwentyMissesAndPaysPerHit() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        KickFragment game = (KickFragment) openGame(activity, 1706, "KickFragment");
        game.helpButton.performClick();
        idle(100);
        MinesweeperView board = game.mGame;
        assertNotNull(board);
        int before = money();
        // Hits every mole that shows for the first 8 s, then lets the moles go until 20 are missed.
        for (int frame = 0; frame < 4000 && !board.over; frame++) {
            frame(board);
            // Hitting stops after frame 400, so from then on only missed moles move the game
            // towards its end.
            if (frame < 400) {
                // Nine holes in a 3 by 3 grid: index i is column i % 3 and row i / 3, so hole 7 is
                // column 1, row 2.
                for (int i = 0; i < 9; i++) {
                    if (((Cell) board.cells.get(i)).state > 0) {
                        // Taps 5 px inside the top-left corner of the hole's sixtyDp square,
                        // measured from the board origin.
                        float x = board.originX + (i % 3) * DimensConstants.sixtyDp + 5;
                        float y = board.originY + (i / 3) * DimensConstants.sixtyDp + 5;
                        touch(board, MotionEvent.ACTION_DOWN, x, y);
                        touch(board, MotionEvent.ACTION_UP, x, y);
                    }
                }
            }
            if (frame == 300) {
                Screenshots.render(game.getView(), "whack_a_mole_play");
            }
        }
        idle(100);
        Screenshots.render(game.getView(), "whack_a_mole_end");
        assertTrue(board.over);
        // Two moles can slip away on the same frame, so the count may end below zero.
        assertTrue(board.missLeft <= 0);
        assertTrue(board.hitCount > 0);
        assertEquals(View.VISIBLE, game.retryPanel.getVisibility());
        // One coin per hit, so 37 hits pay 37.
        assertEquals(before + board.hitCount, money());
    }

    @Test
    public void eggAdventurePaysTenPerEggInTheNest() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        EggAdventureFragment game = (EggAdventureFragment) openGame(activity, 1708, "EggAdventureFragment");
        game.helpOverlay.performClick();
        idle(100);
        GameView view = game.gameView;
        int before = money();
        // Two throws held until the power bar points at the nest, then three let go at once.
        for (int throwNo = 0; throwNo < 5 && view.state != 3; throwNo++) {
            touch(view, MotionEvent.ACTION_DOWN, 50, 50);
            float reach = view.getWidth() - view.targetPosition;
            // Only throws 0 and 1 wait for aim, each for up to 200 × 10 ms = 2 s. Throws 2 to 4
            // are let go at once and are expected to miss.
            for (int tick = 0; tick < 200 && throwNo < 2; tick++) {
                idle(10);
                // Maps progress linearly onto the reach: with a width of 1000, targetPosition 200
                // and progress 50 of maxProgress 100, landing is 200 + 800 × 0.5 = 600.
                float landing = view.targetPosition + reach * view.progress / (float) view.maxProgress;
                // Releases once the landing point is within a quarter of the nest's full width
                // from nestX.
                if (Math.abs(landing - view.nestX) < view.nestHalfWidth / 2) {
                    break;
                }
            }
            if (throwNo == 1) {
                Screenshots.render(game.getView(), "egg_adventure_play");
            }
            touch(view, MotionEvent.ACTION_UP, 50, 50);
            idle(50);
        }
        Screenshots.render(game.getView(), "egg_adventure_end");
        assertEquals(3, view.state);
        assertEquals(2, view.score);
        // Two eggs at ten each.
        assertEquals(before + 20, money());
    }

    /** Keeps a piece of furniture as the furniture shop keeps a bought one. */
    private static void ownFurniture(int menuId) {
        // Reads, edits and writes back the whole furniture contact. Nothing changes if no piece
        // has this menu id.
        Contact furniture = GameDBManager.getInstance().getFurnituresContact();
        for (Contact piece : furniture.getSubMenus()) {
            if (piece.getMenuId() == menuId) {
                piece.setAmount(1);
            }
        }
        GameDBManager.getInstance().setFurnituresContact(furniture);
    }

    @Test
    public void footballKeepyUpPaysTenPerHit() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        // The ball is furniture 1016.
        ownFurniture(1016);
        PetGameUtils.showListFragment(activity, 5);
        idle(200);
        ListFragment list = (ListFragment) activity.getSupportFragmentManager().findFragmentByTag("ListFragment");
        clickRow(list, 414);
        // Read before the ball's row is clicked, so only the ball game's payout is counted.
        int before = money();
        clickRow(list, 1016);
        // Two seconds of looper time for the ball game to appear before it is taken from
        // PetGameUtils.cache.
        idle(2000);
        Object overlay = PetGameUtils.cache.c;
        // The cast fails the test at once if the cached object is of another type.
        ixtevan.GameView2 ball = (ixtevan.GameView2) overlay;
        for (int frame = 0; frame < 3000 && !ball.finished; frame++) {
            idle(16);
            // Taps the ball's centre only in the first 600 frames, while inWindow holds and
            // progress has reached 0.3. x, y and size are multiplied by getScale to give view
            // coordinates.
            if (frame < 600 && ball.inWindow && ball.progress >= 0.3F) {
                float scale = ball.getScale();
                touch(ball, MotionEvent.ACTION_DOWN, (ball.x + ball.size / 2) * scale, (ball.y + ball.size / 2) * scale);
            }
            if (frame == 100) {
                Screenshots.render(activity.getWindow().getDecorView(), "football_play");
            }
        }
        // Lets the finish and the reward run after the loop exits.
        idle(1500);
        Screenshots.render(activity.getWindow().getDecorView(), "football_end");
        assertTrue(ball.finished);
        assertTrue(ball.hitCount > 0);
        // Ten per hit, so 4 hits pay 40.
        assertEquals(before + ball.hitCount * 10, money());
    }

    @Test
    public void sushiGameFromTheSushiShopRunsToItsResult() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        com.obrenix.phonegt.game.PetFragment pet = (com.obrenix.phonegt.game.PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        // The sushi shop as SceneTask opens it, then its "help" entry (1481) that starts the game.
        com.obrenix.phonegt.scene.SushiShopScene shop = new com.obrenix.phonegt.scene.SushiShopScene(pet.sceneController);
        // The scene is attached to the pet fragment's context and scene container before onEnter
        // is called.
        shop.attach(pet.getContext(), pet.sceneContainer);
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("menu_id", 0);
        shop.onEnter(intent);
        idle(500);
        // onTick is called directly with 1481 instead of sending a tap to the scene.
        shop.onTick(1481);
        idle(500);
        com.obrenix.phonegt.game.SushiGameFragment game = (com.obrenix.phonegt.game.SushiGameFragment) activity.getSupportFragmentManager().findFragmentByTag("SushiGameFragment");
        assertNotNull(game);
        com.obrenix.phonegt.game.SushiGameView view = game.gameView;
        // At most 6000 frames, which is 96 s of looper time.
        for (int frame = 0; frame < 6000 && view.state != 5; frame++) {
            idle(16);
            // In state 1 any up event is sent; in state 2 the tap is sent only while an item of
            // the target food is within 10 px of the view's horizontal centre.
            if (view.state == 1) {
                touch(view, MotionEvent.ACTION_UP, 10, 10);
            } else if (view.state == 2) {
                for (app.listeners2.SushiItem item : view.items) {
                    if (item.id == view.targetFood && Math.abs(item.position - view.getWidth() / 2f) < 10) {
                        touch(view, MotionEvent.ACTION_UP, 10, 10);
                        break;
                    }
                }
            }
            if (frame == 200) {
                Screenshots.render(game.getView(), "sushi_play");
            }
        }
        assertEquals(5, view.state);
        // Every order is served, so the score must equal maxOrders.
        assertEquals(view.maxOrders, view.score);
    }

    @Test
    public void iceCreamTruckPaysFiftyPerFlavourOfEachOrderServed() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        com.obrenix.phonegt.game.PetFragment pet = (com.obrenix.phonegt.game.PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        // The square with the ice-cream truck (menu 904); its truck button offers the part-time job.
        pet.sceneController.onMenuAction(904);
        // Three seconds for the scene change before the controller's target is read.
        idle(3000);
        com.obrenix.phonegt.scene.StairPlaceScene2 square = (com.obrenix.phonegt.scene.StairPlaceScene2) pet.sceneController.target;
        square.rightButton.performClick();
        idle(1500);
        com.obrenix.phonegt.custom.DialogView offer = null;
        // If more than one DialogView child is present, the last one is used.
        for (int i = 0; i < square.container.getChildCount(); i++) {
            if (square.container.getChildAt(i) instanceof com.obrenix.phonegt.custom.DialogView) {
                offer = (com.obrenix.phonegt.custom.DialogView) square.container.getChildAt(i);
            }
        }
        assertNotNull("the truck offers the job", offer);
        offer.findViewById(R.id.confirmtv).performClick();
        idle(1500);
        com.obrenix.phonegt.game.IcecreamTruckFragment truck = (com.obrenix.phonegt.game.IcecreamTruckFragment) activity.getSupportFragmentManager().findFragmentByTag("IcecreamTruckFragment");
        assertNotNull(truck);
        Screenshots.render(truck.getView(), "icecream_truck_start");
        int expected = 0;
        int sold = truck.saledIceCount;
        // Two orders made as asked: the special cone if the order says so, its flavours, then the
        // cone dragged onto the truck.
        for (int order = 0; order < 2; order++) {
            // targetOrder is a string of digits with an optional leading "s": "s13" asks for the
            // special cone with flavours 1 and 3.
            String wanted = truck.targetOrder;
            // The sell button is pressed only when the order's "s" and isSpecialOrder disagree;
            // when they already match, the touch pair is skipped.
            if (wanted.startsWith("s") != truck.isSpecialOrder) {
                touch(truck.sellButton, MotionEvent.ACTION_DOWN, 5, 5);
                touch(truck.sellButton, MotionEvent.ACTION_UP, 5, 5);
            }
            View[] flavours = {truck.flavorButton1, truck.flavorButton2, truck.flavorButton3};
            for (char digit : wanted.replace("s", "").toCharArray()) {
                // Digits '1' to '3' pick the three flavour buttons, since digit - '1' gives 0 to
                // 2.
                flavours[digit - '1'].performClick();
            }
            int[] cone = new int[2];
            int[] van = new int[2];
            // Touch coordinates are relative to the view that receives them, so the two screen
            // positions give the offset from the sell button to a point 20 px inside the truck
            // image's corner.
            truck.sellButton.getLocationOnScreen(cone);
            truck.truckImage.getLocationOnScreen(van);
            touch(truck.sellButton, MotionEvent.ACTION_DOWN, 5, 5);
            // Real time passes between the down and the move, separately from the looper clock.
            Thread.sleep(150);
            touch(truck.sellButton, MotionEvent.ACTION_MOVE, van[0] - cone[0] + 20, van[1] - cone[1] + 20);
            touch(truck.sellButton, MotionEvent.ACTION_UP, van[0] - cone[0] + 20, van[1] - cone[1] + 20);
            // Fifty per flavour, so "s13" adds 2 × 50 = 100.
            expected += wanted.replace("s", "").length() * 50;
            // clickCount holds the running income and is checked after each order.
            assertEquals(expected, truck.clickCount);
            // Four seconds for the served order to clear and the next order to appear before
            // targetOrder is read again.
            idle(4000);
        }
        assertEquals(sold + 2, truck.saledIceCount);
        Screenshots.render(truck.getView(), "icecream_truck_served");

        // The shift's clock runs out (its last second here); the end dialog pays the square a fifth of the income.
        int money = GameDBManager.getInstance().getMoney();
        truck.maxCount = 1;
        com.obrenix.phonegt.custom.DialogView end = null;
        // Polls up to 40 times, each advancing the looper 100 ms and sleeping 100 ms of real time,
        // so both clocks move about 4 s before the assert gives up.
        for (int i = 0; i < 40 && end == null; i++) {
            idle(100);
            Thread.sleep(100);
            for (int c = 0; c < truck.popupContainer.getChildCount(); c++) {
                if (truck.popupContainer.getChildAt(c) instanceof com.obrenix.phonegt.custom.DialogView) {
                    end = (com.obrenix.phonegt.custom.DialogView) truck.popupContainer.getChildAt(c);
                }
            }
        }
        assertNotNull("the shift ends with its income", end);
        end.findViewById(R.id.confirmtv).performClick();
        idle(500);
        // A fifth of the income by integer division: 300 pays 60.
        assertEquals(money + expected / 5, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void kitchenStoveOpensTheCookingList() throws Exception {
        PetInfoActivity activity = GameScreenTest.createPet();
        // Furniture 1017 is the cooking tool that recipes of tool 1 need.
        ownFurniture(1017);
        com.obrenix.phonegt.game.PetFragment pet = (com.obrenix.phonegt.game.PetFragment) activity.getSupportFragmentManager().findFragmentByTag("PetFragment");
        // The kitchen, as the home's cabinet icon opens it, then a tap on its stove.
        pet.sceneController.onContactSelected(null);
        idle(2000);
        com.obrenix.phonegt.scene.FoodScene kitchen = (com.obrenix.phonegt.scene.FoodScene) pet.sceneController.target;
        // The tap point is given in dp and scaled by density, so it lands on the same spot of
        // toyImage at any screen density: at density 2 it is 260 by 220 px.
        float density = activity.getResources().getDisplayMetrics().density;
        touch(kitchen.toyImage, MotionEvent.ACTION_DOWN, 130 * density, 110 * density);
        idle(500);
        com.obrenix.phonegt.game.ListCookFragment cook = (com.obrenix.phonegt.game.ListCookFragment) activity.getSupportFragmentManager().findFragmentByTag("ListCookFragment");
        assertNotNull(cook);
        // Page 35 lists the recipes; picking one moves the same fragment to page 36.
        assertEquals(35, cook.currentPage);
        assertTrue("the recipes are listed", cook.cookAdapter.getCount() > 0);

        // A recipe of tool 1 (114) lists its ingredients in the tip.
        Contact recipe = (Contact) cook.menuItems.get(0);
        // The first item must be recipe 114. The name of its first sub-menu, followed by a comma,
        // is looked for in the tip.
        assertEquals(114, recipe.getMenuId());
        cook.listView.performItemClick(cook.cookAdapter.getView(0, null, cook.listView), 0, 0);
        idle(200);
        // The same fragment now shows page 36, whose messageText holds the recipe tip.
        assertEquals(36, cook.currentPage);
        String tip = cook.messageText.getText().toString();
        assertTrue(tip, tip.contains(recipe.getSubMenus().get(0).getMenuName() + ","));
    }
}
