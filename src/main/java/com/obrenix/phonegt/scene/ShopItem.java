package com.obrenix.phonegt.scene;

/**
 * 商品信息类
 * 
 * 保存名称、数量、价格、图片以及一个初始为 0 的进度值。
 */
public final class ShopItem {
    
    /**
     * 商品名称
     */
    public final String name;
    
    /**
     * 商品数量
     */
    public int count;
    
    /**
     * 商品价格/成本
     */
    public final int cost;
    
    /**
     * 进度标记，初始为 0
     */
    public int progress;
    
    /**
     * 商品图片（drawable 资源 id）
     */
    public final int imageRes;

    /**
     * 创建商品信息实例
     * 
     * @param name 商品名称
     * @param count 商品数量
     * @param cost 商品价格
     * @param imageRes 商品图片资源 id
     */
    public ShopItem(String name, int count, int cost, int imageRes) {
        this.name = name;
        this.count = count;
        this.cost = cost;
        // progress always starts at 0 whatever the arguments. count and progress stay mutable,
        // while name, cost and imageRes are fixed.
        this.progress = 0;
        this.imageRes = imageRes;
    }
}
