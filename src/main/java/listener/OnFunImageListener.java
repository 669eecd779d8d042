package listener;

import com.melrinex.phtt.bean.FunImagesEntity;

import java.util.List;

/**
 * Listener slot of HorizontalFunLayout: a template image of the strip was tapped (curEntity, out of list).
 */
public interface OnFunImageListener {
    void onItemClick(FunImagesEntity curEntity, List<FunImagesEntity> list);
}
