/*
 * Callbacks for a profile screen: a load-finished signal and a message.
 */
package app.presenter2;

import app.ui.base.BaseView;

public interface ProfileView extends BaseView {

    void onLoaded();

    void showToast(String err);
}
