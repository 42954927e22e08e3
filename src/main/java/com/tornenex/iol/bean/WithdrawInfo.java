/*
 * Holds withdraw settings and account details as nineteen read-only strings: amounts such as
 * money, commission, diamond and total_withdraw, a minimum, notes including the service charge,
 * ID-card status, bank and Alipay account fields, and a show_type. Each getter returns its field
 * unchanged, or null when nothing has set it.
 */
package com.tornenex.iol.bean;

public class WithdrawInfo {
    private String money;
    private String note_service_charge;
    private String idcard_status;
    private String idcard_wechat_account;
    /**
     * The bank and Alipay fields sit side by side with nothing tying them together, and nothing
     * here requires either set to be filled.
     */
    private String inputbankNo;
    private String bankAccountName;
    private String bankAccountNo;
    private String bankRealname;
    private String bankAccount;
    private String alipayRealname;
    private String alipayAccount;
    private String show_type;
    private String commission;
    private String diamond;
    private String ap;
    private String total_withdraw;
    /**
     * minWithdraw and money are both text, so checking an amount against the minimum needs numeric
     * parsing; as strings "50" compares greater than "100".
     */
    private String minWithdraw;
    private String note;
    private String note2;

    public String getMoney() {
        return money;
    }

    public String getNote_service_charge() {
        return note_service_charge;
    }

    public String getIdcard_status() {
        return idcard_status;
    }

    public String getIdcard_wechat_account() {
        return idcard_wechat_account;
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

    public String getBankRealname() {
        return bankRealname;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getAlipayRealname() {
        return alipayRealname;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getShow_type() {
        return show_type;
    }

    public String getCommission() {
        return commission;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getAp() {
        return ap;
    }

    public String getTotal_withdraw() {
        return total_withdraw;
    }

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public String getNote() {
        return note;
    }

    public String getNote2() {
        return note2;
    }
}
