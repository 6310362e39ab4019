/*
 * Holds two jobs for one GameView, picked by kind. The default kind runs on a thread of its own,
 * where it sets up a looper, installs a ToastHandler as soundHandler and then blocks in the
 * message loop. Kind 0 is a tick that reposts itself every 10 ms on tickHandler and sends sound
 * messages to that handler, so the default kind must have set soundHandler first.
 */
package app.callbacks;

import android.os.Looper;
import android.os.Message;

import com.obrenix.eggadventure.GameView;

public final class GameViewTask implements Runnable {

    public final int kind;
    public final GameView gameView;

    public GameViewTask(GameView gameView, int kind) {

        this.kind = kind;
        this.gameView = gameView;
    }


    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                GameView gameView1 = this.gameView;
                // Below maxProgress, each tick adds 3 to progress and 10 to soundCounter, so every
                // tenth tick the counter reaches 100, resets and sends message 1.
                if (gameView1.progress < gameView1.maxProgress) {
                    gameView1.progress += 3;
                    gameView1.soundCounter += 10;
                    if (gameView1.soundCounter >= 100) {
                        gameView1.soundCounter = 0;

                        Message msg = Message.obtain();
                        msg.what = 1;
                        gameView1.soundHandler.sendMessage(msg);
                    }
                }

                Position pos = gameView1.position;
                // The position jumps to one side of the target each tick, so with a target of 50
                // it alternates 51, 49, 51.
                if (pos.position < gameView1.targetPosition) {
                    pos.position = gameView1.targetPosition + 1;
                } else {
                    pos.position = gameView1.targetPosition - 1;
                }
                gameView1.tickHandler.postDelayed(this, 10);

                break;
            }

            default: {

                Looper.prepare();
                GameView b2 = this.gameView;
                // The handler is made on this thread's looper, so its messages are handled on this
                // thread.
                b2.soundHandler = new ToastHandler(Looper.myLooper());// 获取当前线程的 Looper 对象
                // loop() blocks until the looper quits, so this run does not return before then.
                Looper.loop();// 启动消息循环，开始处理消息队列中的消息

                break;
            }
        }
    }
}
