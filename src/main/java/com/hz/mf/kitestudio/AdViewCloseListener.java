/*
 * Callback passed into AdView and on to its SDKUtils bridge.
 */
package com.hz.mf.kitestudio;

public abstract interface AdViewCloseListener
{
    public abstract void onAdViewClosed();
}
