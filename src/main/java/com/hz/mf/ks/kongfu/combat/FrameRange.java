/*
 * Holds the frame-index bounds for one action type's animations: walk, idle, guard, block, hit,
 * recover, knockback and dead. PlayerSprite looks these ranges up through SkillConfig.skillInfos
 * using GameStage.actionType. Animations size their frame arrays as end - start + 1 and play tiles
 * start through end inclusive, so idleStart 0 and idleEnd 3 give four frames. Each end must be at
 * least its start, or creating the array throws NegativeArraySizeException. The setters and reset
 * methods do plain assignments with no checks.
 */
package com.hz.mf.ks.kongfu.combat;

public final class FrameRange {

	public final int getAnimStart() {
		return animStart;
	}

	public final int getAnimEnd() {
		return animEnd;
	}

	public final int getRecoverEnd() {
		return recoverEnd;
	}

	public final int getRecoverStart() {
		return recoverStart;
	}

	public final int getKnockbackEnd() {
		return knockbackEnd;
	}

	public final int getKnockbackStart() {
		return knockbackStart;
	}

	public final int getDeadFrame() {
		return deadFrame;
	}

	public final int getDeadStart() {
		return deadStart;
	}

	/**
	 * Stored and returned by reference, so later changes to the caller's array are seen through
	 * getFrameOrder.
	 */
	private int[] frameOrder;

	/**
	 * HitFrameListener compares deadFrame with an attack's column index. When they match, the
	 * input queue is cleared, so the combo ends after that attack.
	 */
	public final void resetDeadFrame() {
		deadFrame = 82;
	}

	public final void resetStandFrame() {
		standFrame = 129;
	}

	public final void resetFallFrame() {
		fallFrame = 171;
	}

	public final int getIdleEnd() {
		return idleEnd;
	}

	public final int getGuardEnd() {
		return guardEnd;
	}

	public final int getGuardStart() {
		return guardStart;
	}

	public final int getBlockStart() {
		return blockStart;
	}

	public final int getBlockEnd() {
		return blockEnd;
	}

	public final int[] getFrameOrder() {
		return frameOrder;
	}

	public final void setFrameOrder(final int[] order) {
		frameOrder = order;
	}

	public final void setRecoverEnd(final int end) {
		recoverEnd = end;
	}

	public final void setRecoverStart(final int start) {
		recoverStart = start;
	}

	public final void setAnimStart(final int start) {
		animStart = start;
	}

	public final void setHitStart(final int start) {
		hitStart = start;
	}

	public final void setDeadStart(final int start) {
		deadStart = start;
	}

	public final int getHitStart() {
		return hitStart;
	}

	public final void setGuardStart(final int start) {
		guardStart = start;
	}

	public final void setKnockbackEnd(final int end) {
		knockbackEnd = end;
	}

	public final void setKnockbackStart(final int start) {
		knockbackStart = start;
	}

	public final void setGuardEnd(final int end) {
		guardEnd = end;
	}

	public final void setBlockEnd(final int end) {
		blockEnd = end;
	}

	public final void setBlockStart(final int start) {
		blockStart = start;
	}

	public final void setHitEnd(final int end) {
		hitEnd = end;
	}

	public final int getIdleStart() {
		return idleStart;
	}

	public final int getHitEnd() {
		return hitEnd;
	}

	public final void setIdleEnd(final int end) {
		idleEnd = end;
	}

	public final void setAnimEnd(final int end) {
		animEnd = end;
	}

	public final void resetLoopCount() {
		loopCount = 10;
	}

	public final void resetIdleStart() {
		idleStart = 0;
	}

	public final void resetIdleCount() {
		idleCount = 10;
	}

	/**
	 * Every field is 0 until a setter or reset method assigns it.
	 */
	private int animStart, animEnd, idleStart, idleEnd, standFrame,
			loopCount, idleCount, deadFrame, fallFrame, hitStart, hitEnd,
			guardStart, blockStart, guardEnd, blockEnd, recoverStart,
			recoverEnd, knockbackStart, knockbackEnd, deadStart;
}
