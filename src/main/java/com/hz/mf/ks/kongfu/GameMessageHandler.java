/*
 * Routes the game's Handler messages by their what code to stage actions: spawning enemies,
 * showing win or loss dialogs, updating the experience text, applying picked-up items, firing the
 * skill animation and closing the activity. Item messages 101 to 103 carry the picked Item under
 * the key thing; each applies its effect and then removes the item. Message 1007 carries an x
 * position instead. Several cases post further messages or delayed tasks on the stage's own
 * handler, so this handler drives the timed flow of a level.
 */
package com.hz.mf.ks.kongfu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hz.mf.ks.kongfu.combat.Projectile;
import com.hz.mf.ks.kongfu.combat.Item;
import com.hz.mf.ks.kongfu.resources.GameResources;
import com.hz.mf.ks.kongfu.util.SoundEffect;

import org.andengine.entity.sprite.Sprite;

final class GameMessageHandler extends Handler
{
	final GameStage stage;
	
	GameMessageHandler(GameStage stage)
	{
		this.stage=stage;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		Item item;
		
		switch(msg.what)
		{
			case 1001:
				stage.spawnEnemies();
				break;
			case 1002:
				GameStage.showResultDialog(stage,0);
				break;
			case 1003:
				if(stage.experienceText!=null)
				{
					// Caps the shown value at five digits; for example, 123456 experience shows as
					// 99999.
					final int maxShownExp=99999;
					int exp=stage.storage.getExp()<=maxShownExp?stage.storage.getExp():maxShownExp;
					String str=String.valueOf(exp);
					stage.experienceText.setWidth(str.length());
					stage.experienceText.setText(str);
				}
				break;
			case 1004:
				GameStage.enablePress(stage);
				// Arms the boss spawner 180000 ms, three minutes, after input is enabled.
				stage.messageHandler.postDelayed(stage.bossSpawner,180000);
				break;
			case 101:
				item=(Item)msg.getData().get("thing");
				GameStage.showFloatingSprite(stage,GameResources.getInstance().hpText);
				// Heals 25 and then clamps to the maximum: at hp 90 of 100 the sum is 115, which
				// becomes 100.
				GameStage.player.setHp(GameStage.player.getHp()+25);
				if(GameStage.player.getHp()>GameStage.player.getMaxHp())
				{
					GameStage.player.setHp(GameStage.player.getMaxHp());
				}
				stage.soundPlayer.playEffect(SoundEffect.HP);
				GameStage.player.updateHealthBar();
				GameStage.removeItem(stage,item);
				break;
			case 102:
				item=(Item)msg.getData().get("thing");
				// The stamina item adds 20 with the same clamp and reuses the HP sound.
				GameStage.player.setStamina(GameStage.player.getStamina()+20);
				if(GameStage.player.getStamina()>GameStage.player.getMaxStamina())
				{
					GameStage.player.setStamina(GameStage.player.getMaxStamina());
				}
				stage.soundPlayer.playEffect(SoundEffect.HP);
				GameStage.player.updateStaminaBar();
				GameStage.removeItem(stage,item);
				break;
			case 103:
				item=(Item)msg.getData().get("thing");
				GameStage.showFloatingSprite(stage,GameResources.getInstance().expText);
				stage.storage.addExp(100);
				// Sends message 1003 so the on-screen experience shows the 100 just added.
				stage.messageHandler.sendEmptyMessage(1003);
				GameStage.removeItem(stage,item);
				break;
			case 1005:
				if(GameStage.stageLevel<6)
				{
					// Unlocks the next level, capped at 6, and never lowers a saved level:
					// clearing level 3 with 5 already stored keeps 5.
					stage.storage.setLevelId(Math.max(stage.storage.getLevelId(),GameStage.stageLevel+1>6?6:GameStage.stageLevel+1));
					GameStage.showResultDialog(stage,1);
				}
				else
				{
					// After level 6 there is no result dialog; the all-clear sprite is shown
					// instead.
					Sprite allClean=new Sprite(0,0,GameResources.getInstance().allClean,stage.getVertexBufferObjectManager());
					GameStage.mainScene.attachChild(allClean);
				}
				
				GameStage.disableEnemies();
				stage.soundPlayer.playEffect(SoundEffect.WIN);
				
				break;
			case 1006:
				GameStage.removeAllEnemies(stage);
				break;
			case 1007:
				float x=msg.getData().getFloat("x");
				
				// The skill sprite is created once and reused; later messages only reposition and
				// restart it.
				if(GameStage.activeSkill==null)
				{
					GameStage.activeSkill=new Projectile(x,GameResources.getInstance().extraSprite2,stage.getVertexBufferObjectManager());
					GameStage.mainScene.attachChild(GameStage.activeSkill);
				}
				// Centres the sprite horizontally on x and puts its bottom edge on the top of the
				// HUD.
				GameStage.activeSkill.setPosition(x-GameStage.activeSkill.getWidth()/2,GameStage.screenHeight-GameStage.hudHeight-GameStage.activeSkill.getHeight());
				GameStage.activeSkill.setVisible(true);
				GameStage.activeSkill.setIgnoreUpdate(false);
				GameStage.activeSkill.animate(100,0,new AnimationEndListener(this));
				
				break;
			case 1000:
				stage.finish();
				break;
			case 1009:
				Toast.makeText(stage.getApplicationContext(),"网络异常",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
}
