/*
 * Abstract common parent for the model entities, adding nothing to ApiEntity.
 */
package com.norvemex.chadio.model.entity;

import com.norvemex.chadio.manager.api.ApiEntity;

public abstract class BaseEntity extends ApiEntity {
}
