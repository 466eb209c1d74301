package com.tencent.midas.api.request;

import java.io.Serializable;

/** Stand-in for the payment SDK's goods request; the preload hands it on in an Intent. */
public class APMidasGoodsRequest implements Serializable {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String acctType;
    public String saveValue;
    public boolean isCanChange;
    public int tokenType;
    public String prodcutId;
}
