/*
 * Drives the walk loop. Only kind 1 is moved here, 5 units per frame change, so the distance it
 * covers grows with the number of frames shown. Each finished loop hands control back to
 * chooseNextAction.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

final class MoveFrameListener implements AnimatedSprite.IAnimationListener {
    final Boss fighter;

    MoveFrameListener(Boss boss) {
        fighter = boss;
    }

    @Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
    }

    @Override
	public final void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {
        if (fighter.kind != 1) {
            return;
        }
        // Flipped fighters step left and unflipped ones step right, the opposite of the lunges in
        // AttackFrameListener.
        if (fighter.mFlippedHorizontal) {
            fighter.setX(fighter.getX() - 5.0f);
            return;
        }
        fighter.setX(fighter.getX() + 5.0f);
    }

    @Override
	public final void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {
        // Picks the next action (attack, kick or idle) after every completed loop.
        fighter.chooseNextAction();
    }

    @Override
	public final void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
    }
}
