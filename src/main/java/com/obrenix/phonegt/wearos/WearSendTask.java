/*
 * Pushes a snapshot of game state from the phone to a watch as a Runnable whose taskType picks one
 * of three jobs: a warning on a MessageReceiver's controller, a full sync through
 * WearGameDataSync, or a parallel full sync through WearSyncHandler. Each sync step reads one
 * slice of game data from DataProvider, GameDBManager, V1000014Manager or OtherPetManager and
 * copies its fields into GT beans. It serializes the beans with Gson and wraps the JSON in an
 * envelope with code 1100 and a per-slice type. Steps run in a fixed order with a progress label
 * reported between them, and each locally built slice sits in its own try/catch, so a failing
 * slice is logged and the rest still go out. The target object is shared by every step and
 * supplies progress reporting, the helper senders and, for the second sync, the send call itself.
 */
package com.obrenix.phonegt.wearos;

import com.google.gson.Gson;
import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTClass;
import com.obrenix.phonegt.bean.GTCloth;
import com.obrenix.phonegt.bean.GTContact;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTPlant;
import com.obrenix.phonegt.bean.GTSeeds;
import com.obrenix.phonegt.bean.GTStudyBean;
import com.obrenix.phonegt.bean.Plant;
import com.obrenix.phonegt.bean.Study;
import com.obrenix.phonegt.bean.Work;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.db.V1000014Manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息的任务类
 */
public final class WearSendTask implements Runnable {
	
	/**
	 * Selects the job in run(): 0 shows a warning, 1 runs sendGameData, and every other value,
	 * negative ones included, runs sendWatchGameData.
	 */
	public final int taskType;
	/**
	 * Its runtime class must match taskType. It must be a MessageReceiver for 0, a
	 * WearGameDataSync for 1 and the Vivo WearSyncHandler otherwise, or the cast in run() throws
	 * ClassCastException.
	 */
	public final Object target;
	
	/**
	 * Stores both values as given with no check, so a taskType that does not match the target's
	 * class only fails later, when run() casts target.
	 */
	public WearSendTask(int taskType, Object target) {
		this.taskType = taskType;
		this.target = target;
	}
	
	@Override
	public final void run() {
		switch (taskType) {
			// Only passes a fixed warning text to the receiver's controller; no game data is sent
			// on this path.
			case 0:
				((MessageReceiver) target).controller.warning("手表息屏或退出接受界面了~");
				break;
			case 1:
				sendGameData();
				break;
			default:
				sendWatchGameData();
				break;
		}
	}
	
	/**
	 * Sends each slice through the static TallarenApi.sendMessage as soon as it is built, in the
	 * order below. The Gson output is spliced unquoted into the envelope, so it must itself be
	 * valid JSON; an empty list, for instance, gives {"code":1100,"data":{"type":2000,"data":[]}}.
	 */
	private void sendGameData() {
		// Throws ClassCastException before anything is sent if target is not a WearGameDataSync.
		WearGameDataSync sync = (WearGameDataSync) target;
		
		// These two static calls run before any slice is built, passing 1 with 1999 and then 1
		// with 2026.
		WearGameDataSync.handleCommand(1, 1999);
		WearGameDataSync.handleCommand(1, 2026);
		sync.progress("发送宠物信息");
		try {
			// If getDataByType(2) returns null, getSubMenus throws; the catch below then drops
			// only this slice and the sync goes on.
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(2).getSubMenus();
			List<GTContact> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				// Keeps only menu ids 100 to 121 inclusive, so 100 and 121 pass and 122 is
				// dropped.
				if (contact.getMenuId() >= 100 && contact.getMenuId() <= 121) {
					GTContact gtContact = new GTContact();
					gtContact.menuid = contact.getMenuId();
					gtContact.title = contact.getMenuName();
					gtContact.count = contact.getAmount();
					// The value is sent as a string: appending an empty string turns 15 into "15".
					gtContact.value = contact.getValue() + "";
					gtContact.pic = WearGameDataSync.foodImagePath(gtContact.menuid);
					gtContactList.add(gtContact);
				}
			}
			// A fresh Gson is made per slice; toJson on the list yields a JSON array that becomes
			// the inner data field.
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2000, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送食物");
		try {
			// Seeds come from type 17 with no id filter, and each item needs its own
			// getPlantMaxValue lookup.
			List<Contact> cropsData = DataProvider.getInstance()
					.getDataByType(17).getSubMenus();
			List<GTSeeds> gtSeedsList = new ArrayList<>();
			for (Contact contact : cropsData) {
				GTSeeds gtSeeds = new GTSeeds();
				gtSeeds.menuid = contact.getMenuId();
				gtSeeds.title = contact.getMenuName();
				gtSeeds.count = contact.getAmount();
				gtSeeds.value = contact.getValue() + "";
				gtSeeds.plantMax = GameDBManager.getInstance()
						.getPlantMaxValue(contact.getMenuId());
				gtSeeds.pic = WearGameDataSync.cropImagePath(gtSeeds.menuid);
				gtSeedsList.add(gtSeeds);
			}
			String data = new Gson().toJson(gtSeedsList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2001, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送种子");
		try {
			// This list comes from GameDBManager rather than DataProvider and is cut to ids 700 to
			// 726 inclusive.
			List<Contact> dataList = GameDBManager.getInstance()
					.getCropsContact().getSubMenus();
			List<GTContact> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				if (contact.getMenuId() >= 700 && contact.getMenuId() <= 726) {
					GTContact gtContact = new GTContact();
					gtContact.menuid = contact.getMenuId();
					gtContact.title = contact.getMenuName();
					gtContact.count = contact.getAmount();
					gtContact.value = contact.getValue() + "";
					gtContact.pic = WearGameDataSync.cropImagePath(gtContact.menuid);
					gtContactList.add(gtContact);
				}
			}
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2002, data);
			TallarenApi.sendMessage(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送农作物");

		try {// 发送汽车
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(20).getSubMenus();
			List<GTContact2> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				GTContact2 gtContact = new GTContact2();
				gtContact.menuid = contact.getMenuId();
				gtContact.title = contact.getMenuName();
				gtContact.count = contact.getAmount();
				gtContact.value = contact.getValue() + "";
				// GTContact2 also carries the selected flag, which the GTContact slices leave out.
				gtContact.select = contact.isSelected();
				String picture;
				// Maps the four listed car ids to their own images; any other id, such as 900 or
				// 905, falls back to carNormal.png.
				switch (gtContact.menuid) {
					case 902:
						picture = "../../assets/images/carSports.png";
						break;
					case 901:
						picture = "../../assets/images/carSUV.png";
						break;
					case 903:
						picture = "../../assets/images/carMotorhome.png";
						break;
					case 904:
						picture = "../../assets/images/carIcream.png";
						break;
					default:
						picture = "../../assets/images/carNormal.png";
						break;
				}
				gtContact.pic = picture;
				gtContactList.add(gtContact);
			}
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2003, data);
			TallarenApi.sendMessage(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送汽车");
		try {// 发送家具
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(21).getSubMenus();
			List<GTContact2> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				// Skips ids 1016, 1019, 1020, 1021 and 1028, and any item of type 14 whatever its
				// id; for example 1022 of type 3 is sent, but 1022 of type 14 is not.
				if ((contact.getMenuId() >= 1019
						&& contact.getMenuId() <= 1021)
						|| contact.getMenuId() == 1028
						|| contact.getMenuId() == 1016
						|| contact.getType() == 14) {
					continue;
				}
				GTContact2 gtContact = new GTContact2();
				gtContact.menuid = contact.getMenuId();
				gtContact.title = contact.getMenuName();
				gtContact.count = contact.getAmount();
				gtContact.value = contact.getValue() + "";
				gtContact.select = contact.isSelected();
				gtContact.pic = WearGameDataSync.furnitureIconPath(gtContact.menuid);
				gtContactList.add(gtContact);
			}


			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2004, data);
			TallarenApi.sendMessage(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送家具");
		try {
			// Gson turns a null Work into the text null, so the command then carries data null
			// rather than failing.
			Work work = GameDBManager.getInstance().getWork();
			String data = new Gson().toJson(work);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2005, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送工作");
		try {
			Study study = GameDBManager.getInstance().getStudy();
			// If type 13 is missing, an empty GTStudyBean with default fields is still sent; if it
			// exists but getStudy returned null, reading the study throws and this command is
			// skipped entirely.
			Contact contact = DataProvider.getInstance()
					.getDataByType(13);
			GTStudyBean gtStudy = new GTStudyBean();
			if (contact != null) {
				List<Contact> subClassContacts = contact.getSubMenus();
				ArrayList<GTClass> gtClassList = new ArrayList<>();
				for (Contact item : subClassContacts) {
					GTClass gtClass = new GTClass();
					gtClass.menuid = item.getMenuId();
					gtClass.title = item.getMenuName();
					gtClass.progress = item.getAmount();
					// Every class gets the same book image, and the item's amount is reported as
					// its progress.
					gtClass.pic = "../../assets/images/book1.png";
					gtClassList.add(gtClass);
				}
				gtStudy.classname = study.getClassname();
				// starttime is sent as text, so 12345 becomes "12345".
				gtStudy.starttime = study.getStarttime() + "";
				gtStudy.todaytime = study.getTodaytime();
				gtStudy.day = study.getDay();
				gtStudy.level = study.getLevel();
				gtStudy.classlist = gtClassList;
				gtStudy.isstudying = study.isIsstudying();
			}
			String data = new Gson().toJson(gtStudy);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2006, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 发送种植的作物 种植田中的作物
		sync.progress("发送学习");
		try {
			List<Plant> dataList = V1000014Manager.getInstance().getPlants();
			List<GTPlant> gtPlantList = new ArrayList<>();

			for (Plant plant : dataList) {
				GTPlant gtPlant = new GTPlant();
				// Derives the planting time by stepping back from the pass time by progress times
				// 1000; passTime 50000 with progress 20 gives 30000, sent as "30000".
				long startTime = plant.getPassTime() - plant.getProgress() * 1000;
				gtPlant.plantDate = startTime + "";
				// Remaps status for the watch: 2 becomes 1 and 3 becomes 2, while any other value,
				// such as 0 or 4, is passed through unchanged.
				if (plant.getStatus() == 2) {
					gtPlant.plantState = 1;
				} else if (plant.getStatus() == 3) {
					gtPlant.plantState = 2;
				} else {
					gtPlant.plantState = plant.getStatus();
				}
				gtPlant.plantName = plant.getName();
				gtPlant.plantMax = plant.getMax_Value();
				// The picture is chosen by plant id, not by a menu id as in the other crop slices.
				gtPlant.plantPic = WearGameDataSync.cropImagePath(plant.getPlantID());
				gtPlantList.add(gtPlant);
			}
			String data = new Gson().toJson(gtPlantList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2024, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送种植中的农作物");
		try {
			// Every plant hole from initPlantHole is sent, as GTCloth items with only id, count
			// and selected flag and no title or picture.
			List<Contact> dataList = DataProvider.getInstance()
					.initPlantHole().getSubMenus();
			List<GTCloth> gtClothList = new ArrayList<>();
			for (Contact contact : dataList) {
				GTCloth gtCloth = new GTCloth();
				gtCloth.menuid = contact.getMenuId();
				gtCloth.count = contact.getAmount();
				gtCloth.select = contact.isSelected();
				gtClothList.add(gtCloth);
			}
			String data = new Gson().toJson(gtClothList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2025, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送种植坑");
		// Pets are sent by the target itself, between the plant holes and the clothes.
		sync.sendPetList();
		sync.progress("发送宠物");
		try {
			// Entries under type 6 that pass isClothMenuId and have type 103 go out as 2014; the
			// next block rereads the same list for type 105 and sends 2015.
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(6).getSubMenus();
			List<GTCloth> gtClothList = new ArrayList<>();
			for (Contact contact : dataList) {
				if (WearGameDataSync.isClothMenuId(contact.getMenuId())
						&& contact.getType() == 103) {
					GTCloth gtCloth = new GTCloth();
					gtCloth.menuid = contact.getMenuId();
					gtCloth.count = contact.getAmount();
					gtCloth.select = contact.isSelected();
					gtClothList.add(gtCloth);
				}
			}
			String data = new Gson().toJson(gtClothList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2014, data);
			TallarenApi.sendMessage(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A separate try block, so a failure on the 2014 slice does not stop the 2015 slice.
			List<Contact> dataList2 = DataProvider.getInstance()
					.getDataByType(6).getSubMenus();
			List<GTCloth> gtClothList2 = new ArrayList<>();
			for (Contact contact : dataList2) {
				if (WearGameDataSync.isClothMenuId(contact.getMenuId())
						&& contact.getType() == 105) {
					GTCloth gtCloth = new GTCloth();
					gtCloth.menuid = contact.getMenuId();
					gtCloth.count = contact.getAmount();
					gtCloth.select = contact.isSelected();
					gtClothList2.add(gtCloth);
				}
			}

			String data2 = new Gson().toJson(gtClothList2);
			String command2 = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2015, data2);
			TallarenApi.sendMessage(command2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The remaining clothes groups are sent by the target in this fixed order, 99, 98, 102,
		// 100, 101, 111, 110, followed by a single progress report for all clothes.
		sync.sendClothesType99();
		sync.sendClothesType98();
		sync.sendClothesType102();
		sync.sendClothesType100();
		sync.sendClothesType101();
		sync.sendClothesType111();
		sync.sendClothesType110();
		sync.progress("发送衣服");
		try {
			// Only friend 10003 is looked up; when it is absent, nothing is sent for 2011, yet the
			// progress step is still reported.
			Friend friend = OtherPetManager.getInstance().getFriend(10003);
			if (friend != null) {
				String data = new Gson().toJson(friend);
				String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
						1100, 2011, data);
				TallarenApi.sendMessage(command);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送其他宠物");
		sync.sendTreeInfo();
		sync.progress("发送林场");
		// The dog step, including its progress report, runs only when a dog exists and isBuy is
		// true; otherwise the sync moves straight on to the carpenter step.
		Animal dog = GameDBManager.getInstance().getDog();
		if (dog != null && dog.isBuy()) {
			try {
				// getDog is called again and its result is used as a Dog, so the whole object is
				// serialized as the 2013 payload.
				Dog gtDog = GameDBManager.getInstance().getDog();
				if (gtDog != null) {
					String data = new Gson().toJson(gtDog);
					String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
							1100, 2013, data);
					TallarenApi.sendMessage(command);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			sync.progress("发送小狗");
		}
		sync.sendCarpenterCloths();
		sync.progress("发送木匠店");
		// The pond and material steps are static helpers that take the target, and they end this
		// sync.
		WearGameDataSync.sendFishPondInfo(sync);
		sync.progress("发送鱼池数据");
		WearGameDataSync.sendMaterialsInfo(sync);
		sync.progress("发送材料数据");
	}
	
	/**
	 * Mirrors sendGameData for the Vivo watch, with these differences: it sends an extra 2029
	 * command, allows a wider crop id range, and keeps furniture 1028. It also sends furniture
	 * without pictures, filters clothes by type alone, and has no pond or material steps.
	 */
	private void sendWatchGameData() {
		// Throws ClassCastException before any command is sent if target is not a WearSyncHandler.
		WearSyncHandler sync = (WearSyncHandler) target;
		
		// The opening requests are made on the handler instance rather than through static calls,
		// before any slice is built.
		sync.handleRequest(1, 1999);
		sync.handleRequest(1, 2026);
		sync.handleRequest(1, 2029);
		sync.progress("发送宠物信息");
		try {
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(2).getSubMenus();
			List<GTContact> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				if (contact.getMenuId() >= 100 && contact.getMenuId() <= 121) {
					GTContact gtContact = new GTContact();
					gtContact.menuid = contact.getMenuId();
					gtContact.title = contact.getMenuName();
					gtContact.count = contact.getAmount();
					gtContact.value = contact.getValue() + "";
					// Image paths come from WearSyncHandler's static helpers instead of
					// WearGameDataSync's.
					gtContact.pic = WearSyncHandler.getFoodImagePath(gtContact.menuid);
					gtContactList.add(gtContact);
				}
			}
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2000, data);
			// Commands go through the handler's send instead of TallarenApi, so delivery here
			// depends on the handler.
			sync.send(command);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送食物");
		try {
			List<Contact> cropsData = DataProvider.getInstance()
					.getDataByType(17).getSubMenus();
			List<GTSeeds> gtSeedsList = new ArrayList<>();
			for (Contact contact : cropsData) {
				GTSeeds gtSeeds = new GTSeeds();
				gtSeeds.menuid = contact.getMenuId();
				gtSeeds.title = contact.getMenuName();
				gtSeeds.count = contact.getAmount();
				gtSeeds.value = contact.getValue() + "";
				gtSeeds.plantMax = GameDBManager.getInstance()
						.getPlantMaxValue(contact.getMenuId());
				gtSeeds.pic = WearSyncHandler.getCropImagePath(gtSeeds.menuid);
				gtSeedsList.add(gtSeeds);
			}
			String data = new Gson().toJson(gtSeedsList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2001, data);
			sync.send(command);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送种子");
		try {
			List<Contact> dataList = GameDBManager.getInstance()
					.getCropsContact().getSubMenus();
			List<GTContact> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				// Admits ids 700 to 738 inclusive, so ids 727 to 738 reach this watch but not the
				// other sync.
				if (contact.getMenuId() >= 700 && contact.getMenuId() <= 738) {
					GTContact gtContact = new GTContact();
					gtContact.menuid = contact.getMenuId();
					gtContact.title = contact.getMenuName();
					gtContact.count = contact.getAmount();
					gtContact.value = contact.getValue() + "";
					gtContact.pic = WearSyncHandler.getCropImagePath(gtContact.menuid);
					gtContactList.add(gtContact);
				}
			}
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2002, data);
			sync.send(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送农作物");

		try {// 发送汽车
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(20).getSubMenus();
			List<GTContact2> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				GTContact2 gtContact = new GTContact2();
				gtContact.menuid = contact.getMenuId();
				gtContact.title = contact.getMenuName();
				gtContact.count = contact.getAmount();
				gtContact.value = contact.getValue() + "";
				gtContact.select = contact.isSelected();
				String picture;
				switch (gtContact.menuid) {
					case 902:
						picture = "../../assets/images/carSports.png";
						break;
					case 901:
						picture = "../../assets/images/carSUV.png";
						break;
					case 903:
						picture = "../../assets/images/carMotorhome.png";
						break;
					case 904:
						picture = "../../assets/images/carIcream.png";
						break;
					default:
						picture = "../../assets/images/carNormal.png";
						break;
				}
				gtContact.pic = picture;
				gtContactList.add(gtContact);
			}
			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2003, data);
			sync.send(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送汽车");
		try {// 发送家具
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(21).getSubMenus();
			List<GTContact2> gtContactList = new ArrayList<>();
			for (Contact contact : dataList) {
				// Skips 1016, 1019 to 1021 and any type 14 item. The pic field is never set, so
				// Gson leaves it out of the JSON by default if it stays null.
				if ((contact.getMenuId() >= 1019
						&& contact.getMenuId() <= 1021)
						|| contact.getMenuId() == 1016
						|| contact.getType() == 14) {
					continue;
				}
				GTContact2 gtContact = new GTContact2();
				gtContact.menuid = contact.getMenuId();
				gtContact.title = contact.getMenuName();
				gtContact.count = contact.getAmount();
				gtContact.value = contact.getValue() + "";
				gtContact.select = contact.isSelected();
				gtContactList.add(gtContact);
			}

			String data = new Gson().toJson(gtContactList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2004, data);
			sync.send(command);

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		sync.progress("发送家具");
		try {
			Work work = GameDBManager.getInstance().getWork();
			String data = new Gson().toJson(work);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2005, data);
			sync.send(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送工作");
		try {
			Study study = GameDBManager.getInstance().getStudy();
			Contact contact = DataProvider.getInstance()
					.getDataByType(13);
			GTStudyBean gtStudy = new GTStudyBean();
			if (contact != null) {
				List<Contact> subClassContacts = contact.getSubMenus();
				ArrayList<GTClass> gtClassList = new ArrayList<>();
				for (Contact item : subClassContacts) {
					GTClass gtClass = new GTClass();
					gtClass.menuid = item.getMenuId();
					gtClass.title = item.getMenuName();
					gtClass.progress = item.getAmount();
					gtClass.pic = "../../assets/images/book1.png";
					gtClassList.add(gtClass);
				}
				gtStudy.classname = study.getClassname();
				gtStudy.starttime = study.getStarttime() + "";
				gtStudy.todaytime = study.getTodaytime();
				gtStudy.day = study.getDay();
				gtStudy.level = study.getLevel();
				gtStudy.classlist = gtClassList;
				gtStudy.isstudying = study.isIsstudying();
			}
			String data = new Gson().toJson(gtStudy);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2006, data);
			sync.send(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 发送种植的作物 种植田中的作物
		sync.progress("发送学习");
		try {
			List<Plant> dataList = V1000014Manager.getInstance().getPlants();
			List<GTPlant> gtPlantList = new ArrayList<>();

			for (Plant plant : dataList) {
				GTPlant gtPlant = new GTPlant();
				// Uses the same planting-time and status rules as the other sync: passTime 9000
				// with progress 4 gives 5000, and status 3 is sent as 2.
				long startTime = plant.getPassTime() - plant.getProgress() * 1000;
				gtPlant.plantDate = startTime + "";
				if (plant.getStatus() == 2) {
					gtPlant.plantState = 1;
				} else if (plant.getStatus() == 3) {
					gtPlant.plantState = 2;
				} else {
					gtPlant.plantState = plant.getStatus();
				}
				gtPlant.plantName = plant.getName();
				gtPlant.plantMax = plant.getMax_Value();
				gtPlant.plantPic = WearSyncHandler.getCropImagePath(plant.getPlantID());
				gtPlantList.add(gtPlant);
			}
			String data = new Gson().toJson(gtPlantList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2024, data);
			sync.send(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送种植中的农作物");
		try {
			List<Contact> dataList = DataProvider.getInstance()
					.initPlantHole().getSubMenus();
			List<GTCloth> gtClothList = new ArrayList<>();
			for (Contact contact : dataList) {
				GTCloth gtCloth = new GTCloth();
				gtCloth.menuid = contact.getMenuId();
				gtCloth.count = contact.getAmount();
				gtCloth.select = contact.isSelected();
				gtClothList.add(gtCloth);
			}
			String data = new Gson().toJson(gtClothList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2025, data);
			sync.send(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送种植坑");
		// The handler's sendAnimalList fills the slot that sendPetList fills in the other sync.
		sync.sendAnimalList();
		sync.progress("发送宠物");
		try {
			List<Contact> dataList = DataProvider.getInstance()
					.getDataByType(6).getSubMenus();
			List<GTCloth> gtClothList = new ArrayList<>();
			for (Contact contact : dataList) {
				// Only the entry type is checked here, so every type 103 item under type 6 is
				// sent, with no menu id test.
				if (contact.getType() == 103) {
					GTCloth gtCloth = new GTCloth();
					gtCloth.menuid = contact.getMenuId();
					gtCloth.count = contact.getAmount();
					gtCloth.select = contact.isSelected();
					gtClothList.add(gtCloth);
				}
			}
			String data = new Gson().toJson(gtClothList);
			String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2014, data);
			sync.send(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			List<Contact> dataList2 = DataProvider.getInstance()
					.getDataByType(6).getSubMenus();
			List<GTCloth> gtClothList2 = new ArrayList<>();
			for (Contact contact : dataList2) {
				if (contact.getType() == 105) {
					GTCloth gtCloth = new GTCloth();
					gtCloth.menuid = contact.getMenuId();
					gtCloth.count = contact.getAmount();
					gtCloth.select = contact.isSelected();
					gtClothList2.add(gtCloth);
				}
			}

			String data2 = new Gson().toJson(gtClothList2);
			String command2 = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
					1100, 2015, data2);
			sync.send(command2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clothes groups go out in the same order as the other sync, through the handler's
		// sendClothsType methods.
		sync.sendClothsType99();
		sync.sendClothsType98();
		sync.sendClothsType102();
		sync.sendClothsType100();
		sync.sendClothsType101();
		sync.sendClothsType111();
		sync.sendClothsType110();
		sync.progress("发送衣服");
		try {
			Friend friend = OtherPetManager.getInstance().getFriend(10003);
			if (friend != null) {
				String data = new Gson().toJson(friend);
				String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
						1100, 2011, data);
				sync.send(command);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sync.progress("发送其他宠物");
		sync.sendTreeInfo();
		sync.progress("发送林场");
		// Sent and reported only when a dog exists and has been bought, as in the other sync.
		Animal dog = GameDBManager.getInstance().getDog();
		if (dog != null && dog.isBuy()) {
			try {
				Dog gtDog = GameDBManager.getInstance().getDog();
				if (gtDog != null) {
					String data = new Gson().toJson(gtDog);
					String command = String.format("{\"code\":%d,\"data\":{\"type\":%d,\"data\":%s}}",
							1100, 2013, data);
					sync.send(command);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			sync.progress("发送小狗");
		}
		// The carpenter list and its progress report are the last step of this sync.
		sync.sendCarpenterList();
		sync.progress("发送木匠店");
	}
	
	
}
