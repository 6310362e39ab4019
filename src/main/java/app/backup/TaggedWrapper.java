/*
 * Acts as a multipurpose adapter: each instance holds an int kind and an untyped target, and the
 * constructor that builds it decides both, which in turn decides which of the many interface
 * methods make sense on it. Static helpers rewrite the ticket entry of the app preference XML, zip
 * a fixed set of preference files into an account-named archive, and post loading events. Instance
 * methods on a COS client upload that archive, download it back or read its metadata. Other kinds
 * forward list-page calls to a ListFragment, route API results for password reset, purchase and
 * login checks, wrap ContentInfo and its builder, report profile-installer results and finish the
 * device RPC handshake. Every method casts target without checking kind, so callers must pair each
 * method with the constructor that stored the matching type.
 */
package app.backup;

import game.GameListener;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.game.ChannelContext;

import app.pet.misc.PetTask;

import app.friend.ui.ContactMenuAdapter;
import app.friend.ui.PetInfoHolder;

import app.callbacks.TaskRunnable;
import app.core.AppCallbacks;

import pet.dispatch.SceneHandler;

import ui.compat.FragmentUtils;

import zentatra.InputContentWrapper;

import rpc.ResultCallback;

import model.RpcResponse;










import com.obrenix.phonegt.websocket.WebSocketClient;

import dialogs.AlertBuilder;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.ForegetPwdActivity;
import com.obrenix.phonegt.activity.FullgameActivity;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.home.HomeActivity;
import com.obrenix.phonegt.network.api.pay.dto.PrepayCallBack;
import com.obrenix.phonegt.network.api.pay.dto.User;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.DialogActionCallback;
import com.obrenix.phonegt.util.PetGameUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.HeadObjectRequest;
import com.tencent.cos.xml.model.object.HeadObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.service.GetServiceRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.vivo.health.deviceRpcSdk.ChannelCore;
import com.vivo.health.deviceRpcSdk.DeviceRpcManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaggedWrapper implements GameListener, ListPageCallback, ApiCallback, ContentInfoBuilder, ContentInfoHolder, WidgetCallback, ViewCommand, DialogActionCallback, CancellationSignal.OnCancelListener, OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener, ResultCallback, ProfileInstaller.DiagnosticsCallback {
    /**
     * Selects the role of this instance; onException, onFailed, onSuccess, toString and the int
     * constructor switch on it, with 7 and 9 tied to the password and purchase activities and any
     * other value taking the default branch.
     */
    public final int kind;
    /**
     * Its runtime type follows from kind; methods cast it directly, so a wrong pairing fails with
     * ClassCastException at the first call.
     */
    public Object target;
    /**
     * Created lazily by getInstance; volatile lets other threads see the fully built object once
     * the reference is published.
     */
    public static volatile TaggedWrapper instance = null;

    /**
     * Used for kinds whose target the caller already holds; later methods cast it to the type that
     * kind implies.
     */
    public TaggedWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Rewrites the ticket entry of the app preference file with the value stored in the database.
    public static void syncTicketPref() {
        // The whole file is rebuilt in memory line by line so one entry can be swapped; every line
        // gets a '\n' appended, so the output always ends with a newline.
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = Files.newInputStream(Paths.get(PetApplication.instance.getDataDir() + "/shared_prefs/app_preference.xml"));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Any line holding the quoted key is replaced wholesale by an int entry, e.g. a
                // database ticket of 42 yields <int name="ticket" value="42" />; if several lines
                // match, each is replaced.
                if (line.contains("\"ticket\"")) {
                    line = String.format("<int name=\"ticket\" value=\"%d\" />", Integer.valueOf(GameDBManager.getInstance().getTicket()));
                }
                sb.append(line);
                sb.append('\n');
            }
            inputStream.close();
        } catch (IOException e) {
        }
        // If reading fails partway, only the lines read so far are written back; if the file
        // cannot be opened, the file is rewritten with empty content.
        String string = sb.toString();
        FileOutputStream fileOutputStream = null;
        try {
            // FileOutputStream truncates the existing file before the write; getBytes encodes with
            // the platform default charset.
            fileOutputStream = new FileOutputStream(PetApplication.instance.getDataDir() + "/shared_prefs/app_preference.xml");
            fileOutputStream.write(string.getBytes());
        } catch (IOException e) {
        } finally {
            // Closing happens in finally so the handle is released even when write throws; close
            // errors are ignored.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * downloadSaveData calls this with true before its request starts; false posts the other task
     * code.
     */
    public static void postStatusEvent(boolean loading) {
        if (loading) {
            AppExecutor.post(new PetTask(1));
        } else {
            AppExecutor.post(new PetTask(2));
        }
    }

    /**
     * Collects whichever of the fixed preference files exist and zips them into
     * files/<account>.zip, returning its absolute path; the account comes from PetGameUtils.user,
     * so a user object must already be set.
     */
    public static String zipPreferenceFiles() throws IOException {
        String account = PetGameUtils.user.getAccount();
        File filesDir = PetApplication.instance.getFilesDir();
        // The archive lives in the files directory, so it is created first if absent.
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // Each candidate is added only when present, so the archive can contain anywhere from zero
        // to seven files.
        ArrayList arrayList = new ArrayList();
        File file = new File(PetApplication.instance.getDataDir() + "/shared_prefs/app_preference.xml");
        if (file.exists()) {
            arrayList.add(file);
        }
        File file2 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/pet_preference.xml");
        if (file2.exists()) {
            arrayList.add(file2);
        }
        File file3 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/otherpet_preference.xml");
        if (file3.exists()) {
            arrayList.add(file3);
        }
        File file4 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/forest_preference.xml");
        if (file4.exists()) {
            arrayList.add(file4);
        }
        File file5 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/V1000014.xml");
        if (file5.exists()) {
            arrayList.add(file5);
        }
        File file6 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/V1000032.xml");
        if (file6.exists()) {
            arrayList.add(file6);
        }
        File file7 = new File(PetApplication.instance.getDataDir() + "/shared_prefs/fish_pond_cache.xml");
        if (file7.exists()) {
            arrayList.add(file7);
        }
        // For account "abc" this is <filesDir>/abc.zip; an older archive is deleted and an empty
        // file created so zipping always starts fresh.
        File file8 = new File(filesDir.getAbsolutePath() + "/" + account + ".zip");
        if (file8.exists()) {
            file8.delete();
        }
        file8.createNewFile();
        PetGameUtils.zipFileList(arrayList, file8);
        return file8.getAbsolutePath();
    }

    /**
     * Double-checked locking: the outer test skips the lock once built, the inner one stops two
     * racing threads from both constructing; kind 0 takes the default branch, so the singleton's
     * target is a ConcurrentHashMap.
     */
    public static TaggedWrapper getInstance() {
        if (instance == null) {
            synchronized (TaggedWrapper.class) {
                if (instance == null) {
                    instance = new TaggedWrapper(0);
                }
            }
        }
        return instance;
    }

    /**
     * Kind 14 wraps a platform CollectionItemInfo built from the row and column indices, spans,
     * heading and selected flags.
     */
    public static TaggedWrapper obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new TaggedWrapper(14, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    // PetApplication passes the AppCallbacks(5) that answers the health app's device messages.
    public TaggedWrapper(DeviceRpcManager deviceRpcManager, AppCallbacks receiver) {
        this.kind = 28;
        this.target = deviceRpcManager;
    }

    /**
     * Picks the target by kind: 1 leaves it null, 5 a weak-key set, 13 a COS client, 15 an
     * accessibility node provider, and any other value a ConcurrentHashMap.
     */
    public TaggedWrapper(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                break;
            case 5:
                // Backed by a WeakHashMap, so an entry disappears once nothing else strongly
                // references it.
                this.target = Collections.newSetFromMap(new WeakHashMap());
                break;
            case 13:
                PetApplication applicationContext = PetApplication.instance;
                // COS clients are cached per region in this shared map, so repeated kind-13
                // instances reuse one client.
                HashMap map = CosServices.services;
                CosXmlService cosXmlService = (CosXmlService) map.get("ap-guangzhou");
                if (cosXmlService == null) {
                    try {
                        String secretId = PetGameUtils.decodeString("h2SUIQ07vBzPWQkgGgH9l06qvPWTg4Ar3JTJraOTQS1HC/WnjECmOOqXmjO3WuD/");
                        String secretKey = PetGameUtils.decodeString("gaN2YKa7/AEKOzv1siOuw/AKQFhFOc2rincpe1J85YvfDNDeedCPqgkvNfMxrPQv");
                        // The client uses HTTPS with QUIC off, a 10 000 ms connect timeout and a
                        // 30 000 ms socket timeout.
                        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion("ap-guangzhou").setDebuggable(true).isHttps(true).enableQuic(false).setConnectionTimeout(10000).setSocketTimeout(30000).builder();
                        // Requests are signed with credentials valid for 300 seconds each.
                        ShortTimeCredentialProvider credentialProvider = new ShortTimeCredentialProvider(secretId, secretKey, 300L);
                        CosXmlService newService = new CosXmlService(applicationContext, serviceConfig, credentialProvider);
                        // The client is cached only after its construction succeeds, so a failed
                        // build is retried by the next kind-13 instance.
                        map.put("ap-guangzhou", newService);
                        cosXmlService = newService;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.target = cosXmlService;
                // An asynchronous service listing starts as soon as the target is set;
                // ServiceListCallback receives its result.
                cosXmlService.getServiceAsync(new GetServiceRequest(), new ServiceListCallback());
                break;
            case 15:
                // API 26 and above get NodeProviderApi26, older ones NodeProviderApi19; both are
                // given this instance.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new NodeProviderApi26(this);
                } else {
                    this.target = new NodeProviderApi19(this);
                }
                break;
            default:
                this.target = new ConcurrentHashMap();
                break;
        }
    }

    /**
     * Kind 21 keeps the application context rather than the application object passed in.
     */
    public TaggedWrapper(PetApplication petApplication) {
        this.kind = 21;
        this.target = petApplication.getApplicationContext();
    }

    private final void clearState(int i) {
    }

    /**
     * Kind 12 starts with an empty CopyOnWriteArrayList, which lets readers iterate while other
     * threads add.
     */
    public TaggedWrapper(TaskRunnable taskRunnable) {
        this.kind = 12;
        this.target = new CopyOnWriteArrayList();
        new HashMap();
    }

    /**
     * Kind 19 picks InputContentWrapper on API 25 and above, otherwise a ChannelContext built from
     * the same three values with 1.
     */
    public TaggedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 19;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentWrapper(uri, clipDescription, uri2);
        } else {
            this.target = new ChannelContext(uri, clipDescription, uri2, 1);
        }
    }

    /**
     * Kind 10 wraps a ContentInfo.Builder for the clip and source; setExtras, setLinkUri and
     * setFlags act on it and build produces a kind-11 wrapper.
     */
    public TaggedWrapper(ClipData clipData, int i) {
        this.kind = 10;
        this.target = new ContentInfo.Builder(clipData, i);
    }

    public TaggedWrapper(ContentInfo contentInfo) {
        this.kind = 11;
        // getClass throws NullPointerException on null, so a null ContentInfo fails here rather
        // than at a later call.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    /**
     * The adapter takes the fragment's current page and items, rebuilds its visible indices before
     * notifyDataSetChanged so the redraw sees the new set, then the fragment updates its own page
     * state.
     */
    public void refreshList() {
        ListFragment listFragment = (ListFragment) this.target;
        ContactMenuAdapter contactMenuAdapter = listFragment.menuAdapter;
        int i = listFragment.currentPage;
        ArrayList arrayList = listFragment.menuItems;
        contactMenuAdapter.menuType = i;
        contactMenuAdapter.contacts = arrayList;
        contactMenuAdapter.rebuildVisibleIndices();
        contactMenuAdapter.notifyDataSetChanged();
        listFragment.notifyPageChanged();
    }

    /**
     * The choice reaches listeners through a MessageEvent keyed by the current page; back
     * navigation then closes the list.
     */
    public void selectContact(Contact contact) {
        ListFragment listFragment = (ListFragment) this.target;
        Intent intent = new Intent();
        intent.putExtra("menu", contact);
        intent.putExtra("page", listFragment.currentPage);
        AppUtils.postEvent(new MessageEvent(listFragment.currentPage, contact));
        listFragment.requireActivity().onBackPressed();
    }

    public void setLabelText(String text) {
        ((ListFragment) this.target).ticketText.setText(text);
    }

    public void setIconResource(int resId) {
        ((ListFragment) this.target).headerImage.setImageResource(resId);
    }

    /**
     * true maps to View.VISIBLE (0), false to View.GONE (8), which also removes the view from
     * layout; the other visibility setters use the same mapping.
     */
    public void setIconVisible(boolean visible) {
        ((ListFragment) this.target).headerImage.setVisibility(visible ? 0 : 8);
    }

    public void setBadgeVisible(boolean visible) {
        ((ListFragment) this.target).contentLayout.setVisibility(visible ? 0 : 8);
    }

    public void setSubtitleText(String text) {
        ((ListFragment) this.target).messageText.setText(text);
    }

    public void setPanelVisible(boolean visible) {
        ((ListFragment) this.target).emptyView.setVisibility(visible ? 0 : 8);
    }

    /**
     * Rebinds the tapped row's price fields by page: 7 uses bindPriceBasic, 9 bindPriceOrAmount,
     * 40 bindPrice, and any other page leaves the row unchanged; a view without a PetInfoHolder
     * tag has toString called on it, so a null tag throws NullPointerException.
     */
    public void onContactAction(Contact contact, View view) {
        ListFragment listFragment = (ListFragment) this.target;
        ContactMenuAdapter contactMenuAdapter = listFragment.menuAdapter;
        int i = listFragment.currentPage;
        contactMenuAdapter.menuType = i;
        Object tag = view.getTag();
        if (tag instanceof PetInfoHolder) {
            if (i == 7) {
                ContactMenuAdapter.bindPriceBasic(contact, (PetInfoHolder) tag);
            } else if (i == 9) {
                ContactMenuAdapter.bindPriceOrAmount(contact, (PetInfoHolder) tag);
            } else if (i == 40) {
                ContactMenuAdapter.bindPrice(contact, (PetInfoHolder) tag);
            }
        } else {
            tag.toString();
        }
        listFragment.notifyPageChanged();
    }

    /**
     * currentPage is set before showContact(..., true) so the contact is shown under the new page;
     * updateContact passes false and keeps the page.
     */
    public void showContact(int i, Contact contact) {
        ListFragment listFragment = (ListFragment) this.target;
        listFragment.currentPage = i;
        listFragment.showContact(contact, true);
    }

    public void updateContact(Contact contact) {
        ((ListFragment) this.target).showContact(contact, false);
    }

    // Adds the fragment to the list container and puts the transaction on the back stack.
    public void addFragment(Fragment fragment) {
        // getClass throws if the manager is null; the fragment goes into the container under the
        // tag and onto the back stack so Back removes it, and commitAllowingStateLoss commits even
        // after state is saved, at the risk that the change is dropped if the activity is
        // restored.
        FragmentManager fragmentManager = ((ListFragment) this.target).requireActivity().getSupportFragmentManager();
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(2131296448, fragment, "CarpenterGoodsFragment");
        transaction.addToBackStack("CarpenterGoodsFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public boolean perform(View view) {
        // Acts only when the behaviour accepts this view; it moves the view a full width
        // off-screen, makes it transparent and returns true to report the action handled.
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.canSwipeDismissView(view)) {
            int rtl = 0;
            // 1 is View.LAYOUT_DIRECTION_RTL.
            if (view.getLayoutDirection() == 1) {
                rtl = 1;
            }
            // The behaviour keeps its swipe direction private; the app leaves it at SWIPE_DIRECTION_ANY.
            int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            // Direction 0 in RTL or 1 in LTR moves the view left by its width, every other case
            // moves it right; with SWIPE_DIRECTION_ANY (2) neither test matches, so a 300 px view
            // is always offset by +300.
            view.offsetLeftAndRight((swipeDirection == 0 && rtl != 0) || (swipeDirection == 1 && rtl == 0) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }

    @Override
    public ContentPayload build() {
        // Builds the platform ContentInfo and wraps it as kind 11 inside a ContentPayload.
        return new ContentPayload(new TaggedWrapper(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onResultReceived(int code, Object serializable) {
        String resultName;
        switch (code) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                resultName = "";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 carry a Throwable in the second argument, so only they log as
        // errors with a stack trace; all others log at debug level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) serializable);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the compressed-profile diagnostic whatever code or data arrives.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Material bottom-sheet internals (sheet.BaseFragmentDialog) that no project code installs; kept as text:
        // BaseFragmentDialog baseFragmentDialog = (BaseFragmentDialog) this.target;
        // InsetsCallback insetsCallback = baseFragmentDialog.insetsCallback;
        // if (insetsCallback != null) {
        // baseFragmentDialog.behavior.callbacks.remove(insetsCallback);
        // }
        // InsetsCallback newCallback = new InsetsCallback(baseFragmentDialog.container, insets);
        // baseFragmentDialog.insetsCallback = newCallback;
        // ArrayList arrayList = baseFragmentDialog.behavior.callbacks;
        // if (!arrayList.contains(newCallback)) {
        // arrayList.add(newCallback);
        // }
        return insets;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void setFlags(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    @Override
    public void onCancel() {
        ((Animator) this.target).end();
    }

    @Override
    public void onException(Throwable th) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 7:
                int i2 = ForegetPwdActivity.INITIAL_VALUE;
                ForegetPwdActivity foregetPwdActivity = (ForegetPwdActivity) obj;
                foregetPwdActivity.dismissDialog();
                AppUtils.logError("devtag", "error >> " + th.toString());
                PetGameUtils.showToast(foregetPwdActivity, "error >> " + th.toString());
                return;
            case 9:
                AppUtils.logError("FullgameActivity", th.toString());
                String str = "error >> " + th.toString();
                FullgameActivity fullgameActivity = (FullgameActivity) obj;
                PetGameUtils.showMessageDialog(fullgameActivity, str);
                int i3 = FullgameActivity.INITIAL_VALUE;
                fullgameActivity.dismissDialog();
                // Clearing the flag re-arms onSuccess, so the next successful payment request can
                // schedule updateCallback again.
                fullgameActivity.destroyed = false;
                return;
            default:
                AppUtils.logError("HomeActivity", th.toString());
                return;
        }
    }

    @Override
    public void onFailed(int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 7:
                int i3 = ForegetPwdActivity.INITIAL_VALUE;
                ForegetPwdActivity foregetPwdActivity = (ForegetPwdActivity) obj;
                foregetPwdActivity.dismissDialog();
                if (i == 420) {
                    PetGameUtils.showToast(foregetPwdActivity, "账号不存在！");
                    return;
                } else if (i != 426) {
                    PetGameUtils.showToast(foregetPwdActivity, "系统异常，请联系客服~\n错误码:" + i);
                    return;
                } else {
                    PetGameUtils.showToast(foregetPwdActivity, "密保错误，请填写您注册时输入的答案");
                    return;
                }
            case 9:
                FullgameActivity fullgameActivity = (FullgameActivity) obj;
                // 418 means the request was sent too often; 419 means the account already holds
                // permanent membership, so the user's status is set to 1 and saved, the VIP view
                // refreshed, event 666681 posted and the full game flag stored; any other code
                // returns without UI changes.
                if (i == 418) {
                    int i4 = FullgameActivity.INITIAL_VALUE;
                    fullgameActivity.dismissDialog();
                    PetGameUtils.showToast(fullgameActivity, "您提交太频繁了");
                    return;
                } else {
                    if (i == 419) {
                        int i5 = FullgameActivity.INITIAL_VALUE;
                        fullgameActivity.dismissDialog();
                        PetGameUtils.showMessageDialog(fullgameActivity, "您已经开通永久会员");
                        User user = PetGameUtils.user;
                        user.setMenStatus(1);
                        PetGameUtils.saveUser(user);
                        fullgameActivity.refreshVipState();
                        AppUtils.postEvent(new MessageEvent(666681, null));
                        GameDBManager.getInstance().setFullGame(true);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 7:
                int i = ForegetPwdActivity.INITIAL_VALUE;
                ForegetPwdActivity foregetPwdActivity = (ForegetPwdActivity) this.target;
                foregetPwdActivity.dismissDialog();
                foregetPwdActivity.finish();
                break;
            case 9:
                PrepayCallBack prepayCallBack = (PrepayCallBack) obj;
                int i2 = FullgameActivity.INITIAL_VALUE;
                FullgameActivity fullgameActivity = (FullgameActivity) this.target;
                // Every PayReq field comes from the server's prepay reply, so the request is sent
                // as received with no local signing.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(fullgameActivity, null);
                PayReq payReq = new PayReq();
                payReq.appId = prepayCallBack.getAppid();
                payReq.partnerId = prepayCallBack.getPartnerId();
                payReq.prepayId = prepayCallBack.getPrepayId();
                payReq.packageValue = prepayCallBack.getPackageVal();
                payReq.nonceStr = prepayCallBack.getNonceStr();
                payReq.timeStamp = prepayCallBack.getTimestamp();
                payReq.sign = prepayCallBack.getSign();
                wxApi.sendReq(payReq);
                // The destroyed flag lets at most one delayed updateCallback be scheduled, 3000 ms
                // after the pay request, until onException clears it.
                if (!fullgameActivity.destroyed) {
                    fullgameActivity.destroyed = true;
                    AppExecutor.postDelayed(fullgameActivity.updateCallback, 3000L);
                    break;
                }
                break;
            default:
                // A user whose status is not 1 is logged out locally, told the account went
                // offline, and event 666681 is posted; a null user or status 1 changes nothing.
                User user = (User) obj;
                if (user != null) {
                    user.toString();
                    int menStatus = user.getMenStatus();
                    Object obj2 = this.target;
                    if (menStatus != 1) {
                        PetGameUtils.clearLoginState();
                        PetGameUtils.showToast((HomeActivity) obj2, "账号已下线啦");
                        AppUtils.postEvent(new MessageEvent(666681, null));
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onResult(RpcResponse rpcResponse) {
        com.bumptech.glide.LanConnection.logInfo("test test_send_async init response:" + rpcResponse.data);
        DeviceRpcManager deviceRpcManager = (DeviceRpcManager) this.target;
        if (rpcResponse.resultCode == 0) {
            deviceRpcManager.channelReady = true;
            com.bumptech.glide.LanConnection.logInfo("DeviceRpcManager onPermissionPassSure");
            ChannelCore.getInstance().dispatchCachedData();
            return;
        }
        deviceRpcManager.channelReady = false;
    }

    @Override
    public void handleDialog(Dialog dialog) {
        Dialog dialog2 = (Dialog) this.target;
        if (dialog2.isShowing()) {
            dialog2.dismiss();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Never handles the result; always returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    /**
     * No node info is ever supplied; both holders return null.
     */
    public AccessibilityNodeInfoCompat createHolder(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat createFallbackHolder(int i) {
        return null;
    }

    @Override
    public void onRefresh() {
        ((MyFriendListFragment) this.target).updateEmptyView();
        ConnectData connectData = ConnectDataHelper.connectData;
        WebSocketClient.getInstance().sendText("{\n  \"code\":105\n}");
        WebSocketClient.getInstance().sendText("{\n  \"code\":109,\n  \"pageNum\":1,\n  \"pageSize\":15\n}");
    }

    /**
     * Uploads only when the full game is unlocked, the user is logged in and the account is
     * non-empty; the object key is userData/android/<account>.zip, the same one downloadSaveData
     * and headCloudObject read.
     */
    public void uploadSaveData() {
        if (!GameDBManager.getInstance().isFullGame() || !PetGameUtils.isLoggedIn() || TextUtils.isEmpty(PetGameUtils.user.getAccount())) {
            return;
        }
        try {
            String zipPath = zipPreferenceFiles();
            String cosPath = "userData/android/" + new File(zipPath).getName();
            Log.d("QCloudHttp", "upload start");
            Log.d("QCloudHttp", "bucketName == YOUR_BUCKET_NAME；currentUploadPath == " + zipPath + "；cosPath == " + cosPath);
            PutObjectRequest putObjectRequest = new PutObjectRequest("YOUR_BUCKET_NAME", cosPath, zipPath);
            Pet pet = GameDBManager.getInstance().getPet();
            int petDays = pet.getPetDays();
            String petName = pet.getPetName();
            try {
                // Metadata values are URL-encoded as UTF-8 so non-ASCII pet names fit in headers,
                // e.g. 12 pet days becomes "12"; one try covers all three, so a failure on the
                // first skips the rest while the upload still proceeds.
                putObjectRequest.setRequestHeaders("x-cos-meta-petday", URLEncoder.encode(String.valueOf(petDays), "utf-8"), false);
                putObjectRequest.setRequestHeaders("x-cos-meta-petname", URLEncoder.encode(petName, "utf-8"), false);
                putObjectRequest.setRequestHeaders("x-cos-meta-fullgame", URLEncoder.encode(GameDBManager.getInstance().isFullGame() ? "1" : "0", "utf-8"), false);
            } catch (CosXmlClientException e) {
                e.printStackTrace();
            }
            putObjectRequest.setProgressListener(new TransferProgressListener(0));
            ((CosXmlService) this.target).putObjectAsync(putObjectRequest, new AlertBuilder(petDays, petName, 4));
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Requires login and a non-empty account; the loading event is posted before the request, and
     * SceneHandler receives the result together with this wrapper and the local target file.
     */
    public void downloadSaveData() {
        if (!PetGameUtils.isLoggedIn()) {
            return;
        }
        String account = PetGameUtils.user.getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        postStatusEvent(true);
        File filesDir = PetApplication.instance.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // Builds the same userData/android/<account>.zip key that uploadSaveData writes.
        String cosPath = FragmentUtils.concat3("userData/android/", account, ".zip");
        File file = new File(filesDir.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        GetObjectRequest getObjectRequest = new GetObjectRequest("YOUR_BUCKET_NAME", cosPath, file.getAbsolutePath());
        getObjectRequest.setProgressListener(new TransferProgressListener(1));
        ((CosXmlService) this.target).getObjectAsync(getObjectRequest, new SceneHandler(this, file, 3, false));
    }

    public HeadObjectResult headCloudObject() throws CosXmlClientException, CosXmlServiceException {
        // Unlike the upload and download, this HEAD call is synchronous and blocks until the
        // service answers, so it must run off the UI thread; client and service errors are thrown
        // to the caller.
        String account = PetGameUtils.user.getAccount();
        String cosPath = FragmentUtils.concat3("userData/android/", account, ".zip");
        HeadObjectRequest headObjectRequest = new HeadObjectRequest("YOUR_BUCKET_NAME", cosPath);
        CosXmlService cosXmlService = (CosXmlService) this.target;
        return cosXmlService.headObject(headObjectRequest);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) this.target) + "}";
            case 11:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }
}
