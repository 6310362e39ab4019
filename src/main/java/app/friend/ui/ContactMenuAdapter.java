/*
 * Binds a list of Contact menu entries to list rows, with the row rules chosen by an integer
 * menuType. The constructor stores the list and reads the full-game and need-to-sleep flags once
 * from GameDBManager. It then builds visibleIndices, which maps adapter positions to list indices
 * and filters rows only for menuType 45. getView inflates or reuses a row holding a PetInfoHolder,
 * sets name and picture, and hides the optional fields. A menuType branch or static bind helper
 * then shows fields and writes each Contact's enable flag from game state. A divider view is then
 * shown on disabled rows.
 */
package app.friend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import ui.compat.FragmentUtils;

/**
 * All per-row view state lives in the PetInfoHolder tagged on each row view, and the enable flag
 * lives on the Contact objects. The adapter itself keeps only the list, the mapping and the
 * snapshot flags.
 */
public final class ContactMenuAdapter extends BaseAdapter {
    public final PetApplication app;
    /**
     * Backing list; adapter positions reach it only through visibleIndices. After replacing or
     * changing it, rebuildVisibleIndices must run before the list redraws, or getCount and getItem
     * work from stale indices.
     */
    public ArrayList<Contact> contacts;
    /**
     * Snapshot taken in the constructor and never refreshed, since the field is final. getView
     * reads this copy, so a change to the game's full-game state is not seen by this instance.
     */
    public final boolean fullGame;
    /**
     * Also a final constructor snapshot. While it is true, getView disables every row except those
     * of menuType 31 or with menu id 414.
     */
    public final boolean needToSleep;
    /**
     * Maps each adapter position to an index in contacts, kept in ascending list order. Only
     * rebuildVisibleIndices fills it.
     */
    public final ArrayList<Integer> visibleIndices = new ArrayList<Integer>();
    /**
     * Selects the binding branch in getView. It is public and mutable, but visibleIndices is
     * recomputed only when rebuildVisibleIndices is called, so switching to or from 45 needs that
     * call.
     */
    public int menuType;

    /**
     * Fields are assigned before rebuildVisibleIndices runs at the end, because that method reads
     * both contacts and menuType. A null data list would throw there on size().
     */
    public ContactMenuAdapter(int menuType, PetApplication app, ArrayList<Contact> data) {
        this.contacts = data;
        this.app = app;
        this.menuType = menuType;
        this.fullGame = GameDBManager.getInstance().isFullGame();
        this.needToSleep = GameDBManager.isNeedToSleep();
        this.rebuildVisibleIndices();
    }

    @Override
    public final int getCount() {
        // Counts visible rows, which for menuType 45 can be fewer than contacts.size().
        return this.visibleIndices.size();
    }

    @Override
    public final Object getItem(int position) {
        // Translates the adapter position to a contacts index. For example, if visibleIndices is
        // [0, 2, 5], position 2 returns contacts.get(5).
        int list_position = this.visibleIndices.get(position);
        return this.contacts.get(list_position);
    }

    @Override
    public final long getItemId(int position) {
        // Returns the adapter position, not the contacts index, so an entry's id changes when the
        // filtering for menuType 45 changes.
        return position;
    }

    /**
     * Static helper for menuTypes 17 and 18. It enables the entry and shows an x count only when
     * the amount is positive: amount 3 shows x3 and enables it, while amount 0 hides the count and
     * disables it. The price and type icon are hidden in both cases.
     */
    public static void bindAmount(Contact contact, PetInfoHolder holder) {
        holder.levelText.setVisibility(View.GONE);
        holder.iconImage.setVisibility(View.GONE);
        if (contact.getAmount() > 0) {
            holder.valueText.setText("x" + contact.getAmount());
            holder.valueText.setVisibility(View.VISIBLE);
            contact.setEnable(true);
        } else {
            holder.valueText.setVisibility(View.GONE);
            contact.setEnable(false);
        }
    }

    /**
     * Static helper for the facility menu types listed in getView. It hides every optional field
     * and shows a frame image for a fixed set of menu ids. It then sets the enable flag from
     * money, growth stage or ownership, depending on the id.
     */
    public static void bindFacility(Contact contact, PetInfoHolder holder) {
        holder.levelText.setVisibility(View.GONE);
        holder.valueText.setVisibility(View.GONE);
        holder.overlayImage.setVisibility(View.GONE);
        holder.iconImage.setVisibility(View.GONE);
        // This replaces the sub-menu flag visibility set earlier in getView from isHaveSubMenu.
        // These ids get the frame whatever their sub-menu state, and every other id loses it.
        if (contact.getMenuId() == 417 || contact.getMenuId() == 416 || contact.getMenuId() == 1422 || contact.getMenuId() == 1403 || contact.getMenuId() == 1412 || contact.getMenuId() == 1432 || contact.getMenuId() == 1442 || contact.getMenuId() == 1452 || contact.getMenuId() == 1472 || contact.getMenuId() == 1479 || contact.getMenuId() == 2400) {
            holder.frameImage.setImageResource(2131230916);
            holder.frameImage.setVisibility(View.VISIBLE);
        } else {
            holder.frameImage.setVisibility(View.GONE);
        }
        // These ids need at least 400 money: a balance of 399 disables the row and 400 enables it.
        if (contact.getMenuId() == 1404 || contact.getMenuId() == 1405 || contact.getMenuId() == 1413 || contact.getMenuId() == 1414 || contact.getMenuId() == 1423 || contact.getMenuId() == 1433 || contact.getMenuId() == 1434 || contact.getMenuId() == 1443 || contact.getMenuId() == 1444 || contact.getMenuId() == 1453 || contact.getMenuId() == 1454) {
            if (GameDBManager.getInstance().getMoney() < 400) {
                contact.setEnable(false);
            } else {
                contact.setEnable(true);
            }
        } else if (contact.getMenuId() == 1426 || contact.getMenuId() == 1407 || contact.getMenuId() == 1416 ||
                contact.getMenuId() == 1446 || contact.getMenuId() == 1456|| contact.getMenuId() == 1436) {
          // This set is disabled while FragmentUtils.getPetGrowType2 reports either egg stage, and
          // enabled at any other stage.
          if(FragmentUtils.getPetGrowType2() == PetGrowType.PetGrow_Egg|| FragmentUtils.getPetGrowType2() == PetGrowType.PetGrow_Egg2) {
              contact.setEnable(false);
          }else{
              contact.setEnable(true);
          }
        } else if (contact.getMenuId() == 904) {
            // Id 904 works the other way round: it becomes disabled once the player already has an
            // ice truck.
            if (GameDBManager.getInstance().hasIceTruck()) {
                contact.setEnable(false);
            } else {
                contact.setEnable(true);
            }
        } else {
            // Any id not named in the sets above is always enabled by this helper.
            contact.setEnable(true);
        }
    }

    /**
     * Static helper for menuTypes 48 and 49. The price is coloured against money, but availability
     * depends only on whether the entry is already owned.
     */
    public static void bindMoneyPrice(Contact contact, PetInfoHolder holder) {
        // These three ids show no price text, although the colour below is still set on the hidden
        // view.
        if (contact.getMenuId() == 2205 || contact.getMenuId() == 2200 || contact.getMenuId() == 2201) {
            holder.levelText.setVisibility(View.GONE);
        } else {
            holder.levelText.setText("￥" + contact.getValue());
            holder.levelText.setVisibility(View.VISIBLE);
        }
        holder.valueText.setVisibility(View.GONE);
        holder.iconImage.setVisibility(View.GONE);
        int money = GameDBManager.getInstance().getMoney();
        int cost = contact.getValue();
        // Text colours are ARGB ints: -1 is opaque white when the price is affordable and -65536
        // is opaque red when not. For example, money 500 against cost 600 gives red.
        if (money >= cost) {
            holder.levelText.setTextColor(-1);
        } else {
            holder.levelText.setTextColor(-65536);
        }
        // Enabled only while the amount is below 1, so an entry with amount 1 or more is disabled
        // even when it is affordable.
        contact.setEnable(contact.getAmount() < 1);
    }

    /**
     * Static helper for menuType 40. It shows count and price, and colours the price against money
     * or tickets depending on the value type.
     */
    public static void bindPrice(Contact contact, PetInfoHolder holder) {
        boolean enabled = true;
        // Only id 1900 can be disabled here, once its amount is positive. Every other id stays
        // enabled even when it cannot be afforded.
        if (contact.getMenuId() == 1900) {
            if (contact.getAmount() > 0) {
                enabled = false;
            }
            contact.setEnable(enabled);
        } else {
            contact.setEnable(true);
        }
        if (contact.getAmount() > 0) {
            holder.valueText.setText("x" + contact.getAmount());
            holder.valueText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the count takes in the row layout.
            holder.valueText.setVisibility(View.INVISIBLE);
        }
        holder.levelText.setText("￥" + contact.getValue());
        holder.levelText.setVisibility(View.VISIBLE);
        holder.iconImage.setVisibility(View.GONE);
        // Value type 0 is compared against money and 1 against tickets. For any other value type
        // no colour is set here, so the reused row keeps the colour it last had.
        int valueType = contact.getValueType();
        if (valueType == 0) {
            if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        } else if (valueType == 1) {
            if (GameDBManager.getInstance().getTicket() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        }
    }

    /**
     * Static helper for menuType 7: the same count and price display as bindPrice, but the entry
     * is always enabled.
     */
    public static void bindPriceBasic(Contact contact, PetInfoHolder holder) {
        if (contact.getAmount() > 0) {
            holder.valueText.setText("x" + contact.getAmount());
            holder.valueText.setVisibility(View.VISIBLE);
        } else {
            holder.valueText.setVisibility(View.INVISIBLE);
        }
        holder.levelText.setText("￥" + contact.getValue());
        holder.levelText.setVisibility(View.VISIBLE);
        holder.iconImage.setVisibility(View.GONE);
        // Affordability only changes the colour below; it never disables the entry in this helper.
        contact.setEnable(true);
        int valueType = contact.getValueType();
        if (valueType == 0) {
            if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        } else if (valueType == 1) {
            if (GameDBManager.getInstance().getTicket() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        }
    }

    /**
     * Static helper for menuType 9. It shows price and count, always enables the entry, and
     * colours the price the same way as bindPrice.
     */
    public static void bindPriceOrAmount(Contact contact, PetInfoHolder holder) {
        // Id 2205 hides the price and leaves the count untouched. The count therefore stays hidden
        // from the reset getView does before calling this helper.
        if (contact.getMenuId() == 2205) {
            holder.levelText.setVisibility(View.GONE);
        } else {
            holder.levelText.setText("￥" + contact.getValue());
            holder.levelText.setVisibility(View.VISIBLE);
            if (contact.getAmount() > 0) {
                holder.valueText.setText("x" + contact.getAmount());
                holder.valueText.setVisibility(View.VISIBLE);
            } else {
                holder.valueText.setVisibility(View.GONE);
            }
        }
        holder.iconImage.setVisibility(View.GONE);
        contact.setEnable(true);
        int valueType = contact.getValueType();
        if (valueType == 0) {
            if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        } else if (valueType == 1) {
            if (GameDBManager.getInstance().getTicket() >= contact.getValue()) {
                holder.levelText.setTextColor(-1);
            } else {
                holder.levelText.setTextColor(-65536);
            }
        }
    }

    /**
     * Because the enable flag is stored on the Contact, drawing a row changes the model object.
     * The flag is only as fresh as the last bind of that item, and a branch that sets nothing
     * leaves the previous value in place.
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        PetInfoHolder holder;
        // Local copy of the full-game snapshot. The branches below treat false as a restricted
        // mode that usually disables entries, and some branches also show overlayImage.
        boolean type = this.fullGame;

        // position is an adapter position and must go through visibleIndices before indexing
        // contacts, or menuType 45 rows would bind the wrong entry.
        int list_position = this.visibleIndices.get(position);
        Contact contact = this.contacts.get(list_position);
        if (view == null) {
            // Inflated with a null root and attachToRoot false, so the list view attaches the row
            // itself. The holder is created once per inflated view and kept in its tag.
            view = LayoutInflater.from(this.app).inflate(2131492998, null, false);
            // The row is the readable twin's list_item (MenuListAdapter), so its view ids are used.
            holder = new PetInfoHolder();
            holder.titleText = (TextView) view.findViewById(R.id.name);
            holder.levelText = (TextView) view.findViewById(R.id.tx_value);
            holder.iconImage = (ImageView) view.findViewById(R.id.img_valuetype);
            holder.valueText = (TextView) view.findViewById(R.id.tx_amount);
            holder.divider = view.findViewById(R.id.filter);
            holder.badgeImage = (ImageView) view.findViewById(R.id.img_menuicon);
            holder.frameImage = (ImageView) view.findViewById(R.id.img_sub_menu_flag);
            holder.overlayImage = (ImageView) view.findViewById(R.id.img_fullgame);
            view.setTag(holder);
        } else {
            // A recycled view already carries the holder built when it was inflated, so the
            // findViewById lookups are skipped.
            holder = (PetInfoHolder) view.getTag();
        }
        holder.titleText.setText(contact.getMenuName());
        int img = contact.getPicResourceID();
        holder.badgeImage.setImageResource(img);
        // Set on every bind because the view may have shown another entry before. bindFacility and
        // menuType 45 overwrite it afterwards.
        holder.frameImage.setVisibility(contact.isHaveSubMenu() ? View.VISIBLE : View.INVISIBLE);
        View v = holder.divider;
        ImageView iconImageView = holder.iconImage;
        TextView levelTv = holder.levelText;
        TextView valueTv = holder.valueText;
        // Views are recycled: the price, count, type icon and full-game overlay start hidden, and
        // each branch below shows the ones its row uses.
        levelTv.setVisibility(View.GONE);
        valueTv.setVisibility(View.GONE);
        iconImageView.setVisibility(View.GONE);
        holder.overlayImage.setVisibility(View.GONE);

        // Sleep gate: when needToSleep is false, every row is bound by its branch. When it is
        // true, only menuType 31 rows and the entry with id 414 pass, and all others fall to the
        // final else and are disabled.
        if (!this.needToSleep || this.menuType == 31 || contact.getMenuId() == 414) {
            if (this.menuType == 2) {
                levelTv.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
                // menuType 2: enabled only with a positive amount, shown as an x count. Amount 0
                // disables the entry and hides the count.
                if (contact.getAmount() > 0) {
                    valueTv.setText("x" + contact.getAmount());
                    valueTv.setVisibility(View.VISIBLE);
                    contact.setEnable(true);
                } else {
                    valueTv.setVisibility(View.GONE);
                    contact.setEnable(false);
                }
            } else if (this.menuType == 7) {
                bindPriceBasic(contact, holder);
            } else if (this.menuType == 1) {
                levelTv.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
                // The status index is tested as a bit set. Bit value 8 or 4 limits the menu to ids
                // 5 and 414. Outside those states, id 3 needs bit 16 or a positive toilet wait,
                // and other ids are enabled.
                int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
                if ((status & 8) == 8 || (status & 4) == 4) {
                    if (contact.getMenuId() == 5 || contact.getMenuId() == 414) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 3) {
                    if ((status & 16) == 16 || GameDBManager.getInstance().getPet().getPetToiletWait() > 0) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else {
                    contact.setEnable(true);
                }
            } else if (this.menuType == 3) {
                // menuType 3 shows the price coloured against money. Availability then depends
                // only on status bits and menu id, not on affordability.
                levelTv.setText("￥" + contact.getValue());
                levelTv.setVisibility(View.VISIBLE);
                iconImageView.setVisibility(View.GONE);
                if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                    levelTv.setTextColor(-1);
                } else {
                    levelTv.setTextColor(-65536);
                }
                int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
                // Bit 8 is tested before bit 4, so with both set (status 12) only id 201 is
                // enabled. With neither bit set, only id 200 is enabled.
                if ((status & 8) == 8) {
                    if (contact.getMenuId() == 201) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if ((status & 4) == 4) {
                    if (contact.getMenuId() == 202) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 200) {
                    contact.setEnable(true);
                } else {
                    contact.setEnable(false);
                }
            } else if (this.menuType == 4) {
                // menuType 4: before the adult stage every entry is disabled, though id 300 still
                // shows its x10 label with the current ticket count.
                if (FragmentUtils.getPetGrowType2() != PetGrowType.PetGrow_Adult) {
                    contact.setEnable(false);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    if (contact.getMenuId() == 300) {
                        levelTv.setVisibility(View.VISIBLE);
                        levelTv.setText("x10 (已有：" + GameDBManager.getInstance().getTicket() + ")");
                    } else {
                        levelTv.setVisibility(View.GONE);
                    }
                } else {
                    // For an adult pet, id 300 is always enabled. Other entries need a positive
                    // amount, and they show the drawable used for selected entries when isSelected
                    // is true.
                    if (contact.getMenuId() == 300) {
                        contact.setEnable(true);
                        iconImageView.setVisibility(View.GONE);
                        valueTv.setVisibility(View.GONE);
                        levelTv.setVisibility(View.VISIBLE);
                        levelTv.setText("x10 (已有:" + GameDBManager.getInstance().getTicket() + ")");
                    } else {
                        if (contact.getAmount() > 0) {
                            contact.setEnable(true);
                        } else {
                            contact.setEnable(false);
                        }
                        if (contact.isSelected()) {
                            iconImageView.setVisibility(View.VISIBLE);
                            iconImageView.setImageResource(2131232487);
                        } else {
                            iconImageView.setVisibility(View.GONE);
                        }
                        levelTv.setVisibility(View.GONE);
                    }
                    valueTv.setVisibility(View.GONE);
                }
            } else if (this.menuType == 42) {
                // menuType 42: an entry with no amount is disabled and, except for id 1900, shown
                // as ??? with a placeholder picture. The real name comes back on rebind because
                // titleText and badgeImage are set before this branch runs.
                if (contact.getAmount() > 0) {
                    contact.setEnable(true);
                } else {
                    contact.setEnable(false);
                    if (contact.getMenuId() != 1900) {
                        holder.titleText.setText("???");
                        holder.badgeImage.setImageResource(2131232824);
                    }
                }
                iconImageView.setVisibility(View.GONE);
                levelTv.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
            } else if (this.menuType == 43) {
                // menuType 43: enabled only with a positive amount, which is shown with an
                // upper-case X prefix.
                if (contact.getAmount() > 0) {
                    contact.setEnable(true);
                    valueTv.setVisibility(View.VISIBLE);
                    valueTv.setText("X" + contact.getAmount());
                } else {
                    contact.setEnable(false);
                    valueTv.setVisibility(View.GONE);
                }
                iconImageView.setVisibility(View.GONE);
                levelTv.setVisibility(View.GONE);
            } else if (this.menuType == 17 || this.menuType == 18) {
                bindAmount(contact, holder);
            } else if (this.menuType == 16) {
                // menuType 16 uses per-id rules. Id 1201 and unlisted ids are always enabled; the
                // others need a positive amount, and only 1202, 1205 and 1209 show the count.
                valueTv.setVisibility(View.GONE);
                if (contact.getMenuId() == 1201) {
                    contact.setEnable(true);
                } else if (contact.getMenuId() == 1202) {
                    if (contact.getAmount() > 0) {
                        valueTv.setText("x" + contact.getAmount());
                        valueTv.setVisibility(View.VISIBLE);
                        contact.setEnable(true);
                    } else {
                        valueTv.setVisibility(View.GONE);
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1205 || contact.getMenuId() == 1209) {
                    if (contact.getAmount() > 0) {
                        valueTv.setText("x" + contact.getAmount());
                        valueTv.setVisibility(View.VISIBLE);
                        contact.setEnable(true);
                    } else {
                        valueTv.setVisibility(View.GONE);
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1306) {
                    if (contact.getAmount() > 0) {
                        contact.setEnable(true);
                    } else {
                        valueTv.setVisibility(View.GONE);
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1307) {
                    if (contact.getAmount() > 0) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1206) {
                    if (contact.getAmount() > 0) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else {
                    contact.setEnable(true);
                }
            } else if (this.menuType == 13) {
                // menuType 13: without the full game every row is disabled under the overlay. With
                // it, the amount is shown as a percentage, so amount 45 gives (45%).
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    holder.overlayImage.setVisibility(View.VISIBLE);
                    contact.setEnable(false);
                } else {
                    valueTv.setTextColor(-1);
                    valueTv.setVisibility(View.VISIBLE);
                    levelTv.setVisibility(View.GONE);
                    valueTv.setText(String.format("(%d%%)", contact.getAmount()));
                    int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
                    // Status bit 8 or 4 disables every row, whatever the study level.
                    if ((status & 8) == 8 || (status & 4) == 4) {
                        contact.setEnable(false);
                    } else {
                        // Rows unlock by study level, counted by adapter position. Level 3 or more
                        // enables all rows, level 2 the first 11, level 1 the first 8, and lower
                        // levels the first 4. For example, at level 1 position 7 is enabled and
                        // position 8 is disabled. A null study leaves the flag unchanged.
                        Study study = GameDBManager.getInstance().getStudy();
                        if (study != null) {
                            int lv = study.getLevel();
                            if (lv >= 3) {
                                contact.setEnable(true);
                            } else if (lv >= 2) {
                                if (position < 11) {
                                    contact.setEnable(true);
                                } else {
                                    contact.setEnable(false);
                                }
                            } else if (lv >= 1) {
                                if (position < 8) {
                                    contact.setEnable(true);
                                } else {
                                    contact.setEnable(false);
                                }
                            } else {
                                if (position < 4) {
                                    contact.setEnable(true);
                                } else {
                                    contact.setEnable(false);
                                }
                            }
                        }
                    }

                }
            } else if (this.menuType == 30) {
                // menuType 30: without the full game, only ids 602, 603 and 617 stay usable, and
                // every other id gets the overlay.
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    if (contact.getMenuId() == 603 || contact.getMenuId() == 617 || contact.getMenuId() == 602) {
                        contact.setEnable(true);
                        holder.overlayImage.setVisibility(View.GONE);
                    } else {
                        contact.setEnable(false);
                        holder.overlayImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.overlayImage.setVisibility(View.GONE);
                    // With the full game, id 600 needs an adult pet with neither status bit 8 nor
                    // 4, and ids 602, 603, 616 and 617 are always enabled. Any other id is
                    // disabled only at the Egg2 stage, and is enabled when there is no pet.
                    if(contact.getMenuId() == 600){
                        Pet pet = GameDBManager.getInstance().getPet();
                        if(pet.getPetGrowType() != PetGrowType.PetGrow_Adult){
                            contact.setEnable(false);
                        }else{
                            int status = pet.getPetStatusIndex();
                            if ((status & 8) == 8 || (status & 4) == 4) {
                                contact.setEnable(false);
                            }else{
                                contact.setEnable(true);
                            }
                        }
                    }else if (contact.getMenuId() == 616 || contact.getMenuId() == 603 || contact.getMenuId() == 617 || contact.getMenuId() == 602) {
                        contact.setEnable(true);
                    } else {
                        Pet pet = GameDBManager.getInstance().getPet();

                        if(pet != null){
                            if(pet.getPetGrowType() == PetGrowType.PetGrow_Egg2){
                                contact.setEnable(false);
                            }else{
                                contact.setEnable(true);
                            }
                        }else{
                            contact.setEnable(true);
                        }

                    }
                    valueTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    levelTv.setVisibility(View.GONE);
                }
            } else if (this.menuType == 15) {
                // menuType 15 needs an adult pet without status bit 8 or 4. Beyond that, ids 610
                // and 611 are enabled, ids 612, 614 and 615 need study level 3 or more, and id 613
                // needs level 4 or more.
                Pet pet = GameDBManager.getInstance().getPet();
                if(pet.getPetGrowType() != PetGrowType.PetGrow_Adult){
                    contact.setEnable(false);
                }else{
                    int status = pet.getPetStatusIndex();
                    if ((status & 8) == 8 || (status & 4) == 4) {
                        contact.setEnable(false);
                    }else{
                        // lv > 2 means level 3 or above, and lv > 3 means level 4 or above. An id
                        // outside the six named keeps the enable flag it already had.
                        int lv = GameDBManager.getInstance().getStudy().getLevel();
                        if (610 == contact.getMenuId()) {
                            contact.setEnable(true);
                        } else if (611 == contact.getMenuId()) {
                            contact.setEnable(true);
                        } else if (615 == contact.getMenuId()) {
                            contact.setEnable(false);
                            if (lv > 2) {
                                contact.setEnable(true);
                            }
                        } else if (614 == contact.getMenuId()) {
                            contact.setEnable(false);
                            if (lv > 2) {
                                contact.setEnable(true);
                            }
                        } else if (612 == contact.getMenuId()) {
                            contact.setEnable(false);
                            if (lv > 2) {
                                contact.setEnable(true);
                            }
                        } else if (613 == contact.getMenuId()) {
                            contact.setEnable(false);
                            if (lv > 3) {
                                contact.setEnable(true);
                            }
                        }
                    }

                }
            } else if (this.menuType == 9) {
                bindPriceOrAmount(contact, holder);
            } else if (this.menuType == 48 || this.menuType == 49) {
                bindMoneyPrice(contact, holder);
            } else if (this.menuType == 12) {
                // menuType 12: ids 1205, 1209 and 1313 are always enabled and show a count. Ids
                // 1308 to 1311 need a barn and are disabled once owned, and they show a text label
                // when there is no barn. Any other id is disabled once owned.
                if (contact.getMenuId() == 1205 || contact.getMenuId() == 1313 || contact.getMenuId() == 1209) {
                    contact.setEnable(true);
                    if (contact.getAmount() > 0) {
                        valueTv.setText("X" + contact.getAmount());
                        valueTv.setVisibility(View.VISIBLE);
                    } else {
                        valueTv.setVisibility(View.GONE);
                    }
                } else if (contact.getMenuId() == 1310 || contact.getMenuId() == 1311 || contact.getMenuId() == 1309 || contact.getMenuId() == 1308) {
                    if (GameDBManager.getInstance().hasBarn()) {
                        if (contact.getAmount() > 0) {
                            contact.setEnable(false);
                            valueTv.setVisibility(View.GONE);
                        } else {
                            valueTv.setVisibility(View.GONE);
                            contact.setEnable(true);
                        }
                    } else {
                        valueTv.setVisibility(View.VISIBLE);
                        valueTv.setText("需要畜棚");
                        contact.setEnable(false);
                    }
                } else {
                    valueTv.setVisibility(View.GONE);
                    if (contact.getAmount() > 0) {
                        contact.setEnable(false);
                    } else {
                        contact.setEnable(true);
                    }
                }
                // The price is shown and coloured against money for every id in this menu,
                // whatever its value type.
                levelTv.setText("￥" + contact.getValue());
                levelTv.setVisibility(View.VISIBLE);
                iconImageView.setVisibility(View.GONE);
                if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                    levelTv.setTextColor(-1);
                } else {
                    levelTv.setTextColor(-65536);
                }
            } else if (this.menuType == 11 || this.menuType == 10) {
                // menuTypes 10 and 11 are disabled without the full game. With it, an entry is
                // disabled once owned (amount 1 disables, 0 enables), and its price is coloured by
                // value type: 0 against money, 1 against tickets.
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    contact.setEnable(false);
                } else {
                    if (contact.getAmount() > 0) {
                        contact.setEnable(false);
                    } else {

                        contact.setEnable(true);
                    }
                    levelTv.setText("￥" + contact.getValue());
                    levelTv.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.GONE);
                    int valueType = contact.getValueType();
                    if (valueType == 0) {
                        if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                            levelTv.setTextColor(-1);
                        } else {
                            levelTv.setTextColor(-65536);
                        }
                    } else if (valueType == 1) {
                        if (GameDBManager.getInstance().getTicket() >= contact.getValue()) {
                            levelTv.setTextColor(-1);
                        } else {
                            levelTv.setTextColor(-65536);
                        }
                    }
                }
            } else if (this.menuType == 6) {
                // menuType 6: before the adult stage every row is disabled.
                if (FragmentUtils.getPetGrowType2() != PetGrowType.PetGrow_Adult) {
                    contact.setEnable(false);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    levelTv.setVisibility(View.VISIBLE);
                } else {
                    // For an adult pet, id 300 is always enabled and shows a fixed white x10
                    // label.
                    if (contact.getMenuId() == 300) {
                        contact.setEnable(true);
                        iconImageView.setVisibility(View.GONE);
                        valueTv.setVisibility(View.GONE);
                        levelTv.setVisibility(View.VISIBLE);
                        levelTv.setText("x10");
                        levelTv.setTextColor(-1);
                    } else {
                        if (contact.getAmount() > 0) {
                            contact.setEnable(false);
                        } else {
                            contact.setEnable(true);
                        }
                        // Value type 1 shows X plus the value with a type icon. Type 3 shows X
                        // plus the value with a different icon, and puts the money price value2 in
                        // valueText. Any other type shows a plain money price.
                        if (contact.getValueType() == 1) {
                            levelTv.setText("X" + contact.getValue());
                            iconImageView.setVisibility(View.VISIBLE);
                            iconImageView.setImageResource(2131232119);
                            valueTv.setVisibility(View.GONE);
                        } else if (contact.getValueType() == 3) {
                            levelTv.setText("X" + contact.getValue());
                            iconImageView.setVisibility(View.VISIBLE);
                            iconImageView.setImageResource(2131232857);
                            valueTv.setVisibility(View.VISIBLE);
                            valueTv.setText("￥" + contact.getValue2());
                        } else {
                            levelTv.setText("￥" + contact.getValue());
                            iconImageView.setVisibility(View.GONE);
                            valueTv.setVisibility(View.GONE);
                        }
                        levelTv.setVisibility(View.VISIBLE);
                        int valueType2 = contact.getValueType();
                        if (valueType2 == 0) {
                            if (GameDBManager.getInstance().getMoney() >= contact.getValue()) {
                                levelTv.setTextColor(-1);
                            } else {
                                levelTv.setTextColor(-65536);
                            }
                        } else if (valueType2 == 1) {
                            if (GameDBManager.getInstance().getTicket() >= contact.getValue()) {
                                levelTv.setTextColor(-1);
                            } else {
                                levelTv.setTextColor(-65536);
                            }
                        } else if (valueType2 == 3) {
                            // Value type 3 has two costs: valueText (value2) is coloured against
                            // money, and levelText (value) against wool. For example, value 5,
                            // value2 200, money 150 and wool 8 give a red money price and a white
                            // wool cost.
                            if (GameDBManager.getInstance().getMoney() >= contact.getValue2()) {
                                valueTv.setTextColor(-1);
                            } else {
                                valueTv.setTextColor(-65536);
                            }
                            if (GameDBManager.getInstance().getWool() >= contact.getValue()) {
                                levelTv.setTextColor(-1);
                            } else {
                                levelTv.setTextColor(-65536);
                            }
                        }
                    }
                }
            } else if (this.menuType == 8) {
                // menuType 8: enabled only with a positive amount, and the price is always shown.
                if (contact.getAmount() > 0) {
                    valueTv.setText("x" + contact.getAmount());
                    valueTv.setVisibility(View.VISIBLE);
                    contact.setEnable(true);
                } else {
                    valueTv.setVisibility(View.GONE);
                    contact.setEnable(false);
                }
                levelTv.setText("￥" + contact.getValue());
                levelTv.setVisibility(View.VISIBLE);
            } else if (this.menuType == 5) {
                // menuType 5 without the full game: ids 405, 406 and 414 are enabled, id 402 needs
                // an adult pet, and every other id is disabled under the overlay.
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    if (contact.getMenuId() == 405 || contact.getMenuId() == 406 || contact.getMenuId() == 414) {
                        contact.setEnable(true);
                        holder.overlayImage.setVisibility(View.GONE);
                    } else if (contact.getMenuId() == 402) {
                        if(FragmentUtils.getPetGrowType2() != PetGrowType.PetGrow_Adult){
                            contact.setEnable(false);
                        }else{
                            contact.setEnable(true);
                        }
                        holder.overlayImage.setVisibility(View.GONE);
                    } else {
                        contact.setEnable(false);
                        holder.overlayImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the full game every entry starts enabled. Id 401 is then disabled at
                    // the Egg2 stage, and ids 402 and 407 need an adult pet; a missing pet leaves
                    // them enabled.
                    contact.setEnable(true);
                    levelTv.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    if (contact.getMenuId() == 401) {
                        Pet pet = GameDBManager.getInstance().getPet();
                        if(pet != null){
                            if(pet.getPetGrowType() == PetGrowType.PetGrow_Egg2){
                                contact.setEnable(false);
                            }else{
                                contact.setEnable(true);
                            }
                        }else{
                            contact.setEnable(true);
                        }

                    }else if(contact.getMenuId() == 407 || contact.getMenuId() == 402){
                        Pet pet = GameDBManager.getInstance().getPet();

                        if(pet != null){
                            if(pet.getPetGrowType() != PetGrowType.PetGrow_Adult){
                                contact.setEnable(false);
                            }else{
                                contact.setEnable(true);
                            }
                        }else{
                            contact.setEnable(true);
                        }
                    }
                }
                // Runs after both branches above and overrides them: while the pet is sick, only
                // id 414 stays enabled.
                if (GameDBManager.getInstance().getPet().isSick()) {
                    contact.setEnable(false);
                    if (contact.getMenuId() == 414) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                }
            } else if (this.menuType == 19) {
                // menuType 19: only the full-game snapshot decides, and the overlay marks the
                // disabled case.
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    valueTv.setVisibility(View.GONE);
                    holder.overlayImage.setVisibility(View.VISIBLE);
                    contact.setEnable(false);
                } else {
                    contact.setEnable(true);
                    iconImageView.setVisibility(View.GONE);
                }
            } else if (this.menuType == 20 || this.menuType == 21) {
                // menuTypes 20 and 21: with the full game, an entry needs a positive amount, and a
                // selected entry shows the drawable used for selected entries.
                if (!type) {
                    levelTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    holder.overlayImage.setVisibility(View.VISIBLE);
                    valueTv.setVisibility(View.GONE);
                    contact.setEnable(false);
                } else {
                    holder.overlayImage.setVisibility(View.GONE);
                    if (contact.getAmount() > 0) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                    valueTv.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.GONE);
                    if (contact.isSelected()) {
                        iconImageView.setVisibility(View.VISIBLE);
                        iconImageView.setImageResource(2131232487);
                    } else {
                        iconImageView.setVisibility(View.GONE);
                    }
                }
            } else if (this.menuType == 23 || this.menuType == 25 || this.menuType == 24 || this.menuType == 32 || this.menuType == 37 || this.menuType == 46 || this.menuType == 54 || this.menuType == 56 || this.menuType == 60 || this.menuType == 62 || this.menuType == 64 || this.menuType == 66 || this.menuType == 68 || this.menuType == 72 || this.menuType == 71) {
                // Facility-style menu types hand all display and enable rules to bindFacility.
                bindFacility(contact, holder);
            } else if (this.menuType == 26 || this.menuType == 27 || this.menuType == 28 || this.menuType == 33 || this.menuType == 38 || this.menuType == 47 || this.menuType == 55 || this.menuType == 57 || this.menuType == 61 || this.menuType == 63 || this.menuType == 65 || this.menuType == 67 || this.menuType == 69 || this.menuType == 73 || this.menuType == 74) {
                // These menu types are enabled only with a positive amount, which is shown as an x
                // count.
                if (contact.getAmount() > 0) {
                    contact.setEnable(true);
                    holder.valueText.setVisibility(View.VISIBLE);
                    holder.valueText.setText("x" + contact.getAmount());
                } else {
                    contact.setEnable(false);
                    holder.valueText.setVisibility(View.GONE);
                }
                holder.levelText.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
            } else if (this.menuType == 29) {
                // menuType 29: only ids 1501 and 1505 show a price. Each id below has its own
                // condition, and any other id keeps its existing enable flag.
                if (contact.getMenuId() != 1501 && contact.getMenuId() != 1505) {
                    holder.levelText.setVisibility(View.GONE);
                } else {
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText("￥" + contact.getValue());
                }
                holder.valueText.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                // Id 1501 needs at least 1000 money. Id 1505 needs a positive marry friend id and
                // at least 200000 money, so 199999 keeps it disabled.
                if (contact.getMenuId() == 1501) {
                    if (GameDBManager.getInstance().getMoney() < 1000) {
                        contact.setEnable(false);
                    } else {
                        contact.setEnable(true);
                    }
                } else if (contact.getMenuId() == 1505) {
                    if (GameDBManager.getInstance().getMarryFriendID() > 0 && GameDBManager.getInstance().getMoney() >= 200000) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1504) {
                    // Id 1504 needs a positive marry friend id other than 9999.
                    if (GameDBManager.getInstance().getMarryFriendID() > 0 && GameDBManager.getInstance().getMarryFriendID() != 9999) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1502) {
                    // Id 1502 is enabled only on Sunday, read from a Calendar in the device's
                    // default time zone.
                    if (java.util.Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                        contact.setEnable(true);
                    } else {
                        contact.setEnable(false);
                    }
                } else if (contact.getMenuId() == 1503) {
                    Pet pet = GameDBManager.getInstance().getPet();
                    // The pet counts as free only when none of status bits 64, 8, 4, 32 and 16 is
                    // set. Each later check can only turn petIsEnable from true to false.
                    boolean petHasJob = ((pet.getPetStatusIndex() & 64) == 64) || ((pet.getPetStatusIndex() & 8) == 8) || ((pet.getPetStatusIndex() & 4) == 4) || ((pet.getPetStatusIndex() & 32) == 32) || ((pet.getPetStatusIndex() & 16) == 16);
                    boolean petIsEnable = !petHasJob;
                    // Beyond being free, the pet must be adult, the in-love friend id must be
                    // nonzero, and there must be no partner.
                    if (petIsEnable && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                        petIsEnable = false;
                    }
                    if (petIsEnable && GameDBManager.getInstance().getInLoveFriendID() == 0) {
                        petIsEnable = false;
                    }
                    if (petIsEnable && GameDBManager.getInstance().getPartner() != null) {
                        petIsEnable = false;
                    }
                    if (petIsEnable) {
                        // Last requirement: the sub-menu entry with id 331 under the
                        // getClothsContact group must have an amount of at least 1, and the loop
                        // stops at the first id 331. If the group is null or has no such entry,
                        // the flag stays true.
                        Contact clothsGroup = GameDBManager.getInstance().getClothsContact();
                        if (clothsGroup != null) {
                            Iterator<Contact> it = clothsGroup.getSubMenus().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Contact cloth = it.next();
                                if (cloth.getMenuId() != 331) {
                                    continue;
                                } else {
                                    petIsEnable = cloth.getAmount() >= 1;
                                    break;
                                }
                            }
                        }
                    }
                    contact.setEnable(petIsEnable);
                }
            } else if (this.menuType == 31) {
                // menuType 31 is always enabled with no extra fields, and it is one of the cases
                // that passes the sleep gate above.
                contact.setEnable(true);
                levelTv.setVisibility(View.GONE);
                valueTv.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
            } else if (this.menuType == 39) {
                // menuType 39 shows a price coloured against money and a fixed time-range label.
                // Id 1802 is disabled when PetGameUtils.isEarlyMorning returns true, and every
                // other id when isLateNight does.
                levelTv.setVisibility(View.VISIBLE);
                valueTv.setVisibility(View.VISIBLE);
                iconImageView.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
                levelTv.setText("￥"+contact.getValue());
                if(GameDBManager.getInstance().getMoney() >= contact.getValue()){
                    levelTv.setTextColor(-1);
                }else{
                    levelTv.setTextColor(-65536);
                }
                if(contact.getMenuId() == 1802){
                    valueTv.setText("8:00-23:59");
                    contact.setEnable(!PetGameUtils.isEarlyMorning());
                }else{
                    valueTv.setText("8:00-20:00");
                    contact.setEnable(!PetGameUtils.isLateNight());
                }
            } else if (this.menuType == 40) {
                bindPrice(contact, holder);
            } else if (this.menuType == 45) {
                // menuType 45: an entry for which isCarpenterSelect returns true is disabled. Its
                // frame image then shows the drawable used for selected entries instead of the
                // default frame.
                boolean isSelect = GameDBManager.getInstance().isCarpenterSelect(contact.getMenuId());
                contact.setEnable(!isSelect);
                holder.frameImage.setImageResource((isSelect) ? 2131232487 : 2131230916);
                holder.frameImage.setVisibility(View.VISIBLE);
            } else if (this.menuType == 50) {
                // menuType 50: same count rule as menuType 43, with an upper-case X.
                if (contact.getAmount() > 0) {
                    contact.setEnable(true);
                    valueTv.setVisibility(View.VISIBLE);
                    valueTv.setText("X" + contact.getAmount());
                } else {
                    contact.setEnable(false);
                    valueTv.setVisibility(View.GONE);
                }
                iconImageView.setVisibility(View.GONE);
                levelTv.setVisibility(View.GONE);
            } else if (this.menuType == 51) {
                // menuType 51: id 2306 needs both the connected peer's pet in
                // ConnectDataHelper.connectData and the local pet to be adult. Other ids are
                // always enabled.
                if (contact.getMenuId() == 2306) {
                    Pet otherPet = ConnectDataHelper.connectData.petData;
                    Pet myPet = GameDBManager.getInstance().getPet();
                    if (otherPet.getPetGrowType() != PetGrowType.PetGrow_Adult || myPet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                        contact.setEnable(false);
                    } else {
                        contact.setEnable(true);
                    }
                } else {
                    contact.setEnable(true);
                }
                valueTv.setVisibility(View.GONE);
                levelTv.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
            } else if (this.menuType == 52) {
                // menuType 52 is always enabled; levelText shows x plus the value only when the
                // value is positive.
                contact.setEnable(true);
                if (contact.getValue() > 0) {
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText("x" + contact.getValue());
                } else {
                    holder.levelText.setVisibility(View.GONE);
                }
                holder.valueText.setVisibility(View.GONE);
                holder.overlayImage.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
            } else if (this.menuType == 58) {
                levelTv.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
                // menuType 58: enabled only with a positive amount, which is shown as an x count.
                int amount = contact.getAmount();
                TextView amountTv = holder.valueText;
                if (amount > 0) {
                    amountTv.setText("x" + contact.getAmount());
                    amountTv.setVisibility(View.VISIBLE);
                    contact.setEnable(true);
                } else {
                    amountTv.setVisibility(View.GONE);
                    contact.setEnable(false);
                }
            } else if (this.menuType == 59) {
                holder.overlayImage.setVisibility(View.GONE);
                holder.valueText.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                // menuType 59 is always enabled, and a selected entry shows the drawable used for
                // selected entries in iconImage.
                contact.setEnable(true);

                if (contact.isSelected()) {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.iconImage.setImageResource(2131232487);
                } else {
                    holder.iconImage.setVisibility(View.GONE);
                }
            } else if (this.menuType == 70) {
                // menuType 70: enabled only with a positive amount, and the price is always shown.
                if (contact.getAmount() > 0) {
                    holder.valueText.setText("x" + contact.getAmount());
                    holder.valueText.setVisibility(View.VISIBLE);
                    contact.setEnable(true);
                } else {
                    holder.valueText.setVisibility(View.GONE);
                    contact.setEnable(false);
                }
                holder.levelText.setText("￥" + contact.getValue());
                holder.levelText.setVisibility(View.VISIBLE);
            }
            // Common end for every row that passed the gate: the divider (filter view) covers the
            // row exactly when the entry is disabled. A menuType with no branch reaches here
            // without setting the flag, so the divider follows the Contact's previous value.
            if (contact.isEnable()) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows blocked by the sleep gate are disabled, with their optional fields hidden and
            // the divider shown.
            contact.setEnable(false);
            iconImageView.setVisibility(View.GONE);
            levelTv.setVisibility(View.GONE);
            valueTv.setVisibility(View.GONE);
            v.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Recomputes visibleIndices from contacts and menuType. Call it after either changes and
     * before notifying the list, since getCount, getItem and getView all read the mapping.
     */
    public final void rebuildVisibleIndices() {
        this.visibleIndices.clear();
        // Every menu except 45 shows all entries in list order; for example, 4 contacts give [0,
        // 1, 2, 3].
        if (this.menuType != 45) {
            for (int i = 0; i < this.contacts.size(); i++) {
                this.visibleIndices.add(i);
            }
            return;
        }
        // Among the type-299 entries, only the one after the highest owned (capped at 2128) is shown
        int startId = 2125;
        // startId comes from the last owned type-299 entry in list order, so it is the highest
        // only if those entries are sorted. For example, owned 2125 and 2126 give 2127, and none
        // owned keeps 2125.
        for (Contact group : this.contacts) {
            if (group.getType() == 299 && group.getAmount() > 0) {
                startId = group.getMenuId() + 1;
            }
        }
        // Owning 2128 would give 2129, which is pulled back to 2128.
        if (startId > 2128) {
            startId = 2128;
        }
        this.visibleIndices.clear();
        for (int i = 0; i < this.contacts.size(); i++) {
            Contact contact = this.contacts.get(i);
            // Non-299 entries are always kept. If no type-299 entry has id startId, none of them
            // is shown.
            if (contact.getType() != 299 || contact.getMenuId() == startId) {
                this.visibleIndices.add(i);
            }
        }
    }

}
