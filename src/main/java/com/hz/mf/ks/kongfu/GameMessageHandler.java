package com.hz.mf.ks.kongfu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hz.mf.ks.kongfu.combat.Projectile;
import com.hz.mf.ks.kongfu.combat.Trap;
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
		Trap obj;
		
		switch(msg.what)
		{
			case 1001:
				stage.startEncounter();
				break;
			case 1002:
				GameStage.updateLevel(stage,0);
				break;
			case 1003:
				if(stage.experienceText!=null)
				{
					final int showTime=99999;
					int exp=stage.gameStorage.getExp()<=showTime?stage.gameStorage.getExp():showTime;
					String str=String.valueOf(exp);
					stage.experienceText.setWidth(str.length());
					stage.experienceText.setText(str);
				}
				break;
			case 1004:
				GameStage.startTimeout(stage);
				stage.handler.postDelayed(stage.timeoutTask,180000);
				break;
			case 101:
				obj=(Trap)msg.getData().get("thing");
				GameStage.showPickupEffect(stage,GameResources.getInstance().healthEffect);
				GameStage.player.setHealth(GameStage.player.getHealth()+25);
				if(GameStage.player.getHealth()>GameStage.player.getMaxHealth())
				{
					GameStage.player.setHealth(GameStage.player.getMaxHealth());
				}
				stage.soundPlayer.playEffect(SoundEffect.HP);
				GameStage.player.refreshHealthBar();
				GameStage.removeObject(stage,obj);
				break;
			case 102:
				obj=(Trap)msg.getData().get("thing");
				GameStage.player.setRage(GameStage.player.getRage()+20);
				if(GameStage.player.getRage()>GameStage.player.getMaxRage())
				{
					GameStage.player.setRage(GameStage.player.getMaxRage());
				}
				stage.soundPlayer.playEffect(SoundEffect.HP);
				GameStage.player.refreshRageBar();
				GameStage.removeObject(stage,obj);
				break;
			case 103:
				obj=(Trap)msg.getData().get("thing");
				GameStage.showPickupEffect(stage,GameResources.getInstance().expText);
				stage.gameStorage.addExp(100);
				stage.handler.sendEmptyMessage(1003);
				GameStage.removeObject(stage,obj);
				break;
			case 1005:
				if(GameStage.stageLevel<6)
				{
					stage.gameStorage.setLevelId(GameStage.stageLevel+1>6?6:GameStage.stageLevel+1);
					GameStage.updateLevel(stage,1);
				}
				else
				{
					Sprite allClean=new Sprite(0,0,GameResources.getInstance().allClean,stage.getVertexBufferObjectManager());
					GameStage.scene.attachChild(allClean);
				}
				
				GameStage.clearStage();
				stage.soundPlayer.playEffect(SoundEffect.WIN);
				
				break;
			case 1006:
				GameStage.showGameOver(stage);
				break;
			case 1007:
				float x=msg.getData().getFloat("x");
				
				if(GameStage.projectile==null)
				{
					GameStage.projectile=new Projectile(x,GameResources.getInstance().extraSprite2,stage.getVertexBufferObjectManager());
					GameStage.scene.attachChild(GameStage.projectile);
				}
				GameStage.projectile.setPosition(x-GameStage.projectile.getWidth()/2,GameStage.screenHeight-GameStage.hudHeight-GameStage.projectile.getHeight());
				GameStage.projectile.setVisible(true);
				GameStage.projectile.setIgnoreUpdate(false);
				GameStage.projectile.animate(100,0,new AnimationEndListener(this));
				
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
