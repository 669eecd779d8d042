/*
 * Pairs a type label with a list of strings. Unlike most entities here, it is not Serializable.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class RankRollEntity {

    public String type_label;
    public List<String> list;
}
