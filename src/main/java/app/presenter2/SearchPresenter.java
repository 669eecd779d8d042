package app.presenter2;

import mvp.Presenter;

/**
 * Raw Presenter with no view type and no methods.
 */
public class SearchPresenter extends Presenter {
}
