// Stand-in for the SandPay cashier SDK's OrderInfo (what its cashier screen hands back). Plain: there is no cashier
// here, so no order comes back and nothing is paid.
package com.pay.paytypelibrary.base;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    private String tokenId;
    private String tradeNo;
    private String h5PayResAction;

    public String getTokenId() {
        return tokenId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getH5PayResAction() {
        return h5PayResAction;
    }
}
