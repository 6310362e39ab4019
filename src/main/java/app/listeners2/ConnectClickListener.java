/*
 * Click handler for the WiFi sync dialog. Kind 0 closes the dialog. Any other kind tries to
 * connect, but only once the dialog has a local address: it vibrates for 50 ms, shows a waiting
 * toast and sends an order with code 1 through a DispatchRunnable on a thread pool, so the send
 * does not run on the UI thread.
 */
package app.listeners2;

import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import app.task.DispatchRunnable;
import app.runtime.ThreadPools;

import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.bean.Order;
import com.obrenix.phonegt.util.PetGameUtils;

/**
 * 连接点击监听器
 * <p>处理对话框中的取消和连接操作</p>
 */
public final class ConnectClickListener implements View.OnClickListener {
   /** 关联的 WiFi 同步对话框 */
   public final WifiSyncDialog owner;
   /** 操作类型：0-取消（关闭对话框），其他-连接（发送指令） */
   public final int kind;

   /**
    * 构造函数
    * @param owner 关联的 WiFi 同步对话框
    * @param kind 操作类型
    */
   public ConnectClickListener(WifiSyncDialog owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      WifiSyncDialog dialog = this.owner;
      switch(this.kind) {
      case 0:
         dialog.dismiss();
         break;
      default:
         // A null or empty address means there is no peer to reach yet, so the click does nothing.
         if (!TextUtils.isEmpty(dialog.localAddress)) {
            ((Vibrator)PetApplication.instance.getSystemService("vibrator")).vibrate((long)50);
            PetGameUtils.showToast(PetApplication.instance, "连接中，请稍等");
            Order order = new Order();
            order.code = 1;
            order.data = "1111";
            ThreadPools.pools.execute(new DispatchRunnable(dialog, order, 2, false));
         }
      }

   }
}
