// Stand-in for AndEngine's IResolutionPolicy: how the scene is fitted into the view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
