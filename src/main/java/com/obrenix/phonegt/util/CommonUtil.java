/*
 * Groups static helpers that a game's activities and fragments call directly. They show toasts,
 * hide the keyboard, build confirm dialogs and push game fragments onto the activity's
 * R.id.container. They also adjust saved counts through the GameDBManager singleton and map
 * numeric menu, fish and animal ids to booleans, labels or drawable ids. The class keeps no state
 * of its own: every fragment helper works on the caller's support FragmentManager, and every
 * inventory or pet change is a read-modify-write through GameDBManager.getInstance(). Fragment
 * helpers use the same string as both tag and back-stack name, and the duplicate checks rely on
 * that tag.
 */
package com.obrenix.phonegt.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrenix.base.DisplayUtil;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.DogStateFragment;
import com.obrenix.phonegt.game.FriendRequestListFragment;
import com.obrenix.phonegt.game.FriendStateFragment2;
import com.obrenix.phonegt.game.IcecreamTruckFragment;
import com.obrenix.phonegt.game.InternetFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.game.MyFriendListFragment;
import com.obrenix.phonegt.game.OnlineUserListFragment;
import com.obrenix.phonegt.game.SushiGameFragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

/**
 * Holds only static members and is never instantiated by the code shown.
 */
public class CommonUtil {

    /**
     * Hides the soft keyboard for the window that v belongs to, using flags 0; v must be attached,
     * because its context supplies the InputMethodManager.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only while the input method reports itself active, so calling
        // this with no keyboard shown does nothing.
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
        }
    }

    /**
     * Shows a short toast centred on the screen with no offset, unlike the default bottom
     * position.
     */
    public static void showToast(Context mContext, String messeger) {
        Toast toast = Toast.makeText(mContext, messeger, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns one of thirty fixed chat strings, chosen uniformly by a fresh Random on each call.
     */
    public static String getTalkMsg() {
        String msg = "hello~";
        // nextInt(30) yields 0 to 29 and each of those values has a case below, so the initial
        // "hello~" is always replaced before return.
        int random = new Random().nextInt(30);
        switch (random) {
            case 0:
                msg = "d(\u30fb\u03c9\u30fbd)";
                break;
            case 1:
                msg = "\u1d33\u1d3c\u1d3c\u1d30(\u222b\u30fb\u03c9\u30fb)\u222b";
                break;
            case 2:
                msg = "\u2202(\u30fb\u03c9\u30fb\u2202)";
                break;
            case 3:
                msg = "(\u222e\u30fb\u03c9\u30fb)\u222e";
                break;
            case 4:
                msg = "\u1d39\u1d3c\u1d3f\u1d3a\u1d35\u1d3a\u1d33(\u222c\u30fb\u03c9\u30fb)\u222c";
                break;
            case 5:
                msg = "\u2207(\u30fb\u03c9\u30fb\u2207)";
                break;
            case 6:
                msg = "\u0394(\u30fb\u03c9\u30fb\u0394)";
                break;
            case 7:
                msg = "\u273a\u25df(\u2217\u275b\u0e31\u1d17\u275b\u0e31\u2217)\u25de\u273a";
                break;
            case 8:
                msg = "(\u0e05>\u03c9<*\u0e05)";
                break;
            case 9:
                msg = "( \u25cf\u03c9\u25cf)";
                break;
            case 10:
                msg = "(\u256f>\u0434<)\u256f";
                break;
            case 11:
                msg = "\u1d33\u1d3c\u1d3c\u1d30 \u1d39\u1d3c\u1d3f\u1d3a\u1d35\u1d3a\u1d33 (\u0e51\u00af\u25e1\u00af\u0e51)";
                break;
            case 12:
                msg = "***\u00a5##\u00a5 ( \u2022\u0300 .\u032b \u2022\u0301 )\u2727";
                break;
            case 13:
                msg = "\u3002\u3002\u3002(\u033f\u2580\u033f\u2009\u033f\u0139\u032f\u033f\u033f\u2580\u033f \u033f)";
                break;
            case 14:
                msg = "(\u0e51\u2022\u0300\u3142\u2022\u0301) \u2727";
                break;
            case 15:
                msg = "\u10da(\u2579\u25e1\u2579\u10da)";
                break;
            case 16:
                msg = "\u0e05\u0295\u2022\u032b\u0361\u2022\u0294\u0e05";
                break;
            case 17:
                msg = "\u053e\u2038\u053e";
                break;
            case 18:
                msg = "(\u20d8 \u0302\u0358\u208eo\u032e\u208d \u0302\u0358 )\u20d8";
                break;
            case 19:
                msg = "\u21ba \u266b \u263c";
                break;
            case 20:
                msg = "\u30fc( \u00b4 \u25bd ` )\uff89";
                break;
            case 21:
                msg = "\u1566(\uff65\u3142\uff65)\u1564";
                break;
            case 22:
                msg = "(\u232f\u02c3\u0336\u1dc4 \u207b\u032b \u02c2\u0336\u1dc4\u232f)";
                break;
            case 23:
                msg = "( \ua4aa\u2313\ua4aa)";
                break;
            case 24:
                msg = "\u0b67(\u0e51\u2022\u0300\u2304\u2022\u0301\u0e51)\u0aed\u2727";
                break;
            case 25:
                msg = "(\u3003\u03c9\u3003)";
                break;
            case 26:
                msg = "#%@*^$! \u256e(\uffe3\u25bd\uffe3)\u256d";
                break;
            case 27:
                msg = "(\u25cf\uff9f\u03c9\uff9f\u25cf)@~";
                break;
            case 28:
                msg = "<(\uffe3\ufe36\uffe3)>";
                break;
            case 29:
                msg = "@#%@!$#\u30fd(^o^)\u4e3f";
                break;
        }
        return msg;
    }
    /**
     * Takes one unit of the given menu id out of saved storage; 709 and 708 adjust plain counters,
     * 113 to 119 search the food contact, and any other id searches the crops contact.
     */
    public static void subGif(int subMenuId) {
        if (subMenuId == 709) {
            // Decrements the stored egg count by one; no lower bound is applied in this branch.
            GameDBManager.getInstance().setEgg(GameDBManager.getInstance().getEgg() - 1);
        } else if (subMenuId == 708) {
            GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool() - 1);
        } else if (subMenuId >= 113 && subMenuId <= 119) {
            Contact contact = GameDBManager.getInstance().getFoodContact();
            // A contact without sub-menus has no amounts to reduce, so the call returns without
            // change.
            if (contact.isHaveSubMenu()) {
                for (Contact conta : contact.getSubMenus()) {
                    if (conta.getMenuId() == subMenuId) {
                        // Only a positive amount is reduced, so a stored amount of 0 stays at 0
                        // and nothing is written back.
                        if (conta.getAmount() > 0) {
                            conta.setAmount(conta.getAmount() - 1);
                            // The whole parent contact, holding the changed child, is passed back
                            // to the food setter after the decrement.
                            GameDBManager.getInstance().setFoodContact(contact);
                        }
                        // Stops at the first sub-menu with this id, so at most one entry is
                        // changed per call, even when its amount was already 0.
                        break;
                    }
                }
            }
        } else {
            // Any id not handled above lands here; for example 705 is looked up among the crops
            // sub-menus, and if none matches nothing changes.
            Contact contact = GameDBManager.getInstance().getCropsContact();
            if (contact.isHaveSubMenu()) {
                for (Contact conta : contact.getSubMenus()) {
                    if (conta.getMenuId() == subMenuId) {
                        if (conta.getAmount() > 0) {
                            conta.setAmount(conta.getAmount() - 1);
                            GameDBManager.getInstance().setCropsContact(contact);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts BuyTicketActivity on top of the given activity without extra data.
     */
    public static void gotoBuyTicketPage(Activity activity) {
        Intent i = new Intent(activity, BuyTicketActivity.class);
        activity.startActivity(i);
    }

    /**
     * Shows a one-button message dialog from a string resource; the button only dismisses it, and
     * the dialog stays cancellable by back or outside touch.
     */
    public static void showHintDialog(final Activity activity, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(messageId)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same one-button dialog as the resource version, taking the message text directly.
     */
    public static void showHintDialog(final Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the same one-button dialog as the plain String overload, kept as an AlertDialog
     * reference.
     */
    public static void showHintDialogLight(final Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a one-button dialog that can only be closed with its button, then forwards the click
     * to the optional listener.
     */
    public static void showHintDialog(final Activity activity, String message, final DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is dismissed before the listener runs, so the listener
                        // receives an already dismissed dialog and a null listener just closes it.
                        dialog.dismiss();
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, id);
                        }
                    }
                });
        // Back press and outside touches do not close this dialog, so the confirm button is the
        // only way out and the listener always gets its chance to run.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Two-button variant: confirm and cancel each dismiss first and then call their own optional
     * listener; neither listener is called by back press because the dialog is not cancellable.
     */
    public static void showHintDialog(final Activity activity, String message, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener nagtiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, id);
                }
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (nagtiveListener != null) {
                    nagtiveListener.onClick(dialog, id);
                }
            }
        });
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Closes any Closeable, ignoring null, and prints rather than rethrows an IOException so
     * callers can use it in finally blocks.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds DogStateFragment over the container unless one with that tag already exists; contexts
     * that are not a FragmentActivity make this a no-op.
     */
    public static void showDogStateFragment(Context mContext) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("DogStateFragment") == null) {
                // Each popBackStack call removes the current top back-stack entry, so this can pop
                // up to two entries when both tagged fragments are found.
                if ((manager.findFragmentByTag("PetStateFragment")) != null) {
                    manager.popBackStack();
                }
                if ((manager.findFragmentByTag("ListFragment")) != null) {
                    manager.popBackStack();
                }
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, DogStateFragment.newInstance(), "DogStateFragment");
                fragmentTransaction.addToBackStack("DogStateFragment");
                // The pops above are queued before this transaction; commitAllowingStateLoss lets
                // the commit go through after the activity saved its state, at the cost of losing
                // it on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same flow as showDogStateFragment, with IcecreamTruckFragment as the added fragment and tag.
     */
    public static void showTruckFragment(Context mContext) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("IcecreamTruckFragment") == null) {
                if ((manager.findFragmentByTag("PetStateFragment")) != null) {
                    manager.popBackStack();
                }
                if ((manager.findFragmentByTag("ListFragment")) != null) {
                    manager.popBackStack();
                }
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, IcecreamTruckFragment.newInstance(), "IcecreamTruckFragment");
                fragmentTransaction.addToBackStack("IcecreamTruckFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds a new SushiGameFragment with no duplicate check, so each call stacks another instance
     * and back-stack entry.
     */
    public static void showSushiFragment(Context mContext, final SushiGameFragment.OnSushiGameFinishedListener onSushiGameFinishedListener) {
        if (mContext instanceof FragmentActivity) {
            FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
            SushiGameFragment sushiGameFragment = SushiGameFragment.newInstance();
            fragmentTransaction.add(R.id.container, sushiGameFragment, "SushiGameFragment");
            fragmentTransaction.addToBackStack("SushiGameFragment");
            fragmentTransaction.commitAllowingStateLoss();
            // The listener is set on the same instance that was handed to the transaction, so the
            // fragment that is shown is the one that reports the finish.
            sushiGameFragment.setOnSushiGameFinishedListener(onSushiGameFinishedListener);
        }
    }

    /**
     * Adds the friend list anchored top-right, unless a fragment tagged MyFriendListFragment is
     * already present.
     */
    public static void showFriendListFragment2(Context mContext) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("MyFriendListFragment") == null) {

                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, MyFriendListFragment.newInstance(Gravity.TOP | Gravity.RIGHT), "MyFriendListFragment");
                fragmentTransaction.addToBackStack("MyFriendListFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds the online user list anchored top-right, guarded by its tag in the same way as the
     * friend list.
     */
    public static void showFriendListFragment3(Context mContext) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("OnlineUserListFragment") == null) {

                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, OnlineUserListFragment.newInstance(Gravity.TOP | Gravity.RIGHT), "OnlineUserListFragment");
                fragmentTransaction.addToBackStack("OnlineUserListFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds the friend request list anchored top-right, skipped if the tag is already in the
     * manager.
     */
    public static void showFriendRequestListFragment(Context mContext) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("FriendRequestListFragment") == null) {

                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, FriendRequestListFragment.newInstance(Gravity.TOP | Gravity.RIGHT), "FriendRequestListFragment");
                fragmentTransaction.addToBackStack("FriendRequestListFragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Clears back-stack entries above the one named PetFragment, then always adds a new
     * InternetFragment configured by isStock.
     */
    public static void showInternetFragment(Context mContext, boolean isStock) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            // Flag 0 keeps the named PetFragment entry itself and pops only those added after it.
            manager.popBackStack("PetFragment", 0);
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(R.id.container, InternetFragment.newInstance(isStock), "InternetFragment");
            fragmentTransaction.addToBackStack("InternetFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Applies one step of pet decay when the day count since the dog's birthday differs from the
     * stored age; nothing happens without a bought dog.
     */
    public static void checkDogDays() {
        Dog dog = GameDBManager.getInstance().getDog();
        if (dog != null) {
            if (dog.isBuy()) {
                int dogDay=TimeUtil.differentDays(dog.getBirthDay(),System.currentTimeMillis());
                // The decay runs once per detected change, not once per elapsed day: going from
                // stored age 3 to 6 lowers food by 30, not by 90.
                if (dogDay != dog.getAnimalDay()) {
                    // Values are floored at zero; for example food 20 becomes max(-10, 0) = 0.
                    dog.setFood(Math.max(dog.getFood()-30,0));//饱食度
                    dog.setMood(Math.max(dog.getMood() - 5,0));//心情值
                    dog.setHealth(Math.max(dog.getHealth()-5,0));//健康度
                    dog.setAnimalDay(dogDay);//年龄
                    // Saving the new day count makes later calls on the same day leave the dog
                    // unchanged.
                    GameDBManager.getInstance().setDog(dog);
                }
            }
        }
    }

    /**
     * Adds FriendStateFragment2 for the given friend data and flags, unless one with that tag is
     * already shown; a second friend cannot replace an open one through this call.
     */
    public static void showFriendSateFragment2(Context mContext, FriendServerData friendServerData, boolean isOnline, boolean isLocal) {
        if (mContext instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (manager.findFragmentByTag("FriendStateFragment2") == null) {
                FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.add(R.id.container, FriendStateFragment2.newInstance(friendServerData, isOnline, isLocal), "FriendStateFragment2");
                fragmentTransaction.addToBackStack("FriendStateFragment2");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds a ListFragment of the given type with no duplicate check; requires an
     * AppCompatActivity, which is stricter than the FragmentActivity check used by the other
     * helpers.
     */
    public static void showListFragment(Context mContext, int type) {
        if (mContext instanceof AppCompatActivity) {
            FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, ListFragment.newInstance(type), "ListFragment");
            fragmentTransaction.addToBackStack("ListFragment");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a rounded two-button dialog in code and returns it already shown, or returns null
     * when the activity is null or finishing so no window is attached to a dying activity.
     */
    public static Dialog showCommonDialog(Activity activity, String title, String message,
                                          String confirmText, String cancelText,
                                          final CommonCallBack onConfirm, final CommonCallBack onCancel,
                                          final boolean dismissOnButtonClick) {
        if (activity == null || activity.isFinishing()) return null;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Root padding is 20dp left and right, 18dp top and 16dp bottom, all converted to pixels
        // with DisplayUtil.dip2px.
        root.setPadding(DisplayUtil.dip2px(20), DisplayUtil.dip2px(18),
                DisplayUtil.dip2px(20), DisplayUtil.dip2px(16));
        root.setBackground(roundRect(Color.WHITE, DisplayUtil.dip2px(14)));

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, DisplayUtil.dip2px(10));
        root.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.rgb(80, 80, 80));
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 0, 0, DisplayUtil.dip2px(18));
        root.addView(messageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);

        // A null label falls back to a fixed default text; cancel uses a grey background and
        // confirm a blue one, both with white text.
        TextView cancel = buildButton(activity, cancelText == null ? "取消" : cancelText,
                Color.WHITE, Color.rgb(150, 150, 150));
        TextView confirm = buildButton(activity, confirmText == null ? "确认" : confirmText,
                Color.WHITE, Color.rgb(33, 150, 243));

        // Width 0 with weight 1 gives the two buttons equal width; the 8dp margins on their inner
        // sides leave a 16dp gap between them.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                0, DisplayUtil.dip2px(38), 1);
        cancelParams.setMargins(0, 0, DisplayUtil.dip2px(8), 0);
        buttonRow.addView(cancel, cancelParams);

        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                0, DisplayUtil.dip2px(38), 1);
        confirmParams.setMargins(DisplayUtil.dip2px(8), 0, 0, 0);
        buttonRow.addView(confirm, confirmParams);

        root.addView(buttonRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With dismissOnButtonClick false the dialog stays open, and the callback must
                // dismiss it through the dialog it receives.
                if (dismissOnButtonClick) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the callback runs, matching the order used by
                // showHintDialog.
                if (onCancel != null) {
                    onCancel.onClick(dialog);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnButtonClick) {
                    dialog.dismiss();
                }
                if (onConfirm != null) {
                    onConfirm.onClick(dialog);
                }
            }
        });

        dialog.setContentView(root);
        // Touching outside closes the dialog without calling either callback.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the rounded white root show its corners instead
            // of a rectangular frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        // The background and a 300dp width are applied again after show(), so they act on the
        // window that is now displayed.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(DisplayUtil.dip2px(300),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    /**
     * Builds a centred 15sp label used as a button, with the given text colour drawn on a rounded
     * rectangle of the given background colour.
     */
    private static TextView buildButton(Activity activity, String text, int color, int background) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setBackground(roundRect(background, DisplayUtil.dip2px(8)));
        return button;
    }

    /**
     * Receives the dialog itself, so a callback can dismiss it when showCommonDialog was told not
     * to.
     */
    public interface CommonCallBack {
        void onClick(Dialog dialog);
    }

    /**
     * Creates a filled rectangle with every corner rounded by the given radius in pixels, the
     * default GradientDrawable shape.
     */
    private static GradientDrawable roundRect(int color, int radiusPx) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radiusPx);
        return shape;
    }


    /**
     * Accepts ids 712 to 717 and 727 to 738 inclusive; ids in between, such as 720, return false.
     */
    public static boolean isFish(int fishId) {
        return (fishId >= 712 && fishId <= 717) ||
                (fishId >= 727 && fishId <= 738);
    }

    /**
     * Returns a label for the day, dusk or night group, using the same id sets as isDaySeaFish,
     * the own terms of isDuskSeaFish and those of isNightSeaFish; other ids, including 712 to 715,
     * get an empty string.
     */
    public static String getDayTime(int fishId) {
        String time = "";
        if (fishId == 716 || fishId == 717 || fishId == 727 || fishId == 731 || fishId == 732 || fishId == 733) {
            time = "白天";
        } else if (fishId == 728 || fishId == 729 || fishId == 730 || fishId == 734) {
            time = "黄昏";
        } else if (fishId == 735 || fishId == 736 || fishId == 737 || fishId == 738) {
            time = "夜晚";
        }
        return time;
    }

    /**
     * Accepts exactly twelve ids, the same set that getGiftPicByMenuID maps to a drawable.
     */
    public static boolean isGiftMenu(int menuID) {
        return menuID == 706 || menuID == 705 || menuID == 700 ||
                menuID == 708 || menuID == 709 || menuID == 113
                || menuID == 114 || menuID == 115
                || menuID == 116 || menuID == 117
                || menuID == 118 || menuID == 119;
    }

    /**
     * Returns the drawable for a gift id, or 0 for any id that isGiftMenu rejects; callers should
     * test for 0 before using the result.
     */
    public static int getGiftPicByMenuID(int menuID) {
        int picID = 0;
        if (menuID == 706) {
            picID = R.drawable.rose;
        } else if (menuID == 705) {
            picID = R.drawable.sunflower;
        } else if (menuID == 708) {
            picID = R.drawable.wood;
        } else if (menuID == 709) {
            picID = R.drawable.egg;
        } else if (menuID == 114) {
            picID = R.drawable.fryegg;
        } else if (menuID == 115) {
            picID = R.drawable.friedpotato;
        } else if (menuID == 116) {
            picID = R.drawable.popcorn;
        } else if (menuID == 117) {
            picID = R.drawable.bananacake;
        } else if (menuID == 118) {
            picID = R.drawable.oden;
        } else if (menuID == 119) {
            picID = R.drawable.pumpkinpie;
        } else if (menuID == 113) {
            picID = R.drawable.fish;
        } else if (menuID == 700) {
            picID = R.drawable.radish;
        }
        return picID;
    }
    /**
     * True for 10007 to 10010, the ids that getFriendPic maps to anim_ drawables.
     */
    public static boolean isAnimationDrawable(int imgID) {
        return imgID == 10007 || imgID == 10008
                || imgID == 10009 || imgID == 10010;
    }

    /**
     * Maps only 10000 to 10005 to a drawable and returns 0 otherwise; the mapping is not in id
     * order, for example 10002 gives the pet1 picture.
     */
    public static int getFriendMerryPic(int friendAnimalID) {
        int merryImgID = 0;
        if (friendAnimalID == 10002) {
            merryImgID = R.drawable.pet1normal_merry;
        } else if (friendAnimalID == 10000) {
            merryImgID = R.drawable.pet2normal_merry;
        } else if (friendAnimalID == 10001) {
            merryImgID = R.drawable.pet3normal_merry;
        } else if (friendAnimalID == 10003) {
            merryImgID = R.drawable.pet4normal_merry;
        } else if (friendAnimalID == 10004) {
            merryImgID = R.drawable.pet5normal_merry;
        } else if (friendAnimalID == 10005) {
            merryImgID = R.drawable.pet6normal_merry;
        }
        return merryImgID;
    }

    /**
     * Covers 10000 to 10010 and 10013 to 10017; 10011, 10012 and any other id return 0.
     */
    public static int getFriendPic(int friendAnimalID) {
        int aniID = 0;
        if (friendAnimalID == 10002) {
            aniID = R.drawable.pet1normal;
        } else if (friendAnimalID == 10000) {
            aniID = R.drawable.pet2normal;
        } else if (friendAnimalID == 10001) {
            aniID = R.drawable.pet3normal;
        } else if (friendAnimalID == 10003) {
            aniID = R.drawable.pet4normal;
        } else if (friendAnimalID == 10004) {
            aniID = R.drawable.pet5normal;
        } else if (friendAnimalID == 10005) {
            aniID = R.drawable.pet6normal;
        } else if (friendAnimalID == 10006) {
            aniID = R.drawable.pet7normal;
        } else if (friendAnimalID == 10007) {
            aniID = R.drawable.anim_penguin;
        } else if (friendAnimalID == 10008) {
            aniID = R.drawable.anim_tiger;
        } else if (friendAnimalID == 10009) {
            aniID = R.drawable.anim_lion;
        } else if (friendAnimalID == 10010) {
            aniID = R.drawable.anim_whitedog;
        } else if (friendAnimalID == 10013) {
            aniID = R.drawable.milo;
        } else if (friendAnimalID == 10014) {
            aniID = R.drawable.bearman;
        } else if (friendAnimalID == 10015) {
            aniID = R.drawable.bearwomen;
        } else if (friendAnimalID == 10016) {
            aniID = R.drawable.tunzi;
        } else if (friendAnimalID == 10017) {
            aniID = R.drawable.miemie;
        }
        return aniID;
    }

    /**
     * Matches isFish without 712 to 715, fourteen ids in all.
     */
    public static boolean isSeaFish(int fishID) {
        return fishID == 716 || fishID == 717 || (fishID >= 727 && fishID <= 738);
    }

    /**
     * The six ids here are also the ids that getDayTime labels with its first branch.
     */
    public static boolean isDaySeaFish(int fishID) {
        return fishID == 716 || fishID == 717 || fishID == 727 || fishID == 731 || fishID == 732 || fishID == 733;
    }

    /**
     * Includes every day fish, so a day fish counts for dusk as well; for example 733 is true
     * here.
     */
    public static boolean isDuskSeaFish(int fishID) {
        return fishID == 728 || fishID == 729 || fishID == 730 || fishID == 734 || isDaySeaFish(fishID);
    }

    /**
     * Adds the four night-only ids to the dusk set, covering all fourteen sea fish ids, so it
     * returns true exactly when isSeaFish does; 735 is true only here.
     */
    public static boolean isNightSeaFish(int fishID) {
        return fishID == 735 || fishID == 736 || fishID == 737 || fishID == 738 || isDaySeaFish(fishID) || isDuskSeaFish(fishID);
    }
}
