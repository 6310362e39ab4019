package com.obrenix.phonegt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obrenix.phonegt.activity.BroswerActivity;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.activity.ForegetPwdActivity;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.activity.RegisterActivity;
import com.obrenix.phonegt.activity.WebActivity;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.CouponFragment;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.setting.AboutActivity;
import com.obrenix.phonegt.setting.CouponActivity;
import com.obrenix.phonegt.util.PetGameUtils;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

/**
 * Account, membership and purchases against the account API stand-in on loopback: the home page
 * sends a logged-out player to the login screen; register, log out and in, reset the password,
 * redeem a coupon, deregister, the agreement pages, and purchases that stay unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * One server serves the whole class, so accounts outlive each test, and newPhone keeps
     * registrations from colliding.
     */
    private static AccountServer server;
    private static int phoneSeq;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so the URL is known only after start.
        server = AccountServer.start(0);
        // This is set before any test runs, so every account request in the class reaches this
        // server.
        System.setProperty("phonegt.api.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared so a later test class does not inherit this server's address.
        System.clearProperty("phonegt.api.baseUrl");
        server.stop();
    }

    private static String newPhone() {
        // %04d pads the counter to four digits. The first call gives 13800000001, an 11-digit
        // number, and numbers stay 11 digits up to 9999 calls.
        return String.format("1380000%04d", ++phoneSeq);
    }

    /** Lets the answers of the stand-in (on OkHttp's threads) reach the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // This waits up to 10000 ms. The assertion then fails here with a clear message instead of
        // later for an unrelated reason.
        Screenshots.idleUntil(done, 10000);
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private static Intent nextStarted() {
        // Each call removes one started intent from the queue. Calls must follow the order in
        // which activities were started.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        assertNotNull("nothing started", intent);
        // The intent carries only the component, so the activity is compared by class name.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling afterwards runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as the player makes it, after the app's 800 ms double-tap guard has passed. */
    private static void tap(android.view.View view) {
        // Resetting the last click time lets several taps in one test pass the guard.
        app.runtime.AppUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Logins here always run with the agreement box checked.
        login.agreeCheckBox.setChecked(true);
        return login;
    }

    /** Registers through RegisterActivity as a player does; the app is then logged in. */
    private static void register(String phone, String password) throws Exception {
        // The login is cleared first, so the wait below ends on this registration and not on a
        // login left by an earlier test.
        PetGameUtils.clearLoginState();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.agreeCheckBox.setChecked(true);
        register.phoneField.setText(phone);
        // The password goes into both codeField and passwordField. repeatField and inviteField
        // hold the answers that the password reset must match later.
        register.codeField.setText(password);
        register.passwordField.setText(password);
        register.repeatField.setText("Sunny School");
        register.inviteField.setText("dumplings");
        Screenshots.render(register.getWindow().getDecorView(), "RegisterActivity");
        register.submitButton.performClick();
        await(PetGameUtils::isLoggedIn);
    }

    private static void login(String phone, String password) throws InterruptedException {
        // Old toasts are cleared so the wait below cannot end on a toast from an earlier step.
        ShadowToast.reset();
        LoginActivity login = openLogin();
        login.phoneField.setText(phone);
        login.passwordField.setText(password);
        // registerButton is the button that logs in, as the first test checks by its text.
        login.registerButton.performClick();
        // The wait ends on success or on any toast, so a refused login also returns.
        await(() -> PetGameUtils.isLoggedIn() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void homeSendsALoggedOutPlayerToLogin() throws Exception {
        PetGameUtils.clearLoginState();
        // Without a login, the home screen starts LoginActivity.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertStarted(LoginActivity.class, nextStarted());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screenshots.render(login.getWindow().getDecorView(), "LoginActivity");
        // the button the watcher enables is the one that logs in; the other one opens registration
        assertEquals(login.getString(R.string.login_do_login), login.registerButton.getText().toString());
        login.loginButton.performClick();
        assertStarted(RegisterActivity.class, nextStarted());
        login.agreementLink.performClick();
        assertStarted(ForegetPwdActivity.class, nextStarted());
    }

    @Test
    public void loginRefusesAnEmptyPhoneOrPassword() {
        LoginActivity login = openLogin();
        // The phone is checked before the password, so an empty phone produces the first toast.
        login.registerButton.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        login.phoneField.setText("13800001111");
        login.registerButton.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse("the watcher disables login while a field is empty", login.registerButton.isEnabled());
        assertFalse(PetGameUtils.isLoggedIn());
    }

    @Test
    public void registerLogOutAndLogInAgain() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        assertTrue(server.hasAccount(phone));
        assertEquals(phone, PetGameUtils.user.getAccount());
        assertStarted(HomeActivity.class, nextStarted());

        // log out from the home page's account row
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling first lets the home screen finish its posted setup before the account row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.setting_login_text).performClick();
        // The logout waits for this confirmation.
        confirmLatestDialog();
        assertFalse(PetGameUtils.isLoggedIn());

        login(phone, "wrong-pass");
        assertFalse(PetGameUtils.isLoggedIn());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        login(phone, "secret1");
        assertTrue(PetGameUtils.isLoggedIn());
        assertEquals(phone, PetGameUtils.user.getAccount());
        // kept where the next start reads it back (kv "temp_t" and "user", Base64)
        assertEquals(PetGameUtils.token, app.runtime.AppUtils.decodeBase64(PetGameUtils.kv.getString("temp_t", "")));
        assertTrue(app.runtime.AppUtils.decodeBase64(PetGameUtils.kv.getString("user", "")).contains(phone));
    }

    @Test
    public void resetPasswordNeedsTheSecurityAnswers() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The reset runs while logged out, as a player who forgot the password would be.
        PetGameUtils.clearLoginState();

        ForegetPwdActivity reset = Robolectric.buildActivity(ForegetPwdActivity.class).setup().get();
        reset.phoneField.setText(phone);
        reset.codeField.setText("newpass2");
        reset.passwordField.setText("newpass2");
        reset.repeatField.setText("Sunny School");
        // This answer differs from the registered one, so the server must refuse the reset.
        reset.inviteField.setText("noodles");
        ShadowToast.reset();
        Screenshots.render(reset.getWindow().getDecorView(), "ForegetPwdActivity");
        reset.submitButton.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密保错误，请填写您注册时输入的答案", ShadowToast.getTextOfLatestToast());

        reset.inviteField.setText("dumplings");
        reset.submitButton.performClick();
        // The activity finishing shows the reset was accepted.
        await(reset::isFinishing);
        login(phone, "newpass2");
        assertTrue(PetGameUtils.isLoggedIn());
    }

    @Test
    public void threeTapsOnTheVersionOpenTheCouponPageWhichRedeemsACodeOnce() throws Exception {
        register(newPhone(), "secret1");
        // Registration started the home screen. Consuming that intent here lets the next lookup
        // see the About page.
        nextStarted();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.setting_menu3_ll).performClick();
        Intent open = nextStarted();
        assertStarted(AboutActivity.class, open);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open).setup().get();
        Screenshots.render(about.getWindow().getDecorView(), "AboutActivity");
        for (int i = 0; i < 3; i++) {
            about.versionText.performClick();
        }
        assertStarted(CouponActivity.class, nextStarted());

        CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CouponFragment coupon = (CouponFragment) page.getSupportFragmentManager().findFragmentByTag("CouponFragment");
        // serial 01, type 00 (coins), amount 0x64 = 100, expiry 0xffffffff, two check digits
        String code = "010000006" + "4ffffffff" + "00";
        // The server does not know this code yet, so the first tap must be refused.
        coupon.couponInput.setText(code);
        ShadowToast.reset();
        Screenshots.render(page.getWindow().getDecorView(), "CouponActivity");
        tap(coupon.submitButton);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("消费券码不存在~", ShadowToast.getTextOfLatestToast());

        server.issueCoupon(code);
        // The balance is read before redeeming, so the wait compares against this test's starting
        // amount.
        int money = GameDBManager.getInstance().getMoney();
        ShadowToast.reset();
        tap(coupon.submitButton);
        await(() -> GameDBManager.getInstance().getMoney() == money + 100);
        ShadowToast.reset();
        // The same code a second time must be refused and credit nothing.
        tap(coupon.submitButton);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("此优惠券已被使用!", ShadowToast.getTextOfLatestToast());
        // The balance is still exactly 100 higher, so the refused redeem added nothing.
        assertEquals(money + 100, GameDBManager.getInstance().getMoney());
    }

    @Test
    public void deregisterRemovesTheAccountAndLogsOut() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // This discards the home screen that registration started.
        nextStarted();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        tap(about.secondLinkView);
        confirmLatestDialog();
        await(() -> !PetGameUtils.isLoggedIn());
        assertFalse(server.hasAccount(phone));
        assertStarted(HomeActivity.class, nextStarted());
    }

    @Test
    public void agreementLinksOpenTheShippedPages() throws Exception {
        LoginActivity login = openLogin();
        TextView detail = login.findViewById(R.id.tv_agreement_detail);
        // Exactly two links are expected, in order: privacy policy, then user agreement.
        ClickableSpan[] spans = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] pages = {"privacy_policy.html", "user_agreement.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(detail);
            Intent intent = nextStarted();
            assertStarted(WebActivity.class, intent);
            assertEquals("file:///android_asset/" + pages[i], intent.getStringExtra("url"));
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            WebView view = web.findViewById(R.id.web);
            assertEquals(intent.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
            try (InputStream page = web.getAssets().open(pages[i])) {
                // A non-zero available() shows the page is shipped as a non-empty asset.
                assertTrue(page.available() > 0);
            }
        }
        // the about page shows the privacy page too, and its link opens the in-app browser
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.firstLinkView.performClick();
        assertEquals("file:///android_asset/privacy_policy.html", nextStarted().getStringExtra("url"));
        about.findViewById(R.id.liao).performClick();
        Intent browse = nextStarted();
        assertStarted(BroswerActivity.class, browse);
        BroswerActivity browser = Robolectric.buildActivity(BroswerActivity.class, browse).setup().get();
        assertEquals(browse.getStringExtra("path"), shadowOf((WebView) browser.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void ticketPurchaseStaysUnpaidUntilPaid() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The ticket count is read before buying, so the unchanged count later shows nothing was
        // credited.
        int tickets = GameDBManager.getInstance().getTicket();
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
        Screenshots.render(buy.getWindow().getDecorView(), "BuyTicketActivity");
        tap(buy.payButton);
        // Exactly one order is expected per tap.
        await(() -> server.ordersOf(phone).size() == 1);
        // WeChat Pay never pays here: the poll finds nothing until the payment times out
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The condition is never met, so this step only lets time pass for the poll's answers
            // to come back.
            Screenshots.idleUntil(() -> false, 150);
        }
        assertEquals("支付超时，请稍后重试", dialogMessage());
        // After the timeout, polling must have stopped.
        assertFalse(buy.polling);
        assertEquals(tickets, GameDBManager.getInstance().getTicket());

        // only a test's own call marks the order paid; the next start redeems it once
        server.markPaid(server.ordersOf(phone).get(0));
        // A start redeems the paid order once, adding 10 tickets.
        new app.pet.misc.PetTask(0).run();
        await(() -> GameDBManager.getInstance().getTicket() == tickets + 10);
        // A second start must not redeem the same order again.
        new app.pet.misc.PetTask(0).run();
        // This gives a wrong second redemption time to show up before the count is checked.
        Screenshots.idleUntil(() -> false, 500);
        assertEquals(tickets + 10, GameDBManager.getInstance().getTicket());
    }

    @Test
    public void fullGamePurchaseStaysUnpaid() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        nextStarted();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.setting_menu2_ll).performClick();
        Intent open = nextStarted();
        assertStarted(FullgameActivity.class, open);
        FullgameActivity full = Robolectric.buildActivity(FullgameActivity.class, open).setup().get();
        Screenshots.render(full.getWindow().getDecorView(), "FullgameActivity");
        tap(full.purchaseButton);
        // Without the WeChat package installed, the purchase stops at this dialog and no order is
        // made.
        assertEquals("请先安装微信~", dialogMessage());

        // with WeChat present the order is made, and the account stays without the full game
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(full.purchaseButton);
        await(() -> server.ordersOf(phone).size() == 1);
        // Three rounds of 3 s give the poll 9 s, and the account must still lack the full game.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Screenshots.idleUntil(() -> false, 200);
        }
        assertFalse(GameDBManager.getInstance().isFullGame());
        assertEquals(0, PetGameUtils.user.getMenStatus());
    }

    @Test
    public void homeRefreshesTheAccountAfterThreeDays() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The account is marked a member locally, so only the server's answer can drop the login.
        PetGameUtils.user.setMenStatus(1);
        // This is four days back: 4 × 24 × 3600 × 1000 = 345,600,000 ms, past the three-day
        // refresh.
        PetGameUtils.lastLoginTime = System.currentTimeMillis() - 4 * 24 * 3600 * 1000L;
        Robolectric.buildActivity(HomeActivity.class).setup();
        // the server says this account is no member: the app drops the stale login
        await(() -> !PetGameUtils.isLoggedIn());
        assertEquals("账号已下线啦", ShadowToast.getTextOfLatestToast());
    }
}
