/*
 * Fills a pet status screen from GameDBManager: sex images, name, age, money, tickets, leaves,
 * food, mood, health, weight, growth type, level, an honour title, constellation and partner.
 * Everything is read once in onCreateView. Afterwards only the name, ticket count and
 * constellation change, through EventBus events 666667, 666677 and 666687. EventBus registration
 * spans onCreate to onDestroy, longer than the view's life. updateConstellation uses a stored
 * constellation id when it is non-zero, and otherwise works one out from the pet's date.
 */
package com.obrenix.phonegt.game;

import app.runtime.AppUtils;
import app.runtime.MessageEvent;

import app.callbacks.NoOpClickListener;

import app.listeners2.PetStateClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.bean.Partner;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.FilterView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PetStateFragment extends Fragment {

    public ImageView petSexImage;
    public ImageView petSexIcon;
    public TextView ageText;
    public TextView petNameText;
    public TextView constellationText;
    public TextView moneyText;
    public TextView ticketText;
    public TextView leafText;
    public TextView foodText;
    public TextView moodText;
    public TextView healthText;
    public TextView weightText;
    public TextView levelText;
    public TextView growText;
    public TextView honorTitleText;
    public TextView partnerText;

    public FilterView foodBar;
    public FilterView moodBar;
    public FilterView healthBar;


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 更新星座显示
     */
    public final void updateConstellation() {
        // An id of 0 makes the method derive the text from the pet's date; any other id goes
        // through PetGameUtils.getZodiacName.
        int constellationId = GameDBManager.getInstance().getConstellation();
        if (constellationId == 0) {
            long petDay = GameDBManager.getInstance().getPet().getPetDay();
            // The "Mdd" pattern gives the month unpadded, then a two-digit day, read as one number
            // in the default time zone. For example, 5 March gives "305", which is 305, and 23
            // December gives 1223.
            int parseInt = Integer.parseInt(new SimpleDateFormat("Mdd").format(new Date(petDay)));
            // Eleven ranges are checked in order, plus a fallback: values in none of them, that is
            // 1222 to 1231 and 101 to 120, take the last string. For example, 305 falls in 220 to
            // 320 and gets the second string.
            String string = parseInt >= 121 && parseInt <= 219 ? GameDBManager.getString(2131755076)
                    : parseInt >= 220 && parseInt <= 320 ? GameDBManager.getString(2131755463)
                    : parseInt >= 321 && parseInt <= 420 ? GameDBManager.getString(2131755078)
                    : parseInt >= 421 && parseInt <= 521 ? GameDBManager.getString(2131755587)
                    : parseInt >= 522 && parseInt <= 621 ? GameDBManager.getString(2131755263)
                    : parseInt >= 622 && parseInt <= 722 ? GameDBManager.getString(2131755115)
                    : parseInt >= 723 && parseInt <= 823 ? GameDBManager.getString(2131755320)
                    : parseInt >= 824 && parseInt <= 923 ? GameDBManager.getString(2131755619)
                    : parseInt >= 924 && parseInt <= 1023 ? GameDBManager.getString(2131755321)
                    : parseInt >= 1024 && parseInt <= 1122 ? GameDBManager.getString(2131755521)
                    : parseInt >= 1123 && parseInt <= 1221 ? GameDBManager.getString(2131755514)
                    : GameDBManager.getString(2131755118);
            this.constellationText.setText(string);
        } else {
            String zodiacName = PetGameUtils.getZodiacName(constellationId);
            this.constellationText.setText(zodiacName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        if (messageEvent != null) {
            // Only these three codes act, and each refreshes one view from GameDBManager.
            int i = messageEvent.code;
            if (i == 666667) {
                this.petNameText.setText(GameDBManager.getInstance().getPet().getPetName());
            } else if (i == 666677) {
                this.ticketText.setText("" + GameDBManager.getInstance().getTicket());
            } else if (i == 666687) {
                updateConstellation();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here and releasing in onDestroy ties event delivery to the fragment's whole
        // life, not to its view.
        AppUtils.registerEventBus(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(2131492974, viewGroup, false);
        this.petSexImage = inflate.findViewById(2131296611);
        this.petSexIcon = inflate.findViewById(2131296707);
        this.ageText = inflate.findViewById(2131297195);
        this.petNameText = inflate.findViewById(2131297207);
        this.constellationText = inflate.findViewById(2131297194);
        this.moneyText = inflate.findViewById(2131297204);
        this.ticketText = inflate.findViewById(2131297209);
        this.leafText = inflate.findViewById(2131297203);
        this.foodBar = inflate.findViewById(2131296541);
        this.moodBar = inflate.findViewById(2131296543);
        this.healthBar = inflate.findViewById(2131296542);
        this.foodText = inflate.findViewById(2131297199);
        this.moodText = inflate.findViewById(2131297205);
        this.healthText = inflate.findViewById(2131297201);
        this.weightText = inflate.findViewById(2131297215);
        this.levelText = inflate.findViewById(2131297197);
        this.growText = inflate.findViewById(2131297200);
        this.honorTitleText = inflate.findViewById(2131297196);
        this.partnerText = inflate.findViewById(2131297206);

        // PetStateClickListener serves three views by tag: 2 for this back view, 0 for the name
        // and 1 for the constellation text.
        inflate.findViewById(2131296818).setOnClickListener(new PetStateClickListener(this, 2));

        Pet pet = GameDBManager.getInstance().getPet();
        // With no pet, none of the values below are set and the views keep their layout contents;
        // the listeners are still attached.
        if (pet != null) {
            pet.toString();
            int petSex = pet.getPetSex();
            // Sex 1 selects the first image of each pair; any other value selects the second.
            this.petSexImage.setImageResource(petSex == 1 ? 2131231095 : 2131231130);
            this.petSexIcon.setImageResource(petSex == 1 ? 2131231971 : 2131231356);
            this.petNameText.setText(pet.getPetName());
            // The age text comes from a resource format string filled with getPetDays.
            this.ageText.setText(String.format(GameDBManager.getString(2131755185), Integer.valueOf(pet.getPetDays())));
            this.moneyText.setText("" + GameDBManager.getInstance().getMoney());
            this.ticketText.setText("x " + GameDBManager.getInstance().getTicket());
            this.leafText.setText("x " + GameDBManager.getInstance().getLeafAmount());
            // The values print as percentages, for example 80 becomes "80%", and the same three
            // numbers drive the bars below. Weight gets a g suffix, so 350 becomes "350g".
            this.foodText.setText(String.format("%d%%", Integer.valueOf(pet.getPedFood())));
            this.moodText.setText(String.format("%d%%", Integer.valueOf(pet.getPetMood())));
            this.healthText.setText(String.format("%d%%", Integer.valueOf(pet.getPetHealth())));
            this.weightText.setText(String.format("%dg", Integer.valueOf(pet.getPetWeight())));
            this.growText.setText(GameDBManager.getGrowType(pet.getPetGrowType()));
            this.foodBar.setProgress(pet.getPedFood());
            this.moodBar.setProgress(pet.getPetMood());
            this.healthBar.setProgress(pet.getPetHealth());
            // Levels 0 to 4 each pick a resource string; any other level leaves levelText as the
            // layout set it.
            int level = GameDBManager.getInstance().getStudy().getLevel();
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level == 4) {
                                this.levelText.setText(GameDBManager.getString(2131755204));
                            }
                        } else {
                            this.levelText.setText(GameDBManager.getString(2131755201));
                        }
                    } else {
                        this.levelText.setText(GameDBManager.getString(2131755203));
                    }
                } else {
                    this.levelText.setText(GameDBManager.getString(2131755202));
                }
            } else {
                this.levelText.setText(GameDBManager.getString(2131755205));
            }
            int reputation = GameDBManager.getInstance().getReputation();
            String partnerName = "/";
            // Checked from the top: only above 100000 gives 慈善家, so exactly 100000 gets 宅心仁厚, and
            // 7500 gets 善人. Anything up to 999, negatives included, gives 无.
            String honorTitle = reputation > 100000 ? "慈善家" : reputation >= 50000 ? "宅心仁厚" : reputation >= 10000 ? "仁爱" : reputation >= 5000 ? "善人" : reputation >= 1000 ? "好人" : "无";
            this.honorTitleText.setText("称号：" + honorTitle);
            // Uses the same logic that the 666687 event triggers.
            updateConstellation();
            Partner partner = GameDBManager.getInstance().getPartner();
            TextView textView = this.partnerText;
            StringBuilder sb = new StringBuilder();
            sb.append("配偶：");
            // With no partner the "/" placeholder stays, showing 配偶：/.
            if (partner != null) {
                partnerName = partner.name;
            }
            sb.append(partnerName);
            textView.setText(sb.toString());
        }
        // Like the listeners below, this one is attached outside the pet check, so it is present
        // even when no pet exists.
        inflate.findViewById(2131296351).setOnClickListener(new NoOpClickListener());

        this.petNameText.setOnClickListener(new PetStateClickListener(this, 0));
        this.constellationText.setOnClickListener(new PetStateClickListener(this, 1));

        return inflate;
    }


    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate.
        super.onDestroy();
        AppUtils.unregisterEventBus(this);
    }
}
