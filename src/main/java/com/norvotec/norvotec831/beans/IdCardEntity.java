package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * Answer of the ID-card OCR service: the cards it read.
 */
public class IdCardEntity {

    /**
     * Null unless filled in. Check it and its size before reading the first card.
     */
    private List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    /**
     * One card read: the holder's name and number.
     */
    public static class CardsBean {

        private String name;
        private String id_card_number;

        public String getName() {
            return name;
        }

        public String getId_card_number() {
            return id_card_number;
        }
    }
}
