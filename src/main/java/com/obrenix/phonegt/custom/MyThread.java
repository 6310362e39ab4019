/*
 * Thread with a volatile stop flag, so a write from another thread is visible to this one.
 */
package com.obrenix.phonegt.custom;

public class MyThread extends Thread
{

	public volatile boolean stop = false;

	public void setStop(boolean stop)
	{
		this.stop = stop;
	}

}
