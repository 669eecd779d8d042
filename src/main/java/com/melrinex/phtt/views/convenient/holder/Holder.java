package com.melrinex.phtt.views.convenient.holder;

import android.content.Context;
import android.view.View;

/**
 * 类作用：该类负责处理所有有关于 adapter 列表的帮助, 每一个holder 都要实现这个接口
 */
public interface Holder<T> {
  /**
   * 创建view的方法 用Context 创建即可
   */
  View createView(Context context);
  
  /**
   * 该方法是拿到 正在使用的view和刷新所用的数据
   * @param context 上下文
   * @param position 开始位置
   * @param data 数据
   */
  void UpdateUI(Context context,int position,T data);
}
