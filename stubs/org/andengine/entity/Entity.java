// Stand-in for AndEngine's Entity: scene-tree node with children, transform, colour, update handlers and modifiers.
package org.andengine.entity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Children, handlers and modifiers sit in copy-on-write lists: the UI thread, loader threads and
 * the update thread all change them, and callbacks may change them while they are being stepped.
 */
public class Entity implements IEntity {
    private IEntity mParent;
    private final CopyOnWriteArrayList<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
    private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final CopyOnWriteArrayList<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();

    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    protected float mRed = 1;
    protected float mGreen = 1;
    protected float mBlue = 1;
    protected float mAlpha = 1;
    protected boolean mVisible = true;
    protected boolean mIgnoreUpdate;
    protected boolean mCullingEnabled;

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    // Position, rotation, scale, colour.

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    public void setX(final float pX) {
        this.mX = pX;
    }

    public void setY(final float pY) {
        this.mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    /** Degrees, clockwise on screen, around the rotation centre. */
    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        this.mRotationCenterX = pRotationCenterX;
        this.mRotationCenterY = pRotationCenterY;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public float getScaleY() {
        return this.mScaleY;
    }

    public void setScale(final float pScale) {
        this.mScaleX = pScale;
        this.mScaleY = pScale;
    }

    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        this.mScaleCenterX = pScaleCenterX;
        this.mScaleCenterY = pScaleCenterY;
    }

    public float getRed() {
        return this.mRed;
    }

    public float getGreen() {
        return this.mGreen;
    }

    public float getBlue() {
        return this.mBlue;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public void setColor(final Color pColor) {
        this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        this.mAlpha = pColor.getAlpha();
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public boolean isIgnoreUpdate() {
        return this.mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        this.mCullingEnabled = pCullingEnabled;
    }

    // Tree.

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        this.mParent = pEntity;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getParent() + "'");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    public boolean detachChild(final IEntity pEntity) {
        final boolean removed = this.mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    public void detachChildren() {
        for (final IEntity child : this.mChildren) {
            this.detachChild(child);
        }
    }

    // Coordinates: local (top-left origin of this entity) to parent: scale, then rotate, then
    // offset by the position.

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        // Each call returns a fresh array, and so does convertSceneToLocalCoordinates. AndEngine's
        // Entity returns one shared array per conversion, which the next call overwrites.
        final float[] p = { pX, pY };
        this.localToParent(p);
        return (this.mParent == null) ? p : this.mParent.convertLocalToSceneCoordinates(p[0], p[1]);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] p = (this.mParent == null) ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
        this.parentToLocal(p);
        return p;
    }

    private void localToParent(final float[] p) {
        p[0] = this.mScaleCenterX + (p[0] - this.mScaleCenterX) * this.mScaleX;
        p[1] = this.mScaleCenterY + (p[1] - this.mScaleCenterY) * this.mScaleY;
        this.rotate(p, this.mRotation);
        p[0] += this.mX;
        p[1] += this.mY;
    }

    private void parentToLocal(final float[] p) {
        p[0] -= this.mX;
        p[1] -= this.mY;
        this.rotate(p, -this.mRotation);
        p[0] = this.mScaleCenterX + (p[0] - this.mScaleCenterX) / this.mScaleX;
        p[1] = this.mScaleCenterY + (p[1] - this.mScaleCenterY) / this.mScaleY;
    }

    private void rotate(final float[] p, final float pDegrees) {
        if (pDegrees != 0) {
            final double rad = Math.toRadians(pDegrees);
            final float cos = (float) Math.cos(rad);
            final float sin = (float) Math.sin(rad);
            final float dX = p[0] - this.mRotationCenterX;
            final float dY = p[1] - this.mRotationCenterY;
            p[0] = this.mRotationCenterX + dX * cos - dY * sin;
            p[1] = this.mRotationCenterY + dX * sin + dY * cos;
        }
    }

    // Update handlers and modifiers.

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return this.mUpdateHandlers.remove(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        this.mUpdateHandlers.clear();
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    /** Called by the parent (or the engine, for the scene) on every update. */
    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!this.mIgnoreUpdate) {
            this.onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Steps this entity's modifiers, then its update handlers, then its children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : this.mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                this.mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (final IEntity child : this.mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Nothing is rendered. */
    @Override
    public void onDraw(final GLState pGLState, final Camera pCamera) {
    }
}
