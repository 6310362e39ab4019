package com.obrenix.phonegt.game.list_handler;

import android.view.View;

import com.obrenix.phonegt.bean.Contact;
import com.obrenix.phonegt.game.ListPageContext;

/**
 * Per-page behaviour for the shared list page, looked up through PageHandlers.of.
 */
public interface PageHandler {
    /**
     * 点击事件
     *
     * @param context  列表页上下文
     * @param contact  点击联系人
     * @param position 该联系人位置
     * @param view     视图
     */
    void onItemClick(ListPageContext context, Contact contact, int position, View view);

    /**
     * 标题，钱，说明文字等设置
     *
     * @param context 上下文
     */
    void setupTitle(ListPageContext context);

    /**
     * 获取禁用不可选状态的详情
     *
     * @param context 上下文
     * @param contact 当前联系人
     * @return null 可以选择, 否则返回不可以选择原因
     */
    String getDisableReason(ListPageContext context, Contact contact);
}
