/*
 * Shows the options of a single-choice question, highlighting the row whose option equals
 * selectedOption. Taps are forwarded by position to the inherited itemClickListener; the caller
 * decides the choice and calls setSelectedOption, then rebinds, to move the highlight.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrinex.phtt.bean.QuestionItemEntry;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

// simple multiple-choice options list
public class QuestionAdapter extends BaseRecyclerAdapter {
   /**
    * Option key of the current choice, compared with each entry's option.
    */
   public String selectedOption;
   /**
    * Becomes true after a tap reaches a listener, or when setSelectedOption gets a non-empty
    * value.
    */
   public boolean selected;

   public QuestionAdapter(Context context) {
      super(context, R.layout.item_question);
   }

   public void bindItem(BaseViewHolder holder, QuestionItemEntry entity, int position) {

      holder.setText(R.id.tv_question1, entity.value);
      ((TextView) holder.getView(R.id.tv_question1)).setSelected(entity.option.equals(selectedOption));
      holder.setOnClickListener(R.id.tv_question1, v -> onItemClick(position, v));
   }


   private void onItemClick(int position, View view) {
      if (itemClickListener != null) {
         // selected changes only when a listener exists to receive the tap.
         selected = true;
         itemClickListener.onItemClick(position);
      }
   }

   public void setSelectedOption(String selectedOption) {
      this.selectedOption = selectedOption;
      // Both null and "" clear the selected flag.
      if (TextUtils.isEmpty(selectedOption)) {
         selected = false;
      } else {
         selected = true;
      }
   }

   @Override
   public void onUpdate(BaseViewHolder holder, Object data, int position) {
      bindItem(holder, (QuestionItemEntry) data, position);
   }
}
