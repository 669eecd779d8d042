/*
 * Supplies text buttons to AutoCenterHorizontalScrollView, one holder per position showing that
 * item's text, in c_80 by default and recoloured when selected.
 */
package com.melrinex.phtt.frame.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class TextButtonAdapter implements AutoCenterHorizontalScrollView.ItemAdapter {
	/**
	 * A raw list whose elements are cast to CharSequence when a holder is made. The constructor
	 * replaces this initial empty list with the caller's list itself.
	 */
	List items = new ArrayList<>();
	private Context context;
	public TextButtonAdapter(Context context, List images) {
		items = images;
		this.context = context;
	}

	public static class TextButtonHolder extends RecyclerView.ViewHolder {
		public final BoldArTextView label;

		public TextButtonHolder(View v) {
			super(v);
			label = (BoldArTextView) v.findViewById(R.id.item_text);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(int position) {

		View view = LayoutInflater.from(context)
				.inflate(R.layout.item_btn_text, null, false);
		TextButtonHolder holder = new TextButtonHolder(view);
		holder.label.setText((CharSequence) items.get(position));
		holder.label.setTextColor(context.getResources().getColor(R.color.c_80));
		return holder;

	}

	@Override
	public void onItemSelected(RecyclerView.ViewHolder holder, int position, boolean selected) {
		// Selected items use c_34, and deselected ones go back to c_80, the colour set at
		// creation.
		if (selected) {
			((TextButtonHolder) holder).label.setTextColor(context.getResources().getColor(R.color.c_34));

		} else {
			((TextButtonHolder) holder).label.setTextColor(context.getResources().getColor(R.color.c_80));

		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

}
