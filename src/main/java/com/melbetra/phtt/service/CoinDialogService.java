package com.melbetra.phtt.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import com.melrinex.phtt.bean.ReportTimeEntity;
import com.melrinex.phtt.views.dialog.CoinShowDialog;

/**
 * 模态金币获取弹框
 */
public class CoinDialogService extends Service {
    /**
     * Shows a modal coin-reward dialog from a service context, so it can appear outside any
     * activity.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ReportTimeEntity entity = (ReportTimeEntity) intent.getSerializableExtra("data");
            if (entity != null) {
                CoinShowDialog coinDialog = new CoinShowDialog(this);
                // A dialog owned by a service has no activity window token, so it needs an overlay
                // window type to be added at all; Android 8.0 and later allow apps only the
                // application overlay type.
                coinDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

                coinDialog.showDialog(entity);
                coinDialog.show();
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above turns into a no-op.
        return START_STICKY;
    }
}
