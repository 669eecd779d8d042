// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves here: the float view is laid over the activity content.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
