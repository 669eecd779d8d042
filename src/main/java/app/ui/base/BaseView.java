/*
 * Loading-indicator contract that presenters call on their attached view.
 */
package app.ui.base;

public interface BaseView {
    void showLoading(String msg);

    void hideLoading();
}
