package com.hz.mf.ks.kongfu.combat;

/**
 * Per-kind enemy settings, mostly inclusive frame ranges in the sprite sheet. Every end must be at
 * least its start minus one, or building the frame-duration array in Boss fails.
 */
public final class GameData {
	private int codePage;
	private int stunStart;
	private int stunEnd;
	private int moveSpeed;
	private int hurtStart;
	private int hurtEnd;
	private int kickStart;
	private int kickEnd;
	private int attackStart;
	private int attackEnd;
	private int deathEnd;
	private int deathStart;
	private int blockEnd;
	private int throwEnd;
	private int specialEnd;
	private int ultimateEnd;
	private int jumpStart;
	private int health;
	private int dodgeStart;
	private int blockStart;
	private int dodgeEnd;
	private int walkStart;
	private int walkEnd;
	private int specialStart;
	private int ultimateStart;
	private int stanceFrame;
	private int counterStart;
	private int throwStart;
	private int counterEnd;
	private int guardStart;
	private String name;

	/**
	 * Boss uses this as the last idle frame; the first idle frame is dodgeEnd.
	 */
	public final int getStunStart() {
		return stunStart;
	}

	public final void setCounterEnd(int counterEnd) {
		this.counterEnd = counterEnd;
	}

	/**
	 * Boss uses this as the starting and maximum hp.
	 */
	public final int getStunEnd() {
		return stunEnd;
	}

	public final void setStanceFrame(int stanceFrame) {
		this.stanceFrame = stanceFrame;
	}

	/**
	 * Boss uses this as attack power.
	 */
	public final int getThrowStart() {
		return throwStart;
	}

	/**
	 * Boss subtracts attackStart to find the basic attack's hit frame. For example, 12 - 8 gives
	 * frame 4.
	 */
	public final int getThrowEnd() {
		return throwEnd;
	}

	/**
	 * Boss subtracts specialStart from this to find the special attack's hit frame.
	 */
	public final int getCounterStart() {
		return counterStart;
	}

	/**
	 * Boss subtracts ultimateStart from this to find the ultimate's hit frame.
	 */
	public final int getCounterEnd() {
		return counterEnd;
	}

	/**
	 * Boss uses this as a modulus to choose an attack: 1 gives special, 2 gives ultimate,
	 * anything else gives basic. It must not be zero, or the modulo throws.
	 */
	public final int getStanceFrame() {
		return stanceFrame;
	}

	public final int getWalkStart() {
		return walkStart;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setWalkStart(int walkStart) {
		this.walkStart = walkStart;
	}

	public final int getWalkEnd() {
		return walkEnd;
	}

	public final void setWalkEnd(int walkEnd) {
		this.walkEnd = walkEnd;
	}

	public final int getKickStart() {
		return kickStart;
	}

	public final void setKickStart(int kickStart) {
		this.kickStart = kickStart;
	}

	public final int getKickEnd() {
		return kickEnd;
	}

	public final void setKickEnd(int kickEnd) {
		this.kickEnd = kickEnd;
	}

	public final int getMoveSpeed() {
		return moveSpeed;
	}

	public final void setMoveSpeed(int moveSpeed) {
		this.moveSpeed = moveSpeed;
	}

	public final int getJumpStart() {
		return jumpStart;
	}

	public final void setJumpStart(int jumpStart) {
		this.jumpStart = jumpStart;
	}

	public final int getAttackStart() {
		return attackStart;
	}

	public final void setAttackStart(int attackStart) {
		this.attackStart = attackStart;
	}

	public final int getAttackEnd() {
		return attackEnd;
	}

	public final void setAttackEnd(int attackEnd) {
		this.attackEnd = attackEnd;
	}

	public final int getSpecialStart() {
		return specialStart;
	}

	public final void setSpecialStart(int specialStart) {
		this.specialStart = specialStart;
	}

	public final int getSpecialEnd() {
		return specialEnd;
	}

	public final void setSpecialEnd(int specialEnd) {
		this.specialEnd = specialEnd;
	}

	public final int getUltimateStart() {
		return ultimateStart;
	}

	public final void setUltimateStart(int ultimateStart) {
		this.ultimateStart = ultimateStart;
	}

	public final int getUltimateEnd() {
		return ultimateEnd;
	}

	public final void setUltimateEnd(int ultimateEnd) {
		this.ultimateEnd = ultimateEnd;
	}

	public final int getHurtStart() {
		return hurtStart;
	}

	public final void setHurtStart(int hurtStart) {
		this.hurtStart = hurtStart;
	}

	public final int getHurtEnd() {
		return hurtEnd;
	}

	public final void setHurtEnd(int hurtEnd) {
		this.hurtEnd = hurtEnd;
	}

	public final int getDeathStart() {
		return deathStart;
	}

	public final void setDeathStart(int deathStart) {
		this.deathStart = deathStart;
	}

	public final int getDeathEnd() {
		return deathEnd;
	}

	public final void setDeathEnd(int deathEnd) {
		this.deathEnd = deathEnd;
	}

	public final String getName() {
		return name;
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	public final int getHealth() {
		return health;
	}

	public final void setGuardStart(int guardStart) {
		this.guardStart = guardStart;
	}

	public final int getGuardStart() {
		return guardStart;
	}

	public final void setBlockStart(int blockStart) {
		this.blockStart = blockStart;
	}

	public final int getCodePage() {
		return codePage;
	}

	public final void setDodgeStart(int dodgeStart) {
		this.dodgeStart = dodgeStart;
	}

	/**
	 * getCodePage returns 0 until this is called.
	 */
	public final void initCodePage() {
		codePage = 932;
	}

	public final void setDodgeEnd(int dodgeEnd) {
		this.dodgeEnd = dodgeEnd;
	}

	public final int getBlockStart() {
		return blockStart;
	}

	public final void setStunStart(int stunStart) {
		this.stunStart = stunStart;
	}

	public final int getBlockEnd() {
		return blockEnd;
	}

	public final void setStunEnd(int stunEnd) {
		this.stunEnd = stunEnd;
	}

	/**
	 * There is no setter, so blockEnd stays 0 unless this is called.
	 */
	public final void initBlockEnd() {
		blockEnd = 7;
	}

	public final void setThrowStart(int throwStart) {
		this.throwStart = throwStart;
	}

	public final int getDodgeStart() {
		return dodgeStart;
	}

	public final void setThrowEnd(int throwEnd) {
		this.throwEnd = throwEnd;
	}

	public final int getDodgeEnd() {
		return dodgeEnd;
	}

	public final void setCounterStart(int counterStart) {
		this.counterStart = counterStart;
	}

}
