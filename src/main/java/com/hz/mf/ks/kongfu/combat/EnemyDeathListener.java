/*
 * Completes an enemy's death once its animation ends. It stores experience worth a fifth of maxHp,
 * sends message 1003, may drop one item into the scene and the item list, and sends message 1001.
 * It then queues EnemyRemoveTask on the engine's update thread to recycle and detach the sprite.
 */
package com.hz.mf.ks.kongfu.combat;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.GameStorage;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.ui.activity.BaseGameActivity;

final class EnemyDeathListener implements IAnimationListener {
	
	final Enemy enemy;
	
	EnemyDeathListener(final Enemy e){
		enemy = e;
	}

	public final void onAnimationFinished(final AnimatedSprite enter) {
		// Integer division: a maxHp of 120 gives 24 points, and any maxHp under 5 gives none.
		final int exp = enemy.self.maxHp/5;
		final GameStorage db = new GameStorage(GameStage.appContext);
		db.addExp(exp);
		
		enemy.handler.sendEmptyMessage(1003);
		
		Item item;
		// rng is 0 to 9, so values 6 and up give a 40% drop chance. Each of the three items is
		// then equally likely, placed 100 px right of the enemy.
		final int rng = (int)(Math.random() * 10);
		if (rng >= 6) {
			final Random rn = new Random();
			// The absolute value of nextInt() % 3 is 0, 1 or 2, one case for each item sheet, with
			// ids 101 to 103.
			switch(Math.abs(rn.nextInt() % 3)) {
				case 0 : item = new Item(enemy.getX() + 100, enemy.getY(), GameResources.getInstance().itemSheet1, enemy.handler, enemy.getVertexBufferObjectManager(), 101);
				GameStage.mainScene.attachChild(item);
				GameStage.items.add(item);
				break;
				case 1 : item = new Item(enemy.getX() + 100, enemy.getY(), GameResources.getInstance().itemSheet2, enemy.handler, enemy.getVertexBufferObjectManager(), 102);
				GameStage.mainScene.attachChild(item);
				GameStage.items.add(item);
				break;
				case 2 : item = new Item(enemy.getX() + 100, enemy.getY(), GameResources.getInstance().itemSheet3, enemy.handler, enemy.getVertexBufferObjectManager(), 103);
				GameStage.mainScene.attachChild(item);
				GameStage.items.add(item);
				break;
			}
		}
		enemy.handler.sendEmptyMessage(1001);
		((BaseGameActivity)GameStage.appContext).runOnUpdateThread(new EnemyRemoveTask(enemy));

	}

	public final void onAnimationFrameChanged(final AnimatedSprite enter, final int oldParam, final int param) {}
	
	public final void onAnimationLoopFinished(final AnimatedSprite enter, final int oldParam, final int param) {}

	public final void onAnimationStarted(final AnimatedSprite enter, final int param) {}
	

}
