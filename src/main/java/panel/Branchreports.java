/*
 * Plain bean of eight boolean flags with is/set accessors, which lets property-path tools such as
 * the checkbox bindings in BranchreportsPanel read and write each flag by name.
 */
package panel;

/**
 * A new instance has every flag false, because boolean fields default to false.
 */
public class Branchreports {
    /**
     * The property names that binding expressions use come from these is/set method names, not
     * from the field names.
     */
    boolean branchYearSummary;
    boolean branchMonthSummary;
    boolean branchMonthSales;
    boolean branchMonthDetails; 
    boolean shiftReportSummary;
    boolean shiftReportComparison;
    boolean shiftReportComparisonPondo;
    boolean branchMonthDetailsWithChecks;
    
    public boolean isBranchYearSummary() {
        return branchYearSummary;
    }

    public void setBranchYearSummary(boolean branchYearSummary) {
        this.branchYearSummary = branchYearSummary;
    }

    public boolean isBranchMonthSummary() {
        return branchMonthSummary;
    }

    public void setBranchMonthSummary(boolean branchMonthSummary) {
        this.branchMonthSummary = branchMonthSummary;
    }

    public boolean isBranchMonthSales() {
        return branchMonthSales;
    }

    /**
     * The parameter name differs, but it writes branchMonthSales, the property behind the
     * isBranchMonthSales getter.
     */
    public void setBranchMonthSales(boolean branchSales) {
        this.branchMonthSales = branchSales;
    }

    public boolean isBranchMonthDetails() {
        return branchMonthDetails;
    }

    public void setBranchMonthDetails(boolean branchMonthDetails) {
        this.branchMonthDetails = branchMonthDetails;
    }

    public boolean isBranchMonthDetailsWithChecks() {
        return branchMonthDetailsWithChecks;
    }

    public void setBranchMonthDetailsWithChecks(boolean branchMonthDetailsWithChecks) {
        this.branchMonthDetailsWithChecks = branchMonthDetailsWithChecks;
    }
 
    public boolean isShiftReportSummary() {
        return shiftReportSummary;
    }

    public void setShiftReportSummary(boolean shiftReportSummary) {
        this.shiftReportSummary = shiftReportSummary;
    }
    
    public boolean isShiftReportComparison() {
        return shiftReportComparison;
    }

    public void setShiftReportComparison(boolean shiftReportComparison) {
        this.shiftReportComparison = shiftReportComparison;
    }

    public boolean isShiftReportComparisonPondo() {
        return shiftReportComparisonPondo;
    }

    public void setShiftReportComparisonPondo(boolean shiftReportComparisonPondo) {
        this.shiftReportComparisonPondo = shiftReportComparisonPondo;
    }



    
}
