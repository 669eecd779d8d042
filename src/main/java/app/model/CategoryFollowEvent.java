package app.model;

import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.views.LoadingButton;

/**
 * A topic category was followed or chosen: skip when it only picks, its position, the category and its follow button.
 */
public class CategoryFollowEvent {
    public boolean skip;
    public int position;
    public CategoryEntry category;
    public LoadingButton button;

    public CategoryFollowEvent(boolean skip, int position, CategoryEntry category, LoadingButton button) {
        this.skip = skip;
        this.position = position;
        this.category = category;
        this.button = button;
    }

    public CategoryFollowEvent(CategoryEntry category) {
        this.category = category;
    }
}
