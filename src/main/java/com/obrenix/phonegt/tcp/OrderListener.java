/*
 * Receives each framed message that TcpServer dispatches; order is null unless messageType is 1.
 */
package com.obrenix.phonegt.tcp;

import com.obrenix.phonegt.bean.Order;

public interface OrderListener {
    void onOrder(int messageType, Order order);
}
