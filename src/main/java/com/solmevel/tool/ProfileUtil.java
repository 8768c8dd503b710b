/*
 * Static helpers that keep one user's settings, counters and timestamps as single named values in
 * SharedPreferencesUtil, one value per key constant declared below. Most getter/setter pairs go
 * through MyApplication.getApp(), so they need no Context, while others read and write through a
 * Context the caller passes in. Getters return a fixed fallback when nothing is stored yet, or
 * leave the fallback to SharedPreferencesUtil. The three notice counters read the stored count,
 * add one and write it back, and a matching check compares the count with MAX_NOTICE_TIMES.
 * Nothing is cached here, so every call reads or writes the store directly.
 */
package com.solmevel.tool;

import android.content.Context;

import com.solmevel.app.MyApplication;
import com.solmevel.base.BaseActivity;

/**
 * 存放和用户相关的信息
 */
public class ProfileUtil {

    /**
     * Each constant is the literal key under which a value is saved, so changing a key's string
     * would stop reads from finding values already saved under the old string.
     */
    private static final String USER_ID = "UserId";                        //用户ID
    private static final String LOGIN_RESPONSE = "login_response";         //登录返回内容
    private static final String FIRST_RUN_TIME = "FirstRunTime";           //首次运行时间
    /**
     * The pull-down tip and both recipe notices each show at most this many times.
     */
    private static final int MAX_NOTICE_TIMES = 3;                         //最多提示3次
    private static final String CONFIG_UPDATE_TIME = "config_last_update_time";       //上次更新获取 配置数据 的时间
    private static final String HOME_DATA_TIMESTAMP = "home_timestamp";               //首页数据时间戳
    private static final String MESSAGE_TIMESTAMP = "message_timestamp";             //消息数据时间戳
    private static final String BREAST_FEED_TIME = "breastfeed_time";                 //母乳(哺乳)次数
    private static final String BREAST_BOTTLE_VALUE = "breast_bottle";                //母乳(瓶装)量
    private static final String FORMULA_BOTTLE_VALUE = "formula_bottle";              //奶粉 (瓶装)量
    private static final String SLEEP_NOTICE = "sleep_notice";                        //小目标睡眠是否提示
    private static final String EAT_NOTICE = "eat_notice";                            //小目标喝奶是否提示
    private static final String PULL_DOWN_NOTICE_TIP = "notice_tip";                  //加号下拉提示次数
    private static final String FOOD_MATERIAL_SYNC_TIMESTAMP = "fm_sync_time";        //食材数据同步时间戳
    private static final String SHOW_RECIPE_TIPS = "show_recipe_tips";                //已经显示过食谱tips标示
    public static final String POP_TIP_MAIN_ACTIVITY = "PopTipMainActivity";
    public static final String POP_TIP_RECORD_MAIN = "PopTipRecordMain";
    public static final String POP_TIP_RECORD_MEDICINE = "PopTipRecordMedicine";
    public static final String POP_TIP_ANALYSIS_ACTIVITY = "PopTipAnalysisActivity";
    public static final String POP_TIP_USER_CENTER = "PopTipUserCenter";
    /**
     * STATIS_TS and STATIS_DELETE_TS are prefixes, not whole keys: the int type is appended, so
     * type 3 is stored under "StatisTs_3" and "StatisDeleteTs_3", and the two never overlap.
     */
    private static final String STATIS_TS = "StatisTs_";       //Records Statis版本
    private static final String STATIS_DELETE_TS = "StatisDeleteTs_";   //删除Records Statis版本

    private static final String INVITATION = "invitation";      //是否需要邀请码

    private static final String IS_THIRD_PARTY_LOGIN = "IsThirdPartyLogin"; //是否第三方登录
    private static final String THIRD_PARTY_UID = "ThirdPartyUid";           //第三方登录用户OpenID
    private static final String THIRD_PARTY_TOKEN = "ThirdPartyToken";       //第三方登录Token
    private static final String THIRD_PARTY_TYPE = "ThirdPartyType";         //第三方登录类型

    protected static final String PUSH_BIND_TAG = "PushBindTag";              //绑定信息（需要绑定的标签）
    protected static final String PUSH_CLIENT_ID = "PushClientId";            //推送ClientId
    protected static final String IS_SHOW_MESSAGE = "IsShowMessage";          //是否显示消息页面
    protected static final String IS_SHOW_INTRODUCE = "IsShowIntroduceV2";  //是否显示介绍页面
    private static final String OPEN_APP_TS = "OpenAppTs";                    //打开app时间
    /**
     * Also a prefix, but with no separator before the type: type 1 gives "LocalPushTs1" and type
     * 12 gives "LocalPushTs12".
     */
    private static final String LOCAL_PUSH_TS_PREFIX = "LocalPushTs";         //本地推送时间戳前缀
    private static final String LAST_VERSION_CODE = "LastVersionCode";        //上个版本号
    protected static final String IS_SHOW_CHEERFUL = "IsShowCheerful";        //是否显示欢乐读
    private static final String SHOW_CHEERFUL_TIME = "ShowCheerfulTime";      //显示欢乐读的时间戳
    private static final String SHOW_UPDATE_TIME = "ShowUpdateTime";          //显示升级提示的时间戳

    /**
     * Six independent long values, each with its own getter/setter pair further down that falls
     * back to 0 when unset.
     */
    private static final String HAS_RECORDS_TS_DG = "HasRecordsTsDG";
    private static final String HAS_RECORDS_TS_DO = "HasRecordsTsDO";
    private static final String HAS_RECORDS_TS_HG = "HasRecordsTsHG";
    private static final String HAS_RECORDS_TS_DP = "HasRecordsTsDP";
    private static final String HAS_RECORDS_TS_HP = "HasRecordsTsHP";
    private static final String HAS_RECORDS_TS_HO = "HasRecordsTsHO";

    private static final String HAS_ADD_GROW = "HasAddGrow";      //是否添加过成长信息
    private static final String HAS_ADD_MEDICINE = "HasAddMedicine";     //是否添加药品

    private static final String USER_NUMBER = "usernumber";

    private static final String RECIPE_NOTICE1_TIMES = "recipe1_notice_time";
    private static final String RECIPE_NOTICE2_TIMES = "recipe2_notice_time";
    private static final String RECIPE_LAST_NOTICE_TIME = "last_recipe_notice_time";

    private static final String LAST_WEIGHT = "last_weight";          //上次体重值
    private static final String LAST_HEIGHT = "last_height";             //上次身高值
    private static final String LAST_HEAD = "last_head";               //上次头围值
    /**
     * Type codes for setGrowInfor and getGrowInfor, mapping 0, 1 and 2 to the LAST_HEIGHT,
     * LAST_WEIGHT and LAST_HEAD keys; any other int matches no key.
     */
    public static final int GROW_HEIGHT = 0;
    public static final int GROW_WEIGHT = 1;
    public static final int GROW_HEAD = 2;

    // 存放下需要记录计算的一些数据
    public static void setGrowInfor(int type, float value) {
        // The switch only chooses the key; all three types share the same float write below.
        String key;
        switch (type) {
            case GROW_HEIGHT:
                key = LAST_HEIGHT;
                break;
            case GROW_WEIGHT:
                key = LAST_WEIGHT;
                break;
            case GROW_HEAD:
                key = LAST_HEAD;
                break;
            default:
                // An unknown type, such as 5, returns without writing anything, so the call fails
                // silently.
                return;
        }

        // The value is stored as a float, so getGrowInfor must read it back with getFloatValue
        // under the same key.
        SharedPreferencesUtil.setValue(MyApplication.getApp(), key,
                value);
    }

    public static float getGrowInfor(int type) {
        String key;
        switch (type) {
            case GROW_HEIGHT:
                key = LAST_HEIGHT;
                break;
            case GROW_WEIGHT:
                key = LAST_WEIGHT;
                break;
            case GROW_HEAD:
                key = LAST_HEAD;
                break;
            default:
                // -1 is returned only for a type code outside 0 to 2; it is not read from the
                // store.
                return -1;
        }
        // No fallback is passed here, so what a never-saved reading returns is decided by
        // SharedPreferencesUtil.
        return SharedPreferencesUtil.getFloatValue(MyApplication.getApp(), key);
    }


    /**
     * Clearing is left entirely to removeKeyArray with the caller's Context; which of the keys
     * above it removes is decided there, not here.
     */
    public static void logout(Context context) {
        // 退出登录时清除保存的配置信息
        SharedPreferencesUtil.removeKeyArray(context);
    }

    /**
     * 返回实际的用户Id
     */
    public static int getUserId(Context context) {
        // Falls back to 0 when no user id has been stored.
        return SharedPreferencesUtil.getIntValue(context, USER_ID, 0);
    }

    public static void setUserId(int userId) {
        // Writes through the application object, so it can be called from code that holds no
        // Context.
        SharedPreferencesUtil.setValue(MyApplication.getApp(), USER_ID,
                userId);
    }

    public static long getConfigUpdateTime() {
        // 0 means no config update time has been saved yet.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(),
                CONFIG_UPDATE_TIME, 0l);
    }

    public static void saveConfigUpdateTime(final long lastupdatetime) {
        // 新开线程保存时间戳
        new Thread(new Runnable() {
            // The parameter is final so the anonymous Runnable can capture it.
            @Override
            public void run() {
                // This write runs later on the thread named "saveConfigUpdateTime", so a
                // getConfigUpdateTime call made right after saveConfigUpdateTime returns may still
                // read the previous value.
                SharedPreferencesUtil.setValue(MyApplication.getApp(),
                        CONFIG_UPDATE_TIME, lastupdatetime);
            }
        }, "saveConfigUpdateTime").start();

    }

    public static long getMessageTimestamp() {
        // 0 when no message timestamp has been saved yet.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(),
                MESSAGE_TIMESTAMP, 0l);
    }

    public static void setMessageTimestamp(final long updateTime) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                MESSAGE_TIMESTAMP, updateTime);
    }

    public static void setBreastFeedTime(int time) {
        // The three feeding values are separate ints; each getter below reads only the key its
        // setter wrote.
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                BREAST_FEED_TIME, time);
    }

    public static int getBreastFeedTime() {
        // No fallback is passed, so the value for an unset key comes from SharedPreferencesUtil's
        // two-argument getIntValue.
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                BREAST_FEED_TIME);
    }

    public static void setBreastBottleValue(int value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                BREAST_BOTTLE_VALUE, value);
    }

    public static int getBreastBottleValue() {
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                BREAST_BOTTLE_VALUE);
    }

    public static void setFormulaBottleValue(int value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                FORMULA_BOTTLE_VALUE, value);
    }

    public static int getFormulaBottleValue() {
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                FORMULA_BOTTLE_VALUE);
    }

    public static void setSleepNoticed(boolean noticed) {
        // Sleep and eat flags are independent booleans, and both read as false until set.
        SharedPreferencesUtil.setValue(MyApplication.getApp(), SLEEP_NOTICE,
                noticed);
    }

    public static boolean isSleepNoticed() {
        return SharedPreferencesUtil.getBooleanValue(MyApplication.getApp(),
                SLEEP_NOTICE, false);
    }

    public static void setEatNoticed(boolean noticed) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(), EAT_NOTICE,
                noticed);
    }

    public static boolean isEatNoticed() {
        return SharedPreferencesUtil.getBooleanValue(MyApplication.getApp(),
                EAT_NOTICE, false);
    }

    public static void setPulldownNoticeCount() {
        // Read-add-write counter: from a stored 0 (or nothing stored), one call leaves 1, and
        // three calls leave 3.
        int count = SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                PULL_DOWN_NOTICE_TIP, 0);
        count++;
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                PULL_DOWN_NOTICE_TIP, count);
    }

    public static boolean isShowPulldownNotice() {
        int count = SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                PULL_DOWN_NOTICE_TIP, 0);
        // Counts 0, 1 and 2 return true; after the third setPulldownNoticeCount call the count is
        // 3, so this returns false from then on.
        return count < MAX_NOTICE_TIMES;
    }

    public static void setFMSyncTime(long time) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                FOOD_MATERIAL_SYNC_TIMESTAMP, time);
    }

    public static long getFMSyncTime() {
        // The fallback for a never-synced value is left to SharedPreferencesUtil's two-argument
        // getLongValue.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(),
                FOOD_MATERIAL_SYNC_TIMESTAMP);
    }

    public static void setRecipeTipsFlag() {
        // Only ever writes true; no method here sets the flag back to false.
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                SHOW_RECIPE_TIPS, true);
    }

    public static boolean isRecipeTipsShowed() {
        // A two-argument read, so the result before setRecipeTipsFlag is called depends on
        // SharedPreferencesUtil's default.
        return SharedPreferencesUtil.getBooleanValue(MyApplication.getApp(),
                SHOW_RECIPE_TIPS);
    }

    /**
     * 记录统计显示的版本
     */
    public static long getStatisTs(int type) {
        // For type 3 this reads "StatisTs_3", falling back to 0 when that type has never been set.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(), STATIS_TS + type, 0l);
    }

    public static void setStatisTs(int type, long ts) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                STATIS_TS + type, ts);
    }

    /**
     * 记录删除Records Statis版本
     */
    public static long getStatisDeleteTs(int type) {
        // Same type numbering as getStatisTs but a separate prefix, so both values can be held for
        // one type at once.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(),
                STATIS_DELETE_TS + type, 0l);
    }

    public static void setStatisDeleteTs(int type, long ts) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                STATIS_DELETE_TS + type, ts);
    }

    public static void setInvitationCode(boolean isNeed) {
        // Despite the method name, this stores only a yes/no flag under INVITATION, not a code;
        // isNeedInvitation reads it back, falling back to false.
        SharedPreferencesUtil.setValue(MyApplication.getApp(), INVITATION,
                isNeed);
    }

    public static boolean isNeedInvitation() {
        return SharedPreferencesUtil.getBooleanValue(MyApplication.getApp(),
                INVITATION, false);
    }

    public static void setHomeDataTimestamp(String date) {
        // Unlike the other timestamps here, this one is kept as a String, so it must be read with
        // getStringValue and not getLongValue.
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                HOME_DATA_TIMESTAMP, date);
    }

    public static String getHomeDataTimestamp() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getApp(),
                HOME_DATA_TIMESTAMP);
    }

    public static boolean isThirdPartyLogin() {
        // False until a third-party login is recorded; the uid, token and type below are stored
        // separately, so each setter must be called on its own.
        return SharedPreferencesUtil.getBooleanValue(MyApplication.getApp(),
                IS_THIRD_PARTY_LOGIN, false);
    }

    public static void setIsThirdPartyLogin(boolean value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                IS_THIRD_PARTY_LOGIN, value);
    }

    public static String getThirdPartyUid() {
        // Falls back to an empty string when no uid is stored; getThirdPartyToken behaves the
        // same.
        return SharedPreferencesUtil.getStringValue(MyApplication.getApp(),
                THIRD_PARTY_UID, "");
    }

    public static void setThirdPartyUid(String value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(), THIRD_PARTY_UID,
                value);
    }

    public static String getThirdPartyToken() {
        return SharedPreferencesUtil.getStringValue(MyApplication.getApp(),
                THIRD_PARTY_TOKEN, "");
    }

    public static void setThirdPartyToken(String value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(), THIRD_PARTY_TOKEN,
                value);
    }

    public static int getThirdPartyType() {
        // Falls back to 0 when no type has been stored.
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                THIRD_PARTY_TYPE, 0);
    }

    public static void setThirdPartyType(int value) {
        SharedPreferencesUtil.setValue(MyApplication.getApp(), THIRD_PARTY_TYPE,
                value);
    }

    public static String getPushBindTag(Context context) {
        // The push tag and client id use the Context passed in rather than the application object,
        // and read as an empty string when unset.
        return SharedPreferencesUtil.getStringValue(context,
                PUSH_BIND_TAG, "");
    }

    public static void setPushBindTag(Context context, String value) {
        SharedPreferencesUtil.setValue(context, PUSH_BIND_TAG,
                value);
    }

    public static String getPushClientId(Context context) {
        return SharedPreferencesUtil.getStringValue(context,
                PUSH_CLIENT_ID, "");
    }

    public static void setPushClientId(Context context, String value) {
        SharedPreferencesUtil.setValue(context, PUSH_CLIENT_ID,
                value);
    }

    public static boolean isShowMessage(Context context) {
        // Falls back to true, so the message page shows until setIsShowMessage stores false.
        return SharedPreferencesUtil.getBooleanValue(context,
                IS_SHOW_MESSAGE, true);
    }

    public static void setIsShowMessage(Context context, boolean value) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_MESSAGE,
                value);
    }

    public static boolean isShowIntroduce(Context context) {
        // Falls back to true, so the introduce page shows until setIsShowIntroduce stores false.
        return SharedPreferencesUtil.getBooleanValue(context,
                IS_SHOW_INTRODUCE, true);
    }

    public static void setIsShowIntroduce(Context context, boolean value) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_INTRODUCE,
                value);
    }

    public static long getOpenAppTs(Context context) {
        // The fallback is the current time, so before setOpenAppTs has ever been called this
        // returns "now" rather than 0, and repeated calls return different values.
        return SharedPreferencesUtil.getLongValue(context,
                OPEN_APP_TS, System.currentTimeMillis());
    }

    public static void setOpenAppTs(Context context, long value) {
        SharedPreferencesUtil.setValue(context, OPEN_APP_TS,
                value);
    }

    public static long getLocalPushTs(Context context, int type) {
        // Each type has its own key, so timestamps for different push types do not overwrite each
        // other; an unset type gives 0.
        return SharedPreferencesUtil.getLongValue(context,
                LOCAL_PUSH_TS_PREFIX + type, 0l);
    }

    public static void setLocalPushTs(Context context, int type, long value) {
        SharedPreferencesUtil.setValue(context, LOCAL_PUSH_TS_PREFIX + type,
                value);
    }

    public static long getFirstRunTime(Context context) {
        // 0 signals that the first run time has not been recorded yet.
        return SharedPreferencesUtil.getLongValue(context,
                FIRST_RUN_TIME, 0l);
    }

    public static void setFirstRunTime(Context context, long value) {
        SharedPreferencesUtil.setValue(context, FIRST_RUN_TIME,
                value);
    }

    public static long getLasVersionCode(Context context) {
        // Stored and read as a long even though it holds a version code; 0 when none has been
        // saved.
        return SharedPreferencesUtil.getLongValue(context,
                LAST_VERSION_CODE, 0l);
    }

    public static void setLastVersionCode(Context context, long value) {
        SharedPreferencesUtil.setValue(context, LAST_VERSION_CODE,
                value);
    }

    public static boolean isShowCheerful(Context context) {
        // Falls back to true, so the cheerful content shows until setIsShowCheerful stores false.
        return SharedPreferencesUtil.getBooleanValue(context,
                IS_SHOW_CHEERFUL, true);
    }

    public static void setIsShowCheerful(Context context, boolean value) {
        SharedPreferencesUtil.setValue(context, IS_SHOW_CHEERFUL,
                value);
    }

    public static long getShowCheerfulTs(Context context) {
        // 0 when the cheerful content has never been shown with a recorded time.
        return SharedPreferencesUtil.getLongValue(context,
                SHOW_CHEERFUL_TIME, 0l);
    }

    public static void setShowCheerfulTs(Context context, long value) {
        SharedPreferencesUtil.setValue(context, SHOW_CHEERFUL_TIME,
                value);
    }

    public static long getShowUpdateTs(Context context) {
        // 0 when no update prompt time has been recorded.
        return SharedPreferencesUtil.getLongValue(context,
                SHOW_UPDATE_TIME, 0l);
    }

    public static void setShowUpdateTs(Context context, long value) {
        SharedPreferencesUtil.setValue(context,
                SHOW_UPDATE_TIME, value);
    }

    public static long getHasRecordsTsDG(Context context) {
        // This and the five pairs after it read their own key and fall back to 0 when unset.
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_DG, 0l);
    }

    public static void setHasRecordsTsDG(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_DG,
                value);
    }

    public static long getHasRecordsTsDO(Context context) {
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_DO, 0l);
    }

    public static void setHasRecordsTsDO(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_DO,
                value);
    }

    public static long getHasRecordsTsHG(Context context) {
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_HG, 0l);
    }

    public static void setHasRecordsTsHG(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_HG,
                value);
    }

    public static long getHasRecordsTsDP(Context context) {
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_DP, 0l);
    }

    public static void setHasRecordsTsDP(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_DP,
                value);
    }

    public static long getHasRecordsTsHP(Context context) {
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_HP, 0l);
    }

    public static void setHasRecordsTsHP(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_HP,
                value);
    }

    public static long getHasRecordsTsHO(Context context) {
        return SharedPreferencesUtil.getLongValue(context,
                HAS_RECORDS_TS_HO, 0l);
    }

    public static void setHasRecordsTsHO(Context context, long value) {
        SharedPreferencesUtil.setValue(context, HAS_RECORDS_TS_HO,
                value);
    }


    public static boolean getHasAddGrow(Context context) {
        // False until setHasAddGrow stores true.
        return SharedPreferencesUtil.getBooleanValue(context,
                HAS_ADD_GROW, false);
    }

    public static void setHasAddGrow(Context context, boolean value) {
        SharedPreferencesUtil.setValue(context,
                HAS_ADD_GROW, value);
    }

    public static boolean getHasAddMedicine(Context context) {
        // False until setHasAddMedicine stores true.
        return SharedPreferencesUtil.getBooleanValue(context,
                HAS_ADD_MEDICINE, false);
    }

    public static void setHasAddMedicine(Context context, boolean value) {
        SharedPreferencesUtil.setValue(context, HAS_ADD_MEDICINE,
                value);
    }

    public static String getUserNumber(BaseActivity context) {
        // The parameter type is BaseActivity rather than Context, so these two methods can only be
        // called with an activity; the value reads as an empty string when unset.
        return SharedPreferencesUtil.getStringValue(context,
                USER_NUMBER, "");
    }

    public static void setUserNumber(BaseActivity context, String value) {
        SharedPreferencesUtil.setValue(context, USER_NUMBER,
                value);
    }

    /**
     * 记录食谱推荐提示的时间
     */
    public static void setRecipeNoticeTime() {
        // Stores the moment of the call itself, so callers cannot pass a time of their own.
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                RECIPE_LAST_NOTICE_TIME, System.currentTimeMillis());
    }

    public static long getRecipeNoticeTime() {
        // No fallback is passed, so the value before any notice is recorded is left to
        // SharedPreferencesUtil.
        return SharedPreferencesUtil.getLongValue(MyApplication.getApp(),
                RECIPE_LAST_NOTICE_TIME);
    }

    /**
     * 记录第一种食谱推荐提示显示的次数，最多显示3次
     */

    public static void setRecipeNotice1Time() {
        // Counts up from the current stored value through getRecipeNotice1Time, so a fresh install
        // goes 0 to 1 on the first call.
        int last = getRecipeNotice1Time();
        last++;
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                RECIPE_NOTICE1_TIMES, last);
    }

    public static int getRecipeNotice1Time() {
        // Falls back to 0, which keeps isNeedShowRecipeNotice1 true until the first increment.
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                RECIPE_NOTICE1_TIMES, 0);
    }

    public static boolean isNeedShowRecipeNotice1() {
        // Counts 0 to 2 show the notice, and 3 or more hide it.
        return getRecipeNotice1Time() < MAX_NOTICE_TIMES;
    }

    /**
     * 记录第二种食谱推荐提示显示的次数，最多显示3次
     */

    public static void setRecipeNotice2Time() {
        // Same read-add-write counter as notice 1, but under its own key, so the two notices are
        // counted apart.
        int last = getRecipeNotice2Time();
        last++;
        SharedPreferencesUtil.setValue(MyApplication.getApp(),
                RECIPE_NOTICE2_TIMES, last);
    }

    public static int getRecipeNotice2Time() {
        // Falls back to 0 when notice 2 has never been counted.
        return SharedPreferencesUtil.getIntValue(MyApplication.getApp(),
                RECIPE_NOTICE2_TIMES, 0);
    }

    public static boolean isNeedShowRecipeNotice2() {
        // The same limit as notice 1: true for counts 0 to 2, false once setRecipeNotice2Time has
        // run three times.
        return getRecipeNotice2Time() < MAX_NOTICE_TIMES;
    }
    /**
     * 保存和读取收藏内容
     */

    private  static final String SAVE_FOOD="savefood111";
    /**
     * The saved favourite content and its name are two separate string keys, written and read
     * independently.
     */
    private static final String SAVE_FOOD_NAME="savefoodname";

    public static String getSaveFood(Context context){
        // Falls back to an empty string when nothing is saved.
        return SharedPreferencesUtil.getStringValue(context,SAVE_FOOD,"");
    }

    public  static void setSaveFood(Context context,String value){
        SharedPreferencesUtil.setValue(context,SAVE_FOOD,value);
    }

    public static String getSaveFoodName(BaseActivity context){
        // Unlike getSaveFood, this pair requires a BaseActivity rather than any Context.
        return SharedPreferencesUtil.getStringValue(context,SAVE_FOOD_NAME,"");
    }

    public static void setSaveFoodName(BaseActivity context,String value){
        SharedPreferencesUtil.setValue(context,SAVE_FOOD_NAME,value);

    }
}
