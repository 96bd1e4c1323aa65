package com.vg.ccp.resource;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NinePatchChunk {
    public int colors[];
    public int xDivs[];
    public int yDivs[];
    public Rect padding = new Rect();

    public static NinePatchChunk parse(byte chunk[]) {
        // The buffer is read in the device's native byte order. ImageCache.readIntLe reads the
        // same padding fields as little-endian.
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        // A zero first byte returns null, so callers must handle a null result.
        if (buffer.get() == 0) {
            return null;
        }

        NinePatchChunk ninepatchchunk = new NinePatchChunk();
        // The count bytes are signed, so a count of 128 or more gives a negative size and a
        // NegativeArraySizeException.
        ninepatchchunk.xDivs = new int[buffer.get()];
        ninepatchchunk.yDivs = new int[buffer.get()];
        ninepatchchunk.colors = new int[buffer.get()];
        checkDivisionCount(ninepatchchunk.xDivs.length);
        checkDivisionCount(ninepatchchunk.yDivs.length);
        // These two ints and the one after padding are not kept, but they must be consumed to
        // reach the div arrays.
        buffer.getInt();
        buffer.getInt();
        ninepatchchunk.padding.left = buffer.getInt();
        ninepatchchunk.padding.right = buffer.getInt();
        ninepatchchunk.padding.top = buffer.getInt();
        ninepatchchunk.padding.bottom = buffer.getInt();
        buffer.getInt();
        readInts(ninepatchchunk.xDivs, buffer);
        readInts(ninepatchchunk.yDivs, buffer);
        readInts(ninepatchchunk.colors, buffer);
        return ninepatchchunk;
    }

    // 分割数必须为非零偶数
    private static void checkDivisionCount(int count) {
        if (count == 0 || (count & 1) != 0) {
            // This is unchecked. ImageCache.getNinePatchDrawable catches it through its general
            // Exception handler.
            throw new RuntimeException((new StringBuilder()).append(":").append(count).toString());
        }
    }

    private static void readInts(int values[], ByteBuffer buffer) {
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt();
        }

    }
}
