package com.a.a.b.shape;

import com.a.a.collision.CollisionMask;

//==========================================================
// Interface Collidable
// An interface providing support for collision testing.
// 该接口为碰撞检测提供支持。
//==========================================================
public interface Collidable{
		
	/**
	 * 获取当前形状的x坐标。
	 * @return x 左上角的坐标。
	 */
	float getX();

	/**
	 * 获取当前形状的y坐标。
	 * @return y 左上角的坐标。
	 */
	float getY();
	
	/**
	 * 获取当前形状的碰撞面具。
	 * @return 形状碰撞面具。
	 */
	CollisionMask getMask();
}
