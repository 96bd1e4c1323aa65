package com.vg.ccp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vg.ccp.model.AdBody;
import com.vg.ccp.resource.AppHelper;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the ad library's ad content view (the dialog's content and the base of the window
 * views): a plain vertical layout with the ad's title and text, then every image cached for the ad
 * (AppHelper.getImageDir), in file-name order.
 */
public class AdContentView extends LinearLayout {
    AdBody ad;

    public AdContentView(Context context, AdBody ad) {
        super(context);
        setOrientation(VERTICAL);
        this.ad = ad;
        initView();
    }

    public void initView() {
        removeAllViews();
        if (ad == null) {
            return;
        }
        TextView title = new TextView(getContext());
        title.setText(ad.title);
        addView(title);
        TextView body = new TextView(getContext());
        body.setText(ad.body);
        addView(body);
        File[] files = AppHelper.getImageDir(ad).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            Bitmap bitmap = ImageCompression.decodeFile(file.getPath());
            if (bitmap != null) {
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(bitmap);
                addView(image);
            }
        }
    }
}
