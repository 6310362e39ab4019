/*
 * Weather-aware scene base that, on entry, draws snow and rain layers when the day calls for them.
 * Outdoors and without an umbrella, it also makes the pet wetter and schedules a message if that
 * crossed the wet threshold. The final step of onEnter sets WeatherManager.isInWeatherScene, and
 * stop clears it before the base stop runs.
 */
package app.pet.ui;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.RainView;
import com.obrenix.phonegt.custom.SnowView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.db.WeatherManager;
import com.obrenix.phonegt.scene.HospitalScene;

import pet.dispatch.SceneHandler;

public abstract class WeatherPetScene extends PetSceneBase {
    /**
     * True on a rainy or snowy day for an outdoor scene when an umbrella is owned; computed once,
     * in the constructor.
     */
    public boolean needUmbrella = false;

    public WeatherPetScene(SceneHandler host) {
        super(host);
        if ((WeatherManager.isRainningDay() || WeatherManager.isSnowingDay()) && !this.isIndoorScene() && GameDBManager.getInstance().hasUmberaller()) {
            this.needUmbrella = true;
        }
    }

    public boolean isIndoorScene() {
        // Only HospitalScene counts as indoors.
        return this instanceof HospitalScene;
    }

    @Override
    public void stop() {
        WeatherManager.isInWeatherScene = false;
        super.stop();
    }

    @Override
    public void onEnter(Intent intent) {
        // The base call registers this scene with the host before any weather views are added.
        super.onEnter(intent);
        if (WeatherManager.isRainningDay() || WeatherManager.isSnowingDay()) {
            boolean petWetted;
            Pet weatherPet = GameDBManager.getInstance().getPet();
            int statusFlags = weatherPet.getPetStatusIndex();
            ViewGroup contentRoot = this.containerRef.get();
            if (WeatherManager.isSnowingDay()) {
                // Snow and rain layers are separate, so a day flagged as both gets both, each
                // filling the container.
                contentRoot.addView(new SnowView(this.appContext.get()), new ViewGroup.LayoutParams(-1, -1));
            }
            if (WeatherManager.isRainningDay()) {
                contentRoot.addView(new RainView(this.appContext.get()), new ViewGroup.LayoutParams(-1, -1));
            }
            if (!this.isIndoorScene()) {
                if (GameDBManager.getInstance().hasUmberaller()) {
                    return;
                }
                // statusFlags was read before this increase, so the later check sees whether
                // adding 3 wetness just switched bit 256 on; only then does the delayed SceneTask
                // show its message.
                weatherPet.addPetWed(3);
                GameDBManager.getInstance().setPet(weatherPet);
                Log.d("petlog", "\u51cf\u6e7f\u5ea6\u503c=" + weatherPet.getPetWed());
                // the wet flag (0x100) was just switched on
                petWetted = (statusFlags & 256) != 256 && (weatherPet.getPetStatusIndex() & 256) == 256;
                contentRoot.postDelayed(new SceneTask(this, petWetted, contentRoot, 0), 1000L);
            }
        }
        WeatherManager.isInWeatherScene = true;
    }
}
