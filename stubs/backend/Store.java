// Backend stand-in for the app's server: in-memory state and the business rules behind each apiCode.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives here. Every public method is synchronized; BackendServer also holds the store's
 * lock for the whole of one API call, so each call sees and leaves a consistent state.
 */
public final class Store {

    public static final String OK = "0000";
    public static final String NOT_LOGGED_IN = "1001";
    public static final String REFUSED = "9999";

    private static final long SMS_TTL_MILLIS = 10 * 60 * 1000L;
    private static final int MAX_CYCLES_PER_DAY = 4;
    private static final BigDecimal ZERO = new BigDecimal("0.00");
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[][] BINS = {
        {"622588", "招商银行", "cmb"}, {"621483", "招商银行", "cmb"}, {"356890", "招商银行", "cmb"},
        {"436742", "中国建设银行", "ccb"}, {"622848", "中国农业银行", "abc"}, {"622202", "中国工商银行", "icbc"},
        {"625906", "中国银行", "boc"}, {"622260", "交通银行", "bocom"},
    };

    /** A refusal: becomes {"respCode": code, "respMsg": message} with no data. */
    public static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful reply: data (may be null for message-only calls) and the respMsg text. */
    public static final class Reply {
        public final Object data;
        public final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    static final class User {
        String custId, mobile, password, authStatus = "0", custName = "", idCardNo = "", inviteCode, channelNo, referrerId;
        String frontPicId, backPicId;
        LocalDate registerDate;
    }

    static final class Picture {
        String picId, custId, picType;
        byte[] bytes;
    }

    static final class Card {
        String cardId, custId, cardNo, bankName, bankLogo, expireDate, cvv, creditLimit, billDay, repayDay, mobile;
        boolean active, deleted;
    }

    static final class Coupon {
        String couponId, custId, name, amt, describe, used = "01";
        LocalDate startDate, expireDate;
    }

    static final class Plan {
        String planNo, custId, cardId, couponId, repayAmt, retainAmt, feeAmt, offsetFee, status;
        LocalDate startDate, compDate;
        int repayNum;
        final List<Action> actions = new ArrayList<Action>();
    }

    static final class Action {
        LocalDate date;
        String time, amt, flag, status = "0";
    }

    private static final class SmsCode {
        final String code;
        final long issuedAt = System.currentTimeMillis();

        SmsCode(String code) {
            this.code = code;
        }
    }

    final Content content;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<String, Picture> pictures = new HashMap<String, Picture>();
    private final Map<String, Card> cards = new LinkedHashMap<String, Card>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();
    private final Map<String, Plan> plans = new LinkedHashMap<String, Plan>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    private long seq = 1000;
    private LocalDate fixedToday;
    private String latestVersion;
    private String updFlg = "1";

    Store(Content content) {
        this.content = content;
    }

    // ---------------------------------------------------------------- for tests and the server

    public synchronized String lastSmsCode(String mobileOrCardId) {
        return lastCodes.get(mobileOrCardId);
    }

    /** The newest app version (null = none newer than any app) and its updFlg, "1" optional or "3" forced. */
    public synchronized void setLatestVersion(String version, String flag) {
        if (version != null && !version.matches("\\d+(\\.\\d+)*")) {
            throw new IllegalArgumentException("version must be digits and dots: " + version);
        }
        latestVersion = version;
        updFlg = flag;
    }

    /** Fixes "today" (null returns to the system date); plans advance by it. */
    public synchronized void setToday(LocalDate date) {
        fixedToday = date;
    }

    public synchronized LocalDate today() {
        return fixedToday != null ? fixedToday : LocalDate.now();
    }

    /** The feedback rows received so far: custId, title, content, picIds, date. */
    public synchronized List<JSONObject> feedback() {
        return new ArrayList<JSONObject>(feedback);
    }

    public synchronized String pictureType(String picId) {
        Picture p = pictures.get(picId);
        return p == null ? null : p.picType;
    }

    public synchronized byte[] pictureBytes(String picId) {
        Picture p = pictures.get(picId);
        return p == null ? null : p.bytes.clone();
    }

    /** The user of the body's token, or null. A non-empty custId in the body must match it. */
    synchronized User sessionUser(JSONObject req) {
        String custId = sessions.get(String.valueOf(req.getString("token")));
        String claimed = opt(req, "custId");
        return custId == null || claimed != null && !claimed.equals(custId) ? null : users.get(custId);
    }

    /** Actions dated before today count as executed; a plan with some done is "2", with all done "3". */
    synchronized void advancePlans() {
        LocalDate today = today();
        for (Plan p : plans.values()) {
            if (!live(p)) {
                continue;
            }
            int done = 0;
            for (Action a : p.actions) {
                if ("0".equals(a.status) && a.date.isBefore(today)) {
                    a.status = "1";
                }
                if ("1".equals(a.status)) {
                    done++;
                }
            }
            p.status = done == p.actions.size() ? "3" : done > 0 ? "2" : "1";
        }
    }

    // ---------------------------------------------------------------- start-up, session, static content

    synchronized Reply token(User u, JSONObject req) {
        return new Reply(obj("token", u == null ? "" : req.getString("token")), "成功");
    }

    synchronized Reply isLogin(User u) {
        return new Reply(obj("isLogin", u == null ? "N" : "Y"), u == null ? "未登录" : "已登录");
    }

    /** An update is offered only to an app whose appVersion is older than the latest version. */
    synchronized Reply update(JSONObject req) {
        String appVersion = opt(req, "appVersion");
        if (latestVersion == null || appVersion != null && !older(appVersion, latestVersion)) {
            String current = latestVersion == null ? appVersion : latestVersion;
            return new Reply(obj("updFlg", "0", "lastVersion", current, "updUrl", ""), "已是最新版本");
        }
        return new Reply(obj("updFlg", updFlg, "lastVersion", latestVersion, "updUrl", content.apkUrl(latestVersion)),
                "发现新版本 " + latestVersion);
    }

    /** Compares dotted versions part by part as numbers; a part that isn't a number counts as 0. */
    private static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && a[i].matches("\\d+") ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && b[i].matches("\\d+") ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- account

    synchronized Reply isRegister(JSONObject req) {
        boolean known = byMobile(mobile(req)) != null;
        return new Reply(obj("isRegister", known ? "Y" : "N"), known ? "该手机号已注册，请直接登录" : "该手机号未注册");
    }

    synchronized Reply smsCode(JSONObject req) {
        String mobile = mobile(req);
        String scene = req.getString("scnCode") == null ? "" : req.getString("scnCode");
        require(!"cover_reg".equals(scene) || byMobile(mobile) == null, "该手机号已注册，请直接登录");
        require(!"cover_reset".equals(scene) || byMobile(mobile) != null, "该手机号未注册");
        String code = issueCode(scene + "|" + mobile, mobile);
        return new Reply(obj("sms_content", code), "验证码已发送");
    }

    synchronized Reply register(JSONObject req) {
        String mobile = mobile(req);
        String code = need(req, "smsCode");
        String password = need(req, "password");
        require(byMobile(mobile) == null, "该手机号已注册，请直接登录");
        checkCode("cover_reg|" + mobile, code);
        User u = new User();
        u.custId = "C" + (10000000 + nextSeq());
        u.mobile = mobile;
        u.password = password;
        u.inviteCode = newInviteCode();
        u.channelNo = opt(req, "channelNo") == null ? "" : opt(req, "channelNo");
        u.registerDate = today();
        String invitedBy = opt(req, "inviteCode");
        for (User other : users.values()) {
            if (invitedBy != null && invitedBy.equalsIgnoreCase(other.inviteCode)) {
                u.referrerId = other.custId;
            }
        }
        users.put(u.custId, u);
        grantCoupon(u, "新人礼包·20元抵扣券", "20.00", "新用户注册赠送，可抵扣还款计划手续费，30天内有效");
        grantCoupon(u, "新人礼包·10元抵扣券", "10.00", "新用户注册赠送，可抵扣还款计划手续费，30天内有效");
        return new Reply(profile(u, openSession(u)), "注册成功");
    }

    synchronized Reply login(JSONObject req) {
        String mobile = mobile(req);
        String password = need(req, "password");
        User u = byMobile(mobile);
        require(u != null, "该手机号未注册");
        require(u.password.equals(password), "密码错误");
        return new Reply(profile(u, openSession(u)), "登录成功");
    }

    synchronized Reply resetPassword(JSONObject req) {
        String mobile = mobile(req);
        String code = need(req, "smsCode");
        String password = need(req, "password");
        User u = byMobile(mobile);
        require(u != null, "该手机号未注册");
        checkCode("cover_reset|" + mobile, code);
        u.password = password;
        sessions.values().removeIf(id -> id.equals(u.custId));
        return new Reply(profile(u, openSession(u)), "密码重置成功");
    }

    synchronized Reply modifyPassword(User u, JSONObject req) {
        String oldPassword = need(req, "oldPassword");
        String newPassword = need(req, "newPassword");
        require(u.password.equals(oldPassword), "原密码错误");
        require(!oldPassword.equals(newPassword), "新密码不能与原密码相同");
        u.password = newPassword;
        return new Reply(null, "密码修改成功");
    }

    synchronized Reply logout(JSONObject req) {
        String token = req.getString("token");
        if (token != null) {
            sessions.remove(token);
        }
        return new Reply(null, "已退出登录");
    }

    // ---------------------------------------------------------------- real-name authentication

    synchronized Reply uploadPicture(User u, JSONObject req) {
        String picType = need(req, "picType");
        String text = need(req, "picContent");
        int comma = text.indexOf(',');
        if (text.startsWith("data:") && comma > 0) {
            text = text.substring(comma + 1);
        }
        text = text.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
        while (text.length() % 4 != 0) {
            text += "=";
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw refuse("图片内容无法解析，请重新上传");
        }
        require(bytes.length != 0, "图片内容为空，请重新上传");
        Picture p = new Picture();
        p.picId = "PIC" + nextSeq();
        p.custId = u.custId;
        p.picType = picType;
        p.bytes = bytes;
        pictures.put(p.picId, p);
        return new Reply(obj("picId", p.picId, "picType", picType), "上传成功");
    }

    synchronized Reply authBase(User u, JSONObject req) {
        String name = need(req, "custName");
        String idCardNo = need(req, "idCardNo").toUpperCase();
        require(idCardNo.matches("\\d{17}[\\dX]"), "身份证号格式不正确");
        String front = null, back = null;
        for (Picture p : pictureList(u, req, true)) {
            if ("0".equals(p.picType)) {
                front = p.picId;
            } else if ("1".equals(p.picType)) {
                back = p.picId;
            }
        }
        require(front != null, "请上传身份证正面照片");
        require(back != null, "请上传身份证反面照片");
        u.custName = name;
        u.idCardNo = idCardNo;
        u.frontPicId = front;
        u.backPicId = back;
        if ("0".equals(u.authStatus)) {
            u.authStatus = "1";
        }
        return new Reply(null, "实名认证信息已提交");
    }

    // ---------------------------------------------------------------- cards

    synchronized Reply bankOf(JSONObject req) {
        String[] bank = bank(digits(need(req, "cardBinNum"), "cardBinNum"));
        return new Reply(obj("bankName", bank[1], "bankLogo", content.img("bank_" + bank[2])), "成功");
    }

    synchronized Reply addCard(User u, JSONObject req) {
        require(!"0".equals(u.authStatus), "请先完成实名认证");
        String cardNo = digits(need(req, "cardNo"), "cardNo");
        String expireDate = need(req, "expireDate");
        String cvv = need(req, "CVV");
        String limit = money(req, "creditLimit").stripTrailingZeros().toPlainString();
        String billDay = day(req, "billDay");
        String repayDay = day(req, "repayDay");
        String mobile = mobile(req);
        require(cardNo.length() >= 13 && cardNo.length() <= 19, "信用卡号长度不正确");
        String[] bank = bank(cardNo);
        require(expireDate.matches("(0[1-9]|1[0-2])/\\d{2}"), "有效期格式不正确，请按 MM/YY 填写");
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(expireDate.substring(3)), Integer.parseInt(expireDate.substring(0, 2)));
        require(!expiry.isBefore(YearMonth.from(today())), "信用卡已过期");
        require(cvv.matches("\\d{3}"), "安全码须为3位数字");
        for (Iterator<Card> it = cards.values().iterator(); it.hasNext(); ) {
            Card c = it.next();
            if (c.custId.equals(u.custId) && c.cardNo.equals(cardNo) && !c.deleted) {
                require(!c.active, "该信用卡已绑定");
                it.remove();
            }
        }
        Card c = new Card();
        c.cardId = "CD" + nextSeq();
        c.custId = u.custId;
        c.cardNo = cardNo;
        c.bankName = bank[1];
        c.bankLogo = content.img("bank_" + bank[2]);
        c.expireDate = expireDate;
        c.cvv = cvv;
        c.creditLimit = limit;
        c.billDay = billDay;
        c.repayDay = repayDay;
        c.mobile = mobile;
        cards.put(c.cardId, c);
        issueCode("card|" + c.cardId, c.cardId, mobile);
        return new Reply(cardJson(c), "验证码已发送至银行预留手机号");
    }

    synchronized Reply agreeCard(User u, JSONObject req) {
        String cardId = need(req, "cardId");
        String code = need(req, "smsCode");
        Card c = cards.get(cardId);
        require(c != null && !c.deleted && c.custId.equals(u.custId), "银行卡不存在");
        require(!c.active, "该信用卡已绑定");
        checkCode("card|" + cardId, code);
        c.active = true;
        if ("1".equals(u.authStatus)) {
            u.authStatus = "2";
        }
        return new Reply(null, "信用卡绑定成功");
    }

    synchronized Reply cardList(User u) {
        JSONArray list = new JSONArray();
        for (Card c : activeCards(u)) {
            list.add(cardJson(c));
        }
        return new Reply(obj("cardList", list), "成功");
    }

    synchronized Reply cardInfo(User u, JSONObject req) {
        return new Reply(cardJson(ownCard(u, need(req, "cardId"))), "成功");
    }

    synchronized Reply modifyCard(User u, JSONObject req) {
        Card c = ownCard(u, need(req, "cardId"));
        String limit = money(req, "creditLimit").stripTrailingZeros().toPlainString();
        String billDay = day(req, "billDay");
        String repayDay = day(req, "repayDay");
        c.creditLimit = limit;
        c.billDay = billDay;
        c.repayDay = repayDay;
        return new Reply(null, "信用卡信息已保存");
    }

    synchronized Reply deleteCard(User u, JSONObject req) {
        Card c = ownCard(u, need(req, "cardId"));
        require(livePlan(c) == null, "该卡有正在执行的还款计划，无法删除");
        c.deleted = true;
        c.active = false;
        return new Reply(null, "信用卡已删除");
    }

    // ---------------------------------------------------------------- home page

    synchronized Reply homepage(User u) {
        JSONArray list = new JSONArray();
        BigDecimal total = ZERO;
        if (u != null) {
            for (Card c : activeCards(u)) {
                Plan p = livePlan(c);
                if (p != null) {
                    total = total.add(new BigDecimal(p.repayAmt));
                }
                list.add(cardJson(c));
            }
        }
        return new Reply(obj("totalAmt", total.toPlainString(), "cardList", list), "成功");
    }

    // ---------------------------------------------------------------- plans

    synchronized Reply latestDate(User u, JSONObject req) {
        Card c = ownCard(u, need(req, "cardId"));
        LocalDate from = today().plusDays(1);
        int day = Integer.parseInt(c.repayDay);
        YearMonth month = YearMonth.from(from);
        LocalDate last = month.atDay(Math.min(day, month.lengthOfMonth()));
        if (last.isBefore(from)) {
            month = month.plusMonths(1);
            last = month.atDay(Math.min(day, month.lengthOfMonth()));
        }
        return new Reply(obj("lastDate", last.toString()), "成功");
    }

    synchronized Reply couponsUsable(User u) {
        JSONArray list = new JSONArray();
        for (Coupon c : coupons.values()) {
            if (c.custId.equals(u.custId) && usable(c)) {
                list.add(couponJson(c));
            }
        }
        return new Reply(obj("couponList", list), "成功");
    }

    synchronized Reply fee(User u, JSONObject req) {
        Plan p = draft(u, req);
        return new Reply(obj("feeAmt", p.feeAmt, "offsetFee", p.offsetFee), "成功");
    }

    synchronized Reply planNum(JSONObject req) {
        BigDecimal repay = money(req, "repayAmt");
        BigDecimal retain = money(req, "retainAmt");
        BigDecimal fee;
        try {
            fee = new BigDecimal(need(req, "feeAmt").replace(",", "")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw refuse("金额格式错误: feeAmt");
        }
        require(fee.signum() >= 0, "金额不能为负数: feeAmt");
        return new Reply(obj("planNum", String.valueOf(cycles(repay, fee, retain))), "成功");
    }

    synchronized Reply submitPlan(User u, JSONObject req) {
        Plan p = draft(u, req);
        Card card = cards.get(p.cardId);
        require(livePlan(card) == null, "该卡已有进行中的还款计划");
        long days = ChronoUnit.DAYS.between(p.startDate, p.compDate) + 1;
        require(p.repayNum <= days * MAX_CYCLES_PER_DAY, "预留金额过少，执行次数过多，请增加预留金额或延长还款周期");
        p.planNo = "PL" + today().toString().replace("-", "") + nextSeq();
        p.status = "1";
        schedule(p, days);
        if (p.couponId != null) {
            coupons.get(p.couponId).used = "02";
        }
        plans.put(p.planNo, p);
        return new Reply(null, "还款计划已提交");
    }

    synchronized Reply planList(User u, JSONObject req) {
        String scene = req.getString("scnCode");
        boolean current;
        if ("main_page".equals(scene)) {
            current = true;
        } else if ("history_bill".equals(scene)) {
            current = false;
        } else {
            throw refuse("不支持的场景: " + scene);
        }
        int pageNum = intParam(req, "pageNum", 0);
        int pageSize = intParam(req, "pageSize", 10);
        require(pageNum >= 0, "参数格式错误: pageNum");
        if (pageSize <= 0) {
            pageSize = 10;
        }
        List<Plan> mine = new ArrayList<Plan>();
        for (Plan p : plans.values()) {
            if (p.custId.equals(u.custId) && live(p) == current) {
                mine.add(0, p);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = pageNum * pageSize; i < mine.size() && i < (pageNum + 1) * pageSize; i++) {
            Plan p = mine.get(i);
            Card c = cards.get(p.cardId);
            list.add(obj("bankLogo", c.bankLogo, "bankName", c.bankName, "cardNo", c.cardNo, "planNo", p.planNo,
                    "repayAmt", p.repayAmt, "feeAmt", p.feeAmt,
                    "repayDays", String.valueOf(ChronoUnit.DAYS.between(p.startDate, p.compDate) + 1),
                    "startDate", p.startDate.toString(), "compDate", p.compDate.toString(), "planStatus", p.status));
        }
        return new Reply(obj("planList", list, "totalNum", (mine.size() + pageSize - 1) / pageSize), "成功");
    }

    synchronized Reply planPace(User u, JSONObject req) {
        Plan p = ownPlan(u, need(req, "planNo"));
        Card c = cards.get(p.cardId);
        JSONArray pace = new JSONArray();
        JSONArray day = null;
        LocalDate current = null;
        for (Action a : p.actions) {
            if (!a.date.equals(current)) {
                current = a.date;
                day = new JSONArray();
                pace.add(obj("repayDate", current.toString(), "actionList", day));
            }
            day.add(obj("repayAmt", a.amt, "repayTime", a.time, "repayStatus", a.status, "repayFlag", a.flag, "itemType", 1));
        }
        return new Reply(obj("bankLogo", c.bankLogo, "bankName", c.bankName, "cardNo", c.cardNo, "repayAmt", p.repayAmt,
                "repayNum", String.valueOf(p.repayNum), "feeAmt", p.feeAmt, "offsetFee", p.offsetFee,
                "startDate", p.startDate.toString(), "compDate", p.compDate.toString(), "planStatus", p.status,
                "paceList", pace), "成功");
    }

    synchronized Reply cancelPlan(User u, JSONObject req) {
        Plan p = ownPlan(u, need(req, "planNo"));
        require(!"2".equals(p.status), "计划已开始执行，无法终止");
        require("1".equals(p.status), "计划已结束，无法终止");
        p.status = "4";
        if (p.couponId != null) {
            coupons.get(p.couponId).used = "01";
        }
        return new Reply(null, "计划已终止");
    }

    // ---------------------------------------------------------------- personal

    synchronized Reply couponList(User u) {
        JSONArray list = new JSONArray();
        for (Coupon c : coupons.values()) {
            if (c.custId.equals(u.custId)) {
                list.add(couponJson(c));
            }
        }
        return new Reply(obj("couponList", list), "成功");
    }

    synchronized Reply inviteList(User u) {
        JSONArray list = new JSONArray();
        for (User f : users.values()) {
            if (!u.custId.equals(f.referrerId)) {
                continue;
            }
            String couponName = "";
            for (Coupon c : coupons.values()) {
                if (c.custId.equals(f.custId)) {
                    couponName = c.name;
                    break;
                }
            }
            String repayDate = "";
            for (Plan p : plans.values()) {
                if (p.custId.equals(f.custId)) {
                    repayDate = p.startDate.toString();
                    break;
                }
            }
            String m = f.mobile;
            list.add(obj("mobile", m.substring(0, 3) + "****" + m.substring(m.length() - 4), "couponName", couponName,
                    "registerDate", f.registerDate.toString(), "repayDate", repayDate));
        }
        return new Reply(obj("inviteList", list), "成功");
    }

    synchronized Reply feedback(User u, JSONObject req) {
        String title = need(req, "title");
        String text = need(req, "content");
        JSONArray picIds = new JSONArray();
        for (Picture p : pictureList(u, req, false)) {
            picIds.add(p.picId);
        }
        feedback.add(obj("custId", u.custId, "title", title, "content", text, "picIds", picIds, "date", today().toString()));
        return new Reply(null, "反馈已提交，感谢您的宝贵意见");
    }

    // ---------------------------------------------------------------- rules shared by several calls

    /** Validates a plan request (plan_getfee / plan_submit) and works out fee, offset and cycle count. */
    private Plan draft(User u, JSONObject req) {
        Card card = ownCard(u, need(req, "cardId"));
        LocalDate start = date(req, "startDate");
        LocalDate comp = date(req, "compDate");
        BigDecimal repay = money(req, "repayAmt");
        BigDecimal retain = money(req, "retainAmt");
        require(!start.isBefore(today()), "执行日期不能早于今天");
        require(!comp.isBefore(start), "完成日期不能早于执行日期");
        require(retain.compareTo(repay) <= 0, "预留金额不能大于还款金额");
        require(repay.compareTo(new BigDecimal(card.creditLimit)) <= 0, "还款金额不能超过信用额度");
        Plan p = new Plan();
        p.couponId = opt(req, "couponId");
        BigDecimal fee = repay.multiply(new BigDecimal(Content.FEE_RATE)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal offset = ZERO;
        if (p.couponId != null) {
            Coupon c = coupons.get(p.couponId);
            require(c != null && c.custId.equals(u.custId) && usable(c), "优惠券不可用");
            offset = new BigDecimal(c.amt).min(fee);
        }
        p.custId = u.custId;
        p.cardId = card.cardId;
        p.startDate = start;
        p.compDate = comp;
        p.repayAmt = repay.toPlainString();
        p.retainAmt = retain.toPlainString();
        p.feeAmt = fee.toPlainString();
        p.offsetFee = offset.toPlainString();
        p.repayNum = cycles(repay, fee.subtract(offset), retain);
        return p;
    }

    /** ceil((repayAmt + fee paid) / retainAmt), at least 1. */
    private static int cycles(BigDecimal repay, BigDecimal fee, BigDecimal retain) {
        BigDecimal n = repay.add(fee).divide(retain, 0, RoundingMode.CEILING);
        require(n.compareTo(BigDecimal.valueOf(10000)) <= 0, "预留金额过少，执行次数过多");
        return Math.max(1, n.intValue());
    }

    /** Spreads repayNum cycles from startDate to compDate; each cycle is a repayment then a payment of one share. */
    private static void schedule(Plan p, long days) {
        int count = p.repayNum;
        BigDecimal repay = new BigDecimal(p.repayAmt);
        BigDecimal share = repay.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
        BigDecimal last = repay.subtract(share.multiply(BigDecimal.valueOf(count - 1)));
        int[] perDay = new int[(int) days];
        for (int i = 0; i < count; i++) {
            int index = count == 1 ? 0 : (int) ((long) i * (days - 1) / (count - 1));
            if (count > days) {
                index = (int) ((long) i * days / count);
            }
            perDay[index]++;
        }
        int cycle = 0;
        for (int d = 0; d < days; d++) {
            int step = perDay[d] == 0 ? 0 : Math.min(300, 600 / (2 * perDay[d]));
            for (int k = 0; k < perDay[d]; k++, cycle++) {
                String amt = (cycle == count - 1 ? last : share).toPlainString();
                p.actions.add(action(p.startDate.plusDays(d), 630 + 2 * k * step, amt, "1"));
                p.actions.add(action(p.startDate.plusDays(d), 630 + (2 * k + 1) * step, amt, "0"));
            }
        }
    }

    private static Action action(LocalDate date, int minutes, String amt, String flag) {
        Action a = new Action();
        a.date = date;
        a.time = String.format("%02d:%02d", minutes / 60, minutes % 60);
        a.amt = amt;
        a.flag = flag;
        return a;
    }

    private JSONObject cardJson(Card c) {
        Plan p = livePlan(c);
        return obj("cardId", c.cardId, "cardNo", c.cardNo, "bankName", c.bankName, "bankLogo", c.bankLogo,
                "billDay", c.billDay, "repayDay", c.repayDay, "expireDate", c.expireDate, "cvv", c.cvv,
                "creditLimit", c.creditLimit, "mobile", c.mobile, "planStatus", p == null ? "0" : p.status,
                "planNo", p == null ? "" : p.planNo, "repayAmt", p == null ? "0.00" : p.repayAmt);
    }

    private JSONObject couponJson(Coupon c) {
        String status = status(c);
        return obj("couponId", c.couponId, "couponStatus", status, "couponAmt", c.amt, "couponName", c.name,
                "startDate", c.startDate.toString(), "expireDate", c.expireDate.toString(), "describe", c.describe,
                "itemType", Integer.parseInt(status));
    }

    private String status(Coupon c) {
        return "01".equals(c.used) && c.expireDate.isBefore(today()) ? "03" : c.used;
    }

    private boolean usable(Coupon c) {
        return "01".equals(status(c)) && !c.startDate.isAfter(today());
    }

    private void grantCoupon(User u, String name, String amt, String describe) {
        Coupon c = new Coupon();
        c.couponId = "CP" + nextSeq();
        c.custId = u.custId;
        c.name = name;
        c.amt = amt;
        c.describe = describe;
        c.startDate = today();
        c.expireDate = today().plusDays(30);
        coupons.put(c.couponId, c);
    }

    private static boolean live(Plan p) {
        return "1".equals(p.status) || "2".equals(p.status);
    }

    private Plan livePlan(Card c) {
        for (Plan p : plans.values()) {
            if (p.cardId.equals(c.cardId) && live(p)) {
                return p;
            }
        }
        return null;
    }

    private List<Card> activeCards(User u) {
        List<Card> list = new ArrayList<Card>();
        for (Card c : cards.values()) {
            if (c.active && c.custId.equals(u.custId)) {
                list.add(c);
            }
        }
        return list;
    }

    private Card ownCard(User u, String cardId) {
        Card c = cards.get(cardId);
        require(c != null && c.active && c.custId.equals(u.custId), "银行卡不存在");
        return c;
    }

    private Plan ownPlan(User u, String planNo) {
        Plan p = plans.get(planNo);
        require(p != null && p.custId.equals(u.custId), "还款计划不存在");
        return p;
    }

    /** The pictures named in the body's picList; each must exist and belong to the user. */
    private List<Picture> pictureList(User u, JSONObject req, boolean required) {
        Object raw = req.get("picList");
        require(raw != null || !required, "缺少参数: picList");
        List<Picture> list = new ArrayList<Picture>();
        if (raw == null) {
            return list;
        }
        require(raw instanceof JSONArray, "参数格式错误: picList");
        for (Object item : (JSONArray) raw) {
            String picId = item instanceof JSONObject ? ((JSONObject) item).getString("picId") : null;
            Picture p = picId == null ? null : pictures.get(picId);
            require(p != null && p.custId.equals(u.custId), "图片不存在，请重新上传");
            list.add(p);
        }
        return list;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject profile(User u, String token) {
        return obj("token", token, "authStatus", u.authStatus, "custId", u.custId, "mobile", u.mobile,
                "custName", u.custName, "inviteCode", u.inviteCode, "isRegister", "Y");
    }

    private String openSession(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x & 0xff));
        }
        sessions.put(token.toString(), u.custId);
        return token.toString();
    }

    private String newInviteCode() {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            }
            boolean taken = false;
            for (User u : users.values()) {
                taken |= code.toString().equals(u.inviteCode);
            }
            if (!taken) {
                return code.toString();
            }
        }
    }

    /** A fresh 6-digit code stored under key; lastSmsCode answers for each of the names given. */
    private String issueCode(String key, String... names) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, new SmsCode(code));
        System.out.println("[sms] " + key + " code " + code);
        for (String name : names) {
            lastCodes.put(name, code);
        }
        return code;
    }

    private void checkCode(String key, String given) {
        SmsCode c = smsCodes.get(key);
        require(c != null, "请先获取验证码");
        if (System.currentTimeMillis() - c.issuedAt > SMS_TTL_MILLIS) {
            smsCodes.remove(key);
            throw refuse("验证码已过期，请重新获取");
        }
        require(c.code.equals(given), "验证码错误");
        smsCodes.remove(key);
    }

    private static String[] bank(String digits) {
        require(digits.length() >= 6, "请输入至少6位卡号");
        for (String[] b : BINS) {
            if (digits.startsWith(b[0])) {
                return b;
            }
        }
        throw refuse("暂不支持该银行的信用卡");
    }

    private long nextSeq() {
        return ++seq;
    }

    // ---------------------------------------------------------------- request fields

    static Refusal refuse(String message) {
        return new Refusal(REFUSED, message);
    }

    /** Refuses with message unless ok. */
    static void require(boolean ok, String message) {
        if (!ok) {
            throw refuse(message);
        }
    }

    /** A required field, trimmed; missing or blank is refused. */
    static String need(JSONObject req, String key) {
        String v = opt(req, key);
        require(v != null, "缺少参数: " + key);
        return v;
    }

    /** An optional field, trimmed; null when missing or blank. */
    static String opt(JSONObject req, String key) {
        Object v = req.get(key);
        String s = v == null ? "" : v.toString().trim();
        return s.isEmpty() ? null : s;
    }

    private static String mobile(JSONObject req) {
        String m = need(req, "mobile");
        require(m.matches("1\\d{10}"), "手机号格式不正确");
        return m;
    }

    private static String digits(String s, String key) {
        String d = s.replace(" ", "");
        require(d.matches("\\d+"), "参数格式错误: " + key);
        return d;
    }

    /** A positive amount, 2 decimals. */
    private static BigDecimal money(JSONObject req, String key) {
        String s = need(req, key).replace(",", "");
        BigDecimal v;
        try {
            v = new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            throw refuse("金额格式错误: " + key);
        }
        require(v.signum() > 0, "金额必须大于0: " + key);
        return v;
    }

    private static String day(JSONObject req, String key) {
        String s = need(req, key);
        int d;
        try {
            d = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            d = 0;
        }
        require(d >= 1 && d <= 31, "日期须为1到31之间的整数: " + key);
        return String.valueOf(d);
    }

    private static LocalDate date(JSONObject req, String key) {
        try {
            return LocalDate.parse(need(req, key));
        } catch (DateTimeParseException e) {
            throw refuse("日期格式错误，应为 yyyy-MM-dd: " + key);
        }
    }

    private static int intParam(JSONObject req, String key, int fallback) {
        String s = opt(req, key);
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw refuse("参数格式错误: " + key);
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }
}
