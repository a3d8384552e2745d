/*
 * Builds the server and web page addresses. getBaseUrl picks one of two hosts by
 * SettingUtils.isOnline. The agreement links join the agreement base, the lower-cased country code
 * of the system language and a file name, fixed once when the class loads.
 */
package com.valrerio.im.utils;

import com.blankj.utilcode.util.LanguageUtils;

public class UrlUtils {

     public static String getBaseUrl()
     {
           if(SettingUtils.isOnline()){
                return "https://api.company.example:8443/service/";
            } else {
                return "https://api.test.company.example:8443/service/";
            }
     }

     public static final String h5_GuanWang="http://www.company.example/htdocs/pages/game3.html";

     /**
      * Country "US" becomes "us", so the user agreement path ends in "us/useragreement.txt".
      */
     public static final String country= LanguageUtils.getSystemLanguage().getCountry().toLowerCase();

     /**
      * Where the agreement texts are served; the system property im.agreement.base points it elsewhere (a local server).
      */
     public static final String agreementBase=System.getProperty("im.agreement.base","https://storage.company.example/client-lua/information/agreement/");

     //隐私政策
     public static final String h5_YinSi=agreementBase+country+"/privacyagreement.txt";

     //用户协议
     public static final String h5_User=agreementBase+country+"/useragreement.txt";

}
