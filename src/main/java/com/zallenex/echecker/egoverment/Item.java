package com.zallenex.echecker.egoverment;

/**
 * One line of the result screen: a label and its value.
 */
public class Item {
    private String key;
    private String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
