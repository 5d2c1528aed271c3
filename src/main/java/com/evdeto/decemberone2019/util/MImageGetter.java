/*
 * Image getter for Html.fromHtml. The spanned text keeps the very drawable returned here, so the
 * image can appear later by changing that object in place. Each call starts its own download
 * thread, and only the swap-in runs on the main thread.
 */
package com.evdeto.decemberone2019.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Gives Html.fromHtml a grey placeholder for each image at once, fetches the image in the
 * background, then swaps it in and sets the text again so the TextView draws it.
 */
public class MImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public MImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        // Levels 0 to 0 hold the placeholder. The bitmap is later added at levels 1 to 1, and
        // setLevel(1) selects it.
        drawable.addLevel(0, 0, new ColorDrawable(Color.LTGRAY));
        // The text layout sizes the image span from these bounds, so they must be set before
        // returning.
        drawable.setBounds(0, 0, 200, 120);
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode, and the placeholder then
                // stays.
                if (bitmap == null) return;
                new Handler(Looper.getMainLooper()).post(() -> {
                    drawable.addLevel(1, 1, new BitmapDrawable(context.getResources(), bitmap));
                    drawable.setLevel(1);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // Setting the same text again makes the TextView lay out anew with the span's
                    // new bounds.
                    textView.setText(textView.getText());
                });
            } catch (Exception e) {
                // Any failure, a bad URL included, is only logged and leaves the placeholder.
                TipsUtil.log("image " + source + ": " + e);
            }
        }).start();
        return drawable;
    }
}
