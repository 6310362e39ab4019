/*
 * Shows a status screen for the stored pet and keeps its name current. When the view is built, the
 * pet and the money and reputation totals are read once from the GameDBManager singleton and
 * written into the image, text and progress views held in the public fields; after that, only the
 * name text is ever updated. The fragment registers with the event bus in D and unregisters in F,
 * and between those calls a matching PetEvent rewrites the name. Two static helpers turn an
 * education level and a month-day number into display strings.
 */
package com.obrenix.phonegt.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.l_2;

import event.PetEvent;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.FilterView;
import com.obrenix.phonegt.db.GameDBManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import listener.PetNameClickListener;
import listener.TitleClickListener;

import eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import logging.LogUtil;

import com.obrenix.base.EventBusUtil;

public class PetStateFragment extends l_2 {

    public ImageView catLogoView;
    public ImageView sexIconView;
    public TextView dayText;
    public TextView petNameText;
    public TextView constellationText;
    public TextView moneyText;

    /**
     * The three bars get their values from setProgress in E; talkFilter shows the pet's mood
     * value, not a separate talk value.
     */
    public FilterView foodFilter;
    public FilterView talkFilter;
    public FilterView healthFilter;

    public TextView foodText;
    public TextView moodText;
    public TextView healthText;
    public TextView weightText;
    public TextView educationText;
    public TextView growTypeText;
    public TextView designationText;/*称号*/

    /**
     * Public no-arg constructor; callers normally use newInstance.
     */
    public PetStateFragment() {}

    public static PetStateFragment newInstance() {
        return new PetStateFragment();
    }

    @Override
    public final void D(Bundle bundle) {
        super.D(bundle);
        // Registering here and unregistering in F bounds the period in which onEventBusCome can be
        // delivered to this fragment.
        EventBusUtil.register(this);
    }

    @Override
    public final View E(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle) {
        // With attachToRoot false, the container only supplies layout parameters, and the caller
        // attaches the returned view.
        View view = layoutInflater.inflate(R.layout.fragment_pet_state, viewGroup,false);
        catLogoView = view.findViewById(R.id.img_cat_logo);
        sexIconView = view.findViewById(R.id.img_sex);
        dayText = view.findViewById(R.id.tx_day);
        petNameText = view.findViewById(R.id.tx_pet_name);

        constellationText = view.findViewById(R.id.tx_constellation);
        moneyText = view.findViewById(R.id.tx_money);
        foodFilter = view.findViewById(R.id.filter_food);
        talkFilter = view.findViewById(R.id.filter_talk);
        healthFilter = view.findViewById(R.id.filter_health);
        foodText = view.findViewById(R.id.tx_food);
        moodText = view.findViewById(R.id.tx_mood);
        healthText = view.findViewById(R.id.tx_health);
        weightText = view.findViewById(R.id.tx_weight);
        educationText = view.findViewById(R.id.tx_edutaion);
        growTypeText = view.findViewById(R.id.tx_growtype);
        designationText = view.findViewById(R.id.tx_designation);


        View llTitleView = view.findViewById(R.id.ll_title);

        llTitleView.setOnClickListener(new TitleClickListener(this));

        // If no pet is stored, every view keeps its layout default and only the two click
        // listeners are attached.
        Pet pet = GameDBManager.getInstance().getPet();
        if (pet != null) {
            LogUtil.debug("PetStateSlice:",pet.toString());
            long dbTime = pet.getPetDay();
            long nowTime = System.currentTimeMillis();
            int sex = pet.getPetSex();
            // A sex value of 0 selects the male images; any other value, not only 1, selects the
            // female ones.
            catLogoView.setImageResource( sex == 0 ? R.drawable.cat_m_0 : R.drawable.cat_w_0);
            sexIconView.setImageResource( sex == 0 ? R.drawable.man : R.drawable.female);
            petNameText.setText(pet.getPetName());
            // The long divisions truncate before 0.5 is added, and the int cast truncates again,
            // so the day count is floored. For example, 36 hours gives 129600000/24/3600/1000 = 1,
            // then 1.5, then 1.
            dayText.setText(String.format(GameDBManager.getString(R.string.day_format), (int)((nowTime - dbTime)/24/3600/1000 + 0.5)));
            // The stored day timestamp is formatted as month without padding plus two-digit day in
            // the default time zone. For example, March 5 gives "305", which parses to 305 and
            // falls in the Pisces range of getConstellation.
            constellationText.setText(getConstellation(Integer.parseInt(new SimpleDateFormat("Mdd").format(new Date(dbTime)))) );
            moneyText.setText(""+ GameDBManager.getInstance().getMoney());
            // The value is shown as a percentage, so 80 becomes "80%". Weight below uses a "g"
            // suffix, so 350 becomes "350g".
            foodText.setText(String.format("%d%%",  pet.getPedFood()));
            moodText.setText(String.format("%d%%", pet.getPetMood()));
            healthText.setText(String.format("%d%%", pet.getPetHealth()));
            weightText.setText(String.format("%dg", pet.getPetWeight()));
            growTypeText.setText(GameDBManager.getGrowType(pet.getPetGrowType()));

            foodFilter.setProgress(pet.getPedFood());
            talkFilter.setProgress(pet.getPetMood());
            healthFilter.setProgress(pet.getPetHealth());
            String educationStr = getEducationStr(pet.getPetEducation());
            // A null result for an out-of-range level leaves the layout's default education text
            // unchanged.
            if (educationStr != null) {
                educationText.setText(educationStr);
            }
            int reputation = GameDBManager.getInstance().getReputation();
            String reputationText = "无";
            // Only the top tier uses a strict comparison, so exactly 100000 gets the 50000 tier.
            // Anything below 1000, including negative values, keeps the default label.
            if (reputation > 100000) {
                reputationText =  "慈善家";
            }else if(reputation >= 50000){
                reputationText =  "宅心仁厚";
            }else if(reputation >= 10000){
                reputationText =  "仁爱";
            }else if(reputation >= 5000){
                reputationText =  "善人";
            }else if(reputation >= 1000){
                reputationText =  "好人";
            }
            designationText.setText("称号："+reputationText);
        }
        // This listener is attached even when no pet is stored, unlike the views filled above.
        petNameText.setOnClickListener(new PetNameClickListener(this));
        return view;
    }

    //修改名字时界面跟着修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(PetEvent messageEvent){
        // Only events with this code are handled. The name is read again from the stored pet
        // rather than taken from the event.
        if (null != messageEvent && messageEvent.code == 666667){//改名
            Pet pet = GameDBManager.getInstance().getPet();
            petNameText.setText(pet.getPetName());
        }
    }

    @Override
    public final void F() {
        // After this call, no further PetEvent reaches this fragment, so the name view is not
        // touched once it is being torn down.
        EventBusUtil.unregister(this);
        D = true;
    }


    // Returns null for levels outside 0..12 so the text is left unchanged
    private static String getEducationStr(int petEducation) {
        // The cases are grouped in bands of three, with the last band holding four. For example,
        // level 7 returns the mid-grade string, and 12 is the highest level that is mapped.
        switch (petEducation) {
            case 0:
            case 1:
            case 2:
                return GameDBManager.getString(R.string.edu_youeryuan);
            case 3:
            case 4:
            case 5:
                return GameDBManager.getString(R.string.edu_low_grade);
            case 6:
            case 7:
            case 8:
                return GameDBManager.getString(R.string.edu_mid_grade);
            case 9:
            case 10:
            case 11:
            case 12:
                return GameDBManager.getString(R.string.edu_xuezhe);
            default:
                return null;
        }
    }

    /**
     * The ranges are tested in calendar order from January 21. Any value that matches none of them
     * falls through to Capricorn, so 105 (January 5) and 1225 (December 25) both return Capricorn.
     */
    static String getConstellation(int date){//date 1001"//为何是1001，因为还有11月可以是1101

        //其中白羊 金牛 双子 巨蟹 狮子 处女 天秤 天蝎 射手 摩羯 水瓶 双鱼

        if (date>=121 && date<=219) {
            return GameDBManager.getString(R.string.aquarius);
        } else if (date>=220 && date<=320) {
            return GameDBManager.getString(R.string.pisces);
        } else if (date>=321 && date<=420) {
            return GameDBManager.getString(R.string.aries);
        } else if (date>=421 && date<=521) {
            return GameDBManager.getString(R.string.taurus);
        } else if (date>=522 && date<=621) {
            return GameDBManager.getString(R.string.gemini);
        } else if (date>=622 && date<=722) {
            return GameDBManager.getString(R.string.cancer);
        } else if (date>=723 && date<=823) {
            return GameDBManager.getString(R.string.leo);
        } else if (date>=824 && date<=923) {
            return GameDBManager.getString(R.string.virgo);
        } else if (date>=924 && date<=1023) {
            return GameDBManager.getString(R.string.libra);
        } else if (date>=1024 && date<=1122) {
            return GameDBManager.getString(R.string.scorpio);
        } else if (date>=1123 && date<=1221) {
            return GameDBManager.getString(R.string.sagittarius);
        }
        return GameDBManager.getString(R.string.capricornus);
    }

}
