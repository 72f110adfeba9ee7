/*
 * Holds the logged-in session as static state shared by the whole application. This covers the
 * user, the site, the set of access names, lookup lists, the entity manager, the cashier shift and
 * a list of pending history entries. setUser fills most of it and must run before hasRights or the
 * list getters return anything useful. setEntityManager must be called before any method that
 * queries through the static entity manager. Most history methods only add entries to historyList,
 * while the two-argument addHistory persists an entry at once.
 */
package common;

import entity.Account;
import entity.Branchdatasummary;
import entity.Brand;
import entity.Cashiercash;
import entity.Category;
import entity.Customer;
import entity.Employee;
import entity.History;
import entity.Itemgroup;
import entity.Machine;
import entity.Site;
import entity.User;
import entity.Vouchersummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;

public class LoginInfo {

    private static Employee employee;
    private static Site site;
    private static String siteCode;
    private static User user;
    /**
     * Access names of the user's group, filled by setUser and read by hasRights.
     */
    private static HashSet menus;
    private static List<Brand> brandList;
    private static List<Site> siteList;
    private static List<Machine> machineList;
    private static List<Category> categoryList;
    private static List<Itemgroup> itemgroupList;
    private static EntityManager entityManager;
    private static EntityManager branchEntityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
    private static String shift;
    /**
     * In-memory history entries; setUser replaces this list, which drops any entries not yet
     * saved.
     */
    private static List<History> historyList;
    /**
     * When set, this text is put in front of the baseClass of every queued history entry.
     */
    private static String formFunction;
    private static entity.System system;

    public static enum FormFunction {
        Receiving,
        Expenses,
        Accounting,
        Conversion
    }

    public static String getSiteCode() {
        return siteCode;
    }

    public static void setSiteCode(String siteCode) {
        LoginInfo.siteCode = siteCode;
    }

    public static Employee getEmployee() {
        return employee;
    }

    public static void setEmployee(Employee employee) {
        LoginInfo.employee = employee;
    }

    public static String getShift() {
        return shift;
    }

    public static void setShift(String shift) {
        LoginInfo.shift = shift;
    }

    public static List<Brand> getBrandList() {
        return brandList;
    }

    public static entity.System getSystem() {
        return system;
    }

    public static void setSystem(entity.System system) {
        LoginInfo.system = system;
    }

    public static List<Machine> getMachineList() {
        return machineList;
    }

    public static List<Site> getSiteList() {
        return siteList;
    }

    public static List<Category> getCategoryList() {
        return categoryList;
    }

    public static List<Itemgroup> getItemgroupList() {
        return itemgroupList;
    }

    public static Site getSite() {
        return site;
    }

    public static User getUser() {
        return user;
    }

    public static void setFormFunction(String formFunction) {
        LoginInfo.formFunction = formFunction;
    }

    /**
     * The user is assigned first because the access query reads its group code. The passed
     * entityManager is used for every lookup here, not the static one. COALESCE takes the access
     * name and falls back to the access code when the name is null, and hasRights must be given
     * that same value.
     */
    public static void setUser(User u, EntityManager entityManager) {
        LoginInfo.user = u;
        menus = new HashSet();

        // Collect the active access names of the user's group
        Query query = entityManager.createQuery("SELECT COALESCE(u.accessCode.accessName,u.accessCode.accessCode) FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", user.getGroupCode());
        List<String> accessList = query.getResultList();
        for (String access : accessList) {
            menus.add(access);
        }

        site = user.getSiteCode();
        siteList = entityManager.createQuery("SELECT s FROM Site s WHERE s.status = 'A'").getResultList();
        brandList = entityManager.createQuery("SELECT b FROM Brand b").getResultList();
        machineList = entityManager.createQuery("SELECT m FROM Machine m").getResultList();
        // Categories with code 'F&B' and item groups whose code contains 'WINGS' are left out of
        // the cached lists.
        categoryList = entityManager.createQuery("SELECT c FROM Category c WHERE c.categoryCode != 'F&B' ").getResultList();
        itemgroupList = entityManager.createQuery("SELECT i FROM Itemgroup i WHERE i.itemGroupCode NOT LIKE '%WINGS%' ").getResultList();
        historyList = new ArrayList<>();
        // getSingleResult throws unless the System table has exactly one row.
        system = (entity.System) entityManager.createNamedQuery("System.findAll").getSingleResult();
    }

    /**
     * An exact, case-sensitive match against the names loaded by setUser; calling it before
     * setUser throws because menus is still null.
     */
    public static boolean hasRights(String value) {
        if (menus.contains(value)) {
            return true;
        } else {
            return false;
        }
    }

    public static EntityManager getEntityManager() {
        return entityManager;
    }

    public static void setEntityManager(EntityManager entityManager) {
        LoginInfo.entityManager = entityManager;
    }

    /**
     * Takes the cash shift of the most recent 'IN' record by time; if there are none, the current
     * shift stays as it was.
     */
    public static void updateShift() {
        // Find and update shift of cashier
        Query query = entityManager.createQuery("SELECT c FROM Cashiercash c WHERE c.type = 'IN' ORDER BY c.time DESC");
        if (!query.getResultList().isEmpty()) {
            Cashiercash cashiercash = (Cashiercash) query.getResultList().get(0);
            setShift(cashiercash.getCashShift());
        }
    }

    /**
     * The type is stored both as fieldName and as type. For example, with formFunction "Receiving"
     * and baseClass "Item", the base class becomes "Receiving - Item".
     */
    public static void addHistory(String baseClass, String type, String primaryKey, String details, String uniqueKey) {
        History h = new History();
        if (formFunction != null) {
            h.setBaseClass(formFunction + " - " + baseClass);
        } else {
            h.setBaseClass(baseClass);
        }
        h.setDetails(details);
        h.setPrimaryKey(primaryKey);
        h.setFieldName(type);
        h.setType(type);
        h.setUniqueKey(uniqueKey);
        historyList.add(h);
    }

    /**
     * Same prefix rule as addHistory, but with no unique key and no fieldName.
     */
    public static void addHistoryWithAction(String baseClass, String action, String primaryKey, String details) {
        History h = new History();
        if (formFunction != null) {
            h.setBaseClass(formFunction + " - " + baseClass);
        } else {
            h.setBaseClass(baseClass);
        }
        h.setDetails(details);
        h.setPrimaryKey(primaryKey);
        h.setType(action);
        historyList.add(h);
    }

    public static List<History> getHistoryList() {
        return historyList;
    }

    /**
     * Persists a "View" entry at once, with a blank primary key and blank details. It opens a
     * transaction only when none is active, yet commits whatever transaction is active afterwards,
     * including one the caller had opened.
     */
    public static void addHistory(String entryName, String details) {
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }

        History h = new History();
        h.setBaseClass(entryName);
        h.setType("View");
        h.setPrimaryKey("");
        h.setDetails("");

        entityManager.persist(h);

        if (entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().commit();
        }
    }

    /**
     * Queues an entry with type, primary key and details only, with the same formFunction prefix.
     */
    public static void addHistory2(String baseClass, String type, String primaryKey, String details) {
        History h = new History();
        if (formFunction != null) {
            h.setBaseClass(formFunction + " - " + baseClass);
        } else {
            h.setBaseClass(baseClass);
        }
        h.setDetails(details);
        h.setPrimaryKey(primaryKey);
        h.setType(type);
        historyList.add(h);
    }

    /**
     * Like addHistoryWithAction, but also records the given unique key.
     */
    public static void addHistoryWithActionUnique(String baseClass, String action, String primaryKey, String details, String unique) {
        History h = new History();
        if (formFunction != null) {
            h.setBaseClass(formFunction + " - " + baseClass);
        } else {
            h.setBaseClass(baseClass);
        }
        h.setDetails(details);
        h.setPrimaryKey(primaryKey);
        h.setType(action);
        h.setUniqueKey(unique);
        historyList.add(h);
    }

    /**
     * getSingleResult throws if no account has this name or if several do.
     */
    public static Account findAccountByName(String accountName) {

        return (Account) entityManager.createQuery("SELECT a FROM Account a WHERE a.accountName = :name ").setParameter("name", accountName).getSingleResult();

    }

    public static Vouchersummary findVSByReferencePK(String ref) {
        List<Vouchersummary> list = entityManager.createQuery("SELECT a FROM Vouchersummary a WHERE a.referencePK = :pk ").setParameter("pk", ref).getResultList();
        // Returns the first match, or null when none exists; the query sets no order, so with
        // several matches the one returned is not fixed.
        return list.isEmpty() ? null : list.get(0);
    }

    public static Branchdatasummary findBranchdatasummary(Date transactionDate, Customer customerFrom, String remarks, EntityManager entityManager) {
        try {
            // Only the date parts are compared, so any time of day on the same date matches. The
            // caller's entityManager is used, not the static one.
            List<Branchdatasummary> summaryList = entityManager.createQuery("SELECT b FROM Branchdatasummary b WHERE CAST(b.transactionDate as DATE) = CAST(:date as DATE) "
                    + "AND b.customerFrom = :customer AND b.remarks = :remarks ").setParameter("date", transactionDate).
                    setParameter("customer", customerFrom).setParameter("remarks", remarks).getResultList();
            if (summaryList.isEmpty()) {
                return null;
            } else {
                return summaryList.get(0);
            }
        } catch (Exception e) {
            // Any failure is printed and turned into null, so callers cannot tell an error apart
            // from no matching record.
            System.out.println(e);
            return null;
        }
    }

}
