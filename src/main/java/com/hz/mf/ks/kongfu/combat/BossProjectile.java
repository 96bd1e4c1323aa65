/*
 * Boss projectile moved by Box2D. The constructor creates a dynamic circle body in the world it is
 * given and sets the body's starting velocity. It then links sprite and body with a
 * ProjectileConnector and attaches the sprite to GameStage.mainScene. On top of that, an AndEngine
 * PhysicsHandler adds a steady x drift when GameStage.movingLeft or movingRight was set at
 * creation, reapplied each frame in onManagedUpdate. Boss.spawnProjectile keeps only the newest
 * instance in a static field.
 */
package com.hz.mf.ks.kongfu.combat;

import android.os.Handler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hz.mf.ks.kongfu.GameStage;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Physics-driven sprite placed at the enemy's horizontal centre, 30 units below its y, and
 * launched sideways.
 */
public final class BossProjectile extends AnimatedSprite implements
		PhysicsConstants {

	/**
	 * Starting body velocity in Box2D units, metres per second rather than pixels. It is read only
	 * when the constructor sets the body's linear velocity.
	 */
	private float velocityY;
	private float velocityX;
	private final int reach;
	Handler messageHandler;
	Body body;
	PhysicsWorld physicsWorld;
	public PhysicsHandler physicsHandler;
	BossProjectile sprite;
	private int moveDirection;

	public BossProjectile(Boss pEnemy,
			TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager,
			PhysicsWorld pPhysicsWorld, FixtureDef pFixtureDef,
			int pMoveDirection, Handler pHandler) {
		// The sprite's left edge, not its centre, lands on the enemy's centre line. The body
		// therefore starts half the projectile's width further toward +x.
		super(pEnemy.getX() + pEnemy.getWidth() / 2, pEnemy.getY() + 30,
				pTiledTextureRegion, pVertexBufferObjectManager);
		// Horizontal speed is in [4, 9) and is negated when pMoveDirection is 1; vertical speed is
		// fixed at -2.
		this.velocityX = (float) Math.random() * 5 + 4;
		this.velocityY = -2;
		this.reach = 150;
		this.sprite = this;
		this.physicsWorld = pPhysicsWorld;
		// The handler stays disabled unless a GameStage flag below enables it; onManagedUpdate
		// sets its x velocity for directions 3 and 4.
		this.physicsHandler = new PhysicsHandler(this);
		this.registerUpdateHandler(physicsHandler);
		this.physicsHandler.setEnabled(false);

		// The circle is sized and placed from the sprite's current position and size, using the
		// fixture definition the caller passes in.
		this.body = PhysicsFactory.createCircleBody(pPhysicsWorld, this,
				BodyDef.BodyType.DynamicBody, pFixtureDef);
		this.messageHandler = pHandler;

		// The single-duration animate loops all frames at 100 ms each for as long as the sprite
		// lives.
		this.animate(100);

		if (pMoveDirection == 1)
			velocityX = -velocityX;

		// The pooled vector goes back to the pool once the body has taken its velocity.
		final Vector2 velocity = Vector2Pool.obtain(velocityX, velocityY);
		body.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);

		// The connector keeps the sprite in step with the body and checks for topLine contact on
		// every update.
		pPhysicsWorld.registerPhysicsConnector(new ProjectileConnector(this,
				this, body));

		GameStage.mainScene.attachChild(this);

		// Direction 4 moves toward +x at 150 units/s through the physics handler.
		if (GameStage.movingRight == true) {
			moveDirection = 4;
			this.physicsHandler.setEnabled(true);
		}

		// When both flags are set, this later check wins and the drift is toward -x.
		if (GameStage.movingLeft == true) {
			moveDirection = 3;
			this.physicsHandler.setEnabled(true);
		}

	}

	/**
	 * Unhooks the connector first so no more syncing or topLine checks run, then hides the sprite
	 * and leaves body removal to the update thread.
	 */
	public final void destroy() {
		// this.sprite is this instance, so the lookup finds the connector the constructor
		// registered.
		final PhysicsConnector facePhysicsConnector = this.physicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						this.sprite);

		this.physicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
		// Hiding takes effect at once. The queued task then runs on the update thread, outside the
		// physics step.
		sprite.setVisible(false);
		((BaseGameActivity) GameStage.appContext)
				.runOnUpdateThread(new DestroyProjectileTask(this));
	}

	public final void setMoveDirection(int pDirection) {
		this.moveDirection = pDirection;
	}

	@Override
	protected final void onManagedUpdate(float pSecondsElapsed) {

		// Applied every frame, so direction 3 or 4 overrides any other x velocity on the handler:
		// -150 or +150 units/s.
		if (this.moveDirection == 3) {
			this.physicsHandler.setVelocityX(-150);
		}

		if (this.moveDirection == 4) {
			this.physicsHandler.setVelocityX(150);
		}

		super.onManagedUpdate(pSecondsElapsed);
	}

}
