/*
 * Shows the online room screen and links it to the shared WebSocketClient. netListener is added as
 * a callback in onCreate and removed in onDestroy, so it receives messages for the fragment's
 * whole life, not only while its view exists. When autoCreateRoom is false, onCreate shows a
 * loading dialog and sends a JSON message with code 14. When it is true, onCreateView shows the
 * options layout instead. The back, confirm, cancel and create buttons share
 * InternetClickListener, told apart by index.
 */
package com.obrenix.phonegt.game;

import app.callbacks.NoOpClickListener;

import app.ui.listeners.MultiTextWatcher;

import app.listeners2.InternetClickListener;
import app.listeners2.MessageHandler;

import com.obrenix.phonegt.websocket.WebSocketClient;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.db.GameDBManager;
import com.obrenix.phonegt.util.PetGameUtils;

public class InternetFragment extends Fragment {

    /**
     * isStock tells whether a room is created at once (autoCreateRoom).
     */
    public static InternetFragment newInstance(boolean isStock) {
        return new InternetFragment(isStock);
    }
    /**
     * A single final instance, so the object passed to removeCallback is the same one that was
     * passed to addCallback.
     */
    public final MessageHandler netListener = new MessageHandler(2, this);

    public ImageView backButton;

    public EditText nameInput;



    public TextView createButton;

    public boolean autoCreateRoom;

    public ViewGroup optionsLayout;
    public TextView hintText;
    public TextView confirmButton;
    public TextView cancelButton;
    public String sessionText;

    /**
     * Used when the system makes the screen again (rotation, a restored process): onCreate takes
     * the mode back from the arguments that the other constructor sets.
     */
    public InternetFragment() {
    }

    /**
     * Also writes the static GameDBManager.isAutoCreateRoom. The no-argument constructor used on
     * restore does not write it.
     */
    public InternetFragment(boolean autoCreateRoom) {
        this.autoCreateRoom = autoCreateRoom;
        GameDBManager.isAutoCreateRoom = autoCreateRoom;
        // The mode is stored in the arguments, which the system keeps when it recreates the
        // fragment, so onCreate can read it back either way.
        Bundle args = new Bundle();
        args.putBoolean("autoCreateRoom", autoCreateRoom);
        setArguments(args);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        this.autoCreateRoom = requireArguments().getBoolean("autoCreateRoom");
        try {
            WebSocketClient manager = WebSocketClient.getInstance();
            manager.addCallback(netListener);
            if (!autoCreateRoom) {
                PetGameUtils.showLoading(requireActivity(), "正在创建房间");
                // The message is the JSON object {"code":14}, sent only when the room is not
                // created automatically.
                WebSocketClient.getInstance().sendText("{\n" + "  \"code\":14\n" + "}");
            }
            // sendText throws no InterruptedException, so a runtime failure is what clears the dialog.
        } catch (RuntimeException e) {
            // Closes the loading dialog opened just above, so a failed send does not leave it on
            // screen.
            PetGameUtils.dismissLoading();
            e.printStackTrace();
            Log.e("InternetFragment", e.toString());
        }
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.internet, container, false);
        backButton = contentView.findViewById(R.id.internet_back_button);
        nameInput = contentView.findViewById(R.id.input);
        hintText = contentView.findViewById(2131297172);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        cancelButton = contentView.findViewById(R.id.cancel_or_clear_button);
        optionsLayout = contentView.findViewById(R.id.options_layout);
        createButton = contentView.findViewById(R.id.create_button);

        // The options layout is visible only in auto-create mode and removed from layout
        // otherwise.
        optionsLayout.setVisibility(autoCreateRoom?  View.VISIBLE: View.GONE);
        contentView.findViewById(R.id.hint_text).setOnClickListener(new NoOpClickListener());
        backButton.setOnClickListener(new InternetClickListener(this, 0));
        nameInput.addTextChangedListener(new MultiTextWatcher(1, this));
        confirmButton.setOnClickListener(new InternetClickListener(this, 1));
        cancelButton.setOnClickListener(new InternetClickListener(this, 2));
        createButton.setOnClickListener(new InternetClickListener(this, 3));

        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the addCallback in onCreate. Both use fragment-level callbacks rather than
        // view-level ones.
        WebSocketClient.getInstance().removeCallback(netListener);
    }
}
