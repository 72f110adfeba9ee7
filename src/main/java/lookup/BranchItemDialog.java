/*
 * Configures a lookup dialog listing active items whose item group code contains EXPENSE or
 * RECEIVING, each shown with its buy unit and sorted by description, then specs.
 */
package lookup;

import entity.Item;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BranchItemDialog extends LookupDialog {

    public BranchItemDialog(Frame parent, EntityManager entityManager) {
        super(parent, entityManager);

        setTitle("Item List");

        query.append("SELECT ItemCode 'Code' ");
        query.append(",ItemDesc 'Description' ");
        query.append(",ItemSpecs 'Specs' ");
        query.append(",UnitOfMeasureDesc 'Unit' ");
        query.append("FROM item ");
        query.append("JOIN unitofmeasure ");
        // Inner join, so an item whose BuyUnit has no matching unit of measure row is left out.
        query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
        query.append("WHERE item.Status = 'A' ");
        query.append("AND (ItemGroupCode LIKE '%EXPENSE%' OR ItemGroupCode LIKE '%RECEIVING%') ");
        query.append("ORDER BY ItemDesc, ItemSpecs ");
        // Type under which the chosen row's key is loaded as an entity.
        entityClass = Item.class;
    }
}
