/*
 * Read-only holder of withdrawal and commission values plus the bank account details. It has no
 * setters or constructor, so each field stays null unless something assigns it from outside by
 * reflection.
 */
package com.tornenex.iol.bean;

public class WithdrawShareInfo {
    private String ap;
    /**
     * Every amount is a String, so a caller must parse total_commission, commission and
     * min_withdraw before comparing or adding them.
     */
    private String total_commission;
    private String commission;
    private String min_withdraw;
    private String note;
    private String inputbankNo;
    private String bankAccountName;
    private String bankAccountNo;

    public String getAp() {
        return ap;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public String getCommission() {
        return commission;
    }

    public String getMin_withdraw() {
        return min_withdraw;
    }

    public String getNote() {
        return note;
    }

    public String getInputbankNo() {
        return inputbankNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }
}
