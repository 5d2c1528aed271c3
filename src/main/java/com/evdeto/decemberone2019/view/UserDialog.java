package com.evdeto.decemberone2019.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdeto.decemberone2019.R;

/**
 * A two-button prompt. setContent may be called again while it shows, to turn it into another
 * prompt; the buttons go to the listener set last.
 */
public class UserDialog extends Dialog {

    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negtive;
    private OnClickBottomListener onClickBottomListener;

    public UserDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_user);
        // only the buttons answer the prompt
        setCancelable(false);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        positive = findViewById(R.id.positive);
        negtive = findViewById(R.id.negtive);
        positive.setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        negtive.setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    /**
     * type 1 shows the privacy guide from the string resources in place of content; type 2 shows
     * content.
     */
    public void setContent(String title, String content, String positive, String negative, int type) {
        this.title.setText(title);
        message.setText(type == 1 ? getContext().getString(R.string.privacy_guide) : content);
        this.positive.setText(positive);
        negtive.setText(negative);
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
