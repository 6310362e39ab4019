/*
 * A bottom-sheet chat dialog. onCreateView inflates the layout, binds the message list, input and
 * send button, and builds the adapter over ConnectDataHelper.pendingRequests. onViewCreated then
 * makes the dialog window undimmed and transparent, sets a dismiss listener and lets touches
 * outside close it. Clicks on the root view and the send button go to ChatSendClickListener with
 * tags 0 and 1.
 */
package com.obrenix.phonegt.game;

import app.friend.ui.FriendChatAdapter;

import app.listeners2.ChatSendClickListener;
import app.listeners2.DismissListener;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.i_2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obrenix.phonegt.PetApplication;
import com.obrenix.phonegt.tcp.ConnectDataHelper;

public class RemoteChatBottomDialogFragment extends BottomSheetDialogFragment {

    public ListView messageList;
    public FriendChatAdapter messageAdapter;
    public EditText messageInput;


    public Bitmap leftBitmap;
    public Bitmap rightBitmap;

    public View rootView;
    public ImageView sendButton;
    public i_2 dialogCallback;


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The dialog is only used after a null check; without a dialog no window or dismiss settings
        // apply.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 禁用半透明背景
                window.setDimAmount(0.0f);
                window.setBackgroundDrawable(new ColorDrawable(0)); // 背景透明
            }
            dialog.setOnDismissListener(new DismissListener(this, 6));

            dialog.setCanceledOnTouchOutside(true); // 允许点击外部区域消失
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with the application context and a null parent, so the root's layout parameters
        // are not resolved against container.
        View view = LayoutInflater.from(PetApplication.instance).inflate(2131492916, null);
        this.rootView = view.findViewById(2131296785); // 半透明背景

        messageList = view.findViewById(2131296826);

        messageInput = view.findViewById(2131296519);
        sendButton = view.findViewById(2131296767);

        // The adapter reads ConnectDataHelper.pendingRequests itself, so it shows whatever that
        // list holds; changes to the list appear after notifyDataSetChanged.
        messageAdapter = new FriendChatAdapter(this, ConnectDataHelper.pendingRequests);

        messageList.setAdapter(messageAdapter);

        // ChatSendClickListener handles both views by tag: 0 for the root view and 1 for the send
        // button.
        this.rootView.setOnClickListener(new ChatSendClickListener(this, 0));

        this.sendButton.setOnClickListener(new ChatSendClickListener(this, 1));
        return view;
    }
}
