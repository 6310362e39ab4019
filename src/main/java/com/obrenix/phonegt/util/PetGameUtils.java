package com.obrenix.phonegt.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.i_2;

import com.google.gson.Gson;
import com.obrenix.base.Base64Util;
import com.obrenix.phonegt.Constants;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.tencent.mmkv.MMKV;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Locale;

/**
 * The game's shared helpers in one place: toasts and dialogs, the panels opened over the game
 * (show…Fragment), the login state, time-of-day and season checks, item-id mappers, files and
 * the overlay manager {@link #cache}. Where CommonUtil, TimeUtil, IOSRemoteConvert, DialogUtil,
 * ZipUtils or AssetsUtil already hold a piece, it is called from here.
 */
public class PetGameUtils {

    /**
     * The one overlay manager: a scene attaches it with a(Context) (its aliases load, start,
     * prepare, …), shows a view over the game with b(View) and takes it down with g() (release,
     * clear, stop, …).
     */
    public static final i_2 cache = new i_2(i_2.KIND_OVERLAY, null);
    // Older callers reach the same manager under these names.
    public static final i_2 overlayCache = cache;
    public static final i_2 overlayHost = cache;
    public static final i_2 petCache = cache;
    public static final i_2 resourceManager = cache;
    public static final i_2 gameResourceManager = cache;
    public static final i_2 GameResourceManager = cache;
    public static final i_2 instance = cache;

    /** The logged-in user, null when logged out; PetApplication loads it from kv at start. */
    public static User user;
    /** The session token of the API, kept Base64-encoded in kv under "temp_t". */
    public static String token;
    /** The "basic_info" store; PetApplication opens it. */
    public static MMKV kv;
    /** Starts as JsonUtil2's shared Gson; PetApplication sets it again at start. */
    public static Gson gson = JsonUtil2.gson;
    /** When the user was last saved (ms); 0 until read from kv "last". */
    public static long lastLoginTime;

    // ---- toasts and dialogs ----

    public static void showToast(Context context, String message) {
        CommonUtil.showToast(context, message);
    }

    public static String randomKaomoji() {
        return CommonUtil.getTalkMsg();
    }

    public static void showMessageDialog(Context context, String message) {
        // A dialog needs an activity window; from any other context nothing is shown.
        if (context instanceof Activity) {
            CommonUtil.showHintDialog((Activity) context, message);
        }
    }

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // From a non-activity context no dialog appears and the listener never runs.
        if (context instanceof Activity) {
            CommonUtil.showHintDialog((Activity) context, message, listener);
        }
    }

    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    public static void showMessageResDialog(Context context, int messageId) {
        if (context instanceof Activity) {
            CommonUtil.showHintDialog((Activity) context, messageId);
        }
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        // Same as showMessageDialog with a listener: nothing is shown from a non-activity context.
        showMessageDialog(context, message, listener);
    }

    public static void showConfirmWithCancelDialog(Context context, String message,
                                                   DialogInterface.OnClickListener positiveListener,
                                                   DialogInterface.OnClickListener negativeListener) {
        // From a non-activity context neither listener ever runs.
        if (context instanceof Activity) {
            CommonUtil.showHintDialog((Activity) context, message, positiveListener, negativeListener);
        }
    }

    /**
     * Left and right buttons each hand the dialog to their callback, which closes it when it is
     * done (the dialog stays up until then).
     */
    public static Dialog showTwoButtonDialog(Activity activity, String title, String message,
                                             String leftText, String rightText,
                                             final DialogActionCallback leftCallback,
                                             final DialogActionCallback rightCallback) {
        // CommonUtil takes the right button's text and callback before the left's, so the pairs
        // are passed in that order; a null callback does nothing, so its button leaves the dialog
        // up.
        return CommonUtil.showCommonDialog(activity, title, message, rightText, leftText,
                dialog -> { if (rightCallback != null) rightCallback.handleDialog(dialog); },
                dialog -> { if (leftCallback != null) leftCallback.handleDialog(dialog); },
                false);
    }

    /**
     * Null when context is not a live Activity.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        return DialogUtil.createLoadingDialog(context, message);
    }

    public static Dialog showLoading(Context context, String message) {
        return DialogUtil.createLoadingDialog(context, message);
    }

    /**
     * Changes the text of the latest loading dialog; does nothing when none is open.
     */
    public static void setLoadingText(String message) {
        DialogUtil.setText(message);
    }

    public static void dismissLoadingDialog() {
        // Does nothing when no loading dialog is open.
        DialogUtil.closeDialog();
    }

    public static void dismissLoading() {
        DialogUtil.closeDialog();
    }

    // ---- panels over the game ----

    /** A tap on the dog in a scene opens its state panel. */
    public static void showSceneDialog(Context context) {
        CommonUtil.showDogStateFragment(context);
    }

    public static void showDogStateFragment(Context context) {
        CommonUtil.showDogStateFragment(context);
    }

    public static void showListFragment(Context context, int type) {
        CommonUtil.showListFragment(context, type);
    }

    public static void showFriendStateFragment(Context context, FriendServerData friendServerData, boolean isOnline, boolean isLocal) {
        CommonUtil.showFriendSateFragment2(context, friendServerData, isOnline, isLocal);
    }

    public static void showMyFriendListFragment(Context context) {
        CommonUtil.showFriendListFragment2(context);
    }

    public static void showFriendRequestListFragment(Context context) {
        CommonUtil.showFriendRequestListFragment(context);
    }

    public static void showInternetFragment(Context context, boolean isStock) {
        CommonUtil.showInternetFragment(context, isStock);
    }

    public static void showIcecreamTruckFragment(Context context) {
        CommonUtil.showTruckFragment(context);
    }

    // ---- login state ----

    /** Logged in means a user and a token are both held. */
    public static boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(token);
    }

    /**
     * Keeps the user in memory and in kv ("user", Base64 JSON) and stamps the save time ("last"),
     * which HomeActivity uses to refresh the account after three days.
     */
    public static void saveUser(User newUser) {
        // Memory is updated even when kv is not open yet; then nothing is stored.
        user = newUser;
        // Stored as Base64 of the decimal text, e.g. millis 12345 as Base64 of "12345".
        lastLoginTime = System.currentTimeMillis();
        if (kv != null) {
            // The token is not written here; the login answer stores it under SP_KEY_USER_TOKEN.
            kv.putString(Constants.SP_USER_INFO_JSON, Base64Util.encodeString(gson.toJson(newUser)));
            kv.putString(Constants.SP_LAST_CHECK, Base64Util.encodeString(String.valueOf(lastLoginTime)));
        }
    }

    /**
     * Clears the memory fields and the three kv keys that saveUser and the login answer write.
     */
    public static void clearLoginState() {
        user = null;
        token = null;
        lastLoginTime = 0;
        if (kv != null) {
            kv.remove(Constants.SP_USER_INFO_JSON);
            kv.remove(Constants.SP_KEY_USER_TOKEN);
            kv.remove(Constants.SP_LAST_CHECK);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the account API expects passwords. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masked to 0..255 so a negative byte prints as two hex digits, e.g. (byte) -1 as
                // "ff".
                hex.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The hidden strings stay encoded in the callers; this only undoes the Base64 layer. */
    public static String decodeString(String encoded) {
        return Base64Util.decodeString(encoded);
    }

    // ---- time of day, days and seasons (TimeUtil holds the rules) ----

    public static boolean isDogSleeping() {
        return TimeUtil.isDogSleep();
    }

    public static boolean isNightTime() {
        return TimeUtil.isNight();
    }

    public static boolean isDinnerTime() {
        return TimeUtil.isDusk();
    }

    public static boolean isEarlyMorning() {
        return TimeUtil.isSleepTime();
    }

    public static boolean isLateNight() {
        return TimeUtil.isStationClosed();
    }

    /** The station friend (10004) can be visited at home while the station is closed. */
    public static boolean canVisit() {
        // The same check as isLateNight.
        return TimeUtil.isStationClosed();
    }

    public static int daysBetween(long time1, long time2) {
        return TimeUtil.differentDays(time1, time2);
    }

    public static boolean isSameDay(long time1, long time2) {
        return TimeUtil.isSameDay(time1, time2);
    }

    public static String formatTimestamp(long time) {
        return TimeUtil.getIOSFormatTime(time);
    }

    public static int getConstellationIndex(long birth) {
        return TimeUtil.constellationIndex(birth);
    }

    public static boolean isWinterSeason() {
        return TimeUtil.isChristmas();
    }

    public static boolean isNewYearSeason() {
        return TimeUtil.isNewYear();
    }

    /**
     * The name of a stored constellation 1..12, in ConstellationFragment's picker order starting at
     * Capricorn; any other value gives the empty string.
     */
    public static String getZodiacName(int constellation) {
        switch (constellation) {
            case 1: return GameDBManager.getString(R.string.capricornus);
            case 2: return GameDBManager.getString(R.string.aquarius);
            case 3: return GameDBManager.getString(R.string.pisces);
            case 4: return GameDBManager.getString(R.string.aries);
            case 5: return GameDBManager.getString(R.string.taurus);
            case 6: return GameDBManager.getString(R.string.gemini);
            case 7: return GameDBManager.getString(R.string.cancer);
            case 8: return GameDBManager.getString(R.string.leo);
            case 9: return GameDBManager.getString(R.string.virgo);
            case 10: return GameDBManager.getString(R.string.libra);
            case 11: return GameDBManager.getString(R.string.scorpio);
            case 12: return GameDBManager.getString(R.string.sagittarius);
            default: return "";
        }
    }

    /** Tints a scene background for the phase of the day. */
    public static void applyTintFilter(DayPhase phase, ImageView imageView) {
        // valueOf throws IllegalArgumentException if a DayPhase name has no match in DayTimeType.
        SceneTimeHelper.updateSceneTime(SceneTimeHelper.DayTimeType.valueOf(phase.name()), imageView);
    }

    /** Applies the daily stat decay to the following dog. */
    public static void updateDogStatus() {
        CommonUtil.checkDogDays();
    }

    // ---- item ids ----

    public static boolean isGiftMenu(int menuId) {
        return CommonUtil.isGiftMenu(menuId);
    }

    /** The food and gift items a friend accepts are the gift menu ids. */
    public static boolean isFoodItemId(int menuId) {
        return CommonUtil.isGiftMenu(menuId);
    }

    public static boolean isFishMenu(int menuId) {
        return CommonUtil.isFish(menuId);
    }

    /** The fish that can be caught or kept: 712..717 and 727..738. */
    public static boolean isInSeasonRange(int menuId) {
        return CommonUtil.isFish(menuId);
    }

    /** Sea fish caught by day. */
    public static boolean isSpecialEventId(int menuId) {
        return CommonUtil.isDaySeaFish(menuId);
    }

    /** Sea fish caught at dusk (including the day ones). */
    public static boolean isSpecialItemId(int menuId) {
        return CommonUtil.isDuskSeaFish(menuId);
    }

    public static int getFoodIconRes(int menuId) {
        return CommonUtil.getGiftPicByMenuID(menuId);
    }

    public static int getMenuIcon(int menuId) {
        return CommonUtil.getGiftPicByMenuID(menuId);
    }

    /** The married look of a friend. */
    public static int getSkillIconRes(int friendId) {
        return CommonUtil.getFriendMerryPic(friendId);
    }

    /** Takes one of a gift item out of stock. */
    public static void consumeFoodOrCrop(int menuId) {
        CommonUtil.subGif(menuId);
    }

    // The clothes of a pet on the wire (iOS numbering) and back to menu ids.

    public static int toFoodItemId(int bagType) {
        return IOSRemoteConvert.toAndroidBagType(bagType);
    }

    public static int toDecorItemId(int hatType) {
        return IOSRemoteConvert.toAndroidHatType(hatType);
    }

    public static int toToyItemId(int lowerType) {
        return IOSRemoteConvert.toAndroidLowerType(lowerType);
    }

    public static int toCropItemId(int tieType) {
        return IOSRemoteConvert.toAndroidTieType(tieType);
    }

    public static int toDrinkItemId(int eyeType) {
        return IOSRemoteConvert.toAndroidEyeType(eyeType);
    }

    public static int getSelectedFoodKind(Contact contact) {
        return IOSRemoteConvert.toIOSBagType(contact);
    }

    public static int getSelectedDecorKind(Contact contact) {
        return IOSRemoteConvert.toIOSHatType(contact);
    }

    public static int getSelectedToyKind(Contact contact) {
        return IOSRemoteConvert.toIOSLowerType(contact);
    }

    public static int getSelectedCropKind(Contact contact) {
        return IOSRemoteConvert.toIOSTieType(contact);
    }

    public static int hasSelectedType111(Contact contact) {
        return IOSRemoteConvert.toIOSPendantType(contact);
    }

    public static int getSelectedDrinkKind(Contact contact) {
        return IOSRemoteConvert.toIOSEyeType(contact);
    }

    // ---- files, streams, network ----

    public static void zipFileList(Collection<File> files, File zipFile) throws IOException {
        ZipUtils.zipFiles(files, zipFile);
    }

    public static void unzipFile(String zipPath, String folderPath) throws IOException {
        ZipUtils.unzip(zipPath, folderPath);
    }

    public static void copyAssetsDir(Context context, String assetsPath, String destPath) {
        AssetsUtil.putAssetsToSDCard(context, assetsPath, destPath);
    }

    /** Reads the stream to its end as UTF-8; the caller closes it. */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        return AssetsUtil.readStreamToString(inputStream);
    }

    /** The whole file, or null if it can't be read. */
    public static byte[] readFileBytes(String path) {
        return FileUtil.fileToBytes(path);
    }

    public static void closeReaderQuietly(Closeable closeable) {
        CommonUtil.close(closeable);
    }

    /** A TCP frame length: four bytes, lowest first. */
    public static int bytesToInt(byte[] bytes) {
        // Reads the first four bytes; more are ignored, fewer throw.
        return ByteUtil.byteArrayToIntLittleEndian(bytes);
    }

    /** The phone's Wi-Fi IPv4 address as "a.b.c.d", or null when not on Wi-Fi. */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // No Wi-Fi service or connection info gives null rather than an exception.
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The platform reports 0 when no IPv4 address is held.
        if (ip == 0) {
            return null;
        }
        // The int holds the address lowest byte first.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
