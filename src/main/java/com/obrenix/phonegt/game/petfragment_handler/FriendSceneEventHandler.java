/*
 * Routes friend and shop events to scene changes. Each venue has its own event code, and inside it
 * the contact's menu ID chooses between going home, entering the venue, or leaving through the
 * get-out scene. The value from GameDBManager.getInstance().getMarryFriendID() is compared with a
 * per-venue constant, and a match sends the first two entry IDs home instead of into the venue. A
 * second group of codes applies that test to any menu ID, and codes 60 to 74 except 70 refresh the
 * current scene. Codes and menu IDs that match no branch do nothing.
 */
package com.obrenix.phonegt.game.petfragment_handler;

import com.obrenix.base.Event;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.TimeUtil;

/**
 * 商店与邻居
 */
public class FriendSceneEventHandler implements SceneEventHandler {
    
    @Override
    public void handle(PetFragmentContext context, Event event, Contact contact) {
        int eventCode = event.getCode();
        // From event 25 on, blocks share a layout by last digit: IDs ending in 0 and 1 are gated
        // by the married-friend test, 6 enters the venue directly, 3 and 4 leave through the
        // get-out scene, and 5 returns home. Event 23 is shifted by one: 1401 and 1402 are gated,
        // 1407 enters, 1404 and 1405 leave, 1406 goes home. Some blocks add or omit an ID.
        switch (eventCode) {
            case 23:
                // Example: event 23 with menu 1401 calls changeToNormalScene(1401) when
                // getMarryFriendID() returns 10000, and changeToParkScene(1401) for any other
                // value.
                if (contact.getMenuId() == 1401) {
                    // The friend ID is fetched again in each branch instead of being stored, so
                    // each test reads the value at that moment.
                    if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                        context.getSceneChanger().changeToNormalScene(1401);
                    } else {
                        context.getSceneChanger().changeToParkScene(1401);
                    }
                } else if (contact.getMenuId() == 1402) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                        context.getSceneChanger().changeToNormalScene(1402);
                    } else {
                        context.getSceneChanger().changeToParkScene(1402);
                    }
                } else if (contact.getMenuId() == 1407) {
                    context.getSceneChanger().changeToParkScene(1407);
                } else if (contact.getMenuId() == 1404) {
                    context.getSceneChanger().changeToGetOutScene(1404);
                } else if (contact.getMenuId() == 1405) {
                    context.getSceneChanger().changeToGetOutScene(1405);
                } else if (contact.getMenuId() == 1406) {
                    context.getSceneChanger().changeToNormalScene(1406);
                }
                break;
            // Cloth shop block tested against 10001, so a friend ID of 10000, which kept 1401 at
            // home, lets 1410 into the shop.
            case 25:
                if (contact.getMenuId() == 1410) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                        context.getSceneChanger().changeToNormalScene(1410);
                    } else {
                        context.getSceneChanger().changeToClothShopInsideScene(1410);
                    }
                } else if (contact.getMenuId() == 1411) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                        context.getSceneChanger().changeToNormalScene(1411);
                    } else {
                        context.getSceneChanger().changeToClothShopInsideScene(1411);
                    }
                } else if (contact.getMenuId() == 1416) {
                    context.getSceneChanger().changeToClothShopInsideScene(1416);
                } else if (contact.getMenuId() == 1413) {
                    context.getSceneChanger().changeToGetOutScene(1413);
                } else if (contact.getMenuId() == 1414) {
                    context.getSceneChanger().changeToGetOutScene(1414);
                } else if (contact.getMenuId() == 1415) {
                    context.getSceneChanger().changeToNormalScene(1415);
                }
                break;
            // Amusement park block tested against 10002. It has a single get-out entry, 1423, and
            // here 1423 and 1425 pass contact.getMenuId(), which equals the constant just matched.
            case 24:
                if (contact.getMenuId() == 1420) {
                    // Example: a friend ID of 10002 sends 1420 and 1421 home, while 10000 or 10001
                    // lets both into the amusement park.
                    if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                        context.getSceneChanger().changeToNormalScene(1420);
                    } else {
                        context.getSceneChanger().changeToAmusementParkScene(1420);
                    }
                } else if (contact.getMenuId() == 1421) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                        context.getSceneChanger().changeToNormalScene(1421);
                    } else {
                        context.getSceneChanger().changeToAmusementParkScene(1421);
                    }
                } else if (contact.getMenuId() == 1426) {
                    context.getSceneChanger().changeToAmusementParkScene(1426);
                } else if (contact.getMenuId() == 1423) {
                    context.getSceneChanger().changeToGetOutScene(contact.getMenuId());
                } else if (contact.getMenuId() == 1425) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                }
                break;
            // River block tested against 10003, with the same layout as the cloth shop.
            case 32:
                if (contact.getMenuId() == 1430) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                        context.getSceneChanger().changeToNormalScene(1430);
                    } else {
                        context.getSceneChanger().changeToRiverScene(1430);
                    }
                } else if (contact.getMenuId() == 1431) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                        context.getSceneChanger().changeToNormalScene(1431);
                    } else {
                        context.getSceneChanger().changeToRiverScene(1431);
                    }
                } else if (contact.getMenuId() == 1436) {
                    context.getSceneChanger().changeToRiverScene(1436);
                } else if (contact.getMenuId() == 1433) {
                    context.getSceneChanger().changeToGetOutScene(1433);
                } else if (contact.getMenuId() == 1434) {
                    context.getSceneChanger().changeToGetOutScene(1434);
                } else if (contact.getMenuId() == 1435) {
                    context.getSceneChanger().changeToNormalScene(1435);
                }
                break;
            // Station block: the home branch needs both a friend ID of 10004 and
            // TimeUtil.isStationClosed(). If either is false the station is entered, so with 10004
            // while the station is open, 1440 still goes inside.
            case 37:
                if (contact.getMenuId() == 1440) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10004
                            && TimeUtil.isStationClosed()) {
                        context.getSceneChanger().changeToNormalScene(1440);
                    } else {
                        context.getSceneChanger().changeToStationInsice(1440);
                    }
                } else if (contact.getMenuId() == 1441) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10004
                            && TimeUtil.isStationClosed()) {
                        context.getSceneChanger().changeToNormalScene(1441);
                    } else {
                        context.getSceneChanger().changeToStationInsice(1441);
                    }
                } else if (contact.getMenuId() == 1446) {
                    context.getSceneChanger().changeToStationInsice(1446);
                } else if (contact.getMenuId() == 1443) {
                    context.getSceneChanger().changeToGetOutScene(1443);
                } else if (contact.getMenuId() == 1444) {
                    context.getSceneChanger().changeToGetOutScene(1444);
                } else if (contact.getMenuId() == 1445) {
                    context.getSceneChanger().changeToNormalScene(1445);
                } else if (contact.getMenuId() == 1447) {
                    context.getSceneChanger().changeToStationInsice(1447);
                }
                break;
            // Carpenter shop block tested against 10005.
            case 46:
                if (contact.getMenuId() == 1450) {
                    // With a friend ID of 10005, 1450 and 1451 go home, but 1456 still enters the
                    // carpenter shop.
                    if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                        context.getSceneChanger().changeToNormalScene(1450);
                    } else {
                        context.getSceneChanger().changeToCarpenterShopInsideScene(1450);
                    }
                } else if (contact.getMenuId() == 1451) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                        context.getSceneChanger().changeToNormalScene(1451);
                    } else {
                        context.getSceneChanger().changeToCarpenterShopInsideScene(1451);
                    }
                } else if (contact.getMenuId() == 1456) {
                    context.getSceneChanger().changeToCarpenterShopInsideScene(1456);
                } else if (contact.getMenuId() == 1453) {
                    context.getSceneChanger().changeToGetOutScene(1453);
                } else if (contact.getMenuId() == 1454) {
                    context.getSceneChanger().changeToGetOutScene(1454);
                } else if (contact.getMenuId() == 1455) {
                    context.getSceneChanger().changeToNormalScene(1455);
                }
                break;
            // Ice cream block tested against 10007. Menu 904 is its one ID outside the 14xx range,
            // and it enters directly like 1466.
            case 54:
                if (contact.getMenuId() == 1460) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                        context.getSceneChanger().changeToNormalScene(1460);
                    } else {
                        context.getSceneChanger().changeToIcecreamTrauck(1460);
                    }
                } else if (contact.getMenuId() == 1461) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                        context.getSceneChanger().changeToNormalScene(1461);
                    } else {
                        context.getSceneChanger().changeToIcecreamTrauck(1461);
                    }
                } else if (contact.getMenuId() == 904) {
                    context.getSceneChanger().changeToIcecreamTrauck(904);
                } else if (contact.getMenuId() == 1466) {
                    context.getSceneChanger().changeToIcecreamTrauck(1466);
                } else if (contact.getMenuId() == 1463) {
                    context.getSceneChanger().changeToGetOutScene(1463);
                } else if (contact.getMenuId() == 1464) {
                    context.getSceneChanger().changeToGetOutScene(1464);
                } else if (contact.getMenuId() == 1465) {
                    context.getSceneChanger().changeToNormalScene(1465);
                }
                break;
            // Center square block tested against 10008.
            case 56:
                if (contact.getMenuId() == 1470) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                        context.getSceneChanger().changeToNormalScene(1470);
                    } else {
                        context.getSceneChanger().changeToCenterSqueScene(1470);
                    }
                } else if (contact.getMenuId() == 1471) {
                    if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                        context.getSceneChanger().changeToNormalScene(1471);
                    } else {
                        context.getSceneChanger().changeToCenterSqueScene(1471);
                    }
                } else if (contact.getMenuId() == 1476) {
                    context.getSceneChanger().changeToCenterSqueScene(1476);
                } else if (contact.getMenuId() == 1473) {
                    context.getSceneChanger().changeToGetOutScene(1473);
                } else if (contact.getMenuId() == 1474) {
                    context.getSceneChanger().changeToGetOutScene(1474);
                } else if (contact.getMenuId() == 1475) {
                    context.getSceneChanger().changeToNormalScene(1475);
                }
                break;
            // These codes change no scene: the current scene's refreshScene is called with the
            // menu ID. 70 is not listed, so it matches no case and does nothing.
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 71:
            case 72:
            case 73:
            case 74:
                context.getSceneChanger().getCurrentScene().refreshScene(contact.getMenuId());
                break;
            // Codes 26, 27, 28, 33, 38, 47, 55 and 57 repeat the test of venue blocks 23, 25, 24,
            // 32, 37, 46, 54 and 56 with no menu ID filter. For example, event 27 with menu 1412
            // and a friend ID of 10001 calls changeToNormalScene(1412).
            case 26:
                if (GameDBManager.getInstance().getMarryFriendID() == 10000) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToParkScene(contact.getMenuId());
                }
                break;
            // Cloth shop variant tested against 10001.
            case 27:
                if (GameDBManager.getInstance().getMarryFriendID() == 10001) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToClothShopInsideScene(contact.getMenuId());
                }
                break;
            case 28:
                if (GameDBManager.getInstance().getMarryFriendID() == 10002) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToAmusementParkScene(contact.getMenuId());
                }
                break;
            case 33:
                if (GameDBManager.getInstance().getMarryFriendID() == 10003) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToRiverScene(contact.getMenuId());
                }
                break;
            // Like event 37, going home needs both 10004 and a closed station.
            case 38:
                if (GameDBManager.getInstance().getMarryFriendID() == 10004
                        && TimeUtil.isStationClosed()) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToStationInsice(contact.getMenuId());
                }
                break;
            case 47:
                if (GameDBManager.getInstance().getMarryFriendID() == 10005) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToCarpenterShopInsideScene(contact.getMenuId());
                }
                break;
            case 55:
                if (GameDBManager.getInstance().getMarryFriendID() == 10007) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToIcecreamTrauck(contact.getMenuId());
                }
                break;
            case 57:
                if (GameDBManager.getInstance().getMarryFriendID() == 10008) {
                    context.getSceneChanger().changeToNormalScene(contact.getMenuId());
                } else {
                    context.getSceneChanger().changeToCenterSqueScene(contact.getMenuId());
                }
                break;
        }
    }
}
