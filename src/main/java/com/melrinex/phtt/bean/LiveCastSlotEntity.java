package com.melrinex.phtt.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable map from string keys to host slot entries.
 */
public class LiveCastSlotEntity implements Serializable {
    public Map<String, LiveCastHostEntity> slots;
}
