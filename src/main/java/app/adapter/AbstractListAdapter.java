package app.adapter;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;

// Base adapter created without a context.
public abstract class AbstractListAdapter extends BaseRecyclerAdapter {


   /**
    * No context is passed to the base adapter, so subclasses must not rely on it.
    */
   protected AbstractListAdapter() {
      super(null);
   }
}
