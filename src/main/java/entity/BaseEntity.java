/*
 * Forms the abstract base for the entities, supplying property-change support, audit stamping from
 * LoginInfo, and builders for validation messages. Subclasses report whether they can be saved
 * through getSaveError, which returns the "OK" value from msgNoError when nothing is wrong; the
 * list overloads run that check over each detail row. Static helpers round doubles and turn nulls
 * into empty or zero defaults.
 */
package entity;

import common.LoginInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseEntity {
    /**
     * Each entity gets its own support object with itself as the event source; subclass setters
     * fire through this field.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    protected String dateFormat = "MM/dd/yyyy";
    public final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    
    // Entity abstract methods
    public abstract Object getPrimarykey();
    public abstract String getSaveError();
    public abstract String getCreatedID();
    public abstract void setCreatedID(String createdID);
    public abstract Date getCreatedDate();
    public abstract void setCreatedDate(Date createdDate);
    public abstract String getUpdatedID();
    public abstract void setUpdatedID(String updatedID);
    public abstract Date getUpdatedDate();
    public abstract void setUpdatedDate(Date updatedDate);
    
    /**
     * When both a user and an employee are logged in, the employee code overwrites the user code.
     * The creation date is set even when nobody is logged in, which leaves createdID untouched.
     */
    public final void create() {
        if(LoginInfo.getUser() != null)
            this.setCreatedID(LoginInfo.getUser().getUserCode());
        if(LoginInfo.getEmployee() != null)
            this.setCreatedID(LoginInfo.getEmployee().getEmployeeCode());
        this.setCreatedDate((new Date()));
    }
    
    /**
     * Stamps the editor and time only when a user is logged in; an employee login on its own
     * changes nothing here.
     */
    public void update() {
        if(LoginInfo.getUser() != null) {
            this.setUpdatedID(LoginInfo.getUser().getUserCode());
            this.setUpdatedDate((new Date()));
        }
    }
    
    /**
     * Any change to another property stamps updatedID, which requires LoginInfo.getUser() to be
     * non-null at that moment. The name check keeps changes to the two audit fields from
     * re-stamping the ID, but updatedDate is reset on every event.
     */
    public void addUpdateListener() {
        this.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent pce) {
                if(!pce.getPropertyName().equals("updatedDate") && !pce.getPropertyName().equals("updatedID"))
                    setUpdatedID(LoginInfo.getUser().getUserCode());
                setUpdatedDate((new Date()));
            }
        });
    }
    
    // Error Checking Reason
    public String msgNoError() {
        // Callers detect success by comparing against this exact string, so changing it also
        // changes every check that uses msgNoError.
        return("OK");
    }
    public String msgValueRequired(String field) {
        return("Value required for " + field);
    }
    public String msgValueCannotBeBefore(String firstDate, String secondDate) {
        return(firstDate + " cannot be before than " + secondDate);
    }
    public String msgValueCannotBeZero(String field) {
        return("Value for " + field + " cannot be zero");
    }
    public String msgValueCannotBeNegative(String field) {
        return("Value for " + field + " cannot be negative");
    }
    public String msgValueCannotBeLater(String firstDate, String secondDate) {
        return(firstDate + " cannot be later than " + secondDate);
    }
    public String msgValueCannotBeMoreThan(String firstValue, String secondValue) {
        return(firstValue + " cannot be more than " + secondValue);
    }
    public String msgValueCannotBeLessThan(String firstValue, String secondValue) {
        return(firstValue + " cannot be less than " + secondValue);
    }
    public String msgStringMustBeAtLeast(String field, String numOfCharacters) {
        return(field + " must be at least " + numOfCharacters + " characters long");
    }
    public String msgStringMustBeExactly(String field, String numOfCharacters) {
        return(field + " must be exactly " + numOfCharacters + " characters long");
    }
    public String msgStringMustBeLessThan(String field, String numOfCharacters) {
        return(field + " must be less than " + numOfCharacters + " characters long");
    }
    
    @SuppressWarnings("rawtypes")
    public String getSaveError(List list) {
        if(list.isEmpty())
            return("Record must have at least one detail.");
        
        String value, noError = msgNoError();
        for(int i = 0; i < list.size(); i++) {
            value = ((BaseEntity) list.get(i)).getSaveError();
            if(!value.equals(noError))
                return("Detail row # " + Integer.toString(i + 1) + ": " + value);
        }
        return msgNoError();
    }
    
    @SuppressWarnings("rawtypes")
    public String getSaveError(List list, boolean required) {
        if(required && list.isEmpty())
            return("Record must have at least one detail.");
        
        String value, noError = msgNoError();
        for(int i = 0; i < list.size(); i++) {
            value = ((BaseEntity) list.get(i)).getSaveError();
            if(!value.equals(noError))
                return("Detail row # " + Integer.toString(i + 1) + ": " + value);
        }
        return msgNoError();
    }
    
    //PROPERTY CHANGE LISTENER
    public void addPropertyChangeListener(PropertyChangeListener listener){
        this.changeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener){
        this.changeSupport.removePropertyChangeListener(listener);
    }
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        this.changeSupport.firePropertyChange(name, oldValue, newValue);
    }
    
    // 2 DECIMALS ROUNDING
    public static Double round2(Double num) {
        // Example: 1.236 becomes 123.6, rounds to 124, and returns 1.24; null passes through as
        // null.
        if(num == null)
            return null;
        num *= 100;
        num = (double)Math.round(num);
        return num/100;
    }
    
    // 6 DECIMALS ROUNDING
    public static Double round6(Double num) {
        if(num == null)
            return null;
        
        // Works the same way with a factor of one million, e.g. 0.1234567 gives 123456.7, rounds
        // to 123457, and returns 0.123457.
        return (double)Math.round(num * 1000000d)/1000000d;
    }
    
    // NULL TO EMPTY VALUE CONVERSION
    public static String get(String value) {
        // Lets callers read nullable fields without null checks; each overload returns its type's
        // empty value.
        return value == null ? "" : value;
    }
    // NULL TO 0 VALUE CONVERSION
    public static double get(Double amount) {
        return amount == null ? 0d : amount;
    }
    // NULL TO 0 VALUE CONVERSION
    public static char get(Character value) {
        // A null Character becomes the NUL char '\0', which matches the default of a primitive
        // char field.
        return value == null ? '\0' : value;
    }
    // NULL TO 0 VALUE CONVERSION
    public static double get(Float amount) {
        // The Float is widened to double, so the result can show binary digits that the float did
        // not print.
        return amount == null ? 0d : amount;
    }
    // NULL TO 0 VALUE CONVERSION
    public static int get(Integer amount) {
        return amount == null ? 0 : amount;
    }
}
