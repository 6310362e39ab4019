/*
 * Four numbered Android connection steps, without parameters or results, each defined by the
 * implementer.
 */
package com.obrenix.phonegt.game_interface;

public interface IConnectAndroid {
    public void conectAndroidStep1();

    public void connectAndroidStep2();

    public void connectAndroidStep3();

    public void connectAndroidStep4();
}
