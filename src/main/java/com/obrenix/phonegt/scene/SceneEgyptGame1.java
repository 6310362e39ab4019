/*
 * Runs a five-question quiz scene. initLayout inflates the layout and binds the views and answer
 * listeners. execute then loads the questions from a JSON asset on a worker thread and posts timed
 * tips to the UI thread before the first question appears. Each tap goes through checkAnswer to
 * showResult, which marks the row and, a second later, draws the next question, ends the run
 * through fail, or after the fifth correct answer either opens the inside scene or runs
 * passAllGame. Timed sequences call sleep, which aborts them once isDestroy is set, and UI
 * callbacks check isDestroy again before touching views.
 */
package com.obrenix.phonegt.scene;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import com.obrenix.base.DisplayUtil;
import com.obrenix.base.GlobalThreadManager;
import com.obrenix.base.LogUtil;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.R;
import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.custom.CustomedPetView;
import com.obrenix.phonegt.db.DataProvider;
import com.obrenix.phonegt.game_interface.BaseScene;
import com.obrenix.phonegt.game_interface.BaseSceneChanger;
import com.obrenix.phonegt.game_interface.ITravalScene;
import com.obrenix.phonegt.util.AssetsUtil;
import com.obrenix.phonegt.util.TouchFilterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SceneEgyptGame1 extends BaseScene implements ITravalScene {
    /**
     * Held weakly so the scene does not keep the Context alive; updateBG and the view-creating
     * methods read it through get().
     */
    private WeakReference<Context> mContext;
    private ViewGroup componentContainer;
    private CustomedPetView mCustomedPetView;
    private TextView mTvQuestion, mTvAnswer1, mTvAnswer2, mTvAnswer3, mTvIndex;
    private RelativeLayout mRlAnswer1, mRlAnswer2, mRlAnswer3, mRlQuestion;
    /**
     * Starts empty so refreshQuestion is harmless before parseTxt runs; parseTxt replaces it, and
     * refreshQuestion removes each drawn entry so a question is not repeated within one run.
     */
    private List<Question> mListQustions = new ArrayList<>();
    /**
     * Null whenever no answer may be accepted: before the first question, and from a tap until
     * refreshQuestion draws the next one.
     */
    private Question mCurrentQuestion;
    /**
     * Counts questions drawn, incremented before display, so the first question shows "1/5". A
     * wrong answer ends the run, so reaching 5 inside the correct branch of showResult means five
     * correct answers.
     */
    private int mCurrentIndex = 0;

    public SceneEgyptGame1(BaseSceneChanger changer) {
        super(changer);
    }

    @Override
    public void initLayout(Context context, ViewGroup viewGroup) {
        // updateBG must run before initComponents, because initComponents looks up views inside
        // the layout that updateBG inflates into componentContainer.
        super.initLayout(context, viewGroup);
        componentContainer = viewGroup;
        mContext = new WeakReference<>(context);

        updateBG();
        initComponents();
        initListener();
    }

    @Override
    public void execute(Intent intent) {
        super.execute(intent);
        //对话
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(500);
                    // Parsing happens here, before any tip, so mListQustions is filled by the time
                    // startGame posts refreshQuestion.
                    parseTxt();
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {

                            showTips("这里是智慧的殿堂", DisplayUtil.dip2px(200));
                        }
                    });

                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {

                            showTips("你需要先回答5个问题", DisplayUtil.dip2px(200));
                        }
                    });

                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {

                            showTips("然后就可以通过了", DisplayUtil.dip2px(200));
                        }
                    });

                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {

                            showTips("你准备好了吗", DisplayUtil.dip2px(160));
                        }
                    });
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            startGame();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sleeps, then throws if the scene was destroyed meanwhile. The check comes after the wait, so
     * a sequence stops at its next step instead of posting more UI work for a dead scene.
     */
    private void sleep(int time) throws Exception  {
        Thread.sleep(time);
        if (isDestroy) {
            throw new IllegalStateException("退出界面了不能再进行动画~");
        }
    }

    /**
     * Gson maps each JSON object onto Question by field name, so the asset's keys must be
     * question, options and correctAnswer.
     */
    private void parseTxt() {
        String data = AssetsUtil.loadAssetTextAsString(PetApplication.instance, "questions_zh.json");
        LogUtil.debug("song", "data >> " + data);
        Gson gson = new Gson();
        mListQustions = gson.fromJson(data, new TypeToken<List<Question>>() {}.getType());
    }

    /**
     * Picks a random remaining question, shows it with its first three options, and then removes
     * it from the list. With an empty list nothing changes, so mCurrentQuestion stays null and
     * answer taps do nothing. Each question needs at least three options, or get(1) or get(2)
     * throws.
     */
    private void refreshQuestion() {
        if (mListQustions.size() > 0) {
            mCurrentIndex++;
            mTvIndex.setText(mCurrentIndex + "/5");
            Random random = new Random();
            int index = random.nextInt(mListQustions.size());
            mCurrentQuestion = mListQustions.get(index);
            mTvQuestion.setText(mCurrentQuestion.question);
            mTvAnswer1.setText(mCurrentQuestion.options.get(0));
            mTvAnswer2.setText(mCurrentQuestion.options.get(1));
            mTvAnswer3.setText(mCurrentQuestion.options.get(2));
            mListQustions.remove(index);
        }
    }

    /**
     * Reveals the hidden question panel and draws question 1.
     */
    private void startGame() {
        mRlQuestion.setVisibility(View.VISIBLE);
        refreshQuestion();
    }


    /**
     * Clears everything in the root container, including views from an earlier scene, and then
     * adds the freshly inflated scene layout. Both early returns leave the container without the
     * layout.
     */
    private void updateBG() {
        if (componentContainer == null) {
            LogUtil.error("SceneCarShop", "界面错误，根部局丢失");
            return;
        }
        componentContainer.removeAllViews();
        if (mContext == null || mContext.get() == null) {
            LogUtil.error("SceneCarShop", "界面错误，Context被回收了");
            return;
        }
        View statusBarView = LayoutInflater.from(mContext.get()).inflate(R.layout.scene_egyptgame1, null, false);
        componentContainer.addView(statusBarView);

    }


    /**
     * Adds a centered tip 40 dp tall with the given width. It slides up by one full height of
     * itself over 1000 ms, and the end listener then removes it, so several tips can overlap when
     * called in quick succession.
     */
    private void showTips(String text, int width) {
        if (isDestroy) {
            return;
        }
        final ViewGroup container = (ViewGroup)LayoutInflater.from(mContext.get()).inflate(R.layout.state_tips2, null , false);
        final RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width,DisplayUtil.dip2px(40));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);
        componentContainer.addView(container, params2);
        container.setBackgroundResource(R.drawable.tipbg2);
        TextView textView = (TextView) container.findViewById(R.id.tx_value);
        textView.setText(text);
        // RELATIVE_TO_SELF with -1.0 on the Y end moves the tip up by exactly its own height, for
        // example 40 dp.
        final TranslateAnimation aa = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        aa.setDuration(1000);
        container.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                // After destroy, the removal is skipped and the tip stays in the container.
                if (isDestroy) {
                    return;
                }
                componentContainer.removeView(container);
            }
        });
    }
    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base destroy, which this class's isDestroy checks rely on to stop pending
        // sequences.
        TouchFilterManager.getInstance().removeToucherFilter();
    }

    /**
     * Maps each answer view to its option index 0 to 2, matching the order refreshQuestion uses
     * for options.
     */
    private void initListener() {
        mTvAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(0);
            }
        });
        mTvAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(1);
            }
        });
        mTvAnswer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAnswer(2);
            }
        });
    }

    /**
     * The icon is appended after the row's existing content. The delayed cleanup removes child 1,
     * so it expects the row to hold exactly one child before this call.
     */
    private void showResult(final ViewGroup viewGroup, final boolean correct) {
        ImageView imageView = new ImageView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(30), DisplayUtil.dip2px(30));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        viewGroup.addView(imageView, params);
        if (correct) {
            imageView.setImageResource(R.drawable.correct);
            viewGroup.setBackgroundResource(R.drawable.retangle_green_stroke);
        } else {
            imageView.setImageResource(R.drawable.wrong);
            viewGroup.setBackgroundResource(R.drawable.retangle_red_stroke);
        }

        // The mark stays visible for 1000 ms; the next step is chosen only then. Because
        // checkAnswer has already nulled mCurrentQuestion, taps during this second are ignored.
        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                viewGroup.setBackgroundResource(0);
                if (viewGroup.getChildCount() > 1) {
                    viewGroup.removeViewAt(1);
                }
                if (correct) {

                    // Only reached after a correct answer, so mCurrentIndex 5 means all five were
                    // answered correctly. Lower values draw the next question.
                    if (mCurrentIndex >= 5) {
                        mRlQuestion.setVisibility(View.INVISIBLE);
                        showTips("挑战成功", DisplayUtil.dip2px(140));
                        // DIRECTION is a static in SceneEgyptInside. A value of 0 sends the player
                        // back inside after 1500 ms, which leaves time for the success tip. Any
                        // other value finishes the whole exploration through passAllGame.
                        if (SceneEgyptInside.DIRECTION == 0) {
                            delayUITask(new Runnable() {
                                @Override
                                public void run() {
                                    mBaseSceneChanger.changeToEygptInside(2);
                                }
                            }, 1500);
                        } else {
                            passAllGame();
                        }
                    } else {
                        refreshQuestion();
                    }
                } else {
                    fail();
                }
            }
        }, 1000);

    }

    /**
     * A second timed worker sequence using the same sleep abort rule. It shows the congratulation
     * tip, asks DataProvider for a new collection item, shows the gift tip and reward animation or
     * the all-collected tip, and then the farewell, about 1.5 s apart, before returning to the
     * Egypt scene.
     */
    private void passAllGame() {
        GlobalThreadManager.getInstance().addRun(new Runnable() {
            @Override
            public void run() {
                try {
                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("恭喜你完成所有的探索！", DisplayUtil.dip2px(200));
                        }
                    });
                    sleep(1500);
                    // Called on the worker thread. A null result takes the branch that shows the
                    // all-collected tip and no reward animation.
                    final Contact contact  = DataProvider.getInstance().addCollection();
                    if (contact != null) {
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTips("送你一个景区纪念品！", DisplayUtil.dip2px(200));
                            }
                        });
                        sleep(1500);
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                // The stone drawable is the fallback for any menu id not listed
                                // below.
                                int resId = R.drawable.stone;
                                switch (contact.getMenuId()) {
                                    case 1905:
                                        resId = R.drawable.staff;
                                        break;
                                    case 1906:
                                        resId = R.drawable.catgod;
                                        break;
                                    case 1907:
                                        resId = R.drawable.pyramidmodel;
                                        break;
                                    case 1908:
                                        resId = R.drawable.hourglass;
                                        break;
                                    case 1909:
                                        resId = R.drawable.throne;
                                        break;
                                }
                                playReceiveAnimation(resId);
                            }
                        });
                    } else {
                        GlobalThreadManager.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                showTips("你已经领取了所有纪念品！", DisplayUtil.dip2px(220));
                            }
                        });
                    }

                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            showTips("欢迎下次再来！", DisplayUtil.dip2px(200));
                        }
                    });

                    sleep(1500);
                    GlobalThreadManager.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked because the scene may be destroyed between the last sleep
                            // and this posted task running.
                            if (isDestroy) {
                                return;
                            }
                            mBaseSceneChanger.changeToEygpt();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Stacks two centered images: a 140 dp glow that rotates from 90 to 0 degrees over 1500 ms,
     * and the 70 dp reward added after it, so the reward draws on top. Both are removed when the
     * rotation ends.
     */
    private void playReceiveAnimation(int res) {

        final ImageView lightImageView = new ImageView(mContext.get());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.width = DisplayUtil.dip2px(140);
        params1.height = DisplayUtil.dip2px(140);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        lightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        componentContainer.addView(lightImageView, params1);
        lightImageView.setImageResource(R.drawable.yellowlight);

        final ObjectAnimator anim = ObjectAnimator.ofFloat(lightImageView, "rotation", 90f, 0f);
        anim.setDuration(1500);
        anim.start();

        final ImageView gemImageView = new ImageView(mContext.get());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = DisplayUtil.dip2px(70);
        params.height = DisplayUtil.dip2px(70);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        gemImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        componentContainer.addView(gemImageView, params);
        gemImageView.setImageResource(res);


        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isDestroy) {
                    return;
                }
                // The animation has already ended here, so cancel only makes sure it is stopped
                // before its target views are detached.
                anim.cancel();
                gemImageView.destroyDrawingCache();
                lightImageView.destroyDrawingCache();
                componentContainer.removeView(gemImageView);
                componentContainer.removeView(lightImageView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    private void checkAnswer(int index) {
        if (mCurrentQuestion != null) {
            // Compares option text, not position, so the correct option may be at any of the three
            // indexes. TextUtils.equals treats two nulls as equal and one null as unequal.
            boolean aws = TextUtils.equals(mCurrentQuestion.correctAnswer, mCurrentQuestion.options.get(index));
            switch (index) {
                case 0:
                    showResult(mRlAnswer1, aws);
                    break;
                case 1:
                    showResult(mRlAnswer2, aws);
                    break;
                case 2:
                    showResult(mRlAnswer3, aws);
                    break;
                default:break;
            }
            // Further taps are ignored until the next question is drawn.
            mCurrentQuestion = null;
        }
    }

    /**
     * Hides the panel and shows the failure tip, then the farewell tip 1500 ms later, and returns
     * to the Egypt scene at 3000 ms. The second tip relies on showTips' own isDestroy check, while
     * the scene change checks isDestroy itself.
     */
    private void fail() {
        mRlQuestion.setVisibility(View.INVISIBLE);
        showTips("挑战失败了", DisplayUtil.dip2px(160));
        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                // Starts 1500 ms after the failure tip, which by then has finished its 1000 ms
                // slide and been removed.
                showTips("欢迎下次再来", DisplayUtil.dip2px(160));
            }
        }, 1500);

        GlobalThreadManager.delayUITask(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mBaseSceneChanger.changeToEygpt();
            }
        }, 3000);
    }

    /**
     * All lookups go through componentContainer, so they find views only after updateBG has
     * inflated the layout into it.
     */
    private void initComponents() {
        mCustomedPetView = (CustomedPetView) componentContainer.findViewById(R.id.imgpet);
        mCustomedPetView.refreshPetView();
        // Disables taps on the pet view for the whole scene.
        mCustomedPetView.setClickable(false);

        mTvQuestion = (TextView)componentContainer.findViewById(R.id.tv_question);
        mTvAnswer1 = (TextView)componentContainer.findViewById(R.id.tv_answer1);
        mTvAnswer2 = (TextView)componentContainer.findViewById(R.id.tv_answer2);
        mTvAnswer3= (TextView)componentContainer.findViewById(R.id.tv_answer3);
        mTvIndex = (TextView)componentContainer.findViewById(R.id.tv_index);
        mRlQuestion = (RelativeLayout)componentContainer.findViewById(R.id.rl_question);
        mRlAnswer1= (RelativeLayout)componentContainer.findViewById(R.id.rl_answer1);
        mRlAnswer2= (RelativeLayout)componentContainer.findViewById(R.id.rl_answer2);
        mRlAnswer3 = (RelativeLayout)componentContainer.findViewById(R.id.rl_answer3);
    }

    @Override
    public void showExitTraval() {

    }

    /**
     * A plain Gson target with no methods. correctAnswer must match one of options exactly for any
     * tap to count as correct.
     */
    private class Question {
        String question;
        List<String > options;
        String correctAnswer;
    }
}
