/*
 * Runnable that drives a sushi game view, either as the per-frame animation step (kind 0) or as
 * the timeout step when a phase ends. The frame step moves each item by elapsed time times speed,
 * turns a target that escapes into a miss, and reposts itself while the state is 1, 2 or 3. The
 * timeout step either starts the next round or ends the game. At the end it turns the score into
 * level progress saved in shared preferences, grades stars, and on the next timeout reports the
 * result to the fragment.
 */
package app.listeners2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.obrenix.phonegt.game.SushiGameFragment;
import com.obrenix.phonegt.game.SushiGameView;
import com.obrenix.phonegt.scene.HelpRewardHandler;

import java.util.Iterator;

/**
 * 寿司游戏定时任务
 * <p>负责推进寿司的移动动画，以及各阶段超时后的结算和结束处理</p>
 */
public final class SushiGameTicker implements Runnable {
   /** 关联的寿司游戏视图 */
   public final SushiGameView view;
   /** 操作类型：0-动画帧更新，其他-阶段超时处理 */
   public final int kind;

   /**
    * 构造函数
    * @param view 寿司游戏视图
    * @param kind 操作类型
    */
   public SushiGameTicker(SushiGameView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         SushiGameView gameView = this.view;
         int state = gameView.state;
         // States 1 to 3 are the animated phases; any other state ends the frame loop because
         // nothing reposts it.
         if (state == 1 || state == 2 || state == 3) {
            long now = SystemClock.uptimeMillis();
            // A zero start marks the first frame, which then gets an elapsed time of 0.
            if (gameView.animStart == 0L) {
               gameView.animStart = now;
            }

            // Elapsed time is capped at 50 ms so a stalled frame cannot jump the items; a 120 ms
            // gap moves them as if only 50 ms had passed.
            long elapsed = Math.min(50L, now - gameView.animStart);
            gameView.animStart = now;
            // Items move only in state 2; in states 1 and 3 the frame just redraws.
            if (gameView.state == 2) {
               float distance = (float)elapsed * gameView.speed;
               Iterator iterator = gameView.items.iterator();
               SushiItem targetItem = null;

               while(iterator.hasNext()) {
                  SushiItem item = (SushiItem)iterator.next();
                  item.position += distance;
                  if (item.id == gameView.targetFood) {
                     targetItem = item;
                  }
               }

               // 目标寿司移出右边界即判定为错过
               if (targetItem != null && targetItem.position >= (float)gameView.getWidth() + gameView.getUnit() * 38.0F && gameView.state == 2) {
                  // The state check above lets a miss fire only once. The miss message is placed
                  // at the view centre, and the feedback state 3 gets a timeout one second after
                  // it starts.
                  gameView.message = "MISS..";
                  gameView.lastCorrect = false;
                  gameView.lastPicked = 0;
                  gameView.lastX = (float)gameView.getWidth() / 2.0F;
                  gameView.lastY = (float)gameView.getHeight() / 2.0F;
                  gameView.vibrate(false);
                  gameView.feedbackStart = SystemClock.uptimeMillis();
                  gameView.state = 3;
                  gameView.timeoutAt = gameView.feedbackStart + 1000L;
                  gameView.scheduleTimeout();
                  gameView.invalidate();
               }
            }

            gameView.invalidate();
            // State is read again because the miss branch may have changed it; 3 still counts, so
            // the frame loop runs through the feedback phase.
            state = gameView.state;
            if (state == 1 || state == 2 || state == 3) {
               gameView.postOnAnimation(this);
            }
         }
         break;
      default:
         SushiGameView game = this.view;
         int currentState = game.state;
         // A timeout in state 3 ends a round, one in state 4 ends the result screen, and other
         // states ignore it.
         if (currentState == 3) {
            // Once maxOrders rounds are played the game ends; before that the next round starts.
            if (game.round >= game.maxOrders) {
               int startLevel = game.level;
               SharedPreferences prefs = game.getContext().getApplicationContext().getSharedPreferences("sushi_game", 0);
               // Leftover progress from earlier games is added to this score, and a negative
               // stored value counts as 0.
               int correct = Math.max(0, prefs.getInt("sushiGameLevelCorrect", 0)) + game.score;
               int newLevel = startLevel;

               // Each level target that fits is paid for in turn, up to level 8. For example, with
               // start level 2, leftover 3 and score 9, the total is 12; if the targets were 5 and
               // then 10, paying 5 reaches level 3 and the remaining 7 is short, so level 3 and
               // progress 7 are saved.
               while(newLevel < 8) {
                  int levelTarget = SushiGameView.getLevelTarget(newLevel);
                  if (correct < levelTarget) {
                     break;
                  }

                  correct -= levelTarget;
                  ++newLevel;
               }

               // The same level and remainder are saved and also kept on the view for the result
               // screen.
               game.getContext().getApplicationContext().getSharedPreferences("sushi_game", 0).edit().putInt("sushiGameLevel", newLevel).putInt("sushiGameLevelCorrect", correct).apply();
               game.upgradeLevel = newLevel;
               game.progress = correct;
               int finalScore = game.score;
               int totalRounds = game.maxOrders;
               // All rounds right gives 3 stars, at least 60% gives 2, at least one gives 1, and
               // none gives 0; out of 10 rounds, 7 gets 2 stars and 5 gets 1.
               if (finalScore >= totalRounds) {
                  game.stars = 3;
                  game.title = game.getString2("sushi_perfect", "完美！");
               } else if ((float)finalScore >= (float)totalRounds * 0.6F) {
                  game.stars = 2;
                  game.title = game.getString2("sushi_good", "做得不错！");
               } else if (finalScore >= 1) {
                  game.stars = 1;
                  game.title = game.getString2("sushi_try_again", "继续努力！");
               } else {
                  game.stars = 0;
                  game.title = game.getString2("sushi_failed", "再试一次吧");
               }

               // Items are cleared so the result screen draws none, and state 4 lasts 2.5 s until
               // its timeout.
               game.items.clear();
               game.state = 4;
               game.timeoutAt = SystemClock.uptimeMillis() + 2500L;
               game.scheduleTimeout();
               game.invalidate();
            } else {
               game.startRound();
            }
         } else {
            if (currentState != 4) {
               return;
            }

            // State 5 is final: the frame callback is removed, and neither step here reacts to
            // state 5.
            game.state = 5;
            game.removeCallbacks(game.frameTick);
            EmptyMarker listener = game.finishedListener;
            if (listener != null) {
               int score = game.score;
               int rounds = game.maxOrders;
               int level = game.upgradeLevel;
               // The listener must be a GameOverListener owned by a SushiGameFragment; any other
               // type throws on the cast.
               SushiGameFragment fragment = (SushiGameFragment)((listeners.GameOverListener)listener).owner;
               fragment.getClass();
               Bundle result = new Bundle();
               result.putInt("score", score);
               result.putInt("total_rounds", rounds);
               result.putInt("level", level);
               androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
               // The result goes to a listener registered for this key, or is kept until one is.
               {
                  manager.setFragmentResult("sushi_game_result", result);
                  HelpRewardHandler handler = fragment.scene;
                  if (handler != null) {
                     // With a help scene present, the level reached is passed to it.
                     handler.completeHelp(level);
                  } else {
                     Object host = fragment.getHost();
                     fragment.getActivity();
                  }

                  Bundle arguments = fragment.getArguments();
                  // showOnStack runs unless the arguments set auto_close to false; missing
                  // arguments count as true.
                  if (arguments == null || arguments.getBoolean("auto_close", true)) {
                     fragment.showOnStack();
                  }
               }
            }
         }
      }

   }
}
