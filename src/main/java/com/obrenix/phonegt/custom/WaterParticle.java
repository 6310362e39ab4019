/*
 * Data holder for one rain particle whose constructor picks a velocity by type, randomizes radius
 * and lifetime, and fixes alpha and color.
 */
package com.obrenix.phonegt.custom;

public class WaterParticle {
    float x, y;          // 当前坐标
    float vx, vy;        // 速度（x:水平偏移，y:垂直）
    float radius;        // 小点半径
    int alpha;           // 透明度
    int type;            // 1=水珠，2=雨丝
    int life;            // 生命周期
    int color;

    public WaterParticle(float x, float y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;

        // 不同类型的雨：不同速度
        if (type == 1) { // 水珠：垂直下落+轻微水平漂移
            // vy is stored as a negative value between -4.5 and -2.5; the existing comment gives
            // only its magnitude.
            this.vy = (float) (-Math.random() * 2 - 2.5); // 下落速度 2.5~4.5
            this.vx = (float) (Math.random() * 1 - 0.5);  // 水平漂移 -0.5~0.5
        } else { // 雨丝：固定垂直速度+明显水平偏移
            // Every type other than 1, not only 2, takes this branch.
            this.vy = -2f;  // 下落速度 2
            this.vx = (float) (Math.random() * 4 - 2);    // 水平偏移 -2~2
        }

        // 小点大小
        this.radius = (float) (Math.random() * 2 + 2); // 半径 2~4
        this.alpha = 200;     // 初始透明度
        this.life = (int) (Math.random() * 20 + 60); // 生命周期 60~80帧
        // Packed ARGB white with its own partial alpha byte, kept apart from the alpha field.
        this.color = 0xCCFFFFFF;
    }
}
