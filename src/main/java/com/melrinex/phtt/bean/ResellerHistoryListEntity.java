/*
 * Wraps a list of ResellerEntity records with a since_id string.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.List;

public class ResellerHistoryListEntity implements Serializable {

    public String since_id;
    public List<ResellerEntity> list;
}
