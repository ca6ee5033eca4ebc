/*
 * Carries the home page totals: totalAmt as a string and the cards as CardInfoEntity, the same
 * card type that CardListEntity holds.
 */
package com.fenveno.repaymanager.bean.homepage;

import com.fenveno.repaymanager.bean.personal.CardInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page data: total amount and cards (main_init).
 */
public class HomepageEntity {

    private String totalAmt;
    /**
     * Empty rather than null by default, unlike the list in CardListEntity, which is null until
     * set.
     */
    private List<CardInfoEntity> cardList = new ArrayList<>();

    public HomepageEntity() {
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public List<CardInfoEntity> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardInfoEntity> cardList) {
        this.cardList = cardList;
    }
}
