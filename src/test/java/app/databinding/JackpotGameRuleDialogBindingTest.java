package app.databinding;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's layouts inflate from the resource APK and hold the views that their bindings look up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // inflating a layout needs no app start
public class JackpotGameRuleDialogBindingTest {

    @Test
    public void inflatesTheRuleDialogWithItsBackImage() {
        JackpotGameRuleDialogBinding binding = JackpotGameRuleDialogBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);
        assertTrue(binding.getRoot() instanceof RelativeLayout);
        assertNotNull(binding.imgBack);
    }
}
