package dto;

import entity.Tax;

// Total of the voucher lines that share one withholding tax (ATC), used to compute the tax line.
public class WithholdingTaxDto {

    private Double amount;
    private Tax tax;

    public WithholdingTaxDto(Double amount, Tax tax) {
        this.amount = amount;
        this.tax = tax;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }
}
