/*
 * Maps the pet's growth stage and its status bit field to an int resource value for each pet
 * state: idle image, wash, droppings, low mood, sad, walk, sick, eat and eat-full. Many methods
 * come in two forms. The no-argument form reads the status from GameDBManager's pet and the stage
 * from FragmentUtils.getPetGrowType2, while the Pet overload reads both from the given pet.
 * getPetRes dispatches on the stage to getEggRes, getKidRes or getAdultRes, which test status bits
 * in a fixed priority order and return the first match. Where bit 0x40 (64) is tested, it chooses
 * a second value for the same state.
 */
package com.obrenix.phonegt.db;

import ui.compat.FragmentUtils;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.enumeration.PetGrowType;

public class PetIconProvider {
	/**
	 * 获取随机疾病
	 */
	public static int getRandomSickness(int equipmentItemId) {
		return 8;
	}

	/**
	 * 获取幼年期宠物资源
	 */
	public static int getKidRes() {
		// The checks run from highest priority down and return on the first match. For example,
		// status 0x48 (bits 8 and 64) returns the bit-8 value, not a bit-64 one.
		int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
		// 0x1fffe equals 131070 and covers bits 1 through 16, so this matches only when all
		// sixteen are set, whatever bit 0 holds; for example, 0x1ffff matches but 0x1fffc does
		// not.
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131231805;
		}
		if ((status & 8) == 8) {
			return 2131231804;
		}
		if ((status & 4) == 4) {
			return 2131232222;
		}
		// Bit 0x20 is tested before 0x10, so a status with both returns a 0x20 value; within each
		// of them, bit 0x40 chooses between two values.
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131231796;
			}
			return 2131231792;
		}
		if ((status & 0x10) == 16) {
			if ((status & 0x40) == 64) {
				return 2131231803;
			}
			return 2131231802;
		}
		if ((status & 0x40) == 64) {
			return 2131231774;
		}
		// Reached when none of bits 4, 8, 16, 32 or 64 is set and the all-bits test failed, for
		// example for status 0 or 1.
		return 2131231791;
	}

	/**
	 * 通过Pet获取幼年期宠物资源
	 */
	public static int getKidRes(Pet pet) {
		// Same order and values as getKidRes(), but the status comes from the given pet; keep the
		// two in step when changing either.
		int status = pet.getPetStatusIndex();
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131231805;
		}
		if ((status & 8) == 8) {
			return 2131231804;
		}
		if ((status & 4) == 4) {
			return 2131232222;
		}
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131231796;
			}
			return 2131231792;
		}
		if ((status & 0x10) == 16) {
			if ((status & 0x40) == 64) {
				return 2131231803;
			}
			return 2131231802;
		}
		if ((status & 0x40) == 64) {
			return 2131231774;
		}
		return 2131231791;
	}

	/**
	 * 获取洗澡的资源
	 */
	public static int getWashRes() {
		// Egg2 and Child have their own values; Adult, PetGrow_Egg and any other stage all reach
		// the final return.
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230825;
		} else if (growType == PetGrowType.PetGrow_Child) {
			return 2131230860;
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物与其他情况相同

		}
		return 2131230891;
	}

	/**
	 * 获取普通动画资源
	 */
	public static int getNormalAnimation() {
		// Only an adult with bit 0x40 set gets the second value; every other stage or status,
		// including eggs and children, gets the default.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230888;
			}
		}
		return 2131230887;
	}

	/**
	 * 获取便便的资源
	 */
	public static int getShitRes() {
		// Egg2 and Child have their own values; every other stage shares the final one.
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230823;
		} else if (growType == PetGrowType.PetGrow_Child) {
			return 2131230855;
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物与其他情况相同

		}
		return 2131230883;
	}

	/**
	 * 获取lowMood的资源
	 */
	public static int getLowMood() {
		// Egg2 ignores the status, while Child and Adult each split on bit 0x40. Any other stage,
		// such as PetGrow_Egg, gets the adult value without 0x40.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230822;
		} else if (growType == PetGrowType.PetGrow_Child) {
			if ((petStatus & 0x40) == 64) {
				return 2131230854;
			} else {
				return 2131230853;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230880;
			} else {
				return 2131230879;
			}
		}
		return 2131230879;
	}

	/**
	 * 获取SAD的资源
	 */
	public static int getSadRes() {
		// Egg2 and Child return the same values as getLowMood; only the Adult branch and the
		// fallback differ.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230822;
		} else if (growType == PetGrowType.PetGrow_Child) {
			if ((petStatus & 0x40) == 64) {
				return 2131230854;
			} else {
				return 2131230853;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230882;
			} else {
				return 2131230881;
			}

		}
		return 2131230881;
	}

	/**
	 * 获取行走篇资源
	 */
	public static int getWalkRes() {
		// There is no egg branch, so both egg stages get the same fallback as an adult without bit
		// 0x40.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Child) { //是幼儿
			if ((petStatus & 0x40) == 64) {
				return 2131230859;
			} else {
				return 2131230858;
			}

		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230890;
			} else {
				return 2131230889;
			}
		}
		return 2131230889;
	}

	/**
	 * 获取生病的资源
	 */
	public static int getSickRes() {
		// Adult and every unlisted stage share the final value.
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230824;
		} else if (growType == PetGrowType.PetGrow_Child) {
			return 2131230856;
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物与其他情况相同

		}
		return 2131230884;
	}

	/**
	 * 获取食物资源
	 */
	public static int getEatRes() {
		// Each of the three stages splits on bit 0x40; other stages, such as PetGrow_Egg, fall
		// back to the adult value without 0x40.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			if ((petStatus & 0x40) == 64) {
				return 2131230819;
			} else {
				return 2131230818;
			}
		} else if (growType == PetGrowType.PetGrow_Child) { //是幼儿
			if ((petStatus & 0x40) == 64) {
				return 2131230849;
			} else {
				return 2131230848;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230875;
			} else {
				return 2131230874;
			}
		}
		return 2131230874;
	}

	/**
	 * 获取饱腹的资源
	 */
	public static int getEatFullRes() {
		// Same shape as getEatRes, with its own pair of values per stage.
		int petStatus = GameDBManager.getInstance().getPet().getPetStatusIndex();
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			if ((petStatus & 0x40) == 64) {
				return 2131230821;
			} else {
				return 2131230820;
			}
		} else if (growType == PetGrowType.PetGrow_Child) { //是幼儿
			if ((petStatus & 0x40) == 64) {
				return 2131230851;
			} else {
				return 2131230850;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((petStatus & 0x40) == 64) {
				return 2131230877;
			} else {
				return 2131230876;
			}
		}
		return 2131230876;
	}

	/**
	 * 获取宠物资源
	 */
	public static int getPetRes() {
		// Dispatches on the stage from FragmentUtils.getPetGrowType2. PetGrow_Egg returns a fixed
		// value, and a stage outside the four listed returns 0.
		PetGrowType growType = FragmentUtils.getPetGrowType2();
		if (growType == PetGrowType.PetGrow_Egg) { //是蛋
			return 2131231311;
		} else if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return getEggRes();
		} else if (growType == PetGrowType.PetGrow_Child) { //是宠物
			return getKidRes();
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			return getAdultRes();
		}
		return 0;
	}

	/**
	 * 通过Pet获取宠物资源
	 */
	public static int getPetRes(Pet pet) {
		// Takes the stage from pet and calls the Pet overloads, so nothing here reads
		// GameDBManager.
		PetGrowType growType = pet.getPetGrowType();
		if (growType == PetGrowType.PetGrow_Egg) { //是蛋
			return 2131231311;
		} else if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return getEggRes(pet);
		} else if (growType == PetGrowType.PetGrow_Child) { //是宠物
			return getKidRes(pet);
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			return getAdultRes(pet);
		}
		return 0;
	}

	/**
	 * 获取成年宠物资源
	 */
	public static int getAdultRes() {
		// Same bit order as getKidRes, with adult values; the bit-4 case returns the same value
		// that getKidRes returns for that bit.
		int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131232266;
		}
		if ((status & 8) == 8) {
			return 2131232248;
		}
		if ((status & 4) == 4) {
			return 2131232222;
		}
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131232227;
			}
			return 2131232223;
		}
		if ((status & 0x10) == 16) {
			if ((status & 0x40) == 64) {
				return 2131232243;
			}
			return 2131232242;
		}
		if ((status & 0x40) == 64) {
			return 2131232178;
		}
		return 2131232219;
	}

	/**
	 * 通过Pet获取成年宠物资源
	 */
	public static int getAdultRes(Pet pet) {
		// Same order and values as getAdultRes(), with the status taken from the given pet.
		int status = pet.getPetStatusIndex();
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131232266;
		}
		if ((status & 8) == 8) {
			return 2131232248;
		}
		if ((status & 4) == 4) {
			return 2131232222;
		}
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131232227;
			}
			return 2131232223;
		}
		if ((status & 0x10) == 16) {
			if ((status & 0x40) == 64) {
				return 2131232243;
			}
			return 2131232242;
		}
		if ((status & 0x40) == 64) {
			return 2131232178;
		}
		return 2131232219;
	}

	/**
	 * 获取蛋形态化的宠物资源
	 */
	public static int getEggRes() {
		// Checks PetGrow_Egg again so that a direct call, and not only one through getPetRes,
		// returns the fixed egg value.
		if (FragmentUtils.getPetGrowType2() == PetGrowType.PetGrow_Egg) { //是蛋
			return 2131231311;
		}
		int status = GameDBManager.getInstance().getPet().getPetStatusIndex();
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131231329;
		}
		if ((status & 8) == 8) {
			return 2131231328;
		}
		if ((status & 4) == 4) {
			return 2131231328;
		}
		// Unlike getKidRes and getAdultRes, bit 0x10 is tested before 0x20 here and has no 0x40
		// variant, so a status with both 0x10 and 0x20 returns the 0x10 value; bits 8 and 4 also
		// share one value.
		if ((status & 0x10) == 16) {
			return 2131231327;
		}
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131231324;
			}
			return 2131231323;
		}
		if ((status & 0x40) == 64) {
			return 2131231314;
		}
		return 2131231312;
	}

	/**
	 * 通过Pet获取蛋形态化的宠物资源
	 */
	public static int getEggRes(Pet pet) {
		// Stage and status both come from pet; the rest of the order matches getEggRes().
		PetGrowType growType = pet.getPetGrowType();
		int status = pet.getPetStatusIndex();
		if (growType == PetGrowType.PetGrow_Egg) { //是蛋
			return 2131231311;
		}
		if ((status & 0x1fffe) == 131070) {//全部状态位都置位
			return 2131231329;
		}
		if ((status & 8) == 8) {
			return 2131231328;
		}
		if ((status & 4) == 4) {
			return 2131231328;
		}
		if ((status & 0x10) == 16) {
			return 2131231327;
		}
		if ((status & 0x20) == 32) {
			if ((status & 0x40) == 64) {
				return 2131231324;
			}
			return 2131231323;
		}
		if ((status & 0x40) == 64) {
			return 2131231314;
		}
		return 2131231312;
	}

	/**
	 * 通过Pet获取普通动画资源
	 */
	public static int getNormalAnimation(Pet pet) {
		// Same rule as getNormalAnimation(), applied to the given pet's stage and status.
		int status = pet.getPetStatusIndex();
		PetGrowType growType = pet.getPetGrowType();

		if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((status & 0x40) == 64) {
				return 2131230888;
			}
		}
		return 2131230887;
	}

	/**
	 * 通过Pet获取生病的资源
	 */
	public static int getSickRes(Pet pet) {
		// Unlike getSickRes(), Adult has its own branch, but it returns the same value as the
		// fallback.
		PetGrowType growType = pet.getPetGrowType();
		if (growType == PetGrowType.PetGrow_Egg2) { //是正常蛋
			return 2131230824;
		} else if (growType == PetGrowType.PetGrow_Child) { //是宠物
			return 2131230856;
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			return 2131230884;
		}
		return 2131230884;
	}

	/**
	 * 通过Pet获取LowMood的资源
	 */
	public static int getLowMood(Pet pet) {
		// Same branches and values as getLowMood(), using the given pet's stage and status.
		int status = pet.getPetStatusIndex();
		PetGrowType growType = pet.getPetGrowType();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230822;
		} else if (growType == PetGrowType.PetGrow_Child) {
			if ((status & 0x40) == 64) {
				return 2131230854;
			} else {
				return 2131230853;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((status & 0x40) == 64) {
				return 2131230880;
			} else {
				return 2131230879;
			}

		}
		return 2131230879;
	}

	/**
	 * 通过Pet获取SAD的资源
	 */
	public static int getSadRes(Pet pet) {
		// Same branches and values as getSadRes(), using the given pet's stage and status.
		int status = pet.getPetStatusIndex();
		PetGrowType growType = pet.getPetGrowType();
		if (growType == PetGrowType.PetGrow_Egg2) { //是蛋
			return 2131230822;
		} else if (growType == PetGrowType.PetGrow_Child) {
			if ((status & 0x40) == 64) {
				return 2131230854;
			} else {
				return 2131230853;
			}
		} else if (growType == PetGrowType.PetGrow_Adult) { //成年宠物
			if ((status & 0x40) == 64) {
				return 2131230882;
			} else {
				return 2131230881;
			}

		}
		return 2131230881;
	}



}
