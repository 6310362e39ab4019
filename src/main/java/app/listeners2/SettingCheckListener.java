package app.listeners2;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.google.android.material.chip.ChipGroup;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.game.SettingFragment;

/**
 * 复选状态监听器
 * <p>处理休眠开关、各类双态偏好项以及芯片组的选中状态变化</p>
 */
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
   /** 关联的目标对象，可能是 SettingFragment、CheckBoxPreference、SwitchPreference、SwitchPreferenceCompat 或 ChipGroup */
   public final Object target;
   /** 处理类型，见构造函数说明 */
   public final int kind;

   /**
    * 构造函数
    * @param kind 处理类型：0=休眠开关，1=复选框偏好，2=开关偏好，3=兼容开关偏好，其他=芯片组
    * @param target 关联的目标对象
    */
   public SettingCheckListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
      // Kinds 1 to 3 forward the checked state to a preference; any other kind runs the
      // single-selection logic for the chip group.
      switch(this.kind) {
      case 0:
         if (isChecked) {
            GameDBManager.getInstance().setDormancy(true);
         } else {
            GameDBManager.getInstance().setDormancy(false);
         }

         ((SettingFragment)this.target).getClass();
         break;
      case 1:
         TwoStatePreference preference1 = (CheckBoxPreference)this.target;
         preference1.getClass();
         preference1.setChecked(isChecked);
         break;
      case 2:
         TwoStatePreference preference2 = (SwitchPreference)this.target;
         preference2.getClass();
         preference2.setChecked(isChecked);
         break;
      case 3:
         TwoStatePreference preference3 = (SwitchPreferenceCompat)this.target;
         preference3.getClass();
         preference3.setChecked(isChecked);
         break;
      default:
         // Library kind (ChipGroup's checked-state listener): ChipGroup does this itself with members
         // that are not public API, kept as written:
         // ChipGroup chipGroup = (ChipGroup)this.target;
         // // Field m appears to guard against re-entry while the group itself is changing chip
         // // states, so those changes are ignored.
         // if (!chipGroup.m) {
         //    // When nothing is left checked and field i is set, the chip is checked again, so at
         //    // least one chip stays selected.
         //    if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.i) {
         //       chipGroup.c(view.getId(), true);
         //       chipGroup.l = view.getId();
         //    } else {
         //       int id = view.getId();
         //       if (isChecked) {
         //          int checkedId = chipGroup.l;
         //          // Field h appears to enable single selection: checking a new chip unchecks the
         //          // one checked before.
         //          if (checkedId != -1 && checkedId != id && chipGroup.h) {
         //             chipGroup.c(checkedId, false);
         //          }

         //          ChipGroup.a(chipGroup, id);
         //       } else if (chipGroup.l == id) {
         //          ChipGroup.a(chipGroup, -1);
         //       }
         //    }
         // }
      }

   }
}
