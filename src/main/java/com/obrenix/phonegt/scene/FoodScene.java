/*
 * Runs the feeding screen: it shows the food being eaten, updates the pet's stats, and can add a
 * following dog that wanders the screen. attach inflates the layout, finds the food, toy and
 * decoration views, and shows the decorations currently selected. onEnter feeds the menu item
 * passed in the Intent through feedPet. That either plays a reaction or goes to playFeedAnimation,
 * which changes the pet's food, weight, toilet and dirt values and fades the food image out.
 * moveAnimal picks the dog's next target and speeds, and updateInventory takes a cooked dish's
 * ingredients from the crops and egg stock and adds one of the dish.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.bean.CookContact;
import com.obrenix.phonegt.bean.Dog;
import com.obrenix.phonegt.bean.Pet;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;
import ui.compat.FragmentUtils;
import pet.dispatch.SceneHandler;
import app.listeners2.IcecreamTouchListener;
import app.listeners2.NetworkWorker;
import app.runtime.AppUtils;
import app.pet.ui.PetSceneBase;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public final class FoodScene extends PetSceneBase {

  public WeakReference contextRef;
  public ViewGroup rootLayout;
  public CustomedPetView petView;
  public ImageView foodImage;
  public ImageView toyImage;
  public ImageView accessoryImage;
  public ImageView hatImage;
  public ImageView actionImage;
  public AlphaAnimation fadeAnimation;
  public AnimalFrameView animalView;
  /**
   * Worker started in onEnter with mode 7 and stopped through setStop in stop.
   */
  public NetworkWorker animalThread;
  /**
   * Speed along the dominant axis chosen by moveAnimal: 2 when heading to the pet, 1 when
   * wandering.
   */
  public float speedFactor;
  public FoodScene(SceneHandler handler) {
    super(handler);
  }

  @Override
  public final void attach(Context context, ViewGroup rootLayout) {
    super.attach(context, rootLayout);
    this.rootLayout = rootLayout;
    this.contextRef = new WeakReference(context);

    if (this.rootLayout != null) {
      // The root is cleared before inflating, so attaching again does not leave old content
      // behind.
      this.rootLayout.setBackgroundColor(Color.parseColor("#FFD9DEFF"));
      this.rootLayout.removeAllViews();
      if (contextRef != null && contextRef.get() != null) {
        View contentView = LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.app_pet_eat_food_alt, null, false);
        this.rootLayout.addView(contentView);
      } else {
        AppUtils.logError("SceneNormal", "\u754c\u9762\u9519\u8bef\uff0cContext\u88ab\u56de\u6536\u4e86");
      }
    } else {
      AppUtils.logError("SceneEatFood", "\u754c\u9762\u9519\u8bef\uff0c\u6839\u90e8\u5c40\u4e22\u5931");
    }

    // These lookups use the parameter rootLayout directly, whether or not inflation succeeded.
    petView = rootLayout.findViewById(R.id.pet_state);
    actionImage = rootLayout.findViewById(R.id.doEat);
    foodImage = rootLayout.findViewById(R.id.foodImage);
    toyImage = rootLayout.findViewById(R.id.img_ef_toy);
    accessoryImage = rootLayout.findViewById(R.id.img_ef_apron);
    hatImage = rootLayout.findViewById(R.id.img_ef_hat);

    toyImage.setOnTouchListener(new IcecreamTouchListener(1, this));
    actionImage.setOnClickListener(new ShopFloorClickListener(this, 1));

    DataProvider dataProvider = DataProvider.getInstance();
    // Data type 21 holds the decoration entries. Only the selected ones are shown.
    Contact tempDecor = dataProvider.getDataByType(21);
    List<Contact> decorMenus = tempDecor.getSubMenus();
    for (Contact contact : decorMenus) {
      if (!contact.isSelected()) {
        continue;
      }
      // Ids 1017 and 1018 both set the toy image, and 1019 and 1020 both set the accessory image.
      // If two from the same pair are selected, the later one in the list wins. Only 1021 makes
      // the hat visible.
      switch (contact.getMenuId()) {
        case 1017:
          toyImage.setImageResource(R.drawable.app_pet_dance_008);
          break;
        case 1018:
          toyImage.setImageResource(R.drawable.app_toy_green_hw);
          break;
        case 1019:
          accessoryImage.setImageResource(R.drawable.app_sprinkle_hw);
          break;
        case 1020:
          accessoryImage.setImageResource(R.drawable.app_pet_apron_hw);
          break;
        case 1021:
          hatImage.setVisibility(View.VISIBLE);
          hatImage.setImageResource(R.drawable.app_cap_hw);
          break;
      }
    }
  }

  @Override
  public final void onEnter(Intent intent) {
    super.onEnter(intent);

    // A missing "menu" extra gives null, which feedPet handles as a toy-only reaction.
    Contact contact = (Contact) intent.getSerializableExtra("menu");
    feedPet(contact);

    Dog dog = GameDBManager.getInstance().getDog();
    // The dog is added only if it has been bought, is set to follow and is not asleep. Its status
    // is refreshed before it is drawn.
    if (dog != null && dog.isBuy() && dog.isFollow() && !PetGameUtils.isDogSleeping()) {
      PetGameUtils.updateDogStatus();
      animalView = new AnimalFrameView((Context) contextRef.get());
      RelativeLayout.LayoutParams layoutParams = FragmentUtils.createAnimalLayoutParams(animalView, dog, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      rootLayout.addView(animalView, layoutParams);
      // The dog is drawn 36dp square, facing reversed, starting 120dp from the left and 200dp from
      // the top.
      int size = AppUtils.dpToPx(36);
      animalView.setAnimalSize(size, size);
      float randomX = AppUtils.dpToPx(120);
      float randomY = AppUtils.dpToPx(200);
      animalView.setVisibility(View.VISIBLE);
      animalView.setReverse(true);
      animalView.setX(randomX);
      animalView.setY(randomY);
      animalView.hideHeart();
      animalView.setPixelMap(R.drawable.app_dog_pet);
      animalView.startAnimation();
      // postDelayed is the scene's own helper, inherited from PetSceneBase.
      postDelayed(new EatAnimationRunnable(this, 0), 500);

      animalView.setOnClickListener(new ShopFloorClickListener(this, 0));

      // A new worker is created on each entry that spawns the dog.
      animalThread = new NetworkWorker(7, this);
      animalThread.start();
    }
  }

  @Override
  public final void stop() {
    super.stop();
    if (petView != null) {
      petView.destroy();
    }
    if (foodImage != null) {
      foodImage.destroyDrawingCache();
    }
    if (toyImage != null) {
      toyImage.destroyDrawingCache();
    }
    // The stop call is wrapped so that a failure there still lets the reference be cleared.
    if (animalThread != null) {
      try {
        animalThread.setStop(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    animalThread = null;
  }

  /**
   * Decides how the pet reacts to a food. Feeding the same food again raises a repeat count. Once
   * the pet's food value is 30 or more, a third serving in a row is refused with a bubble.
   * Example: food value 40 and the count at 2 gives 3, so the pet refuses. With a food value of 20
   * the same serving would be eaten. A different food resets the count to 1.
   */
  public final void feedPet(Contact menu) {
    if (menu == null) {
      // With no menu, the toy pulses from 1.0 to 1.1 around its centre. A repeat count of 2 with
      // REVERSE plays grow, shrink, grow, 1.5 seconds in all.
      ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
          Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      scaleAnimation.setDuration(500);
      scaleAnimation.setRepeatMode(Animation.REVERSE);
      scaleAnimation.setRepeatCount(2);
      toyImage.startAnimation(scaleAnimation);
      petView.refreshPetView();
      return;
    }

    Pet pet = GameDBManager.getInstance().getPet();
    if (menu.getMenuId() == pet.getLastFeedFood()) {
      int feedTime = pet.getFoodFeedTimes() + 1;
      if (pet.getPedFood() >= 30) {
        if (feedTime >= 3) {
          // On a refusal the repeat count is not stored, so the same food keeps being refused
          // until a different one is given.
          showBubble("\u5403\u817b\u4e86~");
          // The delayed mode-1 runnable runs only when status bits 8 and 4 are both clear.
          // Otherwise the pet view is just refreshed.
          if ((pet.getPetStatusIndex() & 8) != 8 && (pet.getPetStatusIndex() & 4) != 4) {
            petView.postDelayed(new EatAnimationRunnable(this, 1), 100);
          } else {
            petView.refreshPetView();
          }
        } else {
          pet.setFoodFeedTimes(feedTime);
          pet.setLastFeedFood(menu.getMenuId());
          playFeedAnimation(menu);
        }
      } else {
        pet.setFoodFeedTimes(feedTime);
        pet.setLastFeedFood(menu.getMenuId());
        playFeedAnimation(menu);
      }
    } else {
      // 更换食物
      pet.setFoodFeedTimes(1);
      pet.setLastFeedFood(menu.getMenuId());
      playFeedAnimation(menu);
    }
  }

  /**
   * Chooses the dog's next target, pause time and per-axis speeds. Roll values above 90 send it
   * next to the pet at double speed; any other roll sends it wandering.
   */
  public final void moveAnimal(AnimalFrameView animalFrameView) {
    int random = FragmentUtils.randomInt(100);
    int time;
    if (random > 90) {
      animalFrameView.setPixelMap(R.drawable.app_dog_pet_alt);
      animalFrameView.targetX = petView.getX() + AppUtils.dpToPx(40);
      animalFrameView.targetY = petView.getY() + AppUtils.dpToPx(62);
      animalFrameView.status = 2;
      speedFactor = 2;
      int health = animalFrameView.getAnimal().getHealth();
      // Only rolls above 95 can add 1 health, capped at 100, and only while health is below 100.
      // The base value is read from the view's animal, and the result is written to the stored
      // dog.
      if (health < 100 && random > 95) {
        Dog dog = GameDBManager.getInstance().getDog();
        dog.setHealth(Math.min(health + 1, 100));
        GameDBManager.getInstance().setDog(dog);
      }
      time = FragmentUtils.randomStep(6, 1000, 2000);
    } else {
      animalFrameView.setPixelMap(R.drawable.app_dog_pet_stand);
      // The wander target is up to 250dp across. Its Y lies between 200 and 240 units, multiplied
      // by AppUtils.scale.
      float radius = AppUtils.dpToPx(250);
      float randomX = new Random().nextFloat() * radius;
      float zoneYStart = 200;
      float zoneHeight = 40;
      float targetY = (zoneYStart + new Random().nextFloat() * zoneHeight) * AppUtils.scale;
      animalFrameView.status = 1;
      animalFrameView.targetX = randomX;
      animalFrameView.targetY = targetY;
      speedFactor = 1;
      time = FragmentUtils.randomStep(6, 1000, 2000);
    }
    animalFrameView.startAnimation();
    animalFrameView.stopTime = time;
    float currentX = animalFrameView.getX();
    // Direction is 0 when the target is to the left of the dog and 1 otherwise.
    animalFrameView.direction = currentX > animalFrameView.targetX ? 0 : 1;
    float distanceX = FragmentUtils.distanceX(animalFrameView, animalFrameView.targetX);
    float distanceY = FragmentUtils.distanceY(animalFrameView, animalFrameView.targetY);

    // The longer axis moves at speedFactor and the shorter axis is slowed so both arrive together.
    // Example: distance 300 on X and 100 on Y at speed 2 takes 150 steps, so the Y speed is about
    // 0.67.
    if (distanceX > distanceY) {
      animalFrameView.speedX = speedFactor; // 速度不变
      float ratio = distanceX / animalFrameView.speedX;
      float speedY = distanceY / ratio;
      animalFrameView.speedY = speedY;
    } else {
      animalFrameView.speedY = speedFactor; // 速度不变
      float ratio = distanceY / animalFrameView.speedY;
      float speedX = distanceX / ratio;
      animalFrameView.speedX = speedX;
    }
  }

  /**
   * Shows the food image and applies the food's effect to the stored pet, then fades the image
   * out. The listener gets the value applied and whether to show the action.
   */
  public final void playFeedAnimation(Contact menu) {
    PetGameUtils.cache.a((Context) contextRef.get());
    Context context = contextRef != null ? (Context) contextRef.get() : null;
    if (context != null) {
      try {
        foodImage = rootLayout.findViewById(R.id.foodImage);
        foodImage.setImageResource(menu.getPicResourceID());
        foodImage.setVisibility(View.VISIBLE);
        int value = 0;
        Pet pet = GameDBManager.getInstance().getPet();
        boolean showAction = true;
        // Menu 121 gives no food value and only adds status bit 16. showAction stays true in that
        // branch.
        if (menu.getMenuId() == 121) {
          pet.addPetStatusIndex(16);
          GameDBManager.getInstance().setPet(pet);
        } else {
          // The value is capped at 100. Example: value 30 adds 30 food and 30 weight and 15
          // toilet. Dirt goes up by 2 only for values of 20 or less.
          value = menu.getValue();
          value = Math.min(value, 100);
          pet.addPetFood(value);
          if (value <= 20) {
            pet.setPetDirty(pet.getPetDirty() + 2);
          }
          pet.setPetToilet(pet.getPetToilet() + (value / 2));
          pet.setPetWeight(pet.getPetWeight() + value);
          pet.removePetStatusIndex(32);
          GameDBManager.getInstance().setPet(pet);
          // For ordinary food, showAction stays true only if status bit 16 is already set.
          if ((pet.getPetStatusIndex() & 16) != 16) {
            showAction = false;
          }
        }
        fadeAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        fadeAnimation.setDuration(500); // duration - half a second
        // A repeat count of 5 means six plays of 500 ms, about 3 seconds of blinking.
        fadeAnimation.setRepeatCount(5); // Repeat the animation 5 times
        foodImage.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new EatAnimationListener(this, value, showAction));
      } catch (Exception e) {
        e.printStackTrace();
        PetGameUtils.cache.g();
      }
    }
  }

  /**
   * Adds a bubble 100 by 30 units, multiplied by AppUtils.scale, in the centre of the root. It
   * rises by its own height over one second, and the bubble itself is handed to the mode-2
   * listener.
   */
  public final void showBubble(String text) {
    ViewGroup bubbleLayout = (ViewGroup) LayoutInflater.from((Context) contextRef.get()).inflate(R.layout.app_pet_bubble_tip, null, false);
    float scale = AppUtils.scale;
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (100 * scale), (int) (30 * scale));
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    rootLayout.addView(bubbleLayout, layoutParams);
    TextView textView = bubbleLayout.findViewById(R.id.tv_tip);
    textView.setText(text);
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
    animation.setDuration(1000);
    bubbleLayout.startAnimation(animation);
    animation.setAnimationListener(new RemoveViewAnimationListener3(this, bubbleLayout, 2));
  }

  /**
   * Takes one unit of each ingredient of a cooked dish and adds one of the dish to the food stock.
   * A null dish changes nothing. Stocks already at zero are skipped rather than going negative,
   * and the dish is still added.
   */
  public static void updateInventory(FoodScene instance, CookContact menu) {
    if (menu != null) {
      List<Contact> cookContactList = menu.getSubMenus();
      Contact tempCrops = GameDBManager.getInstance().getCropsContact();
      List<Contact> cropsContactList = tempCrops.getSubMenus();
      for (Contact pair : cookContactList) {
        // Id 709 draws on the egg counter rather than on the crop list.
        if (pair.getMenuId() == 709) {
          int egg = GameDBManager.getInstance().getEgg();
          if (egg > 0) {
            GameDBManager.getInstance().setEgg(egg - 1);
          }
        } else if (pair.getMenuId() == 718) {
          // Id 718 takes one unit from the first in-season crop that has stock, in list order.
          for (Contact cropsContact : cropsContactList) {
            if (PetGameUtils.isInSeasonRange(cropsContact.getMenuId()) && cropsContact.getAmount() > 0) {
              cropsContact.setAmount(cropsContact.getAmount() - 1);
              break;
            }
          }
        } else {
          // Any other id takes one unit from the crop with the same id, if it has stock.
          for (Contact cropsContact : cropsContactList) {
            if (pair.getMenuId() == cropsContact.getMenuId() && cropsContact.getAmount() > 0) {
              cropsContact.setAmount(cropsContact.getAmount() - 1);
              break;
            }
          }
        }
      }
      // The crops are saved before the food stock is read, and the two lists are written back
      // separately.
      GameDBManager.getInstance().setCropsContact(tempCrops);
      Contact food = GameDBManager.getInstance().getFoodContact();
      for (Contact jpContact : food.getSubMenus()) {
        // The dish is matched by its menu id. If the food list has no entry with that id, nothing
        // is added.
        if (jpContact.getMenuId() == menu.getMenuId()) {
          jpContact.setAmount(jpContact.getAmount() + 1);
          break;
        }
      }
      GameDBManager.getInstance().setFoodContact(food);
    }
  }

}
