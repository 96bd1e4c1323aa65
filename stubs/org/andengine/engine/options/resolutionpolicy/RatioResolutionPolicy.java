// Stand-in for AndEngine's RatioResolutionPolicy: the scene keeps its width:height ratio (letterboxed) in the view.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mRatio;

    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
        // The ratio is only stored here. AndEngine's RatioResolutionPolicy sizes the view to it.
        this.mRatio = pWidthRatio / pHeightRatio;
    }
}
