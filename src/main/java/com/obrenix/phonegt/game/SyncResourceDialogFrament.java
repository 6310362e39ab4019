/*
 * Shows a dialog fragment of resource sync entries. onCreateView registers the fragment as a
 * StatusListener on the shared connection handler and wires three demo entries and a close button
 * to SyncResourceClickListener with indexes 0 to 3. onDestroyView removes that registration, so
 * each created view is paired with one removal. The StatusListener callbacks are empty.
 * showSyncDialog builds a separate plain Dialog with request and cancel buttons.
 */
package com.obrenix.phonegt.game;

import transfer.TransferHandler;

import app.listeners2.ActionClickListener;
import app.listeners2.DismissClickListener;
import app.listeners2.SyncResourceClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrenix.phonegt.R;
import com.obrenix.phonegt.wearos.ConnectionHolder;
import com.obrenix.phonegt.wearos.StatusListener;
import com.obrenix.phonegt.wearos.WearSessionHolder;

public class SyncResourceDialogFrament extends DialogFragment implements StatusListener {
    public Dialog dialog;
    public TransferHandler syncHandle;

    /**
     * Builds and shows a plain Dialog on the fragment's activity: the request button gets an
     * ActionClickListener carrying the fragment, the dialog and n, and cancel gets a
     * DismissClickListener. requireActivity throws if the fragment is not attached.
     */
    public static void showSyncDialog(SyncResourceDialogFrament frament, int n) {
        Dialog dialog = new Dialog(frament.requireActivity());
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("同步");
        Button button = dialog.findViewById(R.id.sync_request);
        button.setOnClickListener(new ActionClickListener(frament, dialog, n, 1));
        Button button2 = dialog.findViewById(R.id.sync_cancel);
        button2.setOnClickListener(new DismissClickListener(dialog, 1));
        ((TextView) dialog.findViewById(R.id.dialog_text)).setText(R.string.sync_hint);
        dialog.show();
    }

    @Override
    public final void onWarning(String warning) {

    }

    @Override
    public final void onError(String error) {

    }

    @Override
    public final void onInfo(String message) {

    }

    @Override
    public final void onCodeError(int codeError, String content) {

    }

    @Override
    public final void onDone() {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.syncHandle != null) {
            // The null check makes a second call do nothing.
            syncHandle.listeners.remove(this);//从监听集合中移除当前对象
            this.syncHandle = null;//销毁句柄 - 设空引用
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();//获取弹窗容器
        // getDialog() returns null when the fragment is not shown as a dialog, so both null checks
        // are needed.
        if (dialog != null) {
            Window window = dialog.getWindow();//获取窗口
            if (window != null) {//判空
                window.setBackgroundDrawableResource(android.R.color.transparent);//设置透明背景
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers before inflating. The matching removal happens in onDestroyView().
        this.syncHandle = ConnectionHolder.connectionState.getHandler(this);//获取连接句柄
        View view = inflater.inflate(R.layout.fragment_sync_resource, container);//加载布局
        View demo1 = view.findViewById(R.id.palette_chest_demo);//查找按钮
        View demo2 = view.findViewById(R.id.sushi_chest_demo);//查找按钮
        View demo5 = view.findViewById(R.id.racing_demo);//查找按钮
        View conf = view.findViewById(R.id.sync_resource_config_demo);//查找按钮
        demo1.setOnClickListener(new SyncResourceClickListener(this, 0));//绑定点击监听
        demo2.setOnClickListener(new SyncResourceClickListener(this, 1));//绑定点击监听
        demo5.setOnClickListener(new SyncResourceClickListener(this, 2));//绑定点击监听
        //版本过低时隐藏
        if (WearSessionHolder.session.retryLimit < 1_000_021) {
            // The racing entry and the config entry are hidden together when retryLimit is below
            // 1_000_021; the other two demos and close stay visible.
            demo5.setVisibility(View.GONE);
            conf.setVisibility(View.GONE);
        }
        View close = view.findViewById(R.id.fullscreen_dialog_close);//查找按钮
        // The close button uses index 3, after the 0..2 given to the demo entries.
        close.setOnClickListener(new SyncResourceClickListener(this, 3));//绑定点击监听
        return view;//返回视图
    }
}
