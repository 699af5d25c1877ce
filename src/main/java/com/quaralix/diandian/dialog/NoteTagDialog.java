/*
 * Lets the user pick any number of six fixed notes, shown as tags in a TagFlowLayout, and writes
 * the chosen ones comma-separated into the TextView passed to the constructor. show builds a
 * cancelable dialog and fills the flow layout through a TagAdapter. onClick turns the confirmed
 * selection into text, and cancel closes the dialog without touching the target view.
 */
package com.quaralix.diandian.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NoteTagDialog implements View.OnClickListener {
    AlertDialog dialog;
    private Context context;

    Button cancelButton, confirmButton;

    public NoteTagDialog(Context context, TextView textView) {
        this.context = context;
        this.targetView = textView;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TagFlowLayout flowLayout;
    /**
     * Tag positions reported by the flow layout index this array, so its order is the order of the
     * joined text; the third entry's trailing space is copied into the output as it stands.
     */
    private String[] items = new String[]{"有儿童", "有老人", "有孕妇 ", "走高速", "赶时间", "大件行李"};
    private TextView targetView;
    private String selectedText = "";
    /**
     * Rebuilt on every confirm and sorted, so the text follows the list order rather than the
     * iteration order of the selected set.
     */
    final List<Integer> selectedIndexes = new ArrayList<>();

    private LayoutInflater inflater;

    public void show() {
        dialog = new AlertDialog.Builder(context, R.style.Dialog_Translucent_NoTitle).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_notetag_new);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        inflater = LayoutInflater.from(context);
        flowLayout = (TagFlowLayout) window.findViewById(R.id.id_flowlayout);
        flowLayout.setAdapter(new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is inflated from tv_notetag with the flow layout as parent but not
                // attached, so the parent's layout params apply and TagFlowLayout adds the view
                // itself.
                TextView text = (TextView) inflater.inflate(R.layout.tv_notetag, flowLayout, false);
                text.setText(s);
                return text;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Example: picking positions 3 and 0 sorts to [0, 3], builds "有儿童,走高速,", and the
                // trailing comma is cut to give "有儿童,走高速". With nothing picked the text stays
                // empty and the target view is cleared.
                selectedText = "";
                selectedIndexes.clear();
                Set<Integer> set = flowLayout.getSelectedList();
                for (int temp : set) {
                    selectedIndexes.add(temp);
                }
                Collections.sort(selectedIndexes);
                for (int index : selectedIndexes) {
                    selectedText += items[index] + ",";
                }
                if (!selectedText.isEmpty()) {
                    selectedText = selectedText.substring(0, selectedText.length() - 1);
                }
                targetView.setText(selectedText);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
