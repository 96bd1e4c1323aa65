// Stand-in for AndEngine's IEntityModifier: a modifier applied to an entity, stepped by the entity's update.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
    public interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
    }
}
