package com.melrinex.phtt.frame.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.utils.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;

import apptest.Screens;
import com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static apptest.Screens.next;
import static apptest.Screens.settle;
import static apptest.Screens.shownFragment;
import static apptest.Screens.started;
import static apptest.Screens.texts;
import static apptest.Screens.waitFor;
import static com.melrinex.phtt.frame.me.profile.UserCenterFragmentTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** QR codes: my code on the Me tab's scan screen, and a scanned picture of a friend's code opening the friend's profile. */
@RunWith(RobolectricTestRunner.class)
public class ScanHomeActivityTest {

    @BeforeClass
    public static void pointTheAppAtTheServerStandIn() {
        Screens.startServer();
    }

    @After
    public void quietScreens() throws ReflectiveOperationException {
        UserCenterFragmentTest.quiet();
    }

    @Test
    public void scanningAFriendsCodeOpensTheFriendsProfile() throws Exception {
        UserInfoEntity friend = logIn("9172300081");
        UserInfoEntity me = logIn("9172300080");
        MainActivity main = Screens.main();
        main.findViewById(R.id.main_tab_my).performClick();
        settle();
        shownFragment(main).requireView().findViewById(R.id.iv_user_center_qr_code).performClick();
        ScanHomeActivity scan = next(main, ScanHomeActivity.class);
        scan.findViewById(R.id.rb_left).performClick();
        ImageView mine = scan.findViewById(R.id.img_content);
        waitFor(() -> mine.getDrawable() != null); // the code is drawn on a worker
        assertTrue(mine.isShown());
        assertEquals(DisplayUtils.toQrCodeJson(1, me.guid),
                QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) mine.getDrawable()).getBitmap()));

        scan.findViewById(R.id.rb_right).performClick();
        ZXingView camera = scan.findViewById(R.id.zxingview);
        camera.decodeQRCode(picture(scan, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))); // no code
        camera.decodeQRCode(picture(scan, QRCodeEncoder.syncEncodeQRCode("Meet me at the plaza", 300)));
        assertEquals("Meet me at the plaza", ShadowToast.getTextOfLatestToast());
        assertNull(started(scan, OtherProfileActivity.class));

        camera.decodeQRCode(picture(scan, QRCodeEncoder.syncEncodeQRCode(DisplayUtils.toQrCodeJson(1, friend.guid), 300)));
        assertTrue(scan.isFinishing());
        OtherProfileActivity profile = next(scan, OtherProfileActivity.class);
        waitFor(() -> texts(profile).contains(friend.username));
    }

    /** The picture in a file, as the camera would see it. */
    private static String picture(ScanHomeActivity scan, Bitmap bitmap) throws Exception {
        File file = File.createTempFile("code", ".png", scan.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
