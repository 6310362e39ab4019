/*
 * Handles the server's reply to a coupon redemption request and applies the reward when the
 * request succeeds. Before passing this object to the API, the caller fills type and amount from
 * the decoded coupon code and sets payload to the CouponClickListener that started the request.
 * Every callback reads that listener's fragment from payload. Each outcome first dismisses the
 * loading dialog. Failures and exceptions then show a toast, while success adds the reward to
 * stored game state through GameDBManager or DataProvider and shows a dialog naming the reward and
 * its quantity.
 */
package app.listeners2;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.network.callback.ApiCallback;
import com.obrenix.phonegt.util.PetGameUtils;

// import constraints.LayoutConstraints;
// import constraints.StyleableAttrs;
// import pool.StringPool;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public final class CouponCallback implements ApiCallback {

    /**
     * Reward kind decoded from the coupon code; onSuccess switches on it for values 0 to 11, and
     * any other value grants nothing.
     */
    public int type;
    /**
     * Reward quantity decoded from six hex digits, so 0 to 16777215; depending on type it is an
     * increment, a flag, or a count of list entries to fill.
     */
    public int amount;

    /**
     * Must hold the CouponClickListener that sent the request; every callback casts it and reads
     * its fragment, so any other type or a null fails there.
     */
    public Object payload;

    public CouponCallback() {
    }

    // Library internals (a string pool's entry chain) that no project code reaches; kept as text:
    // public CouponCallback(StringPool stringPool, String str, String str2) {
    //     if (stringPool.head == null) {
    //         stringPool.head = this;
    //     } else {
    //         stringPool.tail.payload = this;
    //     }
    //     stringPool.tail = this;
    //     this.type = stringPool.indexOf(str);
    //     this.amount = stringPool.indexOf(str2);
    // }

    @Override // com.obrenix.phonegt.network.callback.ApiCallback
    public final void onException(Throwable th) {
        th.toString();
        ((CouponClickListener) this.payload).fragment.getClass();
        PetGameUtils.dismissLoadingDialog();
        PetGameUtils.showToast(PetApplication.instance, "系统错误~");
    }

    @Override // com.obrenix.phonegt.network.callback.ApiCallback
    public final void onFailed(int i) {
        ((CouponClickListener) this.payload).fragment.getClass();
        PetGameUtils.dismissLoadingDialog();
        // Only codes 420 and 421 get a message; any other failure code just closes the loading
        // dialog without feedback.
        if (i == 420) {
            PetGameUtils.showToast(PetApplication.instance, "消费券码不存在~");
        } else if (i == 421) {
            PetGameUtils.showToast(PetApplication.instance, "此优惠券已被使用!");
        }
    }

    @Override // com.obrenix.phonegt.network.callback.ApiCallback
    public final void onSuccess(Object obj) {
        // The response must be a String or this cast throws; its content is not used further,
        // because the reward comes from type and amount set before the request.
        String str = (String) obj;
        Fragment fragment = ((CouponClickListener) this.payload).fragment;
        fragment.getClass();
        PetGameUtils.dismissLoadingDialog();
        int i = this.type;
        int i2 = this.amount;
        String str2 = "";
        // Each case either reads a stored value, adds amount and writes it back, or edits a stored
        // list. str2 becomes the reward label for the closing dialog and stays empty for an
        // unknown type. Example: type 3 and amount 10 with 5 eggs stored saves 15.
        switch (i) {
            case 0:
                GameDBManager.getInstance().saveMoney(GameDBManager.getInstance().getMoney() + i2);
                str2 = "金币";
                break;
            case 1:
                GameDBManager.getInstance().setTicket(GameDBManager.getInstance().getTicket() + i2);
                str2 = "服装券";
                break;
            case 2:
                GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool() + i2);
                str2 = "羊毛";
                break;
            case 3:
                GameDBManager.getInstance().setEgg(GameDBManager.getInstance().getEgg() + i2);
                str2 = "鸡蛋";
                break;
            case 4:
                fragment.getClass();
                // Adds amount to the entry with menu id 713 in the group of type 34 and saves the
                // whole group as crops data; only the first match is changed, and nothing is saved
                // when no entry matches.
                Contact dataByType = DataProvider.getInstance().getDataByType(34);
                for (Contact next : dataByType.getSubMenus()) {
                    if (next.getMenuId() == 713) {
                        next.setAmount(next.getAmount() + i2);
                        GameDBManager.getInstance().setCropsContact(dataByType);
                        break;
                    }
                }
                str2 = "鲷鱼";
                break;
            case 5:
                // A flag rather than a count: any positive amount sets it, and an amount of zero
                // clears it.
                GameDBManager.getInstance().setFishingRod(i2 > 0);
                str2 = "钓竿";
                break;
            case 6:
                fragment.getClass();
                // Cases 6, 7 and 10 share this pattern on group type 43 and differ only in the
                // menu id updated (1903, 1902, 1910); a null group or list is skipped without
                // saving.
                Contact dataByType2 = DataProvider.getInstance().getDataByType(43);
                if (dataByType2 != null) {
                    List<Contact> subMenus3 = dataByType2.getSubMenus();
                    if (subMenus3 != null) {
                        for (Contact next2 : subMenus3) {
                            if (next2.getMenuId() == 1903) {
                                next2.setAmount(next2.getAmount() + i2);
                                GameDBManager.getInstance().setMaterialContact(dataByType2);
                                break;
                            }
                        }
                    }
                }
                str2 = "木头";
                break;
            case 7:
                fragment.getClass();
                Contact dataByType3 = DataProvider.getInstance().getDataByType(43);
                if (dataByType3 != null) {
                    List<Contact> subMenus4 = dataByType3.getSubMenus();
                    if (subMenus4 != null) {
                        for (Contact next3 : subMenus4) {
                            if (next3.getMenuId() == 1902) {
                                next3.setAmount(next3.getAmount() + i2);
                                GameDBManager.getInstance().setMaterialContact(dataByType3);
                                break;
                            }
                        }
                    }
                }
                str2 = "石头";
                break;
            case 8:
                fragment.getClass();
                Contact classesContact = GameDBManager.getInstance().getClassesContact();
                if (classesContact != null) {
                    List<Contact> subMenus = classesContact.getSubMenus();
                    if (subMenus != null) {
                        // Sets the first amount entries to 100, capped by list size. For example,
                        // amount 3 with 5 entries fills indices 0 to 2, while amount 0 leaves both
                        // the list and the store untouched.
                        int min = Math.min(subMenus.size(), i2);
                        for (int i3 = 0; i3 < min; i3++) {
                            subMenus.get(i3).setAmount(100);
                        }
                        if (min > 0) {
                            GameDBManager.getInstance().setClassesContact(classesContact);
                        }
                    }
                }
                str2 = "学习";
                break;
            case 9:
                Contact collectContact = GameDBManager.getInstance().getCollectContact();
                if (collectContact != null) {
                    List<Contact> subMenus2 = collectContact.getSubMenus();
                    // Sets the first amount entries to 1, capped by list size; unlike case 8, the
                    // contact is saved even when amount is zero.
                    int min2 = Math.min(subMenus2.size(), i2);
                    for (int i4 = 0; i4 < min2; i4++) {
                        subMenus2.get(i4).setAmount(1);
                    }
                    GameDBManager.getInstance().setCollectContact(collectContact);
                }
                str2 = "收藏品";
                break;
            case 10:
                fragment.getClass();
                Contact dataByType4 = DataProvider.getInstance().getDataByType(43);
                if (dataByType4 != null) {
                    List<Contact> subMenus5 = dataByType4.getSubMenus();
                    if (subMenus5 != null) {
                        for (Contact next4 : subMenus5) {
                            if (next4.getMenuId() == 1910) {
                                next4.setAmount(next4.getAmount() + i2);
                                GameDBManager.getInstance().setMaterialContact(dataByType4);
                                break;
                            }
                        }
                    }
                }
                str2 = "生锈齿轮";
                break;
            case 11:
                // Unlocks the full game and posts event 666681 for other listeners; here amount
                // only affects the dialog text.
                GameDBManager.getInstance().setFullGame(true);
                AppUtils.postEvent(new MessageEvent(666681, null));
                str2 = "会员";
                break;
        }
        // Runs for every type, including unknown ones, where the label is empty but the quantity
        // still appears; requireActivity throws if the fragment is no longer attached.
        PetGameUtils.showMessageDialog(fragment.requireActivity(), String.format("领取%s,数量:%d", str2, Integer.valueOf(i2)));
    }

    // Library internals (ConstraintLayout's state parser) that no project code reaches; kept as text:
    // public CouponCallback(Context context, XmlResourceParser xmlResourceParser) {
    //     this.payload = new ArrayList<>();
    //     this.amount = -1;
    //     TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.stateAttrs);
    //     int indexCount = obtainStyledAttributes.getIndexCount();
    //     for (int i = 0; i < indexCount; i++) {
    //         int index = obtainStyledAttributes.getIndex(i);
    //         if (index == 0) {
    //             this.type = obtainStyledAttributes.getResourceId(index, this.type);
    //         } else if (index == 1) {
    //             int resourceId = obtainStyledAttributes.getResourceId(index, this.amount);
    //             this.amount = resourceId;
    //             String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
    //             context.getResources().getResourceName(resourceId);
    //             if ("layout".equals(resourceTypeName)) {
    //                 LayoutConstraints layoutConstraints = new LayoutConstraints();
    //                 layoutConstraints.cloneFrom((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, (ViewGroup) null));
    //             }
    //         }
    //     }
    //     obtainStyledAttributes.recycle();
    // }
}
