package com.wanpu.pay;

// Stand-in for the payment client's order-id provider (TimestampPayOrder extends it); PayConnect.pay
// asks it for the order id.

public abstract class PayOrder
{
    public abstract String createOrderId();
}
