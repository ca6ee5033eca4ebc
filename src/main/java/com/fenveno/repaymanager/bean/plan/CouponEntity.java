/*
 * Carries the user's coupons. Each CouponInfoEntity is a list row whose layout CouponAdapter picks
 * from getItemType, and the type comes from couponStatus, a string code: "01", "02" and "03" map
 * to the adapter's unused, used and expired types. The other fields are strings shown as received.
 */
package com.fenveno.repaymanager.bean.plan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenveno.repaymanager.adapter.CouponAdapter;

import java.util.List;

/**
 * The user's coupons (coupon_list, coupon_sel).
 */
public class CouponEntity {

    /**
     * Null until setCouponList runs.
     */
    private List<CouponInfoEntity> couponList;

    public CouponEntity() {
    }

    public List<CouponInfoEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfoEntity> couponList) {
        this.couponList = couponList;
    }

    /**
     * One coupon; its list item type follows couponStatus.
     */
    public static class CouponInfoEntity implements MultiItemEntity {

        private String couponId;
        /**
         * Drives getItemType, so changing its codes changes which row layout a coupon gets.
         */
        private String couponStatus;
        private String couponAmt;
        private String couponName;
        private String startDate;
        private String expireDate;
        private String describe;

        public CouponInfoEntity() {
        }

        @Override
        public int getItemType() {
            // equals is called on the literal, so a null couponStatus falls through instead of
            // throwing; for example, status "02" returns TYPE_USED.
            if ("01".equals(couponStatus)) {
                return CouponAdapter.TYPE_UNUSED;
            } else if ("02".equals(couponStatus)) {
                return CouponAdapter.TYPE_USED;
            } else if ("03".equals(couponStatus)) {
                return CouponAdapter.TYPE_EXPIRED;
            }
            // Any other status, null included, yields 0; which layout that gets depends on what
            // CouponAdapter registers for 0.
            return 0;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
