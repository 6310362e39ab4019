/*
 * Posted by b.b(int). After its calls, it resets the started flag so b(int) can schedule again.
 */
package com.tencent.beacon.a.b;

class a_2 implements Runnable {
    final b a;
    
    public a_2(b reportScheduler) {
        a = reportScheduler;
    }

    @Override
    public void run() {
        com.tencent.beacon.base.net.c_2.d().a(com.tencent.beacon.d.b.d().g() - 1);
        a.a(0L, 1);
        b.a(a, false);
    }
}
