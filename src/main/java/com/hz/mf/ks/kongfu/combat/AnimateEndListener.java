/*
 * Carries the end of AnimateAttackTask's wind-up on to the attack. When that animation finishes,
 * onAnimationFinished reaches the Boss through the owning task and calls playAttack. The frame,
 * loop and start callbacks do nothing.
 */
package com.hz.mf.ks.kongfu.combat;

import org.andengine.entity.sprite.AnimatedSprite;

final class AnimateEndListener implements AnimatedSprite.IAnimationListener {
    final AnimateAttackTask owner;

    AnimateEndListener(AnimateAttackTask task) {
        owner = task;
    }

    @Override
	public final void onAnimationFinished(AnimatedSprite animatedSprite) {
        owner.fighter.playAttack();
    }

    @Override
	public final void onAnimationFrameChanged(AnimatedSprite animatedSprite, int i, int i2) {
    }

    @Override
	public final void onAnimationLoopFinished(AnimatedSprite animatedSprite, int i, int i2) {
    }

    @Override
	public final void onAnimationStarted(AnimatedSprite animatedSprite, int i) {
    }
}
