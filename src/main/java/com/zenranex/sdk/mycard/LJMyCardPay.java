/*
 * Runs a MyCard payment in stages. onMyCardPay asks the platform plugin to create an order, saves
 * the order data locally and opens the MyCard SDK payment screen. onActivityResult reads that
 * screen's result and asks the server to verify the payment, and queryMissingOrder hands a
 * verification sweep to the plugin. The order map from the first stage is kept in a field and read
 * again in onActivityResult, so a successful order callback must come first. A local record is
 * inserted before payment and removed by order when payment fails or verification succeeds.
 * Failures reach the game as an unsuccessful onPayResult, mostly through show.
 */
package com.zenranex.sdk.mycard;

import android.app.Activity;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.listener.IMyCardPayListener;
import com.zenranex.official.sdk.module.LJZenranexPay;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.baseLib.Config;

public class LJMyCardPay implements IMyCardPayListener {

    Activity context;
    /**
     * Holds the order data from the last successful order request and stays null until then.
     */
    HashMap<String, Object> map;
    public LJMyCardPay(Activity activity) {
        this.context = activity;
        JoySdkLogger.d("MyCardPay");
    }

    @Override
    public void init() {

    }



    @Override
    public void onMyCardPay(HashMap<String, Object> map) {
        JoySdkLogger.d("onMyCardPay");
        LJZenranexPlugin.getInstance().requestMyCardPayOrder(map, new LJZenranexPlugin.OrderResultCallback() {
            @Override
            public void orderResult(Boolean isSuccess, Object obj) {
                try {
                    if (isSuccess) {
                        // The result object is assumed to be a map; any other type throws, and the
                        // catch below reports it through show.
                        LJMyCardPay.this.map= (HashMap<String, Object>) obj;
                        Boolean isTest = LJSdkDataApi.getInstance().isTest();
                        String mycardauth = (String) LJMyCardPay.this.map.get("mycardauth");

                        MyCardPayInfo myCardInf = new MyCardPayInfo();
                        myCardInf.setAccountid(Locojoyplatform.getInstance().getUserID());
                        myCardInf.setToken(Locojoyplatform.getInstance().getToken());
                        myCardInf.setSku((String) LJMyCardPay.this.map.get("sku"));
                        myCardInf.setMycardauth(mycardauth);
                        myCardInf.setMycardtradeseq((String) LJMyCardPay.this.map.get("mycardtradeseq"));
                        myCardInf.setOrder((String) LJMyCardPay.this.map.get("order"));
                        // The record is stored before the payment screen opens, so it persists if
                        // no result ever comes back; the later branches remove it by order.
                        ZenranexSdkDbManager.getInstance().insertMyCard(myCardInf);

                        JoySdkLogger.d("map:" + LJMyCardPay.this.map);
                        // Only one auth code is passed through the varargs parameter.
                        myCardPayResult(isTest, mycardauth);
                    } else {
                        show(obj.toString());
                    }
                } catch (Exception e) {
                    show(e.getLocalizedMessage());
                }

            }
        });

    }


    public void myCardPayResult(boolean isTest, String... authCodes) {
        new MyCardSDK(context).StartPayActivityForResult(isTest, authCodes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JoySdkLogger.d("myCardPayResult onActivityResult" + data);
        MyCardPayInfo myCardInf;
        try {
            myCardInf = new MyCardPayInfo();
            // This reads the field set by the order callback; if no order succeeded earlier, the
            // field is null and the outer catch reports the exception.
            myCardInf.setOrder((String) map.get("order"));

            // A missing result intent counts as a failure and drops the local record.
            if (data == null || "".equals(data)) {
                show("Mycard payment failed");
                ZenranexSdkDbManager.getInstance().removeMyCard(myCardInf);
                return;
            }
            // Results with any other request code are ignored.
            switch (requestCode) {
                case LJZenranexPay.MYCARD_REQUEST_CODE:
                    JSONObject js = null;
                    try {
                        js = new JSONObject(data.getStringExtra(Config.PaySDK_Result));
                        // Any result code other than RESULT_OK reports failure but leaves the
                        // local record in place.
                        if (Activity.RESULT_OK != resultCode) {
                            show("Mycard payment failed");
                            return;
                        }
                        JoySdkLogger.d("js:" + js.toString());
                        String returnCode = js.optString("returnCode");
                        String payResult = js.optString("payResult");
                        // Verification is requested only when returnCode is "1" and payResult is
                        // "3"; for example, returnCode "1" with payResult "0" takes the else
                        // branch and removes the record.
                        if ("1".equals(returnCode) && "3".equals(payResult)) {
                            LJZenranexPlugin.getInstance().verifyMyCardPay(map, new LJZenranexPlugin.PayResultCallback() {

                                @Override
                                public void onPayResult(Boolean isSuccess, Object obj) {
                                    // This local map shadows the field, so the order to remove
                                    // comes from the verification result. If verification fails,
                                    // the record stays.
                                    HashMap<String, Object> map = (HashMap<String, Object>) obj;
                                    MyCardPayInfo myCardInf = new MyCardPayInfo();
                                    myCardInf.setOrder((String) map.get("order"));
                                    if (isSuccess) {
                                        ZenranexSdkDbManager.getInstance().removeMyCard(myCardInf);
                                    }

                                    // The verification outcome is forwarded whether it succeeded
                                    // or not, tagged with this class's name.
                                    Locojoyplatform.getInstance().onPayResult(isSuccess, "com.zenranex.sdk.mycard.LJMyCardPay", obj);
                                }
                            });
                        } else {
                            ZenranexSdkDbManager.getInstance().removeMyCard(myCardInf);
                            show("Mycard payment failed");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        show(e.getLocalizedMessage());
                    }
                    break;
            }
        } catch (Exception e) {

            show(e.getLocalizedMessage());
        }
    }

    public void show(String msg) {
        // This always reports failure, passing the message as the result object.
        Locojoyplatform.getInstance().onPayResult(false, "com.zenranex.sdk.mycard.LJMyCardPay", msg);
    }

    @Override
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        // Verification of unfinished orders is delegated entirely to the plugin with the caller's
        // callback.
        LJZenranexPlugin.getInstance().verifyCheckMyCardPay(callback);
    }
}
