/*
 * Holds one dictionary row as MyDatabase reads it. Each query fills only some fields, so unset
 * ints stay 0 and unset strings stay null.
 */
package com.mivonex.www.einglishurdudicctionary;

public class GetSetDictionary {
    /**
     * favourite and history act as flags: MyDatabase lists the rows where they equal 1 and writes
     * 0 or 1 to them.
     */
    int entryId, favourite, history, direction;
    String word, meaning;

    public int getId() {
        return entryId;
    }

    public void setId(int entryId) {
        this.entryId = entryId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getHistory() {
        return history;
    }

    public void setHistory(int history) {
        this.history = history;
    }
}
