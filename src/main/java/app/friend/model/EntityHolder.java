/*
 * Mutable holder for one EntityModel reference, exposed both as a public field and through a
 * getter and setter.
 */
package app.friend.model;

import app.publicservice.model.EntityModel;

public class EntityHolder {
    public EntityModel entity;
    
    public void setEntity(EntityModel entity) {
        this.entity = entity;
    }

    public EntityModel getEntity() {
        return entity;
    }
}
