package com.wanpu.pay;

// Stand-in for the payment client's facade that the project calls as com.wanpu.pay.PayConnect; its
// real client is not in the tree and no registry serves it. No payment can be made through it: pay
// answers "not paid" unless a test's own call to setNextResultForTest set the next answer.

import android.content.Context;
import android.provider.Settings;

public class PayConnect
{
    public static final int RESULT_UNPAID = -1;

    private static PayConnect instance = null;
    private static Integer nextResult = null;
    private static String nextMessage = null;

    public static synchronized PayConnect getInstance(Context context)
    {
        if (instance == null)
            instance = new PayConnect();
        return instance;
    }

    public static PayConnect getInstance(String appKey, String channel, Context context)
    {
        return getInstance(context);
    }

    public String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void pay(Context context, PayOrder order, String userId, float price, String goodsName, String goodsDesc, String statusText, PayResultListener listener)
    {
        order.createOrderId();
        int result = RESULT_UNPAID;
        String msg = "\u652f\u4ed8\u672a\u5b8c\u6210";
        synchronized (PayConnect.class)
        {
            if (nextResult != null)
            {
                result = nextResult.intValue();
                msg = nextMessage;
                nextResult = null;
                nextMessage = null;
            }
        }
        listener.onPayFinish(context, result, msg, 0, price);
    }

    /** Sets the answer of the next pay call only (0 is paid); only tests call this. */
    public static synchronized void setNextResultForTest(int result, String message)
    {
        nextResult = Integer.valueOf(result);
        nextMessage = message;
    }

    // This stand-in opens no pay view of its own, so there is nothing to close.
    public void closePayView(Context context)
    {
    }

    // Nothing is held open by this stand-in, so there is nothing to release.
    @Override
    public void finalize()
    {
    }
}
