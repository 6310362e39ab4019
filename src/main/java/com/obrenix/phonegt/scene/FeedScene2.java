/*
 * Background thread that polls its CourtyardPetScene every 30 ms until stop is set. On each pass
 * where GoldenMinerFragment.running is false, it posts a GameTask to the UI thread. Type 0 posts
 * GameTask 8 and starts at once; any other type waits 200 ms first and then posts GameTask 13.
 */
package com.obrenix.phonegt.scene;

import android.os.SystemClock;

import com.obrenix.golden.GoldenMinerFragment;
import com.obrenix.phonegt.custom.MyThread;

public final class FeedScene2 extends MyThread
{
    public FeedScene2(CourtyardPetScene host, int type)
    {
        super();
        this.type = type;
        this.host = host;
    }
    
    @Override
    public final void run()
    {
        switch(type)
        {
            case 0:
                // stop is read once per pass, so the loop ends at the first check after stop is
                // set, up to one 30 ms sleep later.
                while(!stop)
                {
                    if(!GoldenMinerFragment.running)
                    {
                        host.postToUiThread(new androidx.viewpager2.adapter.GameTask(8, this));
                    }
                    //延迟
                    SystemClock.sleep(30);
                }
                break;
            default:
                SystemClock.sleep(200);
                while(!stop)
                {
                    if(!GoldenMinerFragment.running)
                    {
                        host.postToUiThread(new androidx.viewpager2.adapter.GameTask(13, this));
                    }
                    //延迟
                    SystemClock.sleep(30);
                }
        }
    }
    
    public final int type;
    
    public final CourtyardPetScene host;
}
