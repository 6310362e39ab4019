/*
 * Keeps one of two unrelated kinds of state, chosen by the constructor and the mode field. In mode
 * 0 it holds the child views of a StaggeredGridLayoutManager, caches the start edge of the first
 * child and the end edge of the last child, and finds partly visible or focusable children. In the
 * other modes it sends files to a connected wearable one at a time through sendNextFile. Mode 1
 * first rewrites a fixed list of JSON game data files and then sends the first one. The remaining
 * modes copy a bundled image folder to the cache directory and send files from it. The fields
 * index, anchor, count and items mean different things in each mode, so every method casts them to
 * the type its mode expects.
 */
package app.pet.sync;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.huawei.wearengine.device.Device;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.GTContact;
import com.obrenix.phonegt.bean.GTContact2;
import com.obrenix.phonegt.bean.GTSeeds;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.OtherPetManager;
import com.obrenix.phonegt.util.PetGameUtils;
import com.obrenix.phonegt.wearos.DeviceCacheHolder;
import com.obrenix.phonegt.wearos.DeviceState;
import com.obrenix.phonegt.wearos.TallarenApiCallback;
import com.obrenix.phonegt.wearos.PetSyncService;
import com.obrenix.phonegt.wearos.WearClientHolder;
import com.obrenix.phonegt.wearos.WearSessionHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.runtime.AppUtils;
import transfer.TransferHandler;

/**
 * Mode 0 tracks the child views of one staggered-grid span; the other modes
 * send a sequence of files (game data or fish images) to the connected watch.
 */
public final class SyncCounter {
    /**
     * Set to 0 by the layout constructor and 1 by the service constructor; the TransferHandler
     * constructor takes any value. sendNextFile handles 1 and 2 apart and sends every other value
     * down its default branch, while loadFishImages treats only 1 specially.
     */
    public final int mode;
    /**
     * Cast back to StaggeredGridLayoutManager in mode 0 and to PetSyncService in exportGameData;
     * it is only stored for the TransferHandler constructor.
     */
    public final Object owner;
    /**
     * In mode 0, the cached start edge of the first child, with Integer.MIN_VALUE meaning not yet
     * computed. In mode 1, the position in the path array that sendNextFile sends. loadFishImages
     * stores the number of listed image files here.
     */
    public int index;
    /**
     * In mode 0, the cached end edge of the last child, with Integer.MIN_VALUE meaning not yet
     * computed. In modes other than 0 and 1, the position in the File array that sendNextFile
     * sends.
     */
    public int anchor;
    public int offset;
    /**
     * In mode 1, how many paths in items make up the send list: 23, or 22 when the dog file was
     * not written.
     */
    public int count;
    /**
     * An ArrayList of child Views in mode 0, a String array of paths in mode 1, and otherwise a
     * File array filled by loadFishImages.
     */
    public Object items;

    /**
     * Leaves items null, so loadFishImages must run before sendNextFile can index into it.
     */
    public SyncCounter(TransferHandler host, int mode) {
        this.mode = mode;
        this.owner = host;
        this.index = 0;
        this.anchor = 0;
        this.offset = 0;
        this.count = 0;
        this.items = null;
    }

    /**
     * Both caches start at Integer.MIN_VALUE so the first call to getStartCoordinate or
     * getEndCoordinate measures a child, and reset puts them back to this state.
     */
    public SyncCounter(StaggeredGridLayoutManager layoutManager, int count) {
        this.mode = 0;
        this.owner = layoutManager;
        this.items = new ArrayList();
        this.index = Integer.MIN_VALUE;
        this.anchor = Integer.MIN_VALUE;
        this.offset = 0;
        this.count = count;
    }

    /**
     * index starts at 0, so the first sendNextFile sends the first path in the array.
     */
    public SyncCounter(PetSyncService petSyncService) {
        this.mode = 1;
        this.owner = petSyncService;
        this.index = 0;
        this.anchor = 0;
        this.offset = 0;
        // The array order is the send order. The dog file comes last so that lowering count by one
        // drops only that file.
        this.items = new String[]{"/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/furniture.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/studybean.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/plants.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/holes.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/pets.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothshat.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothslower.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsbag.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothshandbag.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothspendant.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsumbrella.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsglasses.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothstie.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/clothsother.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/carpenter.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/treewood.txt", "/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/dog.txt"};
        this.count = 23;
    }

    /**
     * Rebuilds every data file and then starts the transfer. Each file gets its own try block, so
     * a failure in one file is printed and the next file is still written.
     */
    private void exportGameData() {
        PetSyncService petSyncService = (PetSyncService) this.owner;
        // The two commands go out before any file is touched, and the writes begin only after a 50
        // ms pause.
        petSyncService.handleCommand(1, 1999);
        petSyncService.handleCommand(1, 2026);
        SystemClock.sleep(50L);
        // Creating the folder first lets createNewFile below succeed; without it, createNewFile
        // throws and the outer catch skips that file.
        File file = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/food.txt");
            // Deleting first matters because createNewFile returns false for an existing file,
            // which would take the logError branch and leave the old contents.
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                // UTF-8 is set explicitly so item names are encoded the same way whatever the
                // platform default charset is.
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    List<Contact> subMenus = DataProvider.getInstance().getDataByType(2).getSubMenus();
                    ArrayList arrayList = new ArrayList();
                    for (Contact contact : subMenus) {
                        // Inclusive range: menu ids 100 and 121 are exported, while 99 or 122 are
                        // left out.
                        if (contact.getMenuId() >= 100 && contact.getMenuId() <= 121) {
                            GTContact gtContact = new GTContact();
                            gtContact.menuid = contact.getMenuId();
                            gtContact.title = contact.getMenuName();
                            gtContact.count = contact.getAmount();
                            gtContact.value = "" + contact.getValue();
                            gtContact.counthide = false;
                            gtContact.valuehide = true;
                            gtContact.enable = true;
                            gtContact.pic = PetSyncService.getFoodImage(gtContact.menuid);
                            arrayList.add(gtContact);
                        }
                    }
                    bufferedWriter.write(new Gson().toJson(arrayList));
                    // For a v6 device, a run of spaces and a newline follows the JSON. It is
                    // whitespace only, so the JSON text itself is unchanged.
                    if (WearSessionHolder.session.isV6Device) {
                        bufferedWriter.write("                                                                     \n");
                    }
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "\u521b\u5efafood.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/seeds.txt");
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    // Seeds take every sub-menu entry with no id filter and add a per-seed
                    // plantMax looked up from GameDBManager.
                    List<Contact> subMenus = DataProvider.getInstance().getDataByType(17).getSubMenus();
                    ArrayList arrayList = new ArrayList();
                    for (Contact contact : subMenus) {
                        GTSeeds seeds = new GTSeeds();
                        seeds.menuid = contact.getMenuId();
                        seeds.title = contact.getMenuName();
                        seeds.count = contact.getAmount();
                        seeds.value = "" + contact.getValue();
                        seeds.plantMax = GameDBManager.getInstance().getPlantMaxValue(contact.getMenuId());
                        seeds.counthide = false;
                        seeds.valuehide = true;
                        seeds.enable = true;
                        seeds.pic = PetSyncService.getPlantImage(seeds.menuid);
                        arrayList.add(seeds);
                    }
                    bufferedWriter.write(new Gson().toJson(arrayList));
                    if (WearSessionHolder.session.isV6Device) {
                        bufferedWriter.write("                                                                     \n");
                    }
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "\u521b\u5efaseeds.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/crops.txt");
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    List<Contact> subMenus = GameDBManager.getInstance().getCropsContact().getSubMenus();
                    ArrayList arrayList = new ArrayList();
                    for (Contact contact : subMenus) {
                        // Crops are limited to ids 700 through 738 inclusive, and their pictures
                        // come from the plant image lookup.
                        if (contact.getMenuId() >= 700 && contact.getMenuId() <= 738) {
                            GTContact gtContact = new GTContact();
                            gtContact.menuid = contact.getMenuId();
                            gtContact.title = contact.getMenuName();
                            gtContact.count = contact.getAmount();
                            gtContact.value = "" + contact.getValue();
                            gtContact.counthide = false;
                            gtContact.valuehide = true;
                            gtContact.enable = true;
                            gtContact.pic = PetSyncService.getPlantImage(gtContact.menuid);
                            arrayList.add(gtContact);
                        }
                    }
                    bufferedWriter.write(new Gson().toJson(arrayList));
                    if (WearSessionHolder.session.isV6Device) {
                        bufferedWriter.write("                                                                     \n");
                    }
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "\u521b\u5efacrops.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/cars.txt");
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    List<Contact> subMenus = DataProvider.getInstance().getDataByType(20).getSubMenus();
                    ArrayList arrayList = new ArrayList();
                    for (Contact contact : subMenus) {
                        // Cars use GTContact2 so the selected state is carried. Their flags are
                        // the reverse of food: the count is hidden, the value is shown and the
                        // entry is disabled.
                        GTContact2 carContact = new GTContact2();
                        carContact.menuid = contact.getMenuId();
                        carContact.title = contact.getMenuName();
                        carContact.count = contact.getAmount();
                        carContact.value = "" + contact.getValue();
                        carContact.counthide = true;
                        carContact.valuehide = false;
                        carContact.enable = false;
                        carContact.select = contact.isSelected();
                        // For example, id 903 maps to the motorhome image, and any id outside 901
                        // to 904 falls back to the normal car image.
                        switch (carContact.menuid) {
                            case 901:
                                carContact.pic = "/common/images/carSUV.png";
                                break;
                            case 902:
                                carContact.pic = "/common/images/carSports.png";
                                break;
                            case 903:
                                carContact.pic = "/common/images/carMotorhome.png";
                                break;
                            case 904:
                                carContact.pic = "/common/images/carIcream.png";
                                break;
                            default:
                                carContact.pic = "/common/images/carNormal.png";
                                break;
                        }
                        arrayList.add(carContact);
                    }
                    bufferedWriter.write(new Gson().toJson(arrayList));
                    if (WearSessionHolder.session.isV6Device) {
                        bufferedWriter.write("                                                                     \n");
                    }
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "\u521b\u5efacars.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Furniture and most later files are written by static helpers on PetSyncService, between
        // the blocks written here.
        PetSyncService.writeFurnitureFile();
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/workbean.txt");
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    // workbean holds whatever getWork returns, serialized as one JSON value
                    // instead of a contact list.
                    bufferedWriter.write(new Gson().toJson(GameDBManager.getInstance().getWork()));
                    if (WearSessionHolder.session.isV6Device) {
                        bufferedWriter.write("                                                                     \n");
                    }
                    bufferedWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "workbean.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PetSyncService.writeStudyFile();
        PetSyncService.writePlantsFile();
        PetSyncService.writeHolesFile();
        PetSyncService.writePetsFile();
        PetSyncService.writeClothsHatFile();
        PetSyncService.writeClothsLowerFile();
        PetSyncService.writeClothsGlassesFile();
        PetSyncService.writeClothsBagFile();
        PetSyncService.writeClothsHandbagFile();
        PetSyncService.writeClothsUmbrellaFile();
        PetSyncService.writeClothsTieFile();
        PetSyncService.writeClothsPendantFile();
        PetSyncService.writeClothsOtherFile();
        try {
            File dataFile = new File("/data/data/com.obrenix.phonegt/files/WearEngine/com.obrenix.watchgt/otherpet.txt");
            if (dataFile.exists()) {
                dataFile.delete();
            }
            if (dataFile.createNewFile()) {
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile), "UTF-8"));
                try {
                    // When no friend with id 10003 exists, nothing is written, but the empty file
                    // remains and keeps its slot in the send list.
                    Friend friend = OtherPetManager.getInstance().getFriend(10003);
                    if (friend != null) {
                        bufferedWriter.write(new Gson().toJson(friend));
                        if (WearSessionHolder.session.isV6Device) {
                            bufferedWriter.write("                                                                     \n");
                        }
                        bufferedWriter.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    bufferedWriter.close();
                }
            } else {
                AppUtils.logError("StrategyGT", "\u521b\u5efaotherpet.txt\u5931\u8d25");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        petSyncService.writeTreeWoodFile();
        // The last file in the list is only sent when it was written
        if (PetSyncService.writeDogFile()) {
            // With the 23-entry array, count becomes 23 when the dog file was written and 22 when
            // it was not.
            this.count = ((String[]) this.items).length;
        } else {
            this.count = ((String[]) this.items).length - 1;
        }
        // The carpenter file sits at position 20 of the array, so it lies inside the send list
        // with either count.
        PetSyncService.writeCarpenterFile();
        // Starts the transfer at the current index, which is 0 after the service constructor.
        sendNextFile();
    }

    /**
     * Precondition: the child list is not empty; with no children, get(-1) throws
     * IndexOutOfBoundsException.
     */
    // The layout manager keeps its own helper private; an equal one is made from its orientation.
    private OrientationHelper primaryOrientation() {
        // A new helper is built on every call, so callers in loops pay for it on each child.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) this.owner;
        return OrientationHelper.createOrientationHelper(layoutManager, layoutManager.getOrientation());
    }

    /**
     * Caches the decorated end edge of the last child in anchor. getStartCoordinate calls this
     * only after checking that the list is not empty.
     */
    public void updateAnchorFromLastChild() {
        ArrayList arrayList = (ArrayList) this.items;
        View view = (View) arrayList.get(arrayList.size() - 1);
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getClass();
        this.anchor = primaryOrientation().getDecoratedEnd(view);
    }

    /**
     * Clears the children and invalidates both cached edges. count is left unchanged.
     */
    public void reset() {
        ((ArrayList) this.items).clear();
        this.index = Integer.MIN_VALUE;
        this.anchor = Integer.MIN_VALUE;
        this.offset = 0;
    }

    /**
     * Scans from the front in a normal layout and from the back in a reversed one. On an empty
     * list both scans start at their bound and return -1.
     */
    public int findLastVisibleIndex() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        if (staggeredGridLayoutManager.getReverseLayout()) {
            return findVisibleIndex(((ArrayList) this.items).size() - 1, -1);
        }
        return findVisibleIndex(0, ((ArrayList) this.items).size());
    }

    /**
     * Scans in the opposite direction from findLastVisibleIndex, so the partly visible child found
     * first comes from the other end.
     */
    public int findFirstVisibleIndex() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        if (staggeredGridLayoutManager.getReverseLayout()) {
            return findVisibleIndex(0, ((ArrayList) this.items).size());
        }
        return findVisibleIndex(((ArrayList) this.items).size() - 1, -1);
    }

    /**
     * Walks from fromIndex toward toIndex, with toIndex excluded, and returns the adapter position
     * of the first child that is only partly inside the padded area, or -1 if none is.
     */
    public int findVisibleIndex(int fromIndex, int toIndex) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        // The padded bounds are read once, while each child's edges are measured inside the loop.
        int start = primaryOrientation().getStartAfterPadding();
        int end = primaryOrientation().getEndAfterPadding();
        int step = toIndex > fromIndex ? 1 : -1;
        while (fromIndex != toIndex) {
            View view = (View) ((ArrayList) this.items).get(fromIndex);
            int childStart = primaryOrientation().getDecoratedStart(view);
            int childEnd = primaryOrientation().getDecoratedEnd(view);
            boolean endInRange = false;
            // Example with start 0 and end 1000: a child spanning 950 to 1100 overlaps and sticks
            // out past the end, so it is returned. A child spanning 100 to 300 lies fully inside
            // and is skipped, and one spanning 1200 to 1400 does not overlap and is skipped.
            boolean startInRange = childStart <= end;
            if (childEnd >= start) {
                endInRange = true;
            }
            // Only a child that overlaps the range but is cut off by one of its edges counts
            if (startInRange && endInRange && (childStart < start || childEnd > end)) {
                return staggeredGridLayoutManager.getPosition(view);
            }
            fromIndex += step;
        }
        return -1;
    }

    /**
     * Returns the cached end edge of the last child. With no cache and no children it returns the
     * caller's fallback i without caching it; otherwise it measures the last child once and caches
     * the result. Example: empty list and i = 50 returns 50; one child ending at 300 returns 300,
     * and later calls return 300 until reset.
     */
    public int getStartCoordinate(int i) {
        int cached = this.anchor;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        if (((ArrayList) this.items).size() == 0) {
            return i;
        }
        updateAnchorFromLastChild();
        return this.anchor;
    }

    /**
     * Finds the furthest focusable child, moving away from one end of the list, that is still
     * before referencePosition in layout order. It returns null when the first child checked
     * already fails.
     */
    public View findFirstChildInRange(int referencePosition, int direction) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.owner;
        ArrayList arrayList = (ArrayList) this.items;
        View lastFound = null;
        // From the front: in a normal layout it stops at the first child at or past
        // referencePosition, or at the first child with nothing focusable, and returns the child
        // before it. Example: positions 3, 4, 5, 6, all focusable, with referencePosition 5,
        // returns the child at 4.
        if (direction == -1) {
            int size = arrayList.size();
            int position = 0;
            while (position < size) {
                View view = (View) arrayList.get(position);
                // In a reversed layout the comparison flips, so it stops at a child whose position
                // is at or below referencePosition.
                if ((staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(view) <= referencePosition) || (!staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(view) >= referencePosition) || !view.hasFocusable()) {
                    return lastFound;
                }
                position++;
                lastFound = view;
            }
            return lastFound;
        }
        // Any direction other than -1 walks from the back and stops at the first child at or
        // before referencePosition in a normal layout, or at or after it in a reversed one.
        for (int position = arrayList.size() - 1; position >= 0; position--) {
            View view = (View) arrayList.get(position);
            if ((staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(view) >= referencePosition) || (!staggeredGridLayoutManager.getReverseLayout() && staggeredGridLayoutManager.getPosition(view) <= referencePosition) || !view.hasFocusable()) {
                break;
            }
            lastFound = view;
        }
        return lastFound;
    }

    /**
     * Returns the cached start edge of the first child. It uses the same fallback and caching
     * rules as getStartCoordinate, but stores the result in index.
     */
    public int getEndCoordinate(int i) {
        int cached = this.index;
        if (cached != Integer.MIN_VALUE) {
            return cached;
        }
        if (((ArrayList) this.items).size() == 0) {
            return i;
        }
        View view = (View) ((ArrayList) this.items).get(0);
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getClass();
        this.index = primaryOrientation().getDecoratedStart(view);
        return this.index;
    }

    /**
     * Mode 1 rebuilds and sends the game data files. Every other mode copies the bundled image
     * folder into the external cache directory and sends from there.
     */
    public void loadFishImages() {
        switch (this.mode) {
            case 1:
                exportGameData();
                return;
            default:
                PetApplication petApplication = PetApplication.instance;
                PetGameUtils.copyAssetsDir(petApplication, "gtimg_fish", petApplication.getExternalCacheDir().getAbsolutePath());
                File file = new File(PetApplication.instance.getExternalCacheDir().getAbsolutePath() + "/gtimg_fish");
                if (file.exists()) {
                    // listFiles returns null when the path is not a readable directory, which the
                    // next check covers. Its order is not sorted, so the send order follows
                    // whatever the file system returns.
                    this.items = file.listFiles();
                    if (((File[]) this.items) != null) {
                        // The transfer starts only when at least one image was found.
                        this.index = ((File[]) this.items).length;
                        if (this.index > 0) {
                            sendNextFile();
                        }
                        int length = ((File[]) this.items).length;
                    }
                }
                return;
        }
    }

    /**
     * Sends the current file to the connected device and passes this counter to the callback with
     * a per-mode code. With no connected device it returns without sending anything, and errors
     * from sendFile are printed and swallowed.
     */
    public void sendNextFile() {
        switch (this.mode) {
            case 1: {
                Device device = DeviceState.session.getConnectedDevice();
                if (device != null) {
                    try {
                        // Mode 1 picks the path by index, while the other modes pick the file by
                        // anchor.
                        WearSessionHolder.session.sendFile(device, ((String[]) this.items)[this.index], new TallarenApiCallback(6, this));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                Device device = DeviceState.session.getConnectedDevice();
                if (device != null) {
                    try {
                        WearSessionHolder.session.sendFile(device, ((File[]) this.items)[this.anchor].getAbsolutePath(), new TallarenApiCallback(7, this));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                // The default branch uses a different device type, taken from the cached selected
                // device, and sends through WearClientHolder with callback code 11.
                com.hihonor.mcs.fitness.wear.api.device.Device device = DeviceCacheHolder.deviceCache.selectedDevice;
                if (device != null) {
                    try {
                        WearClientHolder.client.sendFile(device, ((File[]) this.items)[this.anchor].getAbsolutePath(), new TallarenApiCallback(11, this));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
