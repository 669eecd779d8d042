/*
 * A single callback carrying a visitor page or an error message, selected by succ.
 */
package app.presenter2;

import com.melrinex.phtt.bean.VisitorListEntity;

import app.ui.base.BaseView;

public interface VisitorView extends BaseView {

    void showVisitors(boolean succ, VisitorListEntity visitorListEntity, String msg);
}
