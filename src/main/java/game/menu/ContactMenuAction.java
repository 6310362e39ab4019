/*
 * Decides what happens when an entry of a game list menu is tapped, for one menu family chosen by
 * kind and one page chosen by index. The host calls getBlockedReason to get either null or a
 * message naming the entry, onMenuClicked to act on the entry, and refresh to fill the header
 * panel of the page. An action either opens a deeper page through showContact with a page number,
 * selects the entry through selectContact, or changes stock, money and selection flags held by the
 * GameDBManager singleton. After such a change it saves the changed contact tree back and asks the
 * host to redraw. Several branches cast the wrapped target to ListFragment to read page state, so
 * those paths throw ClassCastException when the wrapper holds anything else.
 */
package game.menu;

import app.listeners2.DialogButtonListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.backup.TaggedWrapper;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.FriendServerData;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.game.CollectionDetailFragment;
import com.obrenix.phonegt.game.ListFragment;
import com.obrenix.phonegt.scene.CarShopScene13;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.List;

/**
 * Holds two fixed selectors. Every method branches on them, so one instance can serve any number
 * of entries, because only the Contact passed in changes from call to call.
 */
public final class ContactMenuAction implements ContactMenuHandler {
  /**
   * Menu family. Values 0 to 5 have their own branches in each method, and any other value takes
   * the default branches.
   */
  public final int kind;
  /**
   * Page within the family. For kind 2, onMenuClicked ignores it and routes on
   * fragment.currentPage, while refresh passes it to getFriend as the friend's index.
   */
  public final int index;

  /**
   * Parameters come in (index, kind) order, the reverse of the field order, so callers pass the
   * page first.
   */
  public ContactMenuAction(int index, int kind) {
    this.kind = kind;
    this.index = index;
  }

  /**
   * Only kind 4 pages 5 and 30 and page 1 of the default kind can return text. Every other
   * combination returns null at once. The checks read the fragment's isSick flag and the pet's
   * growth stage from GameDBManager.
   */
  @Override
  public final String getBlockedReason(TaggedWrapper target, Contact value) {
    switch (kind) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 5:
        return null;
      case 4: {
        switch (index) {
          case 5: {
            ListFragment fragment = (ListFragment) target.target;
            // Sickness is tested before any id, so on page 5 a sick pet gets the message for every
            // entry, including 407 and 402.
            if (fragment.isSick) {
              return "生病了不能去" + value.getMenuName();
            }
            if (value.getMenuId() == 407 || value.getMenuId() == 402) {
              Pet pet = GameDBManager.getInstance().getPet();
              // A missing pet lets 407 and 402 through. Only an existing pet that is not yet adult
              // gets the message.
              if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                return "宠物成年才能去" + value.getMenuName();
              }
            }
            break;
          }
          case 30:
            // On page 30, 601 and 412 are refused only at the Egg2 stage, while 600 below needs
            // the adult stage. A null pet passes both checks.
            if (value.getMenuId() == 601 || value.getMenuId() == 412) {
              Pet pet = GameDBManager.getInstance().getPet();
              if (pet != null && pet.getPetGrowType() == PetGrowType.PetGrow_Egg2) {
                return "宠物太小了不能去" + value.getMenuName();
              }
            }
            if (value.getMenuId() == 600) {
              Pet pet = GameDBManager.getInstance().getPet();
              if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
                return "宠物成年才能去" + value.getMenuName();
              }
            }
            break;
        }
        return null;
      }
      default: {
        // Only page 1 of the default kind has checks, and sickness gives the message for all of
        // its entries.
        if (index == 1) {
          ListFragment fragment = (ListFragment) target.target;
          if (fragment.isSick) {
            return "生病了不能去" + value.getMenuName();
          }
          if (value.getMenuId() == 3) {
            Pet pet = GameDBManager.getInstance().getPet();
            // Entry 3 returns null when the status has bit value 16 set or the toilet wait counter
            // is positive. Example: status 18 (16 + 2) gives 18 & 16 = 16, so null. Status 2 with
            // wait 0 falls through to the refusal text.
            if ((pet.getPetStatusIndex() & 16) == 16) {
              return null;
            }
            if (pet.getPetToiletWait() > 0) {
              return null;
            }
            return "暂时不想上厕所~";
          }
        }
        return null;
      }
    }
  }

  /**
   * Acts on a tapped entry by branching on kind, then on index, or on the fragment's current page
   * for kind 2. Index values with no case do nothing. The anchor view is only passed on by the
   * seed purchase branch.
   */
  @Override
  public final void onMenuClicked(TaggedWrapper target, Contact value, int position, View anchor) {
    switch (kind) {
      case 0: {
        switch (index) {
          case 16: {
            // Ids 808, 707, 1207 and 1208 open pages 17, 18, 42 and 43. Every other id is
            // selected, but 1205 and 1209 are selected only while their stock count is positive.
            if (value.getMenuId() == 808) {
              target.showContact(17, value);
            } else if (value.getMenuId() == 707) {
              target.showContact(18, value);
            } else if (value.getMenuId() == 1207) {
              target.showContact(42, value);
            } else if (value.getMenuId() == 1208) {
              target.showContact(43, value);
            } else if (value.getMenuId() == 1201) {
              target.selectContact(value);
            } else if (value.getMenuId() == 1202) {
              target.selectContact(value);
            } else if (value.getMenuId() == 1205) {
              // 1205 uses up one unit of feed before selecting. With feedNum 1 the stored count
              // becomes 0, and the next tap does nothing. 1209 only checks the fish feed count and
              // leaves it unchanged here.
              int feedNum = GameDBManager.getInstance().getFeedNum();
              if (feedNum > 0) {
                feedNum--;
                GameDBManager.getInstance().setFeedNum(feedNum);
                target.selectContact(value);
              }
            } else if (value.getMenuId() == 1209) {
              int fish = GameDBManager.getInstance().getFishFeedNum();
              if (fish > 0) {
                target.selectContact(value);
              }
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 42: {
            // While the car shop scene is active, the tap just selects the entry. Otherwise a
            // CollectionDetailFragment is pushed with the entry stored under "param1" through
            // putSerializable.
            if (CarShopScene13.sceneActive) {
              target.selectContact(value);
            } else {
              Fragment detailFragment = new CollectionDetailFragment();
              Bundle args = new Bundle();
              args.putSerializable("param1", value);
              detailFragment.setArguments(args);
              target.addFragment(detailFragment);
            }
            break;
          }
        }
        return;
      }
      case 1: {
        switch (index) {
          case 19: {
            // Page 19 routes 1100 to page 20 and 1101 to page 21. Other ids are ignored.
            if (value.getMenuId() == 1100) {
              target.showContact(20, value);
            } else if (value.getMenuId() == 1101) {
              target.showContact(21, value);
            }
            break;
          }
          case 20: {
            // Works on the stored cars tree, not on the tapped object. The matching car flips to
            // the opposite of the tapped value's flag. When the tapped car was unselected, every
            // other car is cleared, so turning one on turns the rest off. The tree is then saved,
            // pushed to the host, and an event with code 666673 is posted.
            if (value.getAmount() > 0) {
              Contact carsContact = GameDBManager.getInstance().getCarsContact();
              List<Contact> subMenus = carsContact.getSubMenus();
              boolean selected = value.isSelected();
              boolean nextSelected = !selected;
              for (Contact cars : subMenus) {
                if (cars.getMenuId() == value.getMenuId()) {
                  cars.setSelected(nextSelected);
                } else if (!selected) {
                  cars.setSelected(false);
                }
              }
              GameDBManager.getInstance().setCarsContact(carsContact);
              target.updateContact(carsContact);
              AppUtils.postEvent(new MessageEvent(666673, null));
            }
            break;
          }
          case 21: {
            if (value.getAmount() > 0) {
              Contact furniturContact = GameDBManager.getInstance().getFurnituresContact();
              List<Contact> subMenus = furniturContact.getSubMenus();
              // Furniture selection is exclusive per type. Turning an item on clears the other
              // items with the same getType, while turning one off only flips that item.
              for (Contact furniture : subMenus) {
                if (furniture.getMenuId() == value.getMenuId()) {
                  boolean selected = furniture.isSelected();
                  boolean nextSelected = !selected;
                  int type = furniture.getType();
                  if (!selected) {
                    for (Contact checkFurniture : subMenus) {
                      if (checkFurniture.getType() == type) {
                        if (furniture.getMenuId() == checkFurniture.getMenuId()) {
                          continue;
                        }
                        checkFurniture.setSelected(false);
                      }
                    }
                  } else if (furniture.getMenuId() == 1011) {
                    // 1011 stays selected while 1012 is not owned; nothing is saved then
                    for (Contact checkFurniture : subMenus) {
                      // The early return also skips setFurnituresContact and updateContact, so the
                      // host is not redrawn either.
                      if (checkFurniture.getMenuId() == 1012 && checkFurniture.getAmount() <= 0) {
                        return;
                      }
                    }
                  }
                  furniture.setSelected(nextSelected);
                  break;
                }
              }
              // Saving and redrawing still run when no submenu matched the tapped id, storing the
              // unchanged tree again.
              GameDBManager.getInstance().setFurnituresContact(furniturContact);
              target.updateContact(furniturContact);
            }
            break;
          }
        }
        return;
      }
      case 2: {
        // Most pages send one page-specific id to its detail page, send 2400 to page 59 where that
        // page lists it, and pass anything else to selectContact.
        ListFragment fragment = (ListFragment) target.target;
        int page = fragment.currentPage;
        switch (page) {
          case 23: {
            if (value.getMenuId() == 1403) {
              target.showContact(26, value);
            } else if (value.getMenuId() == 2400) {
              target.showContact(59, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 24: {
            if (value.getMenuId() == 1422) {
              target.showContact(28, value);
            } else if (value.getMenuId() == 2400) {
              target.showContact(59, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 25: {
            if (value.getMenuId() == 1412) {
              target.showContact(27, value);
            } else if (value.getMenuId() == 2400) {
              target.showContact(59, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 32: {
            if (value.getMenuId() == 1432) {
              target.showContact(33, value);
            } else if (value.getMenuId() == 2400) {
              target.showContact(59, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 37: {
            if (value.getMenuId() == 1442) {
              target.showContact(38, value);
            } else if (value.getMenuId() == 416) {
              target.showContact(39, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 46: {
            if (value.getMenuId() == 1452) {
              target.showContact(47, value);
            } else if (value.getMenuId() == 2400) {
              target.showContact(59, value);
            } else if (value.getMenuId() == 417) {
              target.showContact(45, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 54: {
            if (value.getMenuId() == 1462) {
              target.showContact(55, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 56: {
            if (value.getMenuId() == 1472) {
              target.showContact(57, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 60: {
            // Id 1479 leads to a different page for each source page: 60 to 61, 62 to 63, 64 to
            // 65, 66 to 67, 68 to 69, 71 to 73 and 72 to 74.
            if (value.getMenuId() == 1479) {
              target.showContact(61, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 62: {
            if (value.getMenuId() == 1479) {
              target.showContact(63, value);
            } else if (value.getMenuId() == 1485) {
              target.showContact(70, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 64: {
            if (value.getMenuId() == 1479) {
              target.showContact(65, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 66: {
            if (value.getMenuId() == 1479) {
              target.showContact(67, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 68: {
            if (value.getMenuId() == 1479) {
              target.showContact(69, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 71: {
            if (value.getMenuId() == 1479) {
              target.showContact(73, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 72: {
            if (value.getMenuId() == 1479) {
              target.showContact(74, value);
            } else {
              target.selectContact(value);
            }
            break;
          }
        }
        return;
      }
      case 3: {
        switch (index) {
          case 9: {
            // Money is read before the branch, but 2205 opens page 48 without a price check. Any
            // other purchase needs money at least equal to the entry's value. Example: money 50
            // and value 80 leave everything unchanged.
            int money = GameDBManager.getInstance().getMoney();
            if (value.getMenuId() == 2205) {
              target.showContact(48, value);
              break;
            }
            if (money < value.getValue()) break;
            // Buying 1202 raises the fertilizer counter by one, copies the new count onto the
            // tapped entry, charges the price and redraws the list.
            if (value.getMenuId() == 1202) {
              int fertilizer = GameDBManager.getInstance().getFertilizer();
              fertilizer++;
              GameDBManager.getInstance().setFertilizer(fertilizer);
              value.setAmount(fertilizer);
              GameDBManager.getInstance().saveMoney(money - value.getValue());
              target.refreshList();
            } else {
              // For seeds, the matching stored submenu count rises by one, and the seeds tree is
              // saved before the money. The tapped entry is then given the same count and handed
              // to onContactAction with the anchor. When no submenu matches, no money is taken.
              Contact seedsContact = GameDBManager.getInstance().getSeedsContact();
              if (seedsContact.isHaveSubMenu()) {
                for (Contact submenu : seedsContact.getSubMenus()) {
                  if (submenu.getMenuId() == value.getMenuId()) {
                    int amount = submenu.getAmount();
                    submenu.setAmount(++amount);
                    GameDBManager.getInstance().setSeedsContact(seedsContact);
                    GameDBManager.getInstance().saveMoney(money - value.getValue());
                    value.setAmount(amount);
                    target.onContactAction(value, anchor);
                    break;
                  }
                }
              }
            }
            break;
          }

          case 48: {
            // 2200 opens page 49. 2206 sets the big water flag, marks the entry with amount 1 and
            // charges the price, but only when it is affordable.
            if (value.getMenuId() == 2200) {
              target.showContact(49, value);
            } else if (value.getMenuId() == 2206) {
              int money = GameDBManager.getInstance().getMoney();
              if (money >= value.getValue()) {
                GameDBManager.getInstance().setBigWater(true);
                value.setAmount(1);
                GameDBManager.getInstance().saveMoney(money - value.getValue());
                target.refreshList();
              }
            }
            break;
          }

          case 49: {
            // When a plant hole is bought, the matching stored count rises by one, the tapped
            // entry gets the same count, and the price is charged. The fragment's history is then
            // searched for its first page 48 entry, and the 2200 child there gets the updated
            // submenu list, so the earlier page's copy shows the new counts.
            int money = GameDBManager.getInstance().getMoney();
            if (money >= value.getValue()) {
              Contact planHolesContact = GameDBManager.getInstance().getPlanHolesContact();
              if (planHolesContact.isHaveSubMenu()) {
                for (Contact submenu : planHolesContact.getSubMenus()) {
                  if (submenu.getMenuId() == value.getMenuId()) {
                    int amount = submenu.getAmount();
                    amount++;
                    submenu.setAmount(amount);
                    value.setAmount(amount);
                    GameDBManager.getInstance().saveMoney(money - value.getValue());
                    List<Pair<Integer, Contact>> history = ((ListFragment) target.target).history;
                    for (Pair<Integer, Contact> item : history) {
                      if (item.first == 48) {
                        List<Contact> subMenus = item.second.getSubMenus();
                        if (subMenus != null) {
                          for (Contact subMenu : subMenus) {
                            if (subMenu.getMenuId() == 2200) {
                              subMenu.setSubMenus(planHolesContact.getSubMenus());
                            }
                          }
                        }
                        break;
                      }
                    }
                    break;
                  }
                }
                // The holes tree is saved and redrawn whenever it has submenus, even without a
                // match. Money only changes on a match.
                GameDBManager.getInstance().setPlanHolesContact(planHolesContact);
                target.updateContact(planHolesContact);
              }
            }
            break;
          }
        }
        return;
      }
      case 4: {
        switch (index) {
          case 5: {
            // Page 5 routes 414 to page 31. Pages 14 and 30 route 600 to page 15, and other ids on
            // these pages are selected.
            if (value.getMenuId() == 414) {
              target.showContact(31, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 14: {
            if (value.getMenuId() == 600) {
              target.showContact(15, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 30: {
            if (value.getMenuId() == 600) {
              target.showContact(15, value);
            } else if (value.getMenuId() == 602) {
              // 602 opens the friend list from the fragment's activity. 617 opens the internet
              // page only after login, and otherwise shows a message dialog whose button listener
              // gets code 4 and the target.
              PetGameUtils.showMyFriendListFragment(((ListFragment) target.target).getActivity());
            } else if (value.getMenuId() == 617) {
              if (PetGameUtils.isLoggedIn()) {
                PetGameUtils.showInternetFragment(((ListFragment) target.target).getActivity(), false);
              } else {
                PetGameUtils.showMessageDialog(((ListFragment) target.target).getActivity(),
                    "此功能需先登录才能使用~", new DialogButtonListener(4, target));
              }
            } else {
              target.selectContact(value);
            }
            break;
          }
        }
        return;
      }
      case 5: {
        switch (index) {
          case 51: {
            // On this friend page each tap first checks ConnectDataHelper.isSyncing. When it
            // returns false, only an offline message is shown.
            if (!ConnectDataHelper.isSyncing()) {
              PetGameUtils.showMessage(((ListFragment) target.target).getActivity(), "小伙伴离线啦~");
            } else if (value.getMenuId() == 2304) {
              target.showContact(52, value);
            } else if (value.getMenuId() == 2305) {
              ((ListFragment) target.target).getActivity().getSupportFragmentManager().popBackStack();
              // For 2305 the back stack is popped first. FriendServerData is then built from the
              // partner pet and the extra fields in connectData and shown on the friend state
              // page.
              Pet friend1 = ConnectDataHelper.connectData.petData;
              FriendServerData data = new FriendServerData();
              data.petWeight = friend1.getPetWeight();
              data.petStatus = friend1.getPetStatusIndex();
              data.petFood = friend1.getPedFood();
              data.petHealth = friend1.getPetHealth();
              data.petMood = friend1.getPetMood();
              data.petEducation = ConnectDataHelper.connectData.education;
              data.petName = friend1.getPetName();
              data.petSex = friend1.getPetSex();
              data.petDay = friend1.getPetDays();
              data.PetStar = ConnectDataHelper.connectData.constellation;
              Contact contact = ConnectDataHelper.connectData.clothData;
              // Each outfit field is filled by a PetGameUtils helper applied to the partner's
              // cloth contact, paired exactly as written here.
              data.bagType = PetGameUtils.getSelectedFoodKind(contact);
              data.hatType = PetGameUtils.getSelectedDecorKind(contact);
              data.lowerType = PetGameUtils.getSelectedToyKind(contact);
              data.tieType = PetGameUtils.getSelectedCropKind(contact);
              data.pendantType = PetGameUtils.hasSelectedType111(contact);
              // femaleEyeTyp gets the pet's sex value, the same value as petSex.
              data.femaleEyeTyp = friend1.getPetSex();
              data.eyeType = PetGameUtils.getSelectedDrinkKind(contact);
              data.kindness = ConnectDataHelper.connectData.reputaion;
              data.isMarry = ConnectDataHelper.connectData.isMarry;
              data.petGrowType = friend1.getPetGrowType().ordinal();
              // ID is the formatted getPetDay value. This is a different getter from getPetDays,
              // which fills petDay.
              data.ID = PetGameUtils.formatTimestamp(friend1.getPetDay());
              // userID is -1 while the LAN flag is on, and otherwise the stored friendUserID.
              if (com.bumptech.glide.LanConnection.connected) {
                data.userID = -1;
              } else {
                data.userID = GameDBManager.friendUserID;
              }
              boolean w = false;
              // The last flag of the state page is true only when no room is auto-created and the
              // LAN flag is off.
              if (!GameDBManager.isAutoCreateRoom && !com.bumptech.glide.LanConnection.connected) {
                w = true;
              }
              PetGameUtils.showFriendStateFragment(((ListFragment) target.target).getActivity(), data, false, w);
            } else if (value.getMenuId() == 2306) {
              // 2306 is only selected. Every other id is first posted to the connection handler by
              // its menu id and then selected, and page 52 does the same for all of its ids.
              target.selectContact(value);
            } else {
              ConnectDataHelper.postToHandler(value.getMenuId());
              target.selectContact(value);
            }
            break;
          }

          case 52: {
            if (!ConnectDataHelper.isSyncing()) {
              PetGameUtils.showMessage(((ListFragment) target.target).getActivity(), "小伙伴离线啦~");
            } else {
              ConnectDataHelper.postToHandler(value.getMenuId());
              target.selectContact(value);
            }
            break;
          }
        }
        return;
      }
      default: {
        switch (index) {
          case 1: {
            // While the pet is sick, only id 5 reacts by opening page 3, and other taps are
            // ignored. When the pet is healthy, 2 opens page 2, 5 opens page 3, 6 opens page 4,
            // and the rest are selected.
            ListFragment fragment = (ListFragment) target.target;
            if (fragment.isSick) {
              if (value.getMenuId() == 5) {
                target.showContact(3, value);
              }
            } else if (value.getMenuId() == 2) {
              target.showContact(2, value);
            } else if (value.getMenuId() == 5) {
              target.showContact(3, value);
            } else if (value.getMenuId() == 6) {
              target.showContact(4, value);
            } else {
              target.selectContact(value);
            }
            break;
          }

          case 2: {
            // Eating lowers the count taken from the tapped entry by one and writes it into the
            // stored food tree. Example: amount 3 stores 2. The tapped object itself is not
            // changed here, and it is selected even when no stored submenu matches.
            int amount = value.getAmount();
            if (amount > 0) {
              Contact contact = GameDBManager.getInstance().getFoodContact();
              if (contact.isHaveSubMenu()) {
                List<Contact> subMenus = contact.getSubMenus();
                for (Contact submenu : subMenus) {
                  if (submenu.getMenuId() == value.getMenuId()) {
                    amount--;
                    submenu.setAmount(amount);
                    GameDBManager.getInstance().setFoodContact(contact);
                    break;
                  }
                }
              }
              target.selectContact(value);
            }
            break;
          }

          case 3: {
            // Selects only when money covers the entry's value. No money is deducted in this
            // branch.
            int money = GameDBManager.getInstance().getMoney();
            if (money >= value.getValue()) {
              target.selectContact(value);
            }
            break;
          }

          case 4: {
            // 331 is selected, and 300 starts BuyTicketActivity from the fragment's activity. Any
            // other owned cloth is toggled with the same per-type exclusivity as furniture. The
            // cloth change flag is then set before the redraw.
            if (value.getMenuId() == 331) {
              target.selectContact(value);
            } else if (value.getMenuId() == 300) {
              Activity activity = ((ListFragment) target.target).getActivity();
              activity.startActivity(new Intent(activity, BuyTicketActivity.class));
            } else if (value.getAmount() > 0) {
              Contact clothsContact = GameDBManager.getInstance().getClothsContact();
              List<Contact> subMenus = clothsContact.getSubMenus();
              for (Contact cloth : subMenus) {
                if (cloth.getMenuId() == value.getMenuId()) {
                  boolean selected = cloth.isSelected();
                  boolean nextSelected = !selected;
                  if (!selected) {
                    int type = cloth.getType();
                    for (Contact checkCloth : subMenus) {
                      if (checkCloth.getType() == type) {
                        if (cloth.getMenuId() == checkCloth.getMenuId()) {
                          continue;
                        }
                        checkCloth.setSelected(false);
                      }
                    }
                  }
                  cloth.setSelected(nextSelected);
                  break;
                }
              }
              GameDBManager.getInstance().setClothsContact(clothsContact);
              GameDBManager.getInstance().setClothChange(true);
              target.updateContact(clothsContact);
            }
            break;
          }

          case 50: {
            // Only entries with a positive amount react. 104 removes one from the stored food tree
            // as on page 2. 1313 lowers the separate dog food counter by one.
            int amount = value.getAmount();
            if (amount > 0) {
              if (value.getMenuId() == 104) {
                Contact contact = GameDBManager.getInstance().getFoodContact();
                if (contact.isHaveSubMenu()) {
                  List<Contact> subMenus = contact.getSubMenus();
                  for (Contact submenu : subMenus) {
                    if (submenu.getMenuId() == value.getMenuId()) {
                      amount--;
                      submenu.setAmount(amount);
                      GameDBManager.getInstance().setFoodContact(contact);
                      break;
                    }
                  }
                }
              } else if (value.getMenuId() == 1313) {
                GameDBManager.getInstance().setDogFood(GameDBManager.getInstance().getDogFood() - 1);
              }
              target.selectContact(value);
            }
            break;
          }
        }
        return;
      }
    }
  }

  /**
   * Sets up the header panel. Kinds 0, 1, 4, 5 and any unknown kind hide both the badge and the
   * panel.
   */
  @Override
  public final void refresh(TaggedWrapper target) {
    switch (kind) {
      case 0:
      case 1:
      case 4:
      case 5:
      default:
        target.setBadgeVisible(false);
        target.setPanelVisible(false);
        break;
      case 2: {
        // For kind 2, index is the friend's index. The header shows the friend's name, a fixed
        // subtitle and an affection label, with the icon hidden and the badge shown.
        Friend friend = GameDBManager.getInstance().getFriend(index);
        String friendName = friend.getFriendName();
        ((ListFragment) target.target).titleText.setText(friendName);
        target.setSubtitleText("请问有什么事情吗？");
        target.setPanelVisible(true);
        target.setLabelText("好感：");
        target.setIconVisible(false);
        target.setBadgeVisible(true);
        int inLoveNum = friend.getInLoveNum();
        // Uses the in-love level when inLoveNum is positive, and the favor level otherwise. The
        // icon count is capped at 6: level 9 gives 6 icons, level 4 gives 4, and 0 or below gives
        // none.
        int s = inLoveNum > 0 ? friend.getInLoveLevel() : friend.getFavorLevel();
        int loop = (s > 6) ? 6 : s;
        ListFragment fragment = (ListFragment) target.target;
        if (s > 0) {
          for (int i = 0; i < loop; i++) {
            // When contentLayout is null, no icons are added. Otherwise each 12 by 12 icon is
            // scaled by AppUtils.scale and appended, with its image chosen by whether inLoveNum is
            // positive.
            if (fragment.contentLayout != null) {
              ImageView xszb = new ImageView(fragment.getActivity());
              LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                  (int) (12.0F * AppUtils.scale),
                  (int) (12.0F * AppUtils.scale));
              xszb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
              if (inLoveNum > 0) {
                xszb.setImageResource(2131232339);
              } else {
                xszb.setImageResource(2131231643);
              }
              fragment.contentLayout.addView(xszb, iconParams);
            }
          }
        }
        break;
      }

      case 3: {
        // For kind 3, the subtitle comes from a string resource and the label shows the current
        // money as text. The icon is shown and the badge hidden.
        target.setSubtitleText(GameDBManager.getString(2131755641));
        target.setPanelVisible(true);
        target.setLabelText("" + GameDBManager.getInstance().getMoney());
        target.setIconResource(2131231569);
        target.setIconVisible(true);
        target.setBadgeVisible(false);
        break;
      }
    }
  }
}
