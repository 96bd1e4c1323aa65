/*
 * Packs a bitmap's non-transparent pixels into rows of 32-bit words, one bit per pixel with the
 * leftmost pixel in the highest bit, and tests two masks for a shared set bit at a given offset.
 */
package com.a.a.collision;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

// =============================================================
// Class CollisionMask
// 表示一个碰撞检测的面具。一个面具就是一个二维位数组来记录一个精灵的不透明像素。
// =============================================================
public final class CollisionMask{
		
	/**面具的高度 */
	private int height;
	/**面具的宽度;*/
	private int width;
	/**每行占用的int个数*/
	private int stride;
	/**二维数组*/
	private int bits[][];
	/** 
	 * 通过从实际透明区域获取位图信息来创建新的碰撞面具。
	 */
	public CollisionMask(Bitmap image, int aW, int aH){
		this(image, 0, 0, aW, aH);
	}
	/**
	 * 为纹理片段(由大纹理分割的小纹理)创建新的碰撞面具，指定尺寸和偏移位置。
	*/
	public CollisionMask(Bitmap image, int offX, int offY, int W, int H) {
		this.height = H;
		this.width = W;
		this.stride = (W + 31) / 32; //每行int数等于宽度/32向上取整，避免宽度不是32的整数倍，右边会有多余像素
		bits = (int[][]) Array.newInstance(int.class, new int[] { H, stride });
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				// 判断是否不透明
				boolean opaque = image.getPixel(x + offX, y + offY) != 0;
				// 移到对应的位上并合并到该行数组中
				int opaq = opaque ? 0x00000001 : 0x00000000;
				// Pixel x goes to word x / 32 at bit 31 - x % 32; for x = 33 that is word 1, bit
				// 30. Any pixel whose ARGB value is not 0 counts as opaque.
				bits[y][x / 32] |= (opaq << (32 - x % 32 - 1));
			}
	}

	/**
	 * 检查两个面具是否相交
	 * @param other 另一个面具
	 * @param x 另一个面具相对本面具的X位移
	 * @param y 另一个面具相对本面具的Y位移
	 * @return 当至少有一个或以上的相交部分时, 返回true；否则返回false。
	 */
	public final boolean overlaps(CollisionMask other, int x ,int y) {
		// 把同一对象储存到局部变量
		CollisionMask a, b;
		int x1, y1;
		// Swapping when x is negative makes a the left mask and the offset non-negative, so B
		// always lies to the right of A.
		if (x < 0) { a = other; b = this; x1 = -x;  y1 = -y; } 
		else { a = this; b = other; x1 = x; y1 = y; }
		int bitsA[][] = a.bits, bitsB[][] = b.bits;
		int aHeight = a.height;
		int bHeight = b.height;
		int aStride = a.stride;
		int bStride = b.stride;
		int offX = x1 / 32, offY = y1; // 中间变量
		// B is shifted by offX whole words plus offX1 bits; with x1 = 40 this gives offX = 1,
		// offX1 = 8 and offX2 = 24.
		int offX1 = x1 % 32;
		int offX2 = (32 - offX1) % 32;
		// 计算最大最小位移范围
		int yStart = Math.max(0, y1);
		int yEnd = Math.min(aHeight, bHeight + y1);
		int xStart = Math.max(0, offX);
		// With a sub-word shift B's last word spills into one more word of A.
		int xEnd = Math.min(aStride, bStride + offX + (offX1 > 0 ? 1 : 0));
		// Loop on the scanline
		for (int aY = yStart; aY < yEnd; aY++)
			for (int aX = xStart; aX < xEnd; aX++) {
				// 将逻辑与应用到每一个面具
				int offBY = aY - offY, offBX = aX - offX;
				// The previous B word only contributes when the shift is not word aligned (a shift
				// by 32 would be a shift by 0 in Java).
				int bMask = (offBX > 0 && offX1 > 0 ? bitsB[offBY][offBX - 1] << offX2 : 0)
							| (offBX < bStride ? bitsB[offBY][offBX] >>> offX1 : 0);
				
				// Each A word is compared with B's current word shifted right by offX1 and the
				// previous word's low bits shifted left by offX2; the first shared bit ends the
				// search.
				if ((bitsA[aY][aX] & bMask) != 0) return (true);
			}
		return (false);
	}
}
