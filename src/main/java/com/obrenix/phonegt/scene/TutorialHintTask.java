/*
 * Runnable that works on its RoomStepTask's room. Modes 0, 1 and 2 each show one hint text through
 * showFloatingText. Any other mode enables the room's left and right arrows. It touches views, so
 * it must run on the UI thread.
 */
package com.obrenix.phonegt.scene;

public final class TutorialHintTask implements Runnable {

    public final int mode;
    public final RoomStepTask owner;

    public TutorialHintTask(RoomStepTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.room.showFloatingText("你进入了迷宫");
                break;
            case 1:
                owner.room.showFloatingText("请找到出口");
                break;
            case 2:
                owner.room.showFloatingText("点击两边箭头左右看看~");
                break;
            default:
                owner.room.leftArrow.setEnabled(true);
                owner.room.rightArrow.setEnabled(true);
        }
    }
}
