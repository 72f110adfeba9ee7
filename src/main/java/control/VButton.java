/*
 * A JButton that carries an EntityContainer and an Integer value as bound properties, so listeners
 * registered for entityContainer or value hear each change. The container starts as a fresh
 * instance and the value starts as null.
 */
package control;

import javax.swing.JButton;

import panel.EntityContainer;

public class VButton extends JButton
{
    private EntityContainer entityContainer = new EntityContainer();
    private Integer value = null;

    /* 
     * GETTERS AND SETTERS
     */
    public EntityContainer getEntityContainer()
    {
        return entityContainer;
    }

    public void setEntityContainer(EntityContainer entityContainer)
    {
        EntityContainer oldEntityContainer = this.entityContainer;
        this.entityContainer = entityContainer;
        // firePropertyChange sends no event when the old and new values are equal and not null.
        firePropertyChange("entityContainer", oldEntityContainer, entityContainer);
        
    }

    public Integer getValue()
    {
        return value;
    }

    public void setValue(Integer value)
    {
        Integer oldValue = this.value;
        this.value = value;
        firePropertyChange("value", oldValue, value);
        
    }
    
}
