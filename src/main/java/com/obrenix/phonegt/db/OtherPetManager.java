/*
 * Persists friend records and a set of single values in one private SharedPreferences file named
 * otherpet_preference. Each known friend id maps to its own key, which holds that friend as a Gson
 * JSON string. Partner data, the farm new-day flag, the work id, reputation, the crush and lover
 * ids, and the last diamond-click time each sit under their own key. Callers get the single
 * instance from getInstance and must call init with a Context before any read or write; after that
 * they use the paired setters and getters. init also starts a background thread that seeds ids
 * 10000 to 10005.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.bean.Friend;
import com.obrenix.phonegt.bean.Partner;

public class OtherPetManager {

	/**
	 * Per-friend keys: setFriend and getFriend map each id from 10000 to 10017, except 10009 and
	 * 10010, to exactly one of these sixteen keys.
	 */
	public static final String XIAO_XIONG = "XIAO_XIONG";//小熊

	public static final String XIAO_LE = "XIAO_LE";//小乐

	public static final String NANA = "NANA";//娜娜

	public static final String KEKE = "KEKE";//可可

	public static final String TUTU = "TUTU";//兔兔

	public static final String ABU = "ABU";//阿布

	public static final String HUAHUA = "HUAHUA";  //花花

	public static final String XIAO_DOU = "XIAO_DOU";  //小豆

	public static final String QIUQIU = "QIUQIU";  //球球

	public static final String MASHU = "MASHU"; //马书呆

	public static final String FISHBOSS = "FISHBOSS"; //鱼boss

	public static final String MILO = "MILO";  //米洛

	public static final String BEARMAN = "BEARMAN"; //毛熊男

	public static final String BEARWOMAN = "BEARWOMAN"; //毛熊女

	public static final String TUNZI = "TUNZI";  //屯屯

	public static final String MIEMIE = "MIEMIE"; //咩咩

	/**
	 * Keys for single stored values; each getter supplies its own default (0, false or null) when
	 * the key is absent.
	 */
	public static final String IN_LOVE_ID = "IN_LOVE_ID";   //有意中人圈圈的值

	public static final String MARRY_ID = "MARRY_ID";     //恋人圈圈的值

	public static final String CLICK_DIAMOND_TIME = "CLICK_DIAMOND_TIME";  //点击钻石的时间字段

	public static final String PARTNER = "PARTNER";  //搭子

	public static final String FARM_NEW_DAY = "FARM_NEW_DAY";   //农场新的一天

	/**
	 * The stored key text is PARTNER_WORK rather than the constant's name; changing any key text
	 * here would leave values already saved under the old text unreadable.
	 */
	public static final String PARTNER_WORK_ID = "PARTNER_WORK"; //搭子工作ID

	public static final String REPUTATION = "REPUTATION";  //声望


	/**
	 * Set only by init; getPreferences dereferences it, so any accessor called before init throws
	 * NullPointerException.
	 */
	private Context mContext;
	/**
	 * Opened lazily on the first access and reused for every later call.
	 */
	private SharedPreferences preferences;

	/**
	 * The JVM loads Holder once, on the first call here, and creates its static field at that
	 * point, so every caller gets the same instance without explicit locking.
	 */
	public static OtherPetManager getInstance() {
		return Holder.sPreferencesManager;
	}

	/**
	 * 单例持有者
	 */
	public static final class Holder {
		private static OtherPetManager sPreferencesManager = new OtherPetManager();

		private Holder() {
		}
	}

	/**
	 * Stores the context and returns at once, while seeding runs on a new thread; a read made
	 * before that thread finishes still gets default data from getFriend.
	 */
	public void init(Context context) {
		mContext = context;

		//后台为前六位好友写入默认数据
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Each of ids 10000 to 10005 is written only when getFriend yields null, so a
				// record that parses is kept; ids above 10005 are not seeded here and rely on
				// getFriend's defaults.
				if (getFriend(10000) == null) {
					Friend xiongda = Friend.getDefaultData(10000, 2);

					setFriend(10000, xiongda);
				}
				if (getFriend(10001) == null) {
					Friend xiaole = Friend.getDefaultData(10001, 1);

					setFriend(10001, xiaole);
				}
				if (getFriend(10002) == null) {
					Friend xiongda = Friend.getDefaultData(10002, 2);

					setFriend(10002, xiongda);
				}
				if (getFriend(10003) == null) {
					Friend xiaole = Friend.getDefaultData(10003, 1);

					setFriend(10003, xiaole);
				}
				if (getFriend(10004) == null) {
					Friend xiongda = Friend.getDefaultData(10004, 2);

					setFriend(10004, xiongda);
				}
				if (getFriend(10005) == null) {
					Friend xiaole = Friend.getDefaultData(10005, 1);
					setFriend(10005, xiaole);
				}
			}
		}.start();

	}

	/**
	 * Opens the private otherpet_preference file on the first call and caches it in preferences.
	 */
	private SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = mContext.getSharedPreferences("otherpet_preference", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/**
	 * 以下为搭子
	 */
	public void setPartner(Partner partner) {
		Gson gg = new Gson();
		String message = gg.toJson(partner);
		FragmentUtils.putStringPref(getPreferences(), PARTNER, message);
	}


	public Partner getPartner() {
		// Passes null to fromJson when no partner was ever saved.
		String json = getPreferences().getString(PARTNER, null);
		Partner partner = (Partner) FragmentUtils.fromJson(json, new TypeToken<Partner>() {}.getType());
		return partner;
	}

	/**
	 * 设置农场是否为新的一天
	 */
	public void setPartnerFarmNewDay(boolean is) {
		// apply updates the in-memory value at once, so the next getter sees it, and writes to
		// disk in the background.
		getPreferences().edit().putBoolean(FARM_NEW_DAY, is).apply();
	}

	public boolean getPartnerFarmNewDay() {
		// false until setPartnerFarmNewDay(true) has been called.
		return getPreferences().getBoolean(FARM_NEW_DAY, false);
	}

	//设置工作ID
	public void setPartnerWorkID(int staus) {
		FragmentUtils.putIntPref(getPreferences(), PARTNER_WORK_ID, staus);
	}

	//获取工作ID
	public int getPartnerWorkID() {
		return getPreferences().getInt(PARTNER_WORK_ID, 0);
	}

	//设置声望值

	public void setReputation(int staus) {
		FragmentUtils.putIntPref(getPreferences(), REPUTATION, staus);
	}

	//获取声望值

	public int getReputation() {
		return getPreferences().getInt(REPUTATION, 0);
	}


	/**
	 * 以下皆为Friend字段
	 */
	public void setFriend(int id, Friend string) {
		Gson gg = new Gson();
		String message = gg.toJson(string);
		if (id == 10000) {
			FragmentUtils.putStringPref(getPreferences(), XIAO_XIONG, message);
		} else if (id == 10001) {
			FragmentUtils.putStringPref(getPreferences(), XIAO_LE, message);
		} else if (id == 10002) {
			FragmentUtils.putStringPref(getPreferences(), NANA, message);
		} else if (id == 10003) {
			FragmentUtils.putStringPref(getPreferences(), KEKE, message);
		} else if (id == 10004) {
			FragmentUtils.putStringPref(getPreferences(), TUTU, message);
		} else if (id == 10005) {
			FragmentUtils.putStringPref(getPreferences(), ABU, message);
		} else if (id == 10007) {
			FragmentUtils.putStringPref(getPreferences(), XIAO_DOU, message);
		} else if (id == 10008) {
			FragmentUtils.putStringPref(getPreferences(), QIUQIU, message);
		} else if (id == 10011) {
			FragmentUtils.putStringPref(getPreferences(), MASHU, message);
		} else if (id == 10012) {
			FragmentUtils.putStringPref(getPreferences(), FISHBOSS, message);
		} else if (id == 10013) {
			FragmentUtils.putStringPref(getPreferences(), MILO, message);
		} else if (id == 10014) {
			FragmentUtils.putStringPref(getPreferences(), BEARMAN, message);
		} else if (id == 10015) {
			FragmentUtils.putStringPref(getPreferences(), BEARWOMAN, message);
		} else if (id == 10016) {
			FragmentUtils.putStringPref(getPreferences(), TUNZI, message);
		} else if (id == 10017) {
			FragmentUtils.putStringPref(getPreferences(), MIEMIE, message);
		} else if (id == 10006) {
			FragmentUtils.putStringPref(getPreferences(), HUAHUA, message);
		}
	}

	/**
	 * Finds the key for the id. If the stored string is null or empty, it returns
	 * Friend.getDefaultData(id, n) without saving it; n is fixed per id as written here and
	 * matches init for 10000 to 10005. For example, getFriend(10013) with nothing saved returns
	 * getDefaultData(10013, 2).
	 */
	public Friend getFriend(int id) {
		String json = null;
		if (id == 10000) {
			json = getPreferences().getString(XIAO_XIONG, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiongda = Friend.getDefaultData(10000, 2);
				return xiongda;
			}
		} else if (id == 10001) {
			json = getPreferences().getString(XIAO_LE, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiaole = Friend.getDefaultData(10001, 1);
				return xiaole;
			}
		} else if (id == 10002) {
			json = getPreferences().getString(NANA, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiongda = Friend.getDefaultData(10002, 2);
				return xiongda;
			}
		} else if (id == 10003) {
			json = getPreferences().getString(KEKE, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiaole = Friend.getDefaultData(10003, 1);
				return xiaole;
			}
		} else if (id == 10004) {
			json = getPreferences().getString(TUTU, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiongda = Friend.getDefaultData(10004, 2);
				return xiongda;
			}
		} else if (id == 10005) {
			json = getPreferences().getString(ABU, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend xiaole = Friend.getDefaultData(10005, 1);
				return xiaole;
			}
		} else if (id == 10007) {
			json = getPreferences().getString(XIAO_DOU, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 2);
				return friend;
			}
		} else if (id == 10008) {
			json = getPreferences().getString(QIUQIU, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 1);
				return friend;
			}
		} else if (id == 10011) {
			json = getPreferences().getString(MASHU, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 1);
				return friend;
			}
		} else if (id == 10012) {
			json = getPreferences().getString(FISHBOSS, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 1);
				return friend;
			}
		} else if (id == 10013) {
			json = getPreferences().getString(MILO, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 2);
				return friend;
			}
		} else if (id == 10014) {
			json = getPreferences().getString(BEARMAN, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 1);
				return friend;
			}
		} else if (id == 10015) {
			json = getPreferences().getString(BEARWOMAN, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 2);
				return friend;
			}
		} else if (id == 10016) {
			json = getPreferences().getString(TUNZI, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 1);
				return friend;
			}
		} else if (id == 10017) {
			json = getPreferences().getString(MIEMIE, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 2);
				return friend;
			}
		} else if (id == 10006) {
			json = getPreferences().getString(HUAHUA, null);
			if (TextUtils.isEmpty(json)) { //如果这是空的
				Friend friend = Friend.getDefaultData(id, 2);
				return friend;
			}
		} else {
			return new Friend();
		}
		// Reached only when a mapped id has a non-empty JSON string; the parse result is returned
		// as is.
		Friend friendBean = (Friend) FragmentUtils.fromJson(json, new TypeToken<Friend>() {}.getType());
		return friendBean;
	}

	/**
	 * 设置有意中人ID
	 */
	public void setInLoveFriendID(int id) {
		// Stored as an int; getInLoveFriendID returns 0 when nothing was ever stored.
		FragmentUtils.putIntPref(getPreferences(), IN_LOVE_ID, id);
	}

	//获取有意中人圈圈的值

	public int getInLoveFriendID() {
		return getPreferences().getInt(IN_LOVE_ID, 0);
	}
	/**
	 * 设置恋人ID
	 */

	public void setMarryFriendID(int id) {
		// Stored as an int; getMarryFriendID returns 0 when nothing was ever stored.
		FragmentUtils.putIntPref(getPreferences(), MARRY_ID, id);
	}

	public int getMarryFriendID() {
		return getPreferences().getInt(MARRY_ID, 0);
	}

	/**
	 * Stores the value exactly as passed; getLastClickDiamondTime returns 0 if it was never set.
	 */
	public void setLastClickDiamondTime(long time) {
		getPreferences()
			.edit()
			.putLong(CLICK_DIAMOND_TIME, time)
			.apply();
	}

	public long getLastClickDiamondTime() {
		return getPreferences().getLong(CLICK_DIAMOND_TIME, 0);
	}

	private void clear() {
		getPreferences().edit().clear().apply();
	}
}
