package com.dalneno.quickhelper.mainui.view.commonview;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder kept in a list row's tag: the row's child views, looked up once by id.
 */
public final class ViewHolder {
	private final View root;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View root) {
		this.root = root;
	}

	public final void cacheView(int id) {
		views.put(id, root.findViewById(id));
	}

	/** The cached child with this id; one not cached is looked up and kept. */
	public final View getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = root.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	public final View findView(int id) {
		return getView(id);
	}
}
