/*
 * Shows one ad at a time over other apps, in one of three forms: full screen (action 0), a
 * draggable floating window (action 1) or a dialog (action 2). The showing flag blocks a second
 * show until dismiss or DismissCallback clears it. Each show method records the ad as shown, sets
 * up the view and starts a TimeoutTimer that later calls dismiss with the same action; the
 * full-screen and floating forms also play the chosen entry animation. Floating-window touches
 * arrive through onTouch, which drags the window and turns a short tap into handleClick. A
 * ScheduleThread started in the constructor ticks once a second to recentre the window after the
 * screen rotates.
 */
package com.vg.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.vg.ccp.model.AdBody;
import com.vg.ccp.net.UsageReporter;
import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.StringTable;
import com.vg.ccp.ui.AdContentView;
import com.vg.ccp.ui.AdDialog;
import com.vg.ccp.ui.AdTouchListener;
import com.vg.ccp.ui.BaseAdView;
import com.vg.ccp.ui.ImageCompression;

import java.io.File;
import java.util.Timer;

/**
 * 此类负责悬浮窗的创建、初始化、销毁。同时控制着当前显示的悬浮窗的广告内容。
 */
public final class FloatWindowManager implements View.OnClickListener, AdTouchListener {

    /**
     * Created lazily by getInstance; the public constructor can still create further instances,
     * each starting its own schedule thread.
     */
    private static FloatWindowManager instance = null;
    Context context;
    /**
     * 悬浮窗的显示相关接口
     */
    WindowManager windowManager;
    /**
     * Shared and mutated by every show method; showFullWindow leaves MATCH_PARENT sizes here,
     * which showWindow resets.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * 是否已显示
     */
    boolean showing = false;
    /**
     * 当前显示的ad model
     */
    AdBody currentItem = null;
    /**
     * 展示动画
     */
    private ScaleAnimation scaleInAnimation;
    private AlphaAnimation fadeInAnimation;
    private TranslateAnimation slideFromLeftAnimation;
    private TranslateAnimation slideFromRightAnimation;
    private TranslateAnimation slideFromTopAnimation;
    private TranslateAnimation slideFromBottomAnimation;
    /**
     * 记录手指按下时的坐标
     */
    private float downRawX;
    private float downRawY;
    /**
     * 记录手指实时坐标
     */
    private float rawX;
    private float rawY;
    /**
     * 屏幕的宽高
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 手指按下时在悬浮窗内的 X、Y坐标
     */
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * True from ACTION_DOWN until the finger moves past the tap thresholds.
     */
    private boolean clickCandidate = false;
    /**
     * 定时任务相关
     */
    CountDownTimer countDownTimer;
    /**
     * Gap between the finger's screen Y and layoutParams.y plus its in-view Y, used as the status
     * bar height; -1 means not yet measured.
     */
    private int rawYOffset = -1;
    /**
     * -1 means updatePosition computes a centred coordinate; resetPosition sets both back to -1.
     */
    private int fixedX = -1;
    private int fixedY = -1;
    /**
     * Floating view height, refreshed on every touch, so a drag keeps the window's bottom edge on
     * screen.
     */
    private int viewHeight = 0;
    private ScheduleThread scheduleThread = null;
    protected Timer timer = null;
    /**
     * Bound to the thread that builds the manager; TickTask posts orientation checks through it.
     */
    Handler handler = new Handler();
    /**
     * Last orientation seen by OrientationUpdater; it starts as portrait.
     */
    boolean portrait = true;
    private AdDialog dialog;

    /**
     * 获取悬浮窗管理类的实例
     */
    public static FloatWindowManager getInstance(Context c) {
        if (instance == null) {
            instance = new FloatWindowManager(c);
        }
        return instance;
    }

    /**
     * Stores the application context, so the manager does not hold the caller's activity.
     * FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL lets touches outside the window reach whatever
     * is beneath it.
     */
    public FloatWindowManager(Context c) {
        context = c.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With LEFT and TOP gravity, layoutParams.x and y are offsets from the screen's top-left
        // corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        int duration = 500;
        // 初始化各种动画
        scaleInAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleInAnimation.setDuration(duration);

        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(700);

        // RELATIVE_TO_SELF -1.0 starts the view one full width to the left of its place and slides
        // it to 0; the other slides mirror this.
        slideFromLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideFromLeftAnimation.setDuration(duration);

        slideFromRightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideFromRightAnimation.setDuration(duration);

        slideFromTopAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideFromTopAnimation.setDuration(duration);

        slideFromBottomAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        slideFromBottomAnimation.setDuration(duration);

        // 定时任务相关
        scheduleThread = new ScheduleThread(this, c);
        // The thread only schedules TickTask on the Timer and then ends.
        scheduleThread.start();

    }

    /**
     * 根据动画类型为广告视图设置动画
     */
    private void applyAnimation(int animType, BaseAdView adView) {
        Animation animation = null;
        switch (animType) {
            case 0:
                animation = scaleInAnimation;
                break;
            case 1:
                animation = fadeInAnimation;
                break;
            case 2:
                animation = slideFromLeftAnimation;
                break;
            case 3:
                animation = slideFromRightAnimation;
                break;
            case 4:
                animation = slideFromTopAnimation;
                break;
            case 5:
                animation = slideFromBottomAnimation;
                break;
            // Unknown animType values fall back to the scale-in animation, the same as 0.
            default:
                animation = scaleInAnimation;
                break;
        }
        adView.playAnimation(animation);
    }

    private void startTimer(AdBody ad, int action) {
        //广告限时时间的有效性
        if (ad.lastShowTime == 0) {
            // A lastShowTime of 0 is treated as unset and written back as 120 seconds; for
            // example, 30 gives a 30000 ms countdown.
            ad.lastShowTime = 120;
        }
        countDownTimer = new TimeoutTimer(FloatWindowManager.this, ad.lastShowTime * 1000, action);
        countDownTimer.start();
    }

    /**
     * 当用户点击了当前的广告后的逻辑处理。 已安装的直接启动；否则： 1、点击下载 2、wifi状态下直接下载 3、其余的到详情页面去下载！
     */
    void handleClick(int action) {
        final Context ctx = context;
        // currentItem must already be set by a show call, or this dereference fails.
        if (AppHelper.isPackageInstalled(ctx, currentItem.apkPackage)) {
            // 启动应用
            AppHelper.launchApp(ctx, currentItem.apkPackage);
        } else {
            // && binds tighter than ||, so a forced download always downloads, while clickDownload
            // also needs Wi-Fi. With no network, getNetworkType returns null and equalsIgnoreCase
            // yields false.
            if (currentItem.forceClickDownload == 1 || currentItem.clickDownload == 1 && "wifi".equalsIgnoreCase(TaskUtils.getNetworkType(ctx))) {
                // State 2 is saved before the download starts; recordShown saves state 0 when the
                // ad appears.
                currentItem.appState = 2;
                AppHelper.updateAdState(ctx, currentItem);
                new UsageReporter().report(ctx, 1);
                AppHelper.downloadApk(ctx, currentItem);
            } else {
                Intent i = new Intent();
                //启动详情activity
                i.setClass(ctx, MA.class);
                // The ad travels to the detail activity in serialized form under a key taken from
                // StringTable.
                i.putExtra(StringTable.getString(36), currentItem.serialize());
                // Required because ctx is the application context, not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(i);
            }
        }
        // 取消当前view
        dismiss(action);
    }

    /**
     * Centres the window using the first file in the ad's image directory for its size, unless
     * fixedX or fixedY override an axis. For example, a 1080-pixel-wide screen and a
     * 600-pixel-wide image give x = 540 - 300 = 240. The fallback size for both axes is half the
     * screen width.
     */
    final void updatePosition() {
        if (currentItem == null) {
            return;
        }
        if (fixedX != -1) {
            layoutParams.x = fixedX;
        } else {
            // 基座：宽
            File[] children = AppHelper.getImageDir(currentItem).listFiles();
            int w;
            // listFiles returns null for a missing directory; with fewer than two files the
            // half-screen-width fallback is used.
            if (children != null && (children == null || children.length >= 2)) {
                File cache = children[0];
                Bitmap bitmap = ImageCompression.decodeFile(cache.getAbsolutePath());
                if (bitmap != null) {
                    w = bitmap.getWidth();
                } else {
                    w = AppHelper.getScreenWidth(context) / 2;
                }
            } else {
                w = AppHelper.getScreenWidth(context) / 2;
            }
            // 更新悬浮窗在屏幕中的位置
            layoutParams.x = (AppHelper.getScreenWidth(context) / 2) - w / 2;
        }
        if (fixedY != -1) {
            layoutParams.y = fixedY;
        } else {
            // 基座高
            File[] children = AppHelper.getImageDir(currentItem).listFiles();
            int h;
            if (children != null && (children == null || children.length >= 2)) {
                File cache = children[0];
                Bitmap bitmap = ImageCompression.decodeFile(cache.getAbsolutePath());
                if (bitmap != null) {
                    h = bitmap.getHeight();
                } else {
                    h = AppHelper.getScreenWidth(context) / 2;
                }
            } else {
                h = AppHelper.getScreenWidth(context) / 2;
            }
            layoutParams.y = (AppHelper.getScreenHeight(context) / 2) - h / 2;
        }
    }

    /**
     * Saves state 0 for the shown ad and reports usage event 1.
     */
    private void recordShown() {
        currentItem.appState = 0;
        AppHelper.updateAdState(context, currentItem);
        new UsageReporter().report(context, 1);
    }

    /**
     * 每次悬浮窗位置发生变化后调用，更新悬浮窗的LayoutParams
     */
    private void updateLayout() {
        // 更新浮动窗口位置参数
        int x = (int) (rawX - touchOffsetX);
        // Keeps the finger at the same spot inside the window; for example, rawX 500 and
        // touchOffsetX 120 give x 380. If the new value falls outside the screen, that axis keeps
        // its old position.
        if (x > 0 && x < screenWidth) {
            layoutParams.x = x;
        }
        int y = (int) (rawY - touchOffsetY);
        // The upper bound subtracts viewHeight so the window's bottom stays on screen.
        if (y > 0 && y < screenHeight - viewHeight) {
            layoutParams.y = y;
        }
        try {
            // Uses the same style-1 view that showWindow added; updateViewLayout throws if that
            // view is not attached, and the exception is ignored.
            windowManager.updateViewLayout(BaseAdView.obtain(context, currentItem, 1), layoutParams); // 刷新显示
        } catch (Exception e) {
        }
    }

    public final WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * After removing the view, this clears showing, cancels the countdown and notifies
     * OfflineLoader. If removeView throws, the catch skips these steps and showing stays true.
     * Action 2 depends on the dialog existing, and any other action does nothing. DismissCallback
     * repeats the same bookkeeping when the dialog reports dismissal.
     */
    public final void dismiss(int action) {

        // 0：全屏，1：悬浮窗，2：对话框
        switch (action) {
            case 0:
                try {
                    windowManager.removeView(BaseAdView.obtain(context, currentItem, 0));
                    showing = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    OfflineLoader.getInstance(context).notifyListener();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    windowManager.removeView(BaseAdView.obtain(context, currentItem, 1));
                    showing = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    OfflineLoader.getInstance(context).notifyListener();
                } catch (Exception e) {
                }
                break;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                    showing = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    OfflineLoader.getInstance(context).notifyListener();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Ignored while an ad is showing or when ad is null. Taps on the content go to handleClick(2)
     * through FloatClickListener.
     */
    public final void showDialog(final Context ctx, AdBody ad) {
        if (showing || ad == null) {
            return;
        }
        currentItem = ad;
        AdContentView adView = new AdContentView(ctx, currentItem);
        // 注册点击事件
        adView.setOnClickListener(new FloatClickListener(this));
        // 注册dialog回调
        dialog = new AdDialog(ctx, ad);
        dialog.setContentView(adView);
        // A transparent window background leaves only the ad content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setDismissListener(new DismissCallback(this));
        dialog.show();
        showing = true;
        // 更新广告状态！
        recordShown();
        startTimer(ad, 2);

    }

    /**
     * updatePosition runs before addView so the window first appears centred. Width and height are
     * reset because showFullWindow leaves MATCH_PARENT in the shared params.
     */
    public final void showWindow(AdBody ad) {

        if (showing || ad == null) {
            return;
        }
        this.currentItem = ad;
        updatePosition();

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        BaseAdView adView = BaseAdView.obtain(context, currentItem, 1);
        adView.setStyle(1);
        adView.initView();
        // Registers this manager statically on BaseAdView, so floating-view touches reach onTouch.
        BaseAdView.setTouchListener(this);


        windowManager.addView(adView, layoutParams);
        adView.postInvalidate(); // 刷新显示

        showing = true;
        applyAnimation(ad.animType, adView);
        // 更新广告状态！
        recordShown();
        startTimer(ad, 1);
    }

    @Override
    public final boolean onTouch(MotionEvent event, int action) {
        // Measured on the first event ever received; ACTION_DOWN below re-measures it on every
        // press.
        if (rawYOffset == -1) {
            // 由于各brand返回的状态栏高度都不一样！
            rawYOffset = (int) ((event.getRawY()) - (layoutParams.y + event.getY()));
        }
        BaseAdView adView = BaseAdView.obtain(context, currentItem, 1);
        viewHeight = adView.getHeight();

        rawX = event.getRawX();
        // Converts the finger's screen Y into the same space as layoutParams.y.
        rawY = (event.getRawY()) - rawYOffset;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickCandidate = true;
                // Cleared and recomputed from the window's current layoutParams.y, because earlier
                // drags moved the window.
                rawYOffset = -1;
                if (rawYOffset == -1) {
                    // 由于各brand返回的状态栏高度都不一样！
                    rawYOffset = (int) ((event.getRawY()) - (layoutParams.y + event.getY()));
                }
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                // 屏幕方向改变的时候应该在这里重新获取一下，所以在这里一直重新获取一下。
                screenWidth = windowManager.getDefaultDisplay().getWidth();
                screenHeight = windowManager.getDefaultDisplay().getHeight();
                break;

            case MotionEvent.ACTION_MOVE:
                updateLayout();
                float deltaX = Math.abs(rawX - downRawX);
                float deltaY = Math.abs(rawY - downRawY);
                // A move beyond 40 dp horizontally or 13 dp vertically cancels the tap; at density
                // 2 these are 80 and 26 pixels. A later return to the start does not restore it.
                if (deltaX > AppHelper.dip2px(context, 40) || deltaY > AppHelper.dip2px(context, 13)) {
                    clickCandidate = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // 悬浮窗发生了移动后不执行Click事件
                updateLayout();
                float distanceX = Math.abs(rawX - downRawX);
                float distanceY = Math.abs(rawY - downRawY);
                // A tap needs clickCandidate still true and a release inside both thresholds.
                if (clickCandidate && distanceX < AppHelper.dip2px(context, 40) && distanceY < AppHelper.dip2px(context, 13)) {
                    handleClick(action);
                }
                touchOffsetY = 0;
                touchOffsetX = 0;
                break;
            default:
                break;
        }

        // Every event is consumed.
        return true;
    }

    /**
     * Clears the fixed offsets so the next updatePosition call, such as one from
     * OrientationUpdater after a rotation, recentres the window.
     */
    public final void resetPosition() {
        fixedX = -1;
        fixedY = -1;
        layoutParams.x = -1;
        layoutParams.y = -1;
        try {
            windowManager.updateViewLayout(BaseAdView.obtain(context, currentItem, 1), layoutParams);
        } catch (Exception e) {
        }
    }

    // 全屏展示
    public final void showFullWindow(AdBody ad) {

        if (showing || ad == null) {
            return;
        }
        currentItem = ad;
        // The full-screen view covers the screen from the top-left corner.
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        BaseAdView adView = BaseAdView.obtain(context, currentItem, 0);
        adView.setStyle(0);
        adView.initView();
        // This view uses a click listener instead of drag handling, so a tap goes to onClick and
        // then handleClick(0).
        adView.setAdClickListener(this);
        windowManager.addView(adView, layoutParams);
        showing = true;
        applyAnimation(ad.animType, adView);
        // 更新广告状态！
        recordShown();
        startTimer(ad, 0);
    }

    /**
     * @return 悬浮窗是否正在显示
     */
    public final boolean isShowing() {
        return showing;
    }

    @Override
    public final void onClick(View v) {
        // Reached from the full-screen view, so the dismiss action is 0.
        handleClick(0);
    }
}
