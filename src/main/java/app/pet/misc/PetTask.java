/*
 * Runs one of many small jobs chosen by the integer code given at construction; run() switches on
 * that code once per call. The largest branch, code 3, works out how much daytime play has passed
 * since the stored last game date. It then applies hunger, health, mood, dirt and toilet changes
 * to the stored pet in 480-second steps. Other codes drive the LAN link: 7 sends a snapshot of the
 * pet and its settings, 8 queues 7 on a thread pool, 6 and 26 send bare orders, and 26 schedules
 * 25 to close both connections. The rest show or hide dialogs and toasts, pause music, start a
 * save download or refresh a shared cache.
 */
package app.pet.misc;


import app.backup.TaggedWrapper;
import app.core.AppCallbacks;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.MessageEvent;
import app.runtime.ThreadPools;
import com.google.gson.Gson;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.activity.BuyTicketActivity;
import com.obrenix.phonegt.bean.ConnectData;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.PetGrowType;
import com.obrenix.phonegt.network.api.pay.UserApi;
import com.obrenix.phonegt.tcp.ConnectDataHelper;
import com.obrenix.phonegt.tcp.TcpClient;
import com.obrenix.phonegt.tcp.TcpConnectionManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.util.Calendar;
import java.util.Locale;

import ui.compat.FragmentUtils;
import com.obrenix.phonegt.websocket.WebSocketClient;

public final class PetTask implements Runnable {
   /**
    * Fixed at construction, so one instance repeats the same job each time it runs.
    */
   public final int taskCode;

   public PetTask(int taskCode) {
      this.taskCode = taskCode;
   }

   @Override
   public final void run() {
      switch (this.taskCode) {
         // Code 0 asks the pay API for a logged-in user's pre-consume orders and hands the reply
         // to an AppCallbacks built with 7.
         case 0:
            if (PetGameUtils.isLoggedIn()) {
               int ticketValue = BuyTicketActivity.INITIAL_VALUE;
               if (PetGameUtils.isLoggedIn()) {
                  String account = PetGameUtils.user.getAccount();
                  (new UserApi()).listAccountPreConsumeOrder(account, new AppCallbacks(7));
               }
            }
            break;
         case 1:
            // Codes 1 and 2 form a pair: 1 opens a loading dialog on the activity WearCallback
            // holds, and 2 dismisses it.
            PetGameUtils.showLoadingDialog(WearCallback.instance.getActivity(), "正在获取数据");
            break;
         case 2:
            PetGameUtils.dismissLoadingDialog();
            break;
         case 3:
            // Seconds of active time (08:00 to 24:00 each day) since the last game date
            int sec;
            synchronized(this) {
               // The Calendar fields used below are 6 for DAY_OF_YEAR, 11 for HOUR_OF_DAY, 12 for
               // MINUTE and 13 for SECOND.
               long lastMillis = GameDBManager.getInstance().getLastGameDate();
               long nowMillis;
               Calendar now = Calendar.getInstance(Locale.getDefault());
               now.setTimeInMillis(nowMillis = System.currentTimeMillis());
               Calendar lastDate = Calendar.getInstance(Locale.getDefault());
               lastDate.setTimeInMillis(lastMillis);
               // If the stored date is not earlier than now, nothing is counted and the stored
               // date is reset to now.
               if (now.after(lastDate)) {
                  if (now.get(6) != lastDate.get(6)) {
                     if (lastDate.get(11) < 8) {
                        int remaining = 16 * 3600;
                        remaining -= 60 * lastDate.get(12);
                        sec = remaining - lastDate.get(13);
                     } else {
                        // Seconds from the last game time to midnight; for example, 22:30:00 gives
                        // 2*3600 - 30*60 - 0 = 5400.
                        int hoursLeft = 24 - lastDate.get(11);
                        int secondsLeft = hoursLeft * 3600;
                        int withoutMinutes = secondsLeft - 60 * lastDate.get(12);
                        sec = withoutMinutes - lastDate.get(13);
                     }

                     // Each whole day strictly between the two dates adds 16 hours, so a gap of 3
                     // adds 2*57600.
                     int dayGap = now.get(6) - lastDate.get(6);
                     if (dayGap >= 2) {
                        int fullDays = dayGap - 1;
                        sec += 16 * 3600 * fullDays;
                     }

                     // Adds today's time past 08:00: a now of 09:15:00 adds 3600 + 900 = 4500,
                     // giving 5400 + 4500 = 9900 in the example above.
                     if (now.get(11) >= 8) {
                        int today = now.get(11) - 8;
                        today *= 3600;
                        today += 60 * now.get(12);
                        sec += today + now.get(13);
                     }
                  } else if (now.get(11) >= 8) {
                     if (lastDate.get(11) < 8) {
                        int today = now.get(11) - 8;
                        today *= 3600;
                        today += 60 * now.get(12);
                        sec = today + now.get(13);
                     } else {
                        long elapsed = nowMillis - lastMillis;
                        sec = (int)(elapsed / 1000L);
                     }
                  } else {
                     sec = 0;
                  }
               } else {
                  sec = 0;
                  GameDBManager.getInstance().setLastGameDate(nowMillis);
               }
            }

            // Time is spent in 480-second ticks, so 9900 seconds gives 20 ticks. At 480 or less
            // the stored date is left alone, so the time keeps adding up until a later run crosses
            // the threshold.
            if (sec > 480) {
               int times = sec / 480;
               // During dormancy no stats change, but the stored date is still moved to now below,
               // so that time is not charged later.
               if (!GameDBManager.getInstance().isDormancy()) {
                  Pet pet = GameDBManager.getInstance().getPet();
                  if (pet != null) {
                     int chance;
                     // Food absorbs ticks first and any shortfall comes out of health. For
                     // example, food 5 with 20 ticks leaves food at -15, so health drops by 15 and
                     // food is reset to 0.
                     if (pet.getPedFood() > 0) {
                        pet.setPedFood(pet.getPedFood() - times);
                        if (pet.getPedFood() < 0) {
                           pet.setPetHealth(pet.getPetHealth() + pet.getPedFood());
                           if (pet.getPetHealth() < 0) {
                              pet.setPetHealth(0);
                              pet.setPetMood(0);
                              // Once health runs out and bit 4 is clear, a draw below chance (100,
                              // or 75 with herbal) adds bit 8 and posts event 666672.
                              if ((pet.getPetStatusIndex() & 4) != 4) {
                                 if (!GameDBManager.getInstance().hasHerbal()) {
                                    chance = 100;
                                 } else {
                                    chance = 75;
                                 }

                                 if (FragmentUtils.randomInt(100) < chance) {
                                    pet.addPetStatusIndex(8);
                                    MessageEvent mp = new MessageEvent(666672, null);
                                    AppUtils.postEvent(mp);
                                 }
                              }
                           }

                           pet.setPedFood(0);
                        }
                     } else {
                        // With no food left, bit 32 is set and every tick costs one health point
                        // directly.
                        pet.addPetStatusIndex(32);
                        pet.setPedFood(0);
                        pet.setPetHealth(pet.getPetHealth() - times);
                        if (pet.getPetHealth() < 0) {
                           // newhurt is how far health went below zero. It is passed to
                           // getRandomSickness, and that result is added after bits 8 and 4 are
                           // cleared.
                           int newhurt = 0 - pet.getPetHealth();
                           pet.setPetHealth(0);
                           pet.setPetMood(0);
                           if ((pet.getPetStatusIndex() & 4) != 4) {
                              if (!GameDBManager.getInstance().hasHerbal()) {
                                 chance = 100;
                              } else {
                                 chance = 75;
                              }

                              if (FragmentUtils.randomInt(100) < chance) {
                                 pet.removePetStatusIndex(8);
                                 pet.removePetStatusIndex(4);
                                 int sickness = GameDBManager.getRandomSickness(newhurt);
                                 pet.addPetStatusIndex(sickness);
                              }
                           }
                        }

                        // Posted on every run that reaches the no-food branch, whether or not
                        // health ran out.
                        MessageEvent hungerEvent = new MessageEvent(666672, null);
                        AppUtils.postEvent(hungerEvent);
                     }

                     // Mood falls by one per tick, or by half that rounded down with the fish
                     // light, so 5 ticks cost 2. A mood already at 0 is left as is; one pushed
                     // below zero is clamped to 0 and gets bit 128.
                     if (pet.getPetMood() > 0) {
                        boolean hasFish = GameDBManager.getInstance().hasFishLight();
                        pet.setPetMood(pet.getPetMood() - (hasFish ? times / 2 : times));
                        if (pet.getPetMood() < 0) {
                           pet.setPetMood(0);
                           pet.addPetStatusIndex(128);
                        }
                     }

                     // Dirt and toilet counters grow by one per tick, and then the changed pet is
                     // written back.
                     pet.setPetDirty(pet.getPetDirty() + times);
                     pet.setPetToilet(pet.getPetToilet() + times);
                     pet.getPetStatusIndex();
                     GameDBManager.getInstance().setPet(pet);
                  }
               }

               // Resetting to the current time drops the part below one tick: from 9900 seconds,
               // 20 ticks use 9600 and 300 are not carried forward.
               GameDBManager.getInstance().setLastGameDate(System.currentTimeMillis());
            }
            break;
         case 4:
            // Code 4 sets the growth stage from pet days: 4 or more makes an adult, 1 to 3 a
            // child, and 0 leaves it unchanged. Nothing happens in dormancy or once the pet is
            // adult, and the pet is saved only when a stage is set.
            if (GameDBManager.getInstance().isDormancy()) {
               return;
            }

            Pet pet = GameDBManager.getInstance().getPet();
            if (pet != null && pet.getPetGrowType() != PetGrowType.PetGrow_Adult) {
               long t = pet.getPetDays();
               if (t >= 4L) {
                  pet.setPetGrowType(PetGrowType.PetGrow_Adult);
                  GameDBManager.getInstance().setPet(pet);
               } else if (t >= 1L) {
                  pet.setPetGrowType(PetGrowType.PetGrow_Child);
                  GameDBManager.getInstance().setPet(pet);
               }
            }
            break;
         case 5:
            ConnectDataHelper.sendConnectData();
            break;
         case 6:
            // Codes 6 and 26 connect TcpClient to the LAN peer address and send an Order carrying
            // only a code (3 or 5), serialized with Gson.
            Order order = new Order();
            order.code = 3;
            TcpClient client = TcpClient.instance;
            client.connect(com.bumptech.glide.LanConnection.peerAddress);
            String json = (new Gson()).toJson(order);
            client.sendData(json);
            break;
         // Java takes the default only when no case matches, so its place before case 7 changes
         // nothing; unmatched codes refresh the cache like 17 to 24, 27 and 28.
         default:
            PetGameUtils.cache.refresh();
            break;
         case 7:
            // Code 7 builds a ConnectData from the stored pet, copies of the selected clothes and
            // furniture menus, reputation, study level and love status. It sends that as a JSON
            // string nested inside an Order with code 2.
            TcpClient client1 = TcpClient.instance;
            client1.connect(com.bumptech.glide.LanConnection.peerAddress);
            Order order1 = new Order();
            order1.code = 2;
            Pet snapshot = GameDBManager.getInstance().getPet();
            ConnectData data = new ConnectData();
            data.petData = snapshot;
            // The id is the pet day as text, and the same day also picks the constellation index.
            data.id = "" + snapshot.getPetDay();
            Contact selectedCloth = GameDBManager.getInstance().getClothsContact();
            Contact cloths = ConnectDataHelper.copySelectedMenu(selectedCloth);
            Contact selectedFurniture = GameDBManager.getInstance().getFurnituresContact();
            data.furnitureData = ConnectDataHelper.copySelectedMenu(selectedFurniture);
            data.clothData = cloths;
            data.reputaion = GameDBManager.getInstance().getReputation();
            data.education = GameDBManager.getInstance().getStudy().getLevel();
            data.constellation = PetGameUtils.getConstellationIndex(snapshot.getPetDay());
            // Any love friend id above 0 counts as married.
            data.isMarry = GameDBManager.getInstance().getInLoveFriendID() > 0;
            order1.data = (new Gson()).toJson(data);
            String orderJson = (new Gson()).toJson(order1);
            client1.sendData(orderJson);
            break;
         case 8:
            // Code 8 runs code 7 on the shared thread pool instead of the caller's thread.
            PetTask sendTask = new PetTask(7);
            ThreadPools.pools.execute(sendTask);
            break;
         case 9:
            // Codes 9 and 12 to 15 each show one fixed toast on the application context, so no
            // activity is needed.
            PetGameUtils.showToast(PetApplication.instance, "邀请已发送~");
            break;
         case 10:
            // Code 10 closes the TCP client and connection manager and resets sync state only
            // while syncing; the web socket is closed in every case.
            if (ConnectDataHelper.isSyncing()) {
               TcpClient activeClient = TcpClient.instance;
               activeClient.disconnect();
               TcpConnectionManager.INSTANCE.disconnect();
               ConnectDataHelper.resetState();
            }

            WebSocketClient networkManager = WebSocketClient.getInstance();
            networkManager.disconnect();
            break;
         case 11:
            // Code 11 starts a save-data download through a TaggedWrapper built with 13.
            TaggedWrapper wrapper = new TaggedWrapper(13);
            wrapper.downloadSaveData();
            break;
         case 12:
            PetGameUtils.showToast(PetApplication.instance, "网络异常~");
            break;
         case 13:
            PetGameUtils.showToast(PetApplication.instance, "登录失效，请重新登录~");
            break;
         case 14:
            PetGameUtils.showToast(PetApplication.instance, "无效的用户~");
            break;
         case 15:
            PetGameUtils.showToast(PetApplication.instance, "用户已被禁用，请联系客服");
            break;
         case 16:
            // Code 16 pauses the shared player only while it is playing.
            boolean playing = AppUtils.mediaPlayer.isPlaying();
            if (playing) {
               AppUtils.mediaPlayer.pause();
            }
            break;
         case 17:
            PetGameUtils.cache.refresh();
            break;
         case 18:
            PetGameUtils.cache.refresh();
            break;
         case 19:
            PetGameUtils.cache.refresh();
            break;
         case 20:
            PetGameUtils.cache.refresh();
            break;
         case 21:
            PetGameUtils.cache.refresh();
            break;
         case 22:
            PetGameUtils.cache.refresh();
            break;
         case 23:
            PetGameUtils.cache.refresh();
            break;
         case 24:
            PetGameUtils.cache.refresh();
            break;
         case 25:
            // Code 25 closes the connection manager before the client; code 26 schedules this job.
            TcpConnectionManager manager = TcpConnectionManager.INSTANCE;
            manager.disconnect();
            TcpClient closingClient = TcpClient.instance;
            closingClient.disconnect();
            break;
         case 26:
            Order order2 = new Order();
            order2.code = 5;
            TcpClient client2 = TcpClient.instance;
            client2.connect(com.bumptech.glide.LanConnection.peerAddress);
            String leaveJson = (new Gson()).toJson(order2);
            client2.sendData(leaveJson);
            // The close is queued on AppExecutor 500 ms after the send instead of running here.
            PetTask disconnectTask = new PetTask(25);
            AppExecutor.postDelayed(disconnectTask, 500L);
            break;
         case 27:
            PetGameUtils.cache.refresh();
            break;
         case 28:
            PetGameUtils.cache.refresh();
      }

   }
}
