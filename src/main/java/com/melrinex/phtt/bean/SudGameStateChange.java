/*
 * Pairs a user id with an SudMGPMGState.MGCommonPlayerIn object; the constructor stores both
 * references as given.
 */
package com.melrinex.phtt.bean;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

public class SudGameStateChange {


    public String userId;
    public SudMGPMGState.MGCommonPlayerIn model;

    public SudGameStateChange(String userId, SudMGPMGState.MGCommonPlayerIn model) {
        this.userId = userId;
        this.model = model;

    }
}
