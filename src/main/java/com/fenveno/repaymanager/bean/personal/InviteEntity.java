/*
 * Lists the friends a user invited. Each InviteInfoEntity gives the friend's mobile, a coupon
 * name, and the dates of registering and repaying, all strings kept as received.
 */
package com.fenveno.repaymanager.bean.personal;

import java.util.List;

/**
 * Invited friends (invite_list).
 */
public class InviteEntity {

    /**
     * Has no default value: it is null until setInviteList runs, so callers check before
     * iterating.
     */
    private List<InviteInfoEntity> inviteList;

    public InviteEntity() {
    }

    public List<InviteInfoEntity> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<InviteInfoEntity> inviteList) {
        this.inviteList = inviteList;
    }

    /**
     * One invited friend.
     */
    public static class InviteInfoEntity {

        private String mobile;
        private String couponName;
        /**
         * Both dates stay plain strings and no format is enforced here, so sorting or comparing
         * them needs parsing first.
         */
        private String registerDate;
        private String repayDate;

        public InviteInfoEntity() {
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(String repayDate) {
            this.repayDate = repayDate;
        }
    }
}
