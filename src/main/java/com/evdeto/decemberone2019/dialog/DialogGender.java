package com.evdeto.decemberone2019.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.evdeto.decemberone2019.R;

/**
 * Offers 男 and 女; choosing one dismisses the dialog, and getGender gives the choice.
 */
public class DialogGender extends Dialog {

    private String gender;

    public DialogGender(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_gender);
        // closed by a choice only, so getGender has one when it closes
        setCancelable(false);
        findViewById(R.id.gender_male).setOnClickListener(v -> choose("男"));
        findViewById(R.id.gender_female).setOnClickListener(v -> choose("女"));
    }

    private void choose(String gender) {
        this.gender = gender;
        dismiss();
    }

    public String getGender() {
        return gender;
    }
}
