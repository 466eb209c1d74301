package com.tencent.tmgp.snake.leshu;

public class Constants {
    /**
     * Placeholder credentials; each must be replaced with the values issued for this app before
     * QQ, WeChat or payment features work.
     */
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String wxAppId = "YOUR_WX_APP_ID";   //申请的微信AppId通过微信审核后，可以进行微信登录
    public static final String wxAppKey = "YOUR_WX_APP_KEY";   //申请的微信appKey通过微信审核后，可以进行微信登录

    //Update the value to your offerid and appkey case you want to use pay feature
    public static final String offerId = "YOUR_OFFER_ID";
    public static final String qqAppKey = "YOUR_QQ_APP_KEY";
    public static final String msdkKey = "YOUR_MSDK_KEY";
    public static final String midasAppKey = "YOUR_MIDAS_APP_KEY";
}
