/*
 * Base for data-entry panels bound to an entity. It hands subclasses shared renderer and converter
 * instances and keeps two lists of components that subclasses fill through the add methods. It can
 * hold its own entity manager, switched to commit-time flushing when set, or find one on the
 * enclosing form by walking up the container tree. Subclasses supply setEntity and getEntity.
 */
package panel;

import converter.DoubleConverter;
import converter.FloatConverter;
import converter.IntegerConverter;
import converter.MasterStatusConverter;
import converter.PercentageConverter;

import form.BaseForm;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.FlushModeType;
import javax.swing.JPanel;

import renderer.AmountRenderer;

/**
 * Subclasses share these renderer and converter instances instead of creating their own.
 */
abstract public class BasePanel extends JPanel {
    protected AmountRenderer amountRenderer = new AmountRenderer();

    protected DoubleConverter doubleConverter = new DoubleConverter();
    protected FloatConverter floatConverter = new FloatConverter();
    protected PercentageConverter percentageConverter = new PercentageConverter();
    protected IntegerConverter integerConverter = new IntegerConverter();
    protected MasterStatusConverter statusConverter = new MasterStatusConverter();
    
    /**
     * Both lists are returned live by the getters, so callers see later additions; duplicates are
     * kept.
     */
    protected List<Component> baseEditableAlways = new ArrayList<Component>();
    protected List<Component> baseEditableOnAdd = new ArrayList<Component>();
    /**
     * Month/day/year pattern with a four-digit year.
     */
    protected String dateFormat = "MM/dd/yyyy";
    protected EntityManager baseEntityManager;

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    /**
     * A null manager is stored as-is and its flush mode is not touched. With COMMIT, JPA is not
     * required to flush pending changes before queries, so edits reach the database when the
     * transaction commits.
     */
    protected void setBaseEntityManager(EntityManager baseEntityManager) {
        if (baseEntityManager != null) {
            baseEntityManager.setFlushMode(FlushModeType.COMMIT); //manual initiation when to save entity
        }
        this.baseEntityManager = baseEntityManager;
    }

    public abstract void setEntity(Object entity);
    public abstract Object getEntity();

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    /**
     * Adds every element in list order through the single-component overload.
     */
    protected void addBaseEditableAlways(List<Component> baseEditableAlways) {
        for (int i = 0; i < baseEditableAlways.size(); i++) {
            addBaseEditableAlways(baseEditableAlways.get(i));
        }
    }

    protected void addBaseEditableAlways(Component baseEditableAlways) {
        this.baseEditableAlways.add(baseEditableAlways);
    }

    /**
     * Same one-by-one copy into the on-add list.
     */
    protected void addBaseEditableOnAdd(List<Component> baseEditableOnAdd) {
        for (int i = 0; i < baseEditableOnAdd.size(); i++) {
            addBaseEditableOnAdd(baseEditableOnAdd.get(i));
        }
    }

    protected void addBaseEditableOnAdd(Component baseEditableOnAdd) {
        this.baseEditableOnAdd.add(baseEditableOnAdd);
    } 
    
    //get entitymanager from baseform encompassing this panel
    public EntityManager getEntityManager() {
        // Each BaseForm found on the way up replaces the earlier one, so the outermost form's
        // manager is returned. The result is null when no ancestor is a BaseForm or that form has
        // no manager.
        EntityManager entityManager = null;
        BaseForm baseForm = null;

        //walk up all parents; the outermost baseform found wins
        if (baseForm == null) {
            for (Container parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof BaseForm) {
                    baseForm = (BaseForm) parent;
                    entityManager = baseForm.getBaseEntityManager();
                }
            }
        }
        return entityManager;
    }

}
