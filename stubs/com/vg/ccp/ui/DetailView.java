package com.vg.ccp.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vg.ccp.model.RecommendAdBody;

/**
 * Stand-in for the ad library's detail page view: a plain vertical layout with the icon, title,
 * package name, type and size, the action button (its text is the status text), the ad's text,
 * one image slot per capture, and the recommendations (a loading bar, then a list of their
 * titles).
 */
public class DetailView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView apkName;
    private final TextView appType;
    private final TextView appSize;
    private final Button action;
    private final TextView body;
    private final LinearLayout captures;
    private final ProgressBar loading;
    private final ListView list;

    public DetailView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        icon = new ImageView(activity);
        addView(icon);
        title = addText();
        apkName = addText();
        appType = addText();
        appSize = addText();
        action = new Button(activity);
        addView(action);
        body = addText();
        captures = new LinearLayout(activity);
        addView(captures);
        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        addView(loading);
        list = new ListView(activity);
        addView(list);
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        addView(text);
        return text;
    }

    public void setBody(String text) {
        body.setText(text);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setApkName(String text) {
        apkName.setText(text);
    }

    public void setAppType(String text) {
        appType.setText(text);
    }

    public void setAppSize(int size) {
        appSize.setText(String.valueOf(size));
    }

    public void setCaptureCount(int count) {
        captures.removeAllViews();
        for (int i = 0; i < count; i++) {
            captures.addView(new ImageView(getContext()));
        }
    }

    public void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setCapture(Bitmap bitmap, int index) {
        if (index < captures.getChildCount()) {
            ((ImageView) captures.getChildAt(index)).setImageBitmap(bitmap);
        }
    }

    public void setActionClickListener(View.OnClickListener listener) {
        action.setOnClickListener(listener);
    }

    public void setStatusText(String text) {
        action.setText(text);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the loading bar and lists the recommendations' titles.
     */
    public void setItems(RecommendAdBody[] items) {
        loading.setVisibility(View.GONE);
        String[] titles = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            titles[i] = items[i].title;
        }
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, titles));
    }
}
