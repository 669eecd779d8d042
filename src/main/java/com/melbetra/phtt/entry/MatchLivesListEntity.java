/*
 * One page of match profiles along with a since_id string.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;
import java.util.List;

public class MatchLivesListEntity  implements Serializable {

    public String since_id;
    public List<MatchLivesEntity> list;

}
