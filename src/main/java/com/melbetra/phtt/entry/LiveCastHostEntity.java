/*
 * Serializable state for one host or viewer in a live room, with UI flags for speaking, playing
 * and selection. Lists of these sort by their sk value.
 */
package com.melbetra.phtt.entry;

import java.io.Serializable;

public class LiveCastHostEntity  implements Serializable , Comparable<LiveCastHostEntity>{

    public int host;
    public int n_u;
    public String uname;
    public String guid;
    public String avatar;
    public int st;
    public int ps;
    public int idol;
    public String value;
    public int type;
    public long sk;
    public double getSk() {
        return sk;
    }
    public String l_b = "";
    public int uid;
    public int role;
    public int rank_num;
    public long time;
    public long emojiTime;
    public String emjioId;
    // 正在讲话
    public boolean isSpeak;
    /**
     * isPlay starts true, while the other flags start false.
     */
    public boolean isPlay = true;
    public boolean isSelect;

    @Override
    public int compareTo(LiveCastHostEntity liveCastHostEntity) {
        // Orders ascending by sk. For example, 5 against 3 gives v=2 and returns 1, so a sort puts
        // the lower sk first.
        long v = sk-liveCastHostEntity.sk;
        if(v>0){
            return  1;
        }else if(v==0){
            return  0;
        }else{
            return -1;

        }
    }
}
