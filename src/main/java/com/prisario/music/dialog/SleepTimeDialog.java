/*
 * Lets the user pick a sleep-timer length from five preset minute values, a custom text field, or
 * a further row. The seven checkboxes act as a single-choice group. The default passed in checks
 * the matching preset, or the custom box with that number in its field. OK hands the chosen
 * minutes to the parent SleepTimeFragment.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.fragment.SleepTimeFragment;

import mp3.musicwitheq.player.R;

public final class SleepTimeDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Seven boxes: indices 0–4 are the presets, 5 reads the custom field, and 6 makes
     * getSelectedMinutes return 0.
     */
    private CheckBox[] checkBoxes;
    private EditText customTimeInput;
    private int sleepTime = 10;
    /**
     * Index i matches checkboxes[i], which getSelectedMinutes and the default lookup both rely on.
     */
    private int[] timeOptions = new int[]{10, 20, 30, 60, 90};

    /**
     * Takes the first checked box. For example, box 2 gives 30, box 5 with "45" gives 45, box 5
     * with "abc" falls back to 10, and box 6 gives 0. If no box is checked the index stays 0,
     * giving 10.
     */
    private int getSelectedMinutes() {
        int selectedIndex = 0;
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex < timeOptions.length) {
            return timeOptions[selectedIndex];
        }
        if (selectedIndex == timeOptions.length) {
            try {
                return Integer.parseInt(customTimeInput.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return timeOptions[0];
            }
        }
        return 0;
    }

    public static SleepTimeDialog newInstance(int defaultTime) {
        Log.e("DialogSelectSleepTime", "1睡眠时间：" + defaultTime);
        SleepTimeDialog dialog = new SleepTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("defaultTime", defaultTime);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Starts at the custom index 5, kept when the default matches no preset.
        int selectedIndex = timeOptions.length;
        if (getArguments() != null) {
            this.sleepTime = getArguments().getInt("defaultTime");
        }
        Log.e("DialogSelectSleepTime", "2睡眠时间：" + sleepTime);

        View dialogView = inflater.inflate(R.layout.dialog_select_sleep_time, null);
        LinearLayout itemContainer = (LinearLayout) dialogView.findViewById(R.id.sleep_item_container);
        checkBoxes = new CheckBox[7];
        for (int i = 0; i < checkBoxes.length; i++) {
            // Items sit at even child indices of the container (0, 2, …, 12), so i * 2 skips the
            // views between them.
            View options = itemContainer.getChildAt(i * 2);
            checkBoxes[i] = (CheckBox) options.findViewById(R.id.sleep_item_checkbox);
            checkBoxes[i].setOnClickListener(this);
        }

        int i = 0;
        while (i < timeOptions.length) {
            if (timeOptions[i] == this.sleepTime) {
                selectedIndex = i;
                break;
            }
            i++;
        }

        // Exactly one box starts checked, e.g. 60 checks box 3 and 45 checks box 5.
        checkBoxes[selectedIndex].setChecked(true);
        // Child 10 is the custom row, the one after the five presets.
        customTimeInput = (EditText) itemContainer.getChildAt(timeOptions.length * 2)
                .findViewById(R.id.sleep_item_edittext);
        // A default of 45 puts "45" in the field, while a preset default such as 30 leaves the
        // "15" suggestion.
        String customTip = selectedIndex == timeOptions.length ? sleepTime + "" : "15";
        customTimeInput.setText(customTip);
        dialogView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_ok) {
            // The cast below requires a SleepTimeFragment parent, otherwise it throws
            // ClassCastException.
            dismiss();
            ((SleepTimeFragment) getParentFragment()).onSleepTimeSelected(getSelectedMinutes());
        } else if (v.getId() == R.id.dialog_button_cancel) {
            dismiss();
        } else {
            // Any checkbox click checks the clicked box and unchecks the other six, so at most one
            // stays selected.
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(v == checkBox);
            }
        }
    }
}
