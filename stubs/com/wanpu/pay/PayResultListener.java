package com.wanpu.pay;

// Stand-in for the payment client's result callback (PayResultHandler implements it): result 0 is
// paid, any other value is not paid and msg says why.

import android.content.Context;

public interface PayResultListener
{
    void onPayFinish(Context payViewContext, int result, String msg, int payType, float amount);
}
