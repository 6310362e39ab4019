/*
 * Finishes an icon animation over one animal frame in a CourtyardPetScene; only onAnimationEnd
 * does any work, and its branch is chosen by type. Type 0 handles shearing: it removes the icon
 * and checks the scene's selected animal. For a sheep that is not yet cut and whose mood is high
 * enough, it marks the sheep cut, posts a follow-up task, shows a spinner and adds one wool to the
 * stored count. Any other type removes the icon, shows the frame's mood and saves the scene's
 * animal list. The start, cancel and repeat callbacks and the private helpers do nothing.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.widget.ImageView;

import com.obrenix.phonegt.bean.Animal;
import com.obrenix.phonegt.custom.AnimalFrameView;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.enumeration.AnimalType;

public final class AnimalStore implements Animator.AnimatorListener
{
    public final int type;
    
    public final CourtyardPetScene host;
    public final AnimalFrameView frameView;
    public final ImageView icon;
    
    private final void onStepStart(Animator animation)
    {
    }
    
    @Override
    public final void onAnimationStart(Animator animation)
    {
        switch(type)
        {
            case 0:
                break;
            default:
                break;
        }
    }
    
    private final void onStepStop(Animator animation)
    {
    
    }
    
    @Override
    public final void onAnimationEnd(Animator animation)
    {
        switch(type)
        {
            case 0:
            {
                // 剪羊毛
                CourtyardPetScene host = this.host;
                // Once the scene has stopped nothing happens, and the icon stays on the frame.
                if(!host.stopped)
                {
                    frameView.removeView(icon);
                    // A negative selectedIndex means no animal is selected; then no message is
                    // shown and nothing is cut, though the icon has already been removed.
                    int index = host.selectedIndex;
                    boolean cut = false;
                    if(index >= 0)
                    {
                        Animal animal = ((AnimalFrameView) host.animalViews.get(index)).getAnimal();
                        if(animal != null && animal.getAnimalType() == AnimalType.ANIMAL_SHEEP)
                        {
                            // Outcomes for a selected animal: isCut of 1 shows one message, a mood
                            // of 5 or more cuts the sheep, and a lower mood shows another message.
                            // A null animal or one that is not a sheep gets a third message.
                            if(animal.getIsCut() == 1)
                            {
                                host.showMessage(host.sceneRoot, GameDBManager.getString(2131755526));
                            }
                            else if(animal.getMood() >= 5)
                            {
                                // cut is set only when isCut was 0, so a sheep with some other
                                // isCut value is marked 1 without any wool being granted.
                                if(animal.getIsCut() == 0)
                                {
                                    cut = true;
                                }
                                animal.setIsCut(1);
                            }
                            else
                            {
                                host.showMessage(host.sceneRoot, GameDBManager.getString(2131755196));
                            }
                        }
                        else
                        {
                            host.showMessage(host.sceneRoot, "\ud83d\udca2\ud83d\udca2\ud83d\udca2\uff01");
                        }
                    }
                    // For example, a sheep with mood 5 and isCut 0 reaches this point, and the
                    // stored wool goes from 3 to 4.
                    if(cut)
                    {
                        host.petView.post(new androidx.viewpager2.adapter.GameTask(9, this));
                        host.showSpinner(host.sceneRoot, 2131232857);
                        GameDBManager.getInstance().setWool(GameDBManager.getInstance().getWool() + 1);
                    }
                }
            }
                break;
            default:
            {
                // Unlike type 0, this branch runs whether or not the scene has stopped, and it
                // saves the whole host.animals list rather than a single animal.
                AnimalFrameView v1 = frameView;
                //移除爱心
                v1.removeView(icon);
                //目标显示心情
                v1.addMood();
                //动物状态保存到数据库
                GameDBManager.getInstance().setAnimals(host.animals);
            }
                break;
        }
    }
    
    private final void onSpin(Animator animation)
    {
    
    }
    
    private final void onFall(Animator animation)
    {
    
    }
    
    private final void onRise(Animator animation)
    {
    
    }
    
    private final void onBlink(Animator animation)
    {
    
    }
    
    @Override
    public final void onAnimationCancel(Animator animation)
    {
        switch(type)
        {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animator animation)
    {
        switch(type)
        {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
    
    public AnimalStore(CourtyardPetScene host, AnimalFrameView frameView, ImageView icon, int type)
    {
        this.type = type;
        this.host = host;
        this.frameView=frameView;
        this.icon=icon;
    }
}
