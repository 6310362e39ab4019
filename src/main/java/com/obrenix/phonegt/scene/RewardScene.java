/*
 * A quiz scene that shows one random question at a time, with three answers and progress counted
 * out of 5. attach inflates the reward layout, collects the question, answer, progress and option
 * views, and gives each answer an OptionClickListener carrying its index 0–2. loadQuestions fills
 * the question list from a bundled JSON asset. nextQuestion draws and removes a random question.
 * onOptionClicked checks the chosen text against the correct answer, and showAnswerFeedback marks
 * the option and posts a SceneTask one second later. onEnter starts StepTask 2 on ThreadPools, and
 * stop releases PetGameUtils.cache.
 */
package com.obrenix.phonegt.scene;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.util.PetGameUtils;
import pet.dispatch.SceneHandler;
import app.listeners2.AnimationCallbackListener;
import app.runtime.AppExecutor;
import app.runtime.AppUtils;
import app.runtime.ThreadPools;
import app.pet.ui.PetSceneBase;
import app.pet.ui.OverlayHost;
import app.pet.ui.SceneTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

public final class RewardScene extends PetSceneBase
        implements OverlayHost {

    /**
     * Built from an anonymous TypeToken subclass so that Gson sees the full List<Question> type,
     * which erasure would otherwise hide.
     */
    public static final Type QUESTION_LIST_TYPE = new TypeToken<List<Question>>() {}.getType();

    public ViewGroup container;

    public WeakReference contextRef;
    public CustomedPetView petView;

    /**
     * Incremented before it is shown, so the first question displays "1/5".
     */
    public int answeredCount = 0;
    /**
     * Filled by loadQuestions; nextQuestion removes each question it draws, so no question repeats
     * within a session.
     */
    public List questions;
    /**
     * Null until the first nextQuestion; onOptionClicked ignores every click while it is null.
     */
    public Question currentQuestion;

    public TextView option1Text;
    public TextView option2Text;
    public TextView option3Text;
    public TextView questionText;
    public TextView progressText;

    public RelativeLayout optionLayout1;
    public RelativeLayout optionLayout2;
    public RelativeLayout optionLayout3;
    public RelativeLayout optionLayout4;


    public RewardScene(SceneHandler host) {
        super(host);
    }

    @Override
    public final void stop() {
        super.stop();
        // The shared cache is released after the base class stops.
        PetGameUtils.cache.release();
    }

    @Override
    public final void attach(Context context, ViewGroup container) {
        super.attach(context, container);
        this.container = container;
        contextRef = new WeakReference<>(context);

        if (this.container == null) {
            AppUtils.logError("SceneCarShop", "界面错误，根部局丢失");
        } else {
            // 移除所有主容器子类
            this.container.removeAllViews();
            // 加载子布局
            if (contextRef != null && contextRef.get() != null) {
                LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
                View v = inflater.inflate(R.layout.fragment_pet_reward, null, false);
                this.container.addView(v);
            } else {
                AppUtils.logError("SceneCarShop", "界面错误，Context被回收了");
            }
        }
        // 获取根部局中的控件
        petView = this.container.findViewById(2131296752);
        petView.refreshPetView();
        petView.setClickable(false);

        // 获取界面中的控件
        questionText = this.container.findViewById(R.id.question);
        option1Text = this.container.findViewById(R.id.answer1);
        option2Text = this.container.findViewById(R.id.answer2);
        option3Text = this.container.findViewById(R.id.answer3);
        progressText = this.container.findViewById(R.id.progress);

        optionLayout1 = this.container.findViewById(R.id.question_list);
        optionLayout2 = this.container.findViewById(R.id.question_list1);
        optionLayout3 = this.container.findViewById(R.id.question_list2);
        optionLayout4 = this.container.findViewById(R.id.question_list3);

        // 设置点击事件
        option1Text.setOnClickListener(new OptionClickListener(this, 0));
        option2Text.setOnClickListener(new OptionClickListener(this, 1));
        option3Text.setOnClickListener(new OptionClickListener(this, 2));
    }

    @Override
    public final void onEnter(Intent intent) {
        super.onEnter(null);
        // Starts step task 2 on the main executor.
        ThreadPools.pools.execute(new StepTask(this, 2));
    }

    @Override
    public final void showOverlay() {
    }

    public final void nextQuestion() {
        // With an empty list nothing changes: the counter, question and answers stay as they were.
        // The list must already be loaded, and every question needs at least three options.
        if (questions.size() > 0) {
            answeredCount++;
            progressText.setText(answeredCount + "/5");
            Random random = new Random();
            // With 4 questions left the index is 0–3, and removing the drawn one leaves 3 for the
            // next call.
            int randomPosition = random.nextInt(questions.size());
            currentQuestion = (Question) questions.get(randomPosition);
            questionText.setText(currentQuestion.question);
            option1Text.setText(currentQuestion.options.get(0));
            option2Text.setText(currentQuestion.options.get(1));
            option3Text.setText(currentQuestion.options.get(2));
            // 从题库列表中移除已选问题
            questions.remove(randomPosition);
        }
    }

    public final void showAnswerFeedback(ViewGroup layout, boolean isAnswerCorrect) {
        //显示回答结果
        ImageView feedbackImageView = new ImageView((Context) contextRef.get());
        //设置位置
        RelativeLayout.LayoutParams eggPosition = new RelativeLayout.LayoutParams(AppUtils.dpToPx(30.0F),
                AppUtils.dpToPx(30.0F));
        eggPosition.addRule(RelativeLayout.CENTER_IN_PARENT);
        feedbackImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //显示在选项上
        layout.addView(feedbackImageView, eggPosition);
        if (isAnswerCorrect) {
            //回答正确显示对号
            feedbackImageView.setImageResource(R.drawable.icon_success_blue);
            //选项背景显示正确状态
            layout.setBackgroundResource(R.drawable.drawable_round_correct);
        } else {
            //回答错误显示错号
            feedbackImageView.setImageResource(R.drawable.icon_error_blue);
            //选项背景显示错误状态
            layout.setBackgroundResource(R.drawable.drawable_round_incorrect);
        }
        //1秒后继续处理回答结果
        AppExecutor.postDelayed(new SceneTask(this, layout, isAnswerCorrect), 1000L);
    }

    public final void showFloatingText(int width, String text) {
        // Once the scene has stopped, no view is added and no animation starts.
        if (stopped) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from((Context) contextRef.get());
        ViewGroup floatingLayout = (ViewGroup) inflater.inflate(R.layout.item_floating_text, null, false);

        // The width is in pixels, as given by the caller; the height is fixed at 40 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, AppUtils.dpToPx(40.0F));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(floatingLayout, layoutParams);

        // 设置背景
        floatingLayout.setBackgroundResource(R.drawable.icon_circle_black);

        // 设置标题文本内容
        ((TextView) floatingLayout.findViewById(R.id.starlight_view)).setText(text);

        // 向上移动自身高度的动画
        TranslateAnimation moveUpAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        moveUpAnimation.setDuration(1000);
        floatingLayout.startAnimation(moveUpAnimation);
        // The scene, the floating view and 11 go to the listener, so it can act on this exact view
        // when the rise ends.
        moveUpAnimation.setAnimationListener(new AnimationCallbackListener(this, floatingLayout, 11));
    }

    public static void onOptionClicked(RewardScene scene, int option) {
        Question question = scene.currentQuestion;
        if (question == null) {
            return;
        }
        // 判断选中的选项是否正确
        boolean isCorrect = TextUtils.equals(question.correctAnswer, question.options.get(option));
        // Answers 0, 1 and 2 mark optionLayout2, 3 and 4, so optionLayout1 never receives feedback
        // here; any other index does nothing.
        switch (option) {
            case 0:
                scene.showAnswerFeedback(scene.optionLayout2, isCorrect);
                break;
            case 1:
                scene.showAnswerFeedback(scene.optionLayout3, isCorrect);
                break;
            case 2:
                scene.showAnswerFeedback(scene.optionLayout4, isCorrect);
                break;
        }
    }

    /**
     * The stop check happens only after the full sleep, so a worker sequence ends with
     * IllegalStateException at its next wait rather than animating on an exited scene; an
     * interrupt propagates as InterruptedException.
     */
    public static void sleepUnlessExited(RewardScene scene, int ms) throws InterruptedException {
        Thread.sleep(ms);
        if (scene.stopped) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    public static void loadQuestions(RewardScene scene) {
        // 加载题库
        AssetManager assetManager = PetApplication.instance.getAssets();
        String jsonStr = null;
        InputStream inputStream = null;
        try {
            // If opening or reading the asset fails, jsonStr stays null and Gson then returns
            // null, leaving questions null.
            inputStream = assetManager.open("questions_zh.json");
            jsonStr = PetGameUtils.readStreamToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, whether reading succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Gson gson = new Gson();
        scene.questions = (List) gson.fromJson(jsonStr, QUESTION_LIST_TYPE);
    }

    /**
     * Gson target for each entry in questions_zh.json: the question text, at least three options
     * (read by index 0..2) and the option text that counts as correct.
     */
    public static final class Question {
        String question;
        List<String> options;
        String correctAnswer;
    }
}
