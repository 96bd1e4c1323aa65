// Stand-in for AndEngine's AlphaModifier: fades the entity's alpha from one value to another over a duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        super(pDuration, null);
        this.mFromAlpha = pFromAlpha;
        this.mToAlpha = pToAlpha;
    }

    @Override
    void onStart(final IEntity pItem) {
        pItem.setAlpha(this.mFromAlpha);
    }

    @Override
    void onProgress(final IEntity pItem, final float pProgress) {
        pItem.setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * pProgress);
    }
}
