/*
 * Process-wide holder for the application context, the current activity and build metadata. One
 * instance is created lazily by initMyApplication or getFXMyApplication. Its constructor stores
 * the Application statically and calls onCreate, which caches the application context and resets
 * the resources to a default Configuration. The build fields start at fixed defaults and change
 * only through their setters, and the callback interface is stored here but never invoked.
 */
package com.velsania.wikibit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;

public class FXMyApplication {

    /**
     * Assigned in onCreate and null until the first instance exists.
     */
    private static Context context;
    /**
     * Written by setActivity from BaseActivity.onCreate, so it holds the most recently created
     * activity.
     */
    public static Activity activity;

    private static FXMyApplication myApplication;
    static Application instance;

    /**
     * Instance defaults that are separate from BuildConfig. They keep these values unless the
     * setters are called.
     */
    public boolean DEBUG = true;
    public String APPLICATION_ID = "com.wisesearch.foreigneye";
    public String BUILD_TYPE = "debug";
    public String FLAVOR = "google";
    public int VERSION_CODE = 1;
    public String VERSION_NAME = "1.0.0";

    public static Context getContext(){
        return context;
    }

    public void setActivity(Activity activity) {
        FXMyApplication.activity = activity;
    }


    public static void initMyApplication(Application instance){
        // Creates the singleton only once, so later calls with another Application have no effect.
        if (myApplication == null){
            myApplication = new FXMyApplication(instance);
        }
    }

    public FXMyApplication(Application _instance) {
        // The static assignment has to come before onCreate, which reads instance.
        instance = _instance;
        onCreate();
    }

    public void onCreate() {
        Log.i("Test","===========-=-=-=-=-=-11111111111");
        context = instance.getApplicationContext();
        Resources resources = context.getResources();
        // setToDefaults resets fields such as font scale and locale. updateConfiguration then
        // applies this default configuration to the application's resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认为"";
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Application getInstance() {
        return instance;
    }


    /**
     * Same lazy creation as initMyApplication, but it returns the instance.
     */
    public static FXMyApplication getFXMyApplication(Application app){
        if (null == myApplication)
        {
            myApplication = new FXMyApplication(app);
        }
        return myApplication;
    }

    public static void setlanguage() {
    }

    //声明一个接口
    public interface CommunicationCallBack{
        void callBack(int userID,String userName,Bitmap userIcon);
    }
    //声明一个CommunicationCallBack
    public CommunicationCallBack communicationCallBack;
    //初始化MyApplication的时候，将CommunicationCallBack传入
    public void setCallBack(CommunicationCallBack communicationCallBack){
        this.communicationCallBack = communicationCallBack;
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
    }

    public void setApplicationId(String APPLICATION_ID) {
        this.APPLICATION_ID = APPLICATION_ID;
    }

    public void setBuildType(String BUILD_TYPE) {
        this.BUILD_TYPE = BUILD_TYPE;
    }

    public void setFLAVOR(String FLAVOR) {
        this.FLAVOR = FLAVOR;
    }

    public void setVersionCode(int VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
    }

    public void setVersionName(String VERSION_NAME) {
        this.VERSION_NAME = VERSION_NAME;
    }
}
