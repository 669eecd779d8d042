/*
 * A user's live session: guid, user id, live type and title.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class LivingEntity  implements Serializable {

    public String guid;
    public String user_id;
    public String live_type;
    public String title;
}
