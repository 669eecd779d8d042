/*
 * Rewrites the push text of incoming RongCloud notifications according to message type and reports
 * whether a notification click was handled for each push channel. On arrival, the message's object
 * name is mapped to a bracketed label, or kept as its own text for text messages. That label is
 * written back onto the message, and the method returns true only for the RONG channel. The click
 * callback returns true for the seven vendor and RONG channels it lists, and false for any other.
 */
package com.melrinex.phtt.frame.chat.im;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class CustomPushMessageReceiver extends PushMessageReceiver {
    /**
     * Runs the object-name chain before the channel check, so the push content is rewritten on
     * every channel, including the vendor channels that then return false.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // Stays empty for any object name not listed below, so an unknown type is pushed with
        // empty content.
        String content = "";
        // equals is called on the returned object name, so a null object name throws
        // NullPointerException here.
        if (pushNotificationMessage.getObjectName().equals("RC:ImgMsg")) {
            content = "[Photo]";
        }//此处为默认图片提示内容
        else if (pushNotificationMessage.getObjectName().equals("RC:TxtMsg")) {
            // Text messages keep the push content they arrived with; every other listed type gets
            // a fixed label.
            content = pushNotificationMessage.getPushContent();
        }//此处为默认文字提示内容
        else if (pushNotificationMessage.getObjectName().equals("RC:LBSMsg")) {
            content = "[Location]";
        }//此处为默认位置提示内容
        else if (pushNotificationMessage.getObjectName().equals("RC:VcMsg")) {
            content = "[Audio]";
        }//此处为默认语音提示内容
        else if (pushNotificationMessage.getObjectName().equals("RC:FileMsg")) {
            content = "[File]";
        } else if (pushNotificationMessage.getObjectName().equals("RC:CardMsg")) {
            content = "[Game card]";
        } else if (pushNotificationMessage.getObjectName().equals("RC:ImgTextMsg")) {
            content = "[Order update]";
        } else if (pushNotificationMessage.getObjectName().equals("RC:RcNtf")) {
            content = "[Recall a message]";
        } else if (pushNotificationMessage.getObjectName().equals("RC:CustomMsg")) {
            content = "[Shared]";
        }
        //如果需要自定义通知内容 请指定
        pushNotificationMessage.setPushContent(content);
        // Only the RONG channel returns true; for example, a message arriving through the OPPO
        // channel returns false.
        if (pushType == PushType.RONG) {
            return true;
        }
        return false;
    }

    /**
     * Any push type not tested below falls through to the final false.
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        if (pushType == PushType.XIAOMI)//处理小米channel 类型
        {
            return true;
        }
        if (pushType == PushType.HUAWEI)//处理华为channel 类型
        {
            return true;
        }
        if (pushType == PushType.MEIZU)//处理魅族channel 类型
        {
            return true;
        }
        if (pushType == PushType.VIVO)//处理vivo channel 类型
        {
            return true;
        }
        if (pushType == PushType.OPPO)//处理OPPO channel 类型
        {
            return true;
        }
        if (pushType == PushType.GOOGLE_FCM) {//处理google FCM channel 类型
            return true;
        }
        if (pushType == PushType.RONG)//处理融云channel 类型
        {
            return true;
        }
        return false;
    }
}
