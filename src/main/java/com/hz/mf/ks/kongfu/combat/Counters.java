/*
 * Holds three mutable integer indices for column, row and frame, with no range checks, so callers
 * must keep the values within their own bounds.
 */
package com.hz.mf.ks.kongfu.combat;

public final class Counters {
	private int colIndex;
	private int frameIndex;
	private int rowIndex;
	
	public final int getColIndex() {
		return colIndex;
	}

	public final void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}

	public final int getRowIndex() {
		return rowIndex;
	}

	public final void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public final int getFrameIndex() {
		return frameIndex;
	}

	public final void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex;
	}

}
