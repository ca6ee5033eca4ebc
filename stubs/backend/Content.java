// Backend stand-in for the app's server: static content (cache params, notices, ads, HTML pages, PNG images, the apk).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Content {

    /** Version of the cache params below; the full list is returned whatever version the app sends. */
    static final String CACHE_VERSION = "1";
    /** The fee charged on a plan's repay amount. */
    static final String FEE_RATE = "0.0085";
    /** The least share of the repay amount that the reserve must cover (checked by the app). */
    static final String REPAY_RATIO = "0.1";

    /** Page name -> {title, body text}. Served at /page/<name>. */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<String, String[]>();
    /** Image name -> colour, so the well-known images get clearly different colours. */
    private static final Map<String, Color> COLOURS = new LinkedHashMap<String, Color>();

    static {
        page("user-agreement", "用户注册协议", "本协议是您与本平台之间关于使用信用卡还款管理服务的约定。注册即表示您已阅读并同意本协议。");
        page("auth-agreement", "授权协议", "您授权本平台在提供服务所必需的范围内使用您的身份信息与银行卡信息。");
        page("service-agreement", "信用卡代还服务协议", "绑定信用卡即表示您同意本平台按您制定的还款计划代为执行还款与消费操作。");
        page("found", "发现", "更多用卡技巧与优惠活动，敬请期待。");
        page("help", "帮助中心", "常见问题：如何添加信用卡？如何制定还款计划？预留金是什么？手续费如何计算？");
        page("about", "关于我们", "信用卡还款管家，帮您合理安排信用卡还款。");
        page("invite", "邀请说明", "邀请好友注册，好友可获得新人礼包。您的邀请码：");
        page("invite-landing", "邀请注册", "您的好友邀请您使用信用卡还款管家。邀请码：");
        page("notice-1", "系统公告", "平台将于每日凌晨 00:00-01:00 进行例行维护，期间计划顺延执行。");
        page("notice-2", "新手指引", "完成实名认证并绑定信用卡后，即可制定您的第一个还款计划。");
        page("notice-3", "安全提示", "平台工作人员不会向您索要验证码，请谨防诈骗。");
        page("banner-1", "新人礼包", "新用户注册即送手续费抵扣券。");
        page("banner-2", "邀请有礼", "邀请好友一起使用，好友注册即得新人礼包。");
        page("banner-3", "用卡小课堂", "了解账单日与还款日，避免逾期。");
        page("popup", "限时活动", "本月制定还款计划，可使用抵扣券减免手续费。");
        COLOURS.put("logo", new Color(0xE5, 0x39, 0x35));
        COLOURS.put("avatar", new Color(0x43, 0xA0, 0x47));
        COLOURS.put("bank_cmb", new Color(0xC6, 0x28, 0x28));
        COLOURS.put("bank_ccb", new Color(0x15, 0x65, 0xC0));
        COLOURS.put("bank_abc", new Color(0x00, 0x89, 0x7B));
        COLOURS.put("bank_icbc", new Color(0xD8, 0x1B, 0x60));
        COLOURS.put("bank_boc", new Color(0x8E, 0x24, 0xAA));
        COLOURS.put("bank_bocom", new Color(0x28, 0x35, 0x93));
        COLOURS.put("banner1", new Color(0xFB, 0x8C, 0x00));
        COLOURS.put("banner2", new Color(0x1E, 0x88, 0xE5));
        COLOURS.put("banner3", new Color(0x7C, 0xB3, 0x42));
        COLOURS.put("popup", new Color(0xF4, 0x51, 0x1E));
    }

    private static void page(String name, String title, String body) {
        PAGES.put(name, new String[] {title, body});
    }

    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, byte[]> APK_CACHE = new ConcurrentHashMap<String, byte[]>();

    private final String base;

    Content(String base) {
        this.base = base;
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    String pageUrl(String name) {
        return base + "/page/" + name;
    }

    String apkUrl(String version) {
        return base + "/apk/repaymanager_" + version.replace('.', '_') + ".apk";
    }

    // ---------------------------------------------------------------- API content

    /** Every key that the app's ParseCacheUtils recognises (keys are case-sensitive). */
    JSONArray cacheParams() {
        String[][] kv = {
            {"userAgreeUrl", pageUrl("user-agreement")},
            {"authAgreeUrl", pageUrl("auth-agreement")},
            {"serviceAgreeUrl", pageUrl("service-agreement")},
            {"foundUrl", pageUrl("found")},
            {"userAvatarsUrl", img("avatar")},
            {"inviteDescUrl", pageUrl("invite") + "?code="},
            {"inviteUrlPre", pageUrl("invite-landing") + "?code="},
            {"helpUrl", pageUrl("help")},
            {"aboutUrl", pageUrl("about")},
            {"serviceTel", "400-000-0000"},
            {"afterDays", "1"},
            {"beforeDays", "2"},
            {"secretKey", "RpP8e1Pu5Zk6Lc9S"},
            {"repayRatio", REPAY_RATIO},
            {"foundCloseFlag", "t"},
            {"shareTitle", "信用卡还款管家"},
            {"shareContent", "智能规划信用卡还款，注册即送新人礼包。"},
            {"msgUnAuth", "您尚未完成实名认证，请先认证"},
            {"msgAmountLess", "金额过小，请重新输入"},
            {"msgPlanConfirm", "确认提交该还款计划吗？提交后系统将按计划自动执行"},
            {"msgStopPlan", "确定要终止该还款计划吗？"},
            {"msgAuthTips", "为保障资金安全，请先完成实名认证并绑定信用卡"},
            {"msgDelCard", "确定要删除该信用卡吗？"},
            {"msgVemPhone", "请输入手机号"},
            {"msgVemPwd", "请输入密码"},
            {"msgVerPhone", "手机号格式不正确"},
            {"msgVemVerCode", "请输入验证码"},
            {"msgTsVerCode", "验证码已发送，请注意查收"},
            {"msgVerVerCode", "请输入6位验证码"},
            {"msgVemuserAgree", "请阅读并同意《用户注册协议》"},
            {"msgVemName", "请输入姓名"},
            {"msgVemCertificate", "请输入身份证号"},
            {"msgVerCertificate", "身份证号格式不正确"},
            {"msgVerSendVerCode", "请先获取验证码"},
            {"msgVemEndDate", "请输入信用卡有效期"},
            {"msgVerEndDate", "有效期格式不正确，请按 MM/YY 填写"},
            {"msgVemCVV", "请输入卡背面三位安全码"},
            {"msgVemAmount", "请输入信用额度"},
            {"msgVemBillDay", "请选择账单日"},
            {"msgVemDueDay", "请选择还款日"},
            {"msgVemReservePhone", "请输入银行预留手机号"},
            {"msgTsAuth", "信用卡绑定成功，是否立即制定还款计划？"},
            {"msgTsCardSave", "信用卡信息已保存"},
            {"msgTsCardDelete", "信用卡已删除"},
            {"msgVemOrgPwd", "请输入原密码"},
            {"msgVemNewPwd", "请输入新密码"},
            {"msgVerInconPwd", "两次输入的密码不一致"},
            {"msgVerSamePwd", "新密码不能与原密码相同"},
            {"msgTsUpdPwd", "密码设置成功"},
            {"msgVemFbTitle", "请输入反馈标题"},
            {"msgVemFbContent", "请输入反馈内容"},
            {"msgTsFb", "感谢您的反馈，我们会尽快处理"},
            {"msgVemBgDate", "请选择执行日期"},
            {"msgVemEdDate", "请选择完成日期"},
            {"msgVemRbAmount", "请输入还款金额"},
            {"msgVemRmAmount", "请输入预留金额"},
            {"msgVemauthAgree", "请阅读并同意《授权协议》"},
            {"msgVerRbAmount", "还款金额格式不正确"},
            {"msgVerLessRbAmount", "预留金额不能大于还款金额"},
            {"msgVerTotalAmount", "还款金额不能超过信用额度"},
            {"msgVerInvPwd", "密码须为6-16位字母或数字"},
            {"msgVemFrontIcPhoto", "请上传身份证正面照片"},
            {"msgVemReverseIcPhoto", "请上传身份证反面照片"},
            {"msgTsAddCard", "请先添加信用卡"},
            {"msgMinRepayAmt", "500"},
            {"msgTsMinRepayAmt", "还款金额不能低于500元"},
        };
        JSONArray list = new JSONArray();
        for (String[] p : kv) {
            list.add(Store.obj("paramKey", p[0], "paramVal", p[1]));
        }
        return list;
    }

    JSONObject bulletins() {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            list.add(Store.obj("content", PAGES.get("notice-" + i)[1], "pageUrl", pageUrl("notice-" + i)));
        }
        return Store.obj("contentList", list);
    }

    JSONObject banners() {
        JSONArray list = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            list.add(ad(img("banner" + i), pageUrl("banner-" + i), i == 2 ? "True" : "False"));
        }
        return Store.obj("picList", list);
    }

    JSONObject popup() {
        return ad(img("popup"), pageUrl("popup"), "False");
    }

    private static JSONObject ad(String picUrl, String pageUrl, String isShare) {
        return Store.obj("picUrl", picUrl, "pageUrl", pageUrl, "isShare", isShare);
    }

    // ---------------------------------------------------------------- GET content

    /** The HTML for /page/<name>, or null when there is no such page. */
    static String page(String name, String query) {
        String[] p = PAGES.get(name);
        if (p == null) {
            return null;
        }
        String body = esc(p[1]);
        if (name.startsWith("invite")) {
            body += "<b>" + esc(queryParam(query, "code")) + "</b>";
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(p[0]) + "</title></head>\n<body><h2>" + esc(p[0]) + "</h2><p>" + body + "</p></body></html>\n";
    }

    private static String queryParam(String query, String key) {
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (IllegalArgumentException | IOException e) {
                    return "";
                }
            }
        }
        return "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A placeholder PNG: one solid shape, colour by name; banners 640x240, the pop-up 480x640, others 64x64. */
    static byte[] png(String name) {
        byte[] cached = PNG_CACHE.get(name);
        if (cached != null) {
            return cached;
        }
        int w = 64, h = 64;
        if (name.startsWith("banner")) {
            w = 640;
            h = 240;
        } else if (name.startsWith("popup")) {
            w = 480;
            h = 640;
        }
        Color colour = COLOURS.get(name);
        if (colour == null) {
            colour = Color.getHSBColor((name.hashCode() & 0x7fffffff) % 360 / 360f, 0.65f, 0.85f);
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(colour);
        if (w == h) {
            g.fillOval(2, 2, w - 4, h - 4);
        } else {
            g.fillRoundRect(8, 8, w - 16, h - 16, 32, 32);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] bytes = out.toByteArray();
        PNG_CACHE.put(name, bytes);
        return bytes;
    }

    /** A small zip standing in for the app's apk. */
    static byte[] apk(String fileName) {
        byte[] cached = APK_CACHE.get(fileName);
        if (cached != null) {
            return cached;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Android's package installer would reject this archive, unlike a real apk: it has no
            // signature, and its AndroidManifest.xml is plain text rather than the compiled binary
            // XML that an installable apk carries.
            zipEntry(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\r\nCreated-By: backend stand-in\r\n\r\n");
            zipEntry(zip, "AndroidManifest.xml", "<manifest package=\"com.fenveno.repaymanager\"/>\n");
            zipEntry(zip, "assets/README.txt", "Stand-in update package " + fileName + " served by the backend stand-in.\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] result = bytes.toByteArray();
        APK_CACHE.put(fileName, result);
        return result;
    }

    private static void zipEntry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
