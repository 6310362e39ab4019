package app.listeners2;

/**
 * 寿司项
 * <p>记录一份寿司的位置和食材 ID</p>
 */
public final class SushiItem {
   /** 食材 ID */
   public final int id;
   /** 当前位置 */
   public float position;
   /**
    * Stored per item, but the ticker moves every item by the view's speed.
    */
   public float speed;

   /**
    * 构造函数
    * @param position 初始位置
    * @param speed 速度
    * @param id 食材 ID
    */
   public SushiItem(float position, float speed, int id) {
      this.id = id;
      this.position = position;
      this.speed = speed;
   }
}
