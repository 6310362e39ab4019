/*
 * Reacts to text edits in several screens through one TextWatcher, where the integer type picks
 * the reaction and target is cast to the object that reaction expects. Type 0 enables the login
 * register button only when both the phone and password fields hold non-blank text. Type 1 treats
 * the text as a room code and, once it is six characters long, sends a join request over the
 * shared WebSocket client and hides the keyboard. Other types route to their own handlers. Callers
 * must pair each type with a target of the matching class, or the casts throw ClassCastException
 * on the first edit.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrenix.phonegt.activity.LoginActivity;
import com.obrenix.phonegt.game.InternetFragment;

import ui.compat.FragmentUtils;
import com.obrenix.phonegt.websocket.WebSocketClient;
// import textinput.TextInputHolder; (library kind 3)

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按 type 为不同目标处理文本变化
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * Fixed at construction and checked on every callback, so one instance always keeps the same
     * behaviour.
     */
    public final int type;
    /**
     * Must be a LoginActivity for type 0 and an InternetFragment for type 1, because it is cast on
     * every event.
     */
    public final Object target;

    public MultiTextWatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only types 1 and 2 act before the change is applied. Type 0 waits for afterTextChanged,
        // so each watcher handles an edit only once.
        switch (type) {
            case 0:
                break;
            case 1:
                onTextChangedB(s, start, before, count);
                break;
            case 2:
                onTextChangedC(s, start, before, count);
                break;
            default:
                break;
        }
    }

    private final void onTextChangedB(CharSequence charSequence, int start, int before, int count) {
        String roomCode = charSequence.toString().trim();
        // Trimming comes first, so "  AB1234 " becomes "AB1234", which has length 6 and joins. Any
        // later edit while the code is still six or more characters sends another request.
        if (roomCode.length() >= 6) {
            joinRoom(roomCode);
            // nameInput supplies only the Context and the window token needed to dismiss the
            // keyboard.
            View view = ((InternetFragment) target).nameInput;
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService("input_method");
            // The keyboard is hidden only when the input method is active, so no request is made
            // when nothing is shown.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    private final void onTextChangedC(CharSequence s, int start, int before, int count) {
        // Library kind (SearchView's query watcher): SearchView does this itself with members that
        // are not public API, kept as written:
        // SearchView searchView = (SearchView) target;
        // searchView.W = searchView.q.getText();
        // boolean hasText = !TextUtils.isEmpty(searchView.W);
        // searchView.x(hasText);
        // int visibility = 0;
        // if (searchView.V && !searchView.O && !hasText) {
        //     searchView.v.setVisibility(8);
        // } else {
        //     visibility = 8;
        // }
        // searchView.x.setVisibility(visibility);
        // searchView.t();
        // searchView.w();
        s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Types 1 and 2 do nothing after the change. Any value other than 0 to 3, including a
        // negative one, falls through to the default handler.
        switch (type) {
            case 0:
                onEditableChangedA(s);
                break;
            case 1:
            case 2:
                break;
            case 3:
                updateClearIcon(s);
                break;
            default:
                onEditableChangedB(s);
                break;
        }
    }

    /**
     * Reads both fields on every edit, whichever one changed, so the same watcher can be attached
     * to both.
     */
    private final void onEditableChangedA(Editable s) {
        LoginActivity activity = (LoginActivity) target;
        String phoneNumber = FragmentUtils.getTrimmedText(activity.phoneField);
        String password = FragmentUtils.getTrimmedText(activity.passwordField);
        // The text is trimmed before this check, so a field holding only spaces still counts as
        // empty and keeps the button disabled.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
            activity.registerButton.setEnabled(false);
        } else {
            activity.registerButton.setEnabled(true);
        }
    }

    private final void updateClearIcon(Editable s) {
        // Library kind (material's clear-text end icon): its holder is not public API, kept as written:
        // TextInputHolder holder = (TextInputHolder) target;
        // if (holder.inputLayout.getSuffixText() != null) {
        //     return;
        // }
        // holder.updateClearVisible(holder.inputLayout.hasFocus() && s.length() > 0);
    }

    private final void onEditableChangedB(Editable s) {
        // Library kind (TextInputLayout's own watcher): its members are not public API, kept as written:
        // TextInputLayout inputLayout = (TextInputLayout) target;
        // boolean valueOf = !inputLayout.O0;
        // inputLayout.s(valueOf, false);
        // if (inputLayout.k) {
        //     inputLayout.n(s.length());
        // }
        // if (inputLayout.r) {
        //     inputLayout.t(s.length());
        // }
    }

    /**
     * Builds a message such as {"code":15,"roomCode":"AB1234"} and sends it through the singleton
     * client. Any JSONException is rethrown unchecked.
     */
    private final void joinRoom(String roomCode) {
        try {
            JSONObject joinRoomRequest = new JSONObject();
            joinRoomRequest.put("code", 15);
            joinRoomRequest.put("roomCode", roomCode);
            String json = joinRoomRequest.toString();
            WebSocketClient.getInstance().sendText(json);
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
    }
}
