package com.galrirex.main.utils;

import android.support.v7.widget.RecyclerView;

/* Calls hide() when the list scrolls down past a threshold and show() when it scrolls back up */
public abstract class MyRecyclerHideVisibleScroll extends RecyclerView.OnScrollListener {
	private static final int HIDE_THRESHOLD = 20;
	private int scrolledDistance = 0;
	private boolean controlsVisible = true;
	
	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
			hide();
			controlsVisible = false;
			scrolledDistance = 0;
		} else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
			show();
			controlsVisible = true;
			scrolledDistance = 0;
		}
		if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
			scrolledDistance += dy;
		}
	}
	
	public abstract void show();
	
	public abstract void hide();
}
