/*
 * One option row for the uninstall feedback form: it inflates a checkbox-and-image item, labels
 * the checkbox from a number 1 to 9, and lets the caller read back that number or the checked
 * state, or hide the image.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.widget.pandahome.flashlight.R;

/**
* 卸载反馈选项
*/
public class CheckBoxLinearLayout extends LinearLayout {

    /**
     * Option code fixed at construction; it picks the label and is returned unchanged by
     * getSendNumber.
     */
    private int sendNumber;

    private CheckBox checkBox;

    private ImageView imageView;

    private View itemView;

    public CheckBoxLinearLayout(Context context, int sendNumber){
        super(context);
        this.sendNumber = sendNumber;
        itemView = View.inflate(getContext(), R.layout.feedback_checkbox_item, null);
        checkBox = (CheckBox) itemView.findViewById(R.id.feedback_checkbox);
        imageView = (ImageView) itemView.findViewById(R.id.feedback_imageview);

        // Codes 1 to 9 map to options a to i in order; any other value, such as 0 or 10, leaves
        // the label the item layout defines.
        switch (sendNumber) {
            case 1:
                checkBox.setText(R.string.uninstall_feedback_option_a);
                break;
            case 2:
                checkBox.setText(R.string.uninstall_feedback_option_b);
                break;
            case 3:
                checkBox.setText(R.string.uninstall_feedback_option_c);
                break;
            case 4:
                checkBox.setText(R.string.uninstall_feedback_option_d);
                break;
            case 5:
                checkBox.setText(R.string.uninstall_feedback_option_e);
                break;
            case 6:
                checkBox.setText(R.string.uninstall_feedback_option_f);
                break;
            case 7:
                checkBox.setText(R.string.uninstall_feedback_option_g);
                break;
            case 8:
                checkBox.setText(R.string.uninstall_feedback_option_h);
                break;
            case 9:
                checkBox.setText(R.string.uninstall_feedback_option_i);
                break;
            default:
                break;
        }
        // The item is inflated with no parent, so its own layout parameters are not applied;
        // explicit full-width, wrap-height parameters are given here instead.
        addView(itemView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getSendNumber() {
        return sendNumber;
    }

    public final boolean isChecked() {
        return checkBox.isChecked();
    }

    public final void hideImage() {
        imageView.setVisibility(GONE);
    }
}
