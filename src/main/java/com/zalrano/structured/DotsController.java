/*
 * Callbacks a multi-view swiper sends when a page or dot is selected, plus a refresh state.
 */
package com.zalrano.structured;

public interface DotsController 
{
	void selectDot(final int index);
	void setItemSelected(final int settedIndex,final boolean selected);
	
	void setRefreshState(final boolean hasContent,final boolean canRefresh,final boolean canLoadMore);
}
