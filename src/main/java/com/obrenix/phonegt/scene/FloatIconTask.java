/*
 * Acts for a SequenceTask's NormalScene. Step 0 shows a fading-in icon for the menu item whose id
 * is the SequenceTask's step field; any other step shows a thank-you line. The icon is a new 40 dp
 * ImageView placed 80 dp from the left and 150 dp from the top of the scene root. Its alpha
 * animation gets an AnimationCallbackListener that holds the scene and the view.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrenix.phonegt.util.PetGameUtils;

import app.listeners2.AnimationCallbackListener;
import app.runtime.AppUtils;

// 漂浮图标
public final class FloatIconTask implements Runnable
{
    public final int step;
    
    public final SequenceTask host;
    
    @Override
    public final void run()
    {
        switch(step)
        {
            case 0:
                // The host's step field serves as a menu id here and is separate from this task's
                // own step.
                int menu = host.step;
                NormalScene room = host.scene;
                // Nothing is drawn when contextRef is null or its context has already been
                // collected.
                if((room.contextRef != null ? (Context)room.contextRef.get() : null) != null)
                {
                    try
                    {
                        //动态生成图标
                        Context context2 = (Context)room.contextRef.get();
                        ImageView imageView = new ImageView(context2);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPx(40), AppUtils.dpToPx(40));
                        layoutParams.leftMargin = AppUtils.dpToPx(80);
                        layoutParams.topMargin = AppUtils.dpToPx(150);
                        room.sceneRoot.addView(imageView, layoutParams);
                        //图像居中显示
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        //添加图像
                        imageView.setImageResource(PetGameUtils.getMenuIcon(menu));
                        //渐现动画
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        // At 500 ms per run with a repeat count of 4, the fade plays five times,
                        // about 2.5 s in total.
                        alphaAnimation.setDuration(500);
                        //动画效果重复执行次数
                        alphaAnimation.setRepeatCount(4);
                        imageView.startAnimation(alphaAnimation);
                        alphaAnimation.setAnimationListener(new AnimationCallbackListener(room, imageView, 1));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                SequenceTask sequenceTask = host;
                sequenceTask.scene.showTipText("谢谢，我很喜欢~");
        }
    }
    
    public FloatIconTask(SequenceTask host, int step)
    {
        this.step = step;
        this.host = host;
    }
}
