/*
 * Wraps a list of ExploreFollowEntry items.
 */
package com.melrinex.phtt.bean;

import java.util.List;

public class ExploreFollowResult {
    public List<ExploreFollowEntry> list;
}
