/*
 * A toggle button that holds an EntityContainer, starting as a fresh instance, as a bound property
 * whose setter notifies entityContainer listeners.
 */
package control;

import javax.swing.JToggleButton;

import panel.EntityContainer;

public class VToggleButton extends JToggleButton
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
        firePropertyChange("entityContainer", oldEntityContainer, entityContainer);
        
    }
    
}
