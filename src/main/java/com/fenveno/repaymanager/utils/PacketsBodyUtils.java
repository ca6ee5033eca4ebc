/*
 * Builds the JSON request body string for each server API call. Every public method gets a fresh
 * base map from composeRequestMessage, adds its own request fields, and serializes the map with
 * fastjson. composeRequestMessage fills the common envelope fields and tags the map with an API
 * code and a scene code. It reads the customer id, token, device id and app version at the moment
 * of the call, so a body holds whatever AppConstant stores then, and bodies built earlier don't
 * change when those values change later. The methods send nothing; each only returns the finished
 * string.
 */
package com.fenveno.repaymanager.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenveno.repaymanager.base.BaseApp;
import com.fenveno.repaymanager.bean.personal.PictureEntity;
import com.fenveno.repaymanager.constant.AppConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketsBodyUtils {

    // 定义必备字段
    private static Map<String,Object> composeRequestMessage(String apiCode,String scenCode) {
        // A new HashMap is made on each call, so one request's added fields never leak into
        // another's. Because it is a HashMap, key order in the JSON follows hashing, not the order
        // of the put calls.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("appKey","YOUR_APP_KEY");                                               // 客户端应用Key
        map.put("signa","123");                                       // 签名
        // Integer division drops the milliseconds, so the timestamp is whole seconds as a decimal
        // string. For example, 12345 ms becomes "12".
        map.put("timeStamp",String.valueOf (System.currentTimeMillis () / 1000));           // 时间戳秒
        map.put("entryType","02");                                                      // 应用类型
        map.put("appVersion",String.valueOf (CommonUtils.getVersionName (BaseApp.getContext ())));        // 应用版本
        // When AppStringUtils.isEmpty reports the stored customer id as empty, the shared
        // AppConstant singleton is overwritten with "". The custId field then goes out as an empty
        // string instead of a null, which fastjson leaves out of the JSON by default.
        if(AppStringUtils.isEmpty (AppConstant.getInstance ().getCustId ())){
            AppConstant.getInstance ().setCustId ("");
        }
        map.put("custId",AppConstant.getInstance().getCustId ());                    // 客户编号
        map.put("apiCode",apiCode);                                                     // api编号
        // The token and device id are taken exactly as stored, without the normalizing done for
        // custId above, so a null value here drops that key from the body.
        map.put("token", AppConstant.getInstance().getToken());                      // token
        map.put("deviceId", AppConstant.getInstance().getAndroidId());               // 客户端设备id
        // The wire key is "scnCode". Several methods pass "" here for requests that have no scene.
        map.put("scnCode",scenCode);                                                    // 场景号

        return map;
    }




    /**
     * 0、获取Token
     */
    public static String getToken() {
        // 拼包
        String messageBody = JSONObject.toJSONString(PacketsBodyUtils.composeRequestMessage("pub_token", ""));

        // Sends only the common envelope under API code pub_token with an empty scene; any token
        // already held in AppConstant is included as well.
        return messageBody;
    }


    /**
     * 1、是否注册
     */
    public static String isRegister(String mobile,String scnCode) {
        // 2-拼包
        Map<String,Object> map = composeRequestMessage("pub_isregister",scnCode);
        // Request fields are put after the envelope, so a key equal to a common field name would
        // overwrite it. None of the keys used in this class do.
        map.put("mobile", mobile);                                                       //手机号
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 2、是否登录
     */
    public static String isLogin() {
        //1、拼包
        Map<String,Object> map = composeRequestMessage("pub_islogin","");
        // No request fields are added, so the token, customer id and device id in the envelope are
        // the only per-user data in this body.
        String messageBody = JSONObject.toJSONString(map);
        return messageBody;
    }

    /**
     * 3、获取验证码
     */
    public static String getVerificationCode(String mobile,String scnCode) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("pub_smscode",scnCode);
        // Same shape as isRegister; only the API code pub_smscode differs, and the scene again
        // comes from the caller.
        map.put("mobile", mobile);                                                       //手机号
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 4、注册提交
     */
    public static String register(String mobile, String passWord, String verificationCode) {
        // 2-拼包
        Map<String,Object> map = composeRequestMessage("reg_submit","cover_reg");
        // The scene is fixed to "cover_reg" here, unlike isRegister and getVerificationCode, which
        // take the scene from their caller.
        map.put("mobile", mobile);                                                       //手机号
        map.put("smsCode",verificationCode);                                             //验证码
        map.put("password", passWord);                                                   //密码
        // inviteCode is always sent as an empty string; channelNo is read from AppConstant at call
        // time, like the envelope fields.
        map.put("inviteCode", "");                                                       // 邀请码
        map.put("channelNo", AppConstant.getInstance().getChannelNo());                  // 渠道码
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 5、首页框架数据加载
     */
    public static String initHomepageData() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("main_init","main_page");

        // main_init, main_bulletin, main_popup and main_banner bodies differ only in API code. All
        // four use scene "main_page" and carry no extra fields.
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 6、公告信息
     */
    public static String bulletinInfo() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("main_bulletin","main_page");

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 7、弹窗广告数据
     */
    public static String popUpAdData() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("main_popup","main_page");

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 8、轮播广告数据
     */
    public static String bannerData() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("main_banner","main_page");

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 9、登录功能
     */
    public static String login(String mobile, String passWord) {
        // 2-拼包
        Map<String,Object> map = composeRequestMessage("login_submit","cover_login");

        // The password goes into the body exactly as given; this method does no hashing or
        // encoding of it.
        map.put("mobile", mobile);                                                       //手机号
        map.put("password", passWord);                                                   //密码

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 10、退出登录
     */
    public static String logout() {
        // 2-拼包
        Map<String,Object> map = composeRequestMessage("pub_logout","person_setting");

        // Logout is tagged with scene "person_setting" and adds nothing beyond the envelope, whose
        // token names the session.
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 11、认证图片上传
     *
     * @param picType 照片类型
     * @param picContent 图片内容
     */
    public static String uploadPicture(String picType,String picContent) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("pub_picupload","auth_name");

        // picContent is an already encoded string placed inline in the JSON, so the body grows
        // with the size of the picture.
        map.put("picType", picType);                                                       //照片类型
        map.put("picContent", picContent);                                                 // 图片内容 编码

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 12、提交认证信息
     *
     * @param custName 身份证姓名
     * @param idCardNo 身份证号码
     * @param picList 图片list集合
     */
    public static String submitBasicInfo(String custName,String idCardNo, List<PictureEntity> picList) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("auth_base","auth_name");

        map.put("custName", custName);                                                       //身份证姓名
        map.put("idCardNo", idCardNo);                                                     //身份证号码
        // fastjson turns picList into a JSON array with one object per PictureEntity, built from
        // that class's readable properties. A null list is left out under fastjson's default null
        // handling.
        map.put("picList", picList);                                                     //图片类型list

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 13、同步客户端缓存信息
     */
    public static String getCommonCache(Context context, String version) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("pub_cache","");

        // The cache version string goes out under API code pub_cache with no scene.
        map.put("version", version);                                                       //缓存版本号

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 14、银行卡识别-卡bin编码获取行号信息
     *
     * @param cardBinNum 银行卡Bin
     */
    public static String getBankAccount(String cardBinNum) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_getbank","");

        // The card BIN is sent as given, with no length or digit check here.
        map.put("cardBinNum", cardBinNum);                                                       //卡bin编码

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 15.信用卡添加
     */
    public static String addCard(String cardNo, String expireDate, String cvv2, String creditLimit, String billDay, String repayDay, String mobile) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_add","card_add");

        // The card fields are all strings and are sent as given; none is validated or reformatted
        // in this method.
        map.put("cardNo", cardNo);                                                       //银行卡号
        map.put("billDay", billDay);                                                       //账单日
        map.put("repayDay", repayDay);                                                       //还款日
        // The wire key differs from the parameter name: cvv2 is sent as "CVV".
        map.put("CVV", cvv2);                                                       //cvv2
        map.put("mobile", mobile);                                                       //预留手机号
        map.put("expireDate", expireDate);                                                       //有效期
        map.put("creditLimit", creditLimit);                                                       //信用额度

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 16、开户协议
     */
    public static String agreeCard(String cardId, String smsCode) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_agree","card_add");

        // Shares scene "card_add" with addCard; the card is referred to only by cardId, together
        // with the SMS code.
        map.put("cardId", cardId);                                                       //银行卡ID
        map.put("smsCode", smsCode);                                                       //短信验证码

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 17、优惠券列表
     */
    public static String queryCoupon(String repayAmt) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("coupon_sel","");

        // repayAmt is a String, so it is sent as a JSON string rather than a number.
        map.put("repayAmt", repayAmt);                                                       //还款金额

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 18、计划预估费用
     */
    public static String planGetfee(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_getfee","plan_add");

        // planGetfee and submitPlan put the same six fields. Only the API code and scene differ:
        // "plan_getfee" with "plan_add" versus "plan_submit" with "". The same values can
        // therefore be sent to both.
        map.put("startDate", startDate);                                                       //执行日期
        map.put("compDate", compDate);                                                       //完成日期
        map.put("repayAmt", repayAmt);                                                       //还款金额
        map.put("retainAmt", retainAmt);                                                  //预留金金额
        // couponId is put even when the caller has none; if it is null, fastjson drops the key,
        // while an empty string is sent as "".
        map.put("couponId", couponId);                                                      //优惠券ID
        map.put("cardId", cardId);                                                      //银行卡ID

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }



    /**
     * 19、提交计划
     */
    public static String submitPlan(String startDate, String compDate, String repayAmt, String retainAmt, String couponId, String cardId) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_submit","");

        map.put("startDate", startDate);                                                       //执行日期
        map.put("compDate", compDate);                                                       //完成日期
        map.put("repayAmt", repayAmt);                                                       //还款金额
        map.put("retainAmt", retainAmt);                                                  //预留金金额
        map.put("couponId", couponId);                                                      //优惠券ID
        map.put("cardId", cardId);                                                      //银行卡ID

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 20、查看最晚执行日期
     */
    public static String queryLastPlan(String cardId) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("bill_latest","main_page");
        // Tagged with scene "main_page", like the home page requests, and filtered by cardId.
        map.put("cardId", cardId);                                                       //银行卡ID

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 21、银行卡列表
     */
    public static String queryCardList() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_list","card_main");

        // The card list carries only the envelope and is tagged with scene "card_main", which
        // deleteCard also uses.
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 22、查看卡详情
     */
    public static String queryCardInfo(String cardId) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_info","card_detail");
        // queryCardInfo and modifyCard both use scene "card_detail", while queryCardList and
        // deleteCard use "card_main".
        map.put("cardId", cardId);                                                       //银行卡ID

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 23、删除卡
     */
    public static String deleteCard(String cardId) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_delete","card_main");
        map.put("cardId", cardId);                                                       //银行卡ID

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 24、卡信息修改
     */
    public static String modifyCard(String cardId, String repayDay, String creditLimit, String billDay) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("card_modify","card_detail");
        // Only these four fields are in the change body; card number, expiry, CVV and reserved
        // mobile are not sent.
        map.put("cardId", cardId);                                                       //银行卡ID
        map.put("repayDay", repayDay);                                                       //还款日
        map.put("creditLimit", creditLimit);                                                       //信用额度
        map.put("billDay", billDay);                                                       //账单日

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 25、账单查询
     */
    public static String queryBill(int pageNum, int pageSize) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_list","main_page");
        // The page values are ints, so they serialize as JSON numbers, unlike the string amounts
        // elsewhere. No bounds are checked, so 0 or negative values go out as given.
        map.put("pageNum", pageNum);                                                       //当前页
        map.put("pageSize", pageSize);                                                       //每页条数

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 历史账单查询
     */
    public static String queryHistoryBill(int pageNum, int pageSize) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_list","history_bill");
        // Uses the same API code plan_list as queryBill; only the scene "history_bill" tells the
        // two requests apart.
        map.put("pageNum", pageNum);                                                       //当前页
        map.put("pageSize", pageSize);                                                       //每页条数

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 26、查询执行进度
     */
    public static String queryProgress(String planNo) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_pace","");
        // queryProgress sends no scene while cancelPlan uses "main_page"; both name the plan by
        // planNo alone.
        map.put("planNo", planNo);                                                       //计划编号

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 27、取消计划
     */
    public static String cancelPlan(String planNo) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_cancel","main_page");
        map.put("planNo", planNo);                                                       //计划编号

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 28、发送问题反馈
     */
    public static String feedback(String title, String content, List<PictureEntity> picList) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("help_feedback","person_main");

        // picList is handled as in submitBasicInfo: each PictureEntity becomes a JSON object
        // inside an array.
        map.put("title", title);                                                      //反馈标题
        map.put("content", content);                                                       //反馈描述
        map.put("picList", picList);                                                       //反馈图片

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 29、邀请管理
     */
    public static String queryInvite() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("invite_list","invitation_main");

        // Envelope only, tagged with scene "invitation_main".
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 30、我的优惠券
     */
    public static String queryCouponList() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("coupon_list","coupon_main");

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 版本更新
     */
    public static String updateApp() {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("pub_update","main_page");

        // No version field is added, so the installed version reaches the server only through the
        // envelope's appVersion.
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }


    /**
     * 重置密码
     */
    public static String resetPassword(String mobile, String passWord, String verificationCode) {
        // 2-拼包
        Map<String,Object> map = composeRequestMessage("reset_submit","cover_reset");
        // Carries the same mobile, SMS code and password fields as register, minus inviteCode and
        // channelNo, under reset_submit with scene "cover_reset".
        map.put("mobile", mobile);                                                       //手机号
        map.put("smsCode",verificationCode);                                             //验证码
        map.put("password", passWord);                                                   //密码
        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }
    /**
     * 修改密码
     * 1、原密码  2、新密码
     */
    public static String changPwd(String oldPassWord, String newPassWord) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("modify_password","modify_password");

        // The scene and API code are both "modify_password". The order of these two puts does not
        // affect the output, because the map is a HashMap.
        map.put("newPassword", newPassWord);                                                       //新密码
        map.put("oldPassword", oldPassWord);                                                 //老密码

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

    /**
     * 31、计算计划数量
     */
    public static String getPlanNum(String repayAmt, String retainAmt, String feeAmt) {
        // 1-拼包
        Map<String,Object> map = composeRequestMessage("plan_getnum","");

        // The three amounts go out as strings, and the request has no scene.
        map.put("repayAmt", repayAmt);                                                       //还款金额
        map.put("retainAmt", retainAmt);                                            //预留金额
        map.put("feeAmt", feeAmt);                                                       //还款手续费

        String messageBody = JSONObject.toJSONString(map);

        return messageBody;
    }

}
