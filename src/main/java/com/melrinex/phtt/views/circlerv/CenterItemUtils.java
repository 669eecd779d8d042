/*
 * Returns the entry with the smallest differ. On ties the later entry wins, because the comparison
 * uses <=. An empty list throws from get(0).
 */
package com.melrinex.phtt.views.circlerv;

import java.util.List;

public class CenterItemUtils {
    public static CenterViewItem getMinDifferItem(List<CenterViewItem> list){
        CenterViewItem  nearest = list.get(0);//差值最小的元素
        for (int i=0;i<list.size();i++){
            if (list.get(i).differ<=nearest.differ){
                nearest=list.get(i);
            }
        }
        return nearest;
    }
    //RecycleView元素的信息类，position为元素索引，differ为v距离center的相对值
    public static class CenterViewItem{
        public int position;
        public int differ;
        public CenterViewItem(int _position, int _differ){
            position=_position;
            differ=_differ;
        }
    }
}
