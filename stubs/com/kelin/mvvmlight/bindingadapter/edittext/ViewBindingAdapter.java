// Stand-in for MVVMLight's edittext ViewBindingAdapter (not served): binds an EditText's text
// changes to ReplyCommands.
package com.kelin.mvvmlight.bindingadapter.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.kelin.mvvmlight.command.ReplyCommand;

import java.util.Map;
import java.util.WeakHashMap;

public final class ViewBindingAdapter {
    /** The watcher this adapter put on each EditText, so a rebinding replaces it. */
    private static final Map<EditText, TextWatcher> WATCHERS = new WeakHashMap<>();

    private ViewBindingAdapter() {
    }

    /**
     * beforeTextChangedCommand and onTextChangedCommand get the text before and after each change;
     * textChangedCommand gets the new text as a String. Any of them may be null.
     */
    public static void editTextCommand(EditText editText,
                                       final ReplyCommand<CharSequence> beforeTextChangedCommand,
                                       final ReplyCommand<CharSequence> onTextChangedCommand,
                                       final ReplyCommand<String> textChangedCommand) {
        TextWatcher old = WATCHERS.remove(editText);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        if (beforeTextChangedCommand == null && onTextChangedCommand == null
                && textChangedCommand == null) {
            return;
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (beforeTextChangedCommand != null) {
                    beforeTextChangedCommand.execute(s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedCommand != null) {
                    onTextChangedCommand.execute(s);
                }
                if (textChangedCommand != null) {
                    textChangedCommand.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        WATCHERS.put(editText, watcher);
        editText.addTextChangedListener(watcher);
    }
}
