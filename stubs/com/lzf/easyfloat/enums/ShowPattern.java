// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves here: the float view is laid over the activity content.
package com.lzf.easyfloat.enums;

public enum ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }
