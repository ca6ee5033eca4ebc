package com.fenveno.repaymanager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenveno.repaymanager.bean.necessary.ParamsEntity;
import com.fenveno.repaymanager.bean.personal.UserInfoEntity;
import com.fenveno.repaymanager.constant.AppConstant;
import com.fenveno.repaymanager.constant.CacheConstant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageAndPacketsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ParamsEntity param(String key, String value) {
        ParamsEntity entity = new ParamsEntity();
        entity.setParamKey(key);
        entity.setParamVal(value);
        return entity;
    }

    @Test
    public void paramsGoIntoCacheConstantAndTheFileReadsBack() throws Exception {
        List<ParamsEntity> list = new ArrayList<>();
        list.add(param("secretKey", "k1"));
        list.add(param("msgUnAuth", "not verified"));
        list.add(param("foundCloseFlag", "f"));
        list.add(param("unknownKey", "kept in the file"));
        ParseCacheUtils.parseCacheInfo(context, list);

        assertEquals("k1", CacheConstant.getInstance().getSecretKey());
        assertEquals("not verified", CacheConstant.getInstance().getMsgUnauth());
        assertEquals("f", CacheConstant.getInstance().getFoundCloseFlag());

        String saved = "";
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(20);
            saved = FileUtils.read(context);
        }
        List<ParamsEntity> back = JSON.parseArray(saved, ParamsEntity.class);
        assertEquals(4, back.size());
        assertEquals("kept in the file", back.get(3).getParamVal());
    }

    @Test
    public void fileReadsEmptyBeforeAnySave() throws Exception {
        assertEquals("", FileUtils.read(context));
    }

    @Test
    public void getEntityIsNullForMissingEmptyAndNullValues() {
        assertNull(AppSharePreferenceUtils.getEntity(context, "User_Info", UserInfoEntity.class));
        AppSharePreferenceUtils.put(context, "User_Info", "");
        assertNull(AppSharePreferenceUtils.getEntity(context, "User_Info", UserInfoEntity.class));
        AppSharePreferenceUtils.put(context, "User_Info", JSON.toJSONString(null));
        assertNull(AppSharePreferenceUtils.getEntity(context, "User_Info", UserInfoEntity.class));

        UserInfoEntity user = new UserInfoEntity();
        user.setMobile("13800138000");
        AppSharePreferenceUtils.put(context, "User_Info", JSON.toJSONString(user));
        assertEquals("13800138000", AppSharePreferenceUtils.getEntity(context, "User_Info", UserInfoEntity.class).getMobile());
        AppSharePreferenceUtils.put(context, "First_Run", false);
        assertFalse((boolean) AppSharePreferenceUtils.get(context, "First_Run", true));
    }

    @Test
    public void requestBodyCarriesTheCommonHeader() {
        AppConstant.getInstance().setCustId(null);
        AppConstant.getInstance().setToken(null);
        AppConstant.getInstance().setAndroidId("device-1");
        long before = System.currentTimeMillis() / 1000;

        JSONObject body = JSON.parseObject(PacketsBodyUtils.login("13800138000", "secret"));

        assertEquals("login_submit", body.getString("apiCode"));
        assertEquals("cover_login", body.getString("scnCode"));
        assertEquals("02", body.getString("entryType"));
        assertEquals("1.0.0", body.getString("appVersion"));
        assertEquals("", body.getString("custId"));
        assertFalse(body.containsKey("token"));
        assertEquals("device-1", body.getString("deviceId"));
        assertEquals("13800138000", body.getString("mobile"));
        long stamp = Long.parseLong(body.getString("timeStamp"));
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void passwordEncryptionFollowsTheSecretKey() {
        CacheConstant.getInstance().setSecretKey("first-key");
        String first = CommonUtils.encryptBySecretKey("abc123");
        assertEquals(first, CommonUtils.encryptBySecretKey("abc123"));
        CacheConstant.getInstance().setSecretKey("second-key");
        assertFalse(first.equals(CommonUtils.encryptBySecretKey("abc123")));
    }
}
