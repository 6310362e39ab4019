package app.listeners2;

import app.listeners.ActionRunnable;
import app.runtime.AppExecutor;

import com.obrenix.phonegt.bean.Order;

/**
 * 订单监听器
 * <p>类型为 1 且订单 code 为 2 时，投递一个处理任务</p>
 */
public final class OrderListener implements com.obrenix.phonegt.tcp.OrderListener {
   /** 所属对话框 */
   public final WifiSyncDialog owner;

   /**
    * 构造函数
    * @param owner 所属对话框
    */
   public OrderListener(WifiSyncDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onOrder(int code, Order order) {
      // Only event code 1 with a non-null order whose code is 2 leads to any action; the task runs
      // through the executor rather than on the calling thread.
      if (code == 1) {
         if (order == null) {
            return;
         }

         if (order.code == 2) {
            // Order 2 is the watch's answer to the connect; its data is the watch's name.
            engine.EngineErrors.deviceName = order.data;
            AppExecutor.post(new ActionRunnable(3, this));
         }
      }

   }
}
