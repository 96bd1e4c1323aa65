/*
 * Pickup that sits on the ground line and drifts sideways while the player walks and the stage
 * background scrolls. Every frame, onManagedUpdate checks contact with GameStage.player. On first
 * contact it sends the Handler a Message carrying the item and stops the drift; otherwise it
 * reapplies the drift velocity for direction 3 or 4. The item travels inside a Bundle through
 * putSerializable, which is why it implements Serializable.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hz.mf.ks.kongfu.GameStage;
import com.hz.mf.ks.kongfu.resources.GameResources;

import java.io.Serializable;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An item an enemy drops. It slides at 150 units per second and reports itself once through the
 * Handler when it first touches the player.
 */
public final class Item extends com.a.a.b.sprite.MaskedSprite implements Serializable {
	private final int speed;
	private int direction;
	public PhysicsHandler physicsHandler;
	private boolean hasTriggered;
	private Handler messageHandler;
	private Item self;
	/**
	 * The what code passed in by the creator, used as the contact message's what.
	 */
	private int messageWhat;

	public Item(float pX, float pY, com.a.a.c.texture.MaskedTextureRegion pTextureRegion, Handler handler, VertexBufferObjectManager vbom, int what) {
		super(pX, pY, pTextureRegion, vbom);
		speed = 150;
		// pY is ignored. The item always sits with its bottom at screenHeight minus hudHeight.
		setPosition(pX, GameStage.screenHeight - GameStage.hudHeight - getHeight());
		physicsHandler = new PhysicsHandler(this);
		registerUpdateHandler(physicsHandler);
		// Off until the movement checks below switch it on, so an item dropped while the player
		// stands still stays put unless the handler is enabled later.
		physicsHandler.setEnabled(false);
		messageHandler = handler;
		messageWhat = what;
		self = this;
		// Direction 4 moves right and 3 moves left. If both flags hold, the later check wins and
		// the item moves left. With a scroll speed of zero it never moves.
		if (GameStage.movingRight && GameResources.getInstance().stageBackground.getScrollSpeed() != 0f) {
			direction = 4;
			physicsHandler.setEnabled(true);
		}
		if (GameStage.movingLeft && GameResources.getInstance().stageBackground.getScrollSpeed() != 0f) {
			direction = 3;
			physicsHandler.setEnabled(true);
		}
	}

	/**
	 * Only 3 and 4 take effect in onManagedUpdate, and any other value leaves the last velocity in
	 * place. This does not enable the handler.
	 */
	public final void setDirection(int newDirection) {
		direction = newDirection;
	}

	@Override
	protected final void onManagedUpdate(final float delta) {
		if (collidesWith(GameStage.player)) {
			if (!hasTriggered) {
				Bundle bundle = new Bundle();
				Message toSend = new Message();
				bundle.putSerializable("thing", self);
				toSend.setData(bundle);
				toSend.what = messageWhat;
				// The message carries this item under the key "thing", with what set to
				// messageWhat. hasTriggered limits each item to one message.
				messageHandler.sendMessage(toSend);
				physicsHandler.setEnabled(false);
				hasTriggered = true;
			}
		} else {
			if (direction == 3) {
				// Velocity is set again every frame, but once triggered the handler stays
				// disabled, so the item stays still unless something re-enables it.
				physicsHandler.setVelocityX(-speed);
			}
			if (direction == 4) {
				physicsHandler.setVelocityX(speed);
			}
		}
		// The parent update runs last, so the physics handler uses the velocity set this frame.
		super.onManagedUpdate(delta);
	}

}
