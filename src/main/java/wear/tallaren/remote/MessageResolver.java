/*
 * Callback interface with one method that receives a single string message.
 */
package wear.tallaren.remote;

import android.os.IInterface;

public interface MessageResolver extends IInterface
{

    public abstract void onMessage(String s);
}
