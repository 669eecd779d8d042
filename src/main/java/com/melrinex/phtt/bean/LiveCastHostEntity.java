/*
 * Serializable state of one host slot: names and ids, score sk, rank, role, type, status codes,
 * stream start time, emoji data and speak and play flags. isPlay starts true and l_b starts empty.
 * compareTo orders entries by sk.
 */
package com.melrinex.phtt.bean;

import java.io.Serializable;

public class LiveCastHostEntity implements Serializable, Comparable<LiveCastHostEntity> {
    public String uname;
    public int uid;
    public String guid;
    public String avatar;
    public long sk;//主播分数
    public int rank_num;//0 不要要显示
    public int role;//1,2,3,6
    public int type;//0:默认主持，1：pk中主持，2：邀请中主持，4：pk观众，5：静音，6：离麦主持
    public boolean isSelect;
    public int st;
    public int ps;// 连接状态，终端上action为TransportState(int $state, Object $address, String $ssrc)的这个 $state, ps为1时显示Camera is Disconnected
    public long time;// 多机位推流开始时间戳， 也就是开始唱歌的时间戳
    public int host;
    public int idol;
    public int n_u;
    public String value;
    public String emjioId;
    public long emojiTime;
    public String l_b = "";
    public boolean isSpeak;//有声音
    public boolean isPlay = true;

    public LiveCastHostEntity() {
    }

    /**
     * Orders by sk ascending. For example, sk 500 against 300 gives a difference of 200, which
     * returns 1, so sorting places 300 first; equal scores return 0.
     */
    @Override
    public int compareTo(LiveCastHostEntity o) {
        if (sk - o.sk > 0) {
            return 1;
        } else if (sk == o.sk) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the long sk widened to a double.
     */
    public double getSk() {
        return sk;
    }

}
