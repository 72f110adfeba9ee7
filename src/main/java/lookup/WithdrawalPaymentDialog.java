/*
 * Builds the same withdrawal-line lookup as the general DR dialog, with payment mode fixed. The
 * constructor writes SQL into the inherited query buffer that joins lines to item, unit of
 * measure, summary and, optionally, receiving. It then keeps one customer's approved-status lines
 * that still carry an unpaid balance, adds a raw filter, and sets the entity class; format sets
 * widths and renderers by column index.
 */
package lookup;

import entity.Withdrawal;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;
import renderer.QuantityRenderer;

public class WithdrawalPaymentDialog extends LookupDialog {
    boolean isPayment;

    public WithdrawalPaymentDialog(Frame parent, String customerCode, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        // Because the flag is set to true before the query is built, the status and balance
        // conditions are always appended.
        isPayment = true;
        setTitle("DR List");

        query.append("SELECT withdrawal.WithdrawalID 'ID' ");
        query.append(",withdrawalsummary.WithdrawalNo 'System #' ");
        query.append(",withdrawalsummary.StatementNo 'Order No' ");
        query.append(",ItemDesc 'Category' ");   
        query.append(",ItemSpecs 'Item Name' ");    
        query.append(",withdrawal.ReceivedQuantity 'Quantity' ");        
        query.append(",withdrawal.Price ");            
        query.append(",withdrawal.Amount 'Amount' ");         
         query.append("FROM withdrawal ");
         query.append("JOIN item ");
         query.append("ON item.ItemCode = withdrawal.ItemCode ");
         query.append("JOIN unitofmeasure ");
         query.append("ON item.BuyUnit = unitofmeasure.UnitOfMeasureCode ");
         query.append("JOIN withdrawalsummary ");
         query.append("ON withdrawalsummary.WithdrawalNo = withdrawal.WithdrawalNo ");
         query.append("LEFT JOIN receiving ");
         query.append("ON receiving.ReceivingID = withdrawal.ReceivingID ");
         // Always true, so every optional clause can begin with AND.
         query.append("WHERE 1 = 1 ");
         if (customerCode != null) {
             query.append("AND withdrawalsummary.CustomerCode = '");
             // Quotes inside the code are doubled so they cannot end the SQL literal.
             query.append(customerCode.replace("'", "''")).append("' ");
         }
         if (isPayment) {
             query.append("AND withdrawalsummary.Status = 'A' ");
             // Keeps a line while any balance remains, positive or negative; Amount 300 with
             // PaidAmount 120 leaves 180 and is listed.
             query.append("AND withdrawal.Amount - withdrawal.PaidAmount <> 0 ");
         } else {
             query.append("AND ItemGroupCode <> 'DISCOUNT' ");
         }
         // The filter text lands right before ORDER BY, so it needs a leading AND and a trailing
         // space.
         if (filter !=null) {
             query.append(filter);
         }
         query.append("ORDER BY ItemDesc, ItemSpecs ");

         this.entityClass = Withdrawal.class;
    }
    
    @Override
    protected void format() {
        // Indexes match the SELECT list; columns 5 to 7 get quantity and amount renderers.
        table.getColumnModel().getColumn(0).setMaxWidth(20); //ID
        table.getColumnModel().getColumn(1).setPreferredWidth(130); //system #
        table.getColumnModel().getColumn(2).setPreferredWidth(250); //Order No
        table.getColumnModel().getColumn(3).setPreferredWidth(200); //Category
        table.getColumnModel().getColumn(4).setPreferredWidth(200); //Item Name
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
        table.getColumnModel().getColumn(6).setCellRenderer(new AmountRenderer());
        table.getColumnModel().getColumn(7).setCellRenderer(new AmountRenderer());
    }    
}
