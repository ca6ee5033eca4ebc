/*
 * Wraps the user's cards as a list of CardInfoEntity.
 */
package com.fenveno.repaymanager.bean.personal;

import java.util.List;

/**
 * The user's credit cards (card_list).
 */
public class CardListEntity {

    /**
     * Null until setCardList runs, unlike the card list of HomepageEntity, which starts empty.
     */
    private List<CardInfoEntity> cardList;

    public CardListEntity() {
    }

    public List<CardInfoEntity> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardInfoEntity> cardList) {
        this.cardList = cardList;
    }
}
