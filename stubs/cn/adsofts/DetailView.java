/*
 * The page's only content is a TextView with the application's label.
 */
package cn.adsofts;

// Stand-in for the push/detail ad client's detail page Activity (MyAdPView extends it), opened from
// the push notification of AppTools.getPushAd; it shows the application's name.

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DetailView extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(view);
    }
}
