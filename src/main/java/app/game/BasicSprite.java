package app.game;

// 固定位置物品
public final class BasicSprite extends Sprite {
}
