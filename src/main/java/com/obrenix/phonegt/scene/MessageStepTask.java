/*
 * Runs one step of RewardScene's intro, reached through the owning StepTask. Stages 0 to 3 each
 * show a line of floating text: the first three at a 200 dp offset and the fourth at 160 dp. Any
 * later stage ends the intro by starting the quiz.
 */
package com.obrenix.phonegt.scene;

import android.view.View;

import app.runtime.AppUtils;

public final class MessageStepTask implements Runnable {
    public final StepTask owner;
    public final int stage;

    public MessageStepTask(StepTask owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.stage) {
            case 0: {
                final RewardScene owner = this.owner.owner;
                // dpToPx is evaluated when the step runs, so the offset follows the display's
                // density in pixels.
                final int offset = AppUtils.dpToPx(200.0f);
                owner.showFloatingText(offset, "这里是智慧的殿堂");
                return;
            }
            case 1: {
                final RewardScene owner2 = this.owner.owner;
                final int offset2 = AppUtils.dpToPx(200.0f);
                owner2.showFloatingText(offset2, "你需要先回答5个问题");
                return;
            }
            case 2: {
                final RewardScene owner3 = this.owner.owner;
                final int offset3 = AppUtils.dpToPx(200.0f);
                owner3.showFloatingText(offset3, "然后就可以通过了");
                return;
            }
            case 3: {
                final RewardScene owner4 = this.owner.owner;
                // Stage 3 uses 160 dp instead of 200, so its line sits at a different offset from
                // the first three.
                final int offset4 = AppUtils.dpToPx(160.0f);
                owner4.showFloatingText(offset4, "你准备好了吗");
                return;
            }
            default: {
                final RewardScene owner5 = this.owner.owner;
                // The question panel is shown, then the first question is put on it.
                owner5.optionLayout1.setVisibility(View.VISIBLE);
                owner5.nextQuestion();
                return;
            }
        }
    }
}
