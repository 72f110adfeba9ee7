/*
 * Holds the currently selected object for each of many entity types so that other code can share
 * them and react when one changes. Each slot is a private field with a getter and a setter. Each
 * setter stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, using the field's name as the property name. Code that cares registers a
 * PropertyChangeListener once with addPropertyChangeListener and receives events for every slot.
 * It then filters by property name to find the selection it tracks.
 */
package panel;

import entity.Account;
import entity.Area;
import entity.Bank;
import entity.Cashiercash;
import entity.Category;
import entity.Customer;
import entity.Customeritem;
import entity.Department;
import entity.Discount;
import entity.Employee;
import entity.Headaccount;
import entity.Image;
import entity.Item;
import entity.Itemgroup;
import entity.Itemprice;
import entity.Labelsummary;
import entity.Machine;
import entity.Paymentdetails;
import entity.Receiving;
import entity.Receivingsummary;
import entity.Salesman;
import entity.Section;
import entity.Series;
import entity.Shipper;
import entity.Site;
import entity.Subaccount;
import entity.Supplier;
import entity.Tables;
import entity.Tax;
import entity.Terms;
import entity.Transactiontype;
import entity.Transfersummary;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Vouchersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * No constructor is declared, so every slot starts as null and each getter returns null until its
 * setter has been called. The object is a plain mutable holder: there is no locking, so all
 * setters and listener registration are expected to happen from code that coordinates its own
 * threading.
 */
public class EntityContainer {

/**
 * entities *
 */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Each field below is one slot, and its setter fires with a property name equal to the field
     * name (for example "account"). If a field is renamed, the string in its setter must be
     * changed too, or listeners matching on the old name stop receiving events.
     */
    private Account account;
    private Area area;
    private Bank bank;
    private Branchreports branchreports;
    private Cashiercash cashiercash;
    private Category category;
    private Customer customer;
    private Customeritem customeritem;
    private Department department;
    private Discount discount;
    private Employee employee;
    private Headaccount headaccount;
    private Image image;
    private Item item;
    private Itemgroup itemgroup;
    private Itemprice itemprice;
    private Labelsummary labelsummary;
    private Machine machine;
    private Paymentdetails paymentdetails;
    private Receiving receiving;
    private Receivingsummary receivingsummary;
    private Salesman salesman;
    private Tables tables;
    private Subaccount subaccount;
    private Section section;
    private Series series;
    private Shipper shipper;
    private Site site;
    private Supplier supplier;
    /**
     * The type is written as entity.System because the simple name System would resolve to
     * java.lang.System in this file, which has no matching import.
     */
    private entity.System system;
    private Transfersummary transfersummary;
    private Unitofmeasure unitofmeasure;
    private User user;
    private Usergroup usergroup;
    private Tax tax;
    private Terms terms;
    private Transactiontype transactiontype;
    private Vouchersummary vouchersummary;
    private Vehicle vehicle;
    private Withdrawal withdrawal;
    /**
     * These six fields share one type but are independent slots with property names
     * "withdrawalsummary" and "withdrawalsummary1" through "withdrawalsummary5". Setting one never
     * changes or fires for the others.
     */
    private Withdrawalsummary withdrawalsummary, withdrawalsummary1, withdrawalsummary2,
            withdrawalsummary3, withdrawalsummary4, withdrawalsummary5;
    
    /**
     * Returns the stored reference itself. Changing fields inside the returned Tax does not go
     * through setTax, so no event is fired for such changes.
     */
    public Tax getTax() {
        return tax;
    }

    /**
     * The old value must be read before the field is overwritten, because the event carries both
     * values. If the assignment came first, oldTax would equal tax and PropertyChangeSupport would
     * suppress the event for any non-null value.
     */
    public void setTax(Tax tax) {
        Tax oldTax = this.tax;
        this.tax = tax;
        // PropertyChangeSupport skips the event only when old and new are both non-null and
        // equals() returns true. Passing the same Tax instance twice therefore notifies no one,
        // while null to null still fires.
        this.changeSupport.firePropertyChange("tax", oldTax, tax);
    }
    
    public Account getAccount() {
        return account;
    }

    /**
     * Clearing a slot is allowed. setAccount(null) after an Account was set fires "account" with
     * the old Account and a null new value. Listeners must therefore handle a null new value,
     * which also happens on the very first set, when the old value is null.
     */
    public void setAccount(Account account) {
        Account oldAccount = this.account;
        this.account = account;
        // Listeners run synchronously on the caller's thread before this method returns. The field
        // is already assigned at that point, so a listener calling getAccount() sees the new
        // value.
        this.changeSupport.firePropertyChange("account", oldAccount, account);
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        Area oldArea = this.area;
        this.area = area;
        this.changeSupport.firePropertyChange("area", oldArea, area);
    }

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        this.changeSupport.firePropertyChange("bank", oldBank, bank);
    }

    public Branchreports getBranchreports() {
        return branchreports;
    }

    public void setBranchreports(Branchreports branchreports) {
        Branchreports oldBranchreports = this.branchreports;
        this.branchreports = branchreports;
        // Same store-then-notify order as the other setters. Branchreports is used without an
        // import, so it resolves to a type in this class's own package.
        this.changeSupport.firePropertyChange("branchreports", oldBranchreports, branchreports);
    }

    public Cashiercash getCashiercash() {
        return cashiercash;
    }

    public void setCashiercash(Cashiercash cashiercash) {
        Cashiercash oldCashiercash = this.cashiercash;
        this.cashiercash = cashiercash;
        this.changeSupport.firePropertyChange("cashiercash", oldCashiercash, cashiercash);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        this.changeSupport.firePropertyChange("category", oldCategory, category);
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Because suppression uses equals(), a different Customer instance that compares equal to the
     * current one replaces the stored reference silently. Listeners keep whatever object they
     * received earlier.
     */
    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        this.changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public Customeritem getCustomeritem() {
        return customeritem;
    }

    public void setCustomeritem(Customeritem customeritem) {
        Customeritem oldCustomeritem = this.customeritem;
        this.customeritem = customeritem;
        this.changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        Department oldDepartment = this.department;
        this.department = department;
        this.changeSupport.firePropertyChange("department", oldDepartment, department);
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        Section oldSection = this.section;
        this.section = section;
        this.changeSupport.firePropertyChange("section", oldSection, section);
    }

    public Tables getTables() {
        return tables;
    }

    public void setTables(Tables tables) {
        Tables oldTables = this.tables;
        this.tables = tables;
        // The property name is "tables", matching the field, not the singular of the type name.
        this.changeSupport.firePropertyChange("tables", oldTables, tables);
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        Discount oldDiscount = this.discount;
        this.discount = discount;
        this.changeSupport.firePropertyChange("discount", oldDiscount, discount);
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        Employee oldEmployee = this.employee;
        this.employee = employee;
        this.changeSupport.firePropertyChange("employee", oldEmployee, employee);
    }

    public Headaccount getHeadaccount() {
        return headaccount;
    }

    public void setHeadaccount(Headaccount headaccount) {
        Headaccount oldHeadaccount = this.headaccount;
        this.headaccount = headaccount;
        this.changeSupport.firePropertyChange("headaccount", oldHeadaccount, headaccount);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        Image oldImage = this.image;
        this.image = image;
        this.changeSupport.firePropertyChange("image", oldImage, image);
    }

    public Item getItem() {
        return item;
    }

    /**
     * A screen that re-selects the item already shown will not trigger listeners unless the new
     * Item compares unequal or one side is null. Calling setItem(null) first and then the item
     * forces two events.
     */
    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        this.changeSupport.firePropertyChange("item", oldItem, item);
    }

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        this.changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    public Itemprice getItemprice() {
        return itemprice;
    }

    public void setItemprice(Itemprice itemprice) {
        Itemprice oldItemprice = this.itemprice;
        this.itemprice = itemprice;
        this.changeSupport.firePropertyChange("itemprice", oldItemprice, itemprice);
    }

    public Labelsummary getLabelsummary() {
        return labelsummary;
    }

    public void setLabelsummary(Labelsummary labelsummary) {
        Labelsummary oldLabelsummary = this.labelsummary;
        this.labelsummary = labelsummary;
        this.changeSupport.firePropertyChange("labelsummary", oldLabelsummary, labelsummary);
    }

    public Machine getMachine() {
        return machine;
    }

    public void setMachine(Machine machine) {
        Machine oldMachine = this.machine;
        this.machine = machine;
        this.changeSupport.firePropertyChange("machine", oldMachine, machine);
    }

    public Paymentdetails getPaymentdetails() {
        return paymentdetails;
    }

    public void setPaymentdetails(Paymentdetails paymentdetails) {
        Paymentdetails oldPaymentdetails = this.paymentdetails;
        this.paymentdetails = paymentdetails;
        this.changeSupport.firePropertyChange("paymentdetails", oldPaymentdetails, paymentdetails);
    }

    public Receivingsummary getReceivingsummary() {
        return receivingsummary;
    }

    public void setReceivingsummary(Receivingsummary receivingsummary) {
        Receivingsummary oldReceivingsummary = this.receivingsummary;
        this.receivingsummary = receivingsummary;
        this.changeSupport.firePropertyChange("receivingsummary", oldReceivingsummary, receivingsummary);
    }

    public Receiving getReceiving() {
        return receiving;
    }

    public void setReceiving(Receiving receiving) {
        Receiving oldReceiving = this.receiving;
        this.receiving = receiving;
        this.changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
    }

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        this.changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    public Subaccount getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(Subaccount subaccount) {
        Subaccount oldSubaccount = this.subaccount;
        this.subaccount = subaccount;
        this.changeSupport.firePropertyChange("subaccount", oldSubaccount, subaccount);
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        this.changeSupport.firePropertyChange("series", oldSeries, series);
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        this.changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        this.changeSupport.firePropertyChange("site", oldSite, site);
    }

    public entity.System getSystem() {
        return system;
    }

    public void setSystem(entity.System system) {
        entity.System oldSystem = this.system;
        this.system = system;
        // The event's property name is "system". Listeners receive an entity.System, not anything
        // from java.lang.
        this.changeSupport.firePropertyChange("system", oldSystem, system);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        this.changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    public Transfersummary getTransfersummary() {
        return transfersummary;
    }

    public void setTransfersummary(Transfersummary transfersummary) {
        Transfersummary oldTransfersummary = this.transfersummary;
        this.transfersummary = transfersummary;
        this.changeSupport.firePropertyChange("transfersummary", oldTransfersummary, transfersummary);
    }

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        this.changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        this.changeSupport.firePropertyChange("user", oldUser, user);
    }

    public Vouchersummary getVouchersummary() {
        return vouchersummary;
    }

    public void setVouchersummary(Vouchersummary vouchersummary) {
        Vouchersummary oldVouchersummary = this.vouchersummary;
        this.vouchersummary = vouchersummary;
        // Like every setter here, this does no validation. Any Vouchersummary, including one
        // unrelated to the other slots, is stored and broadcast as given.
        this.changeSupport.firePropertyChange("vouchersummary", oldVouchersummary, vouchersummary);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        Vehicle oldVehicle = this.vehicle;
        this.vehicle = vehicle;
        this.changeSupport.firePropertyChange("vehicle", oldVehicle, vehicle);
    }

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        this.changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        this.changeSupport.firePropertyChange("terms", oldTerms, terms);
    }

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        this.changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        this.changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        // The property name has no numeric suffix. A listener testing
        // name.startsWith("withdrawalsummary") therefore matches this slot and all five numbered
        // ones, while equals() picks out exactly one.
        this.changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
        
    }

    public Withdrawalsummary getWithdrawalsummary1() {
        return withdrawalsummary1;
    }

    public void setWithdrawalsummary1(Withdrawalsummary withdrawalsummary1) {
        Withdrawalsummary oldWithdrawalsummary1 = this.withdrawalsummary1;
        this.withdrawalsummary1 = withdrawalsummary1;
        // Fires "withdrawalsummary1". Setting the same object into several of the six slots fires
        // once per slot, each under its own name.
        this.changeSupport.firePropertyChange("withdrawalsummary1", oldWithdrawalsummary1, withdrawalsummary1);
    }

    public Withdrawalsummary getWithdrawalsummary2() {
        return withdrawalsummary2;
    }

    public void setWithdrawalsummary2(Withdrawalsummary withdrawalsummary2) {
        Withdrawalsummary oldWithdrawalsummary2 = this.withdrawalsummary2;
        this.withdrawalsummary2 = withdrawalsummary2;
        this.changeSupport.firePropertyChange("withdrawalsummary2", oldWithdrawalsummary2, withdrawalsummary2);
    }

    public Withdrawalsummary getWithdrawalsummary3() {
        return withdrawalsummary3;
    }

    public void setWithdrawalsummary3(Withdrawalsummary withdrawalsummary3) {
        Withdrawalsummary oldWithdrawalsummary3 = this.withdrawalsummary3;
        this.withdrawalsummary3 = withdrawalsummary3;
        this.changeSupport.firePropertyChange("withdrawalsummary3", oldWithdrawalsummary3, withdrawalsummary3);
    }

    public Withdrawalsummary getWithdrawalsummary4() {
        return withdrawalsummary4;
    }

    public void setWithdrawalsummary4(Withdrawalsummary withdrawalsummary4) {
        Withdrawalsummary oldWithdrawalsummary4 = this.withdrawalsummary4;
        this.withdrawalsummary4 = withdrawalsummary4;
        this.changeSupport.firePropertyChange("withdrawalsummary4", oldWithdrawalsummary4, withdrawalsummary4);
    }

    public Withdrawalsummary getWithdrawalsummary5() {
        return withdrawalsummary5;
    }

    public void setWithdrawalsummary5(Withdrawalsummary withdrawalsummary5) {
        Withdrawalsummary oldWithdrawalsummary5 = this.withdrawalsummary5;
        this.withdrawalsummary5 = withdrawalsummary5;
        // The last of the six withdrawal-summary slots. Its suffix 5 in the field, getter, setter
        // and event name must stay consistent for listeners keyed on the string.
        this.changeSupport.firePropertyChange("withdrawalsummary5", oldWithdrawalsummary5, withdrawalsummary5);
    }
    
    /**
     * The listener is registered for all properties at once, not for a single name, so it is
     * notified by every setter in this class. A null listener is ignored without an exception.
     * Adding the same listener twice makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener. If it was added twice, it must be removed twice to
     * stop all notifications. Removing a listener that was never added, or null, has no effect.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
