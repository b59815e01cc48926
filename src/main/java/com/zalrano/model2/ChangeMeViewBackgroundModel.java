/*
 * Singleton holding eight fixed background choices built from drawable resources, with the current
 * selection tracked as a 1-based number into that list. setSelectedBackground moves the selected
 * flag from the previous entry to the new one and reports whether anything changed. reset empties
 * the list and drops the singleton, so the next getInstance rebuilds all eight entries with
 * nothing selected.
 */
package com.zalrano.model2;

import com.zalrano.elingdi.activity.R;
import com.zalrano.library.more.BackgroundsImagesDataStructure;
import com.zalrano.util.Logger;

import java.util.ArrayList;

public final class ChangeMeViewBackgroundModel {
	
	private static ChangeMeViewBackgroundModel instance;
	/**
	 * -1 means nothing is selected. Valid numbers are 1 to 8, and number n maps to list index n -
	 * 1.
	 */
	private int _selectedBackgroundNum = -1;
	private ArrayList _backgrounds = new ArrayList();
	
	public ChangeMeViewBackgroundModel() {
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail1));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail2));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail3));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail4));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail5));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail6));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail7));
		this._addBackground(new BackgroundsImagesDataStructure(R.drawable.meview_top_thumbnail8));
	}
	
	/**
	 * 添加背景;
	 * 
	 * @param background - 要添加的背景的数据:背景的ID，是否被选中等;
	 */
	private void _addBackground(final BackgroundsImagesDataStructure background) {
		this._backgrounds.add(background);
	}
	
	/**
	 * 获取一个data实例;
	 * 
	 * @return data;
	 */
	public final static ChangeMeViewBackgroundModel getInstance() {
		if (instance == null) {
			instance = new ChangeMeViewBackgroundModel();
		}
		
		return instance;
	}
	
	public final void reset() {
		this._backgrounds.clear();
		instance = null;
	}

	/**
	 * 负责设置this._selectedBackgroundNum和一个背景的数据的isSelected标志;
	 * 
	 * @param i - 当前选择的背景的编号(从1开始);
	 * @return true - 背景被更换;
	 * 					false - 没有改变过;
	 */
	public final boolean setSelectedBackground(final int i) {
		Logger.debug("ChangeMeViewBackgroundModel", "setBackgroundSelectedStatus");

		boolean hasChanged = false;
		
		// If i is 0 or below, or equals the current number, the method returns false and leaves
		// every flag untouched. For example, with current 3 and i = 5, index 2 is set to 0, index
		// 4 is set to 1, the stored number becomes 5, and the method returns true.
		if ((i > 0) && (i != this._selectedBackgroundNum)) {
			if (this._selectedBackgroundNum > 0) {
				BackgroundsImagesDataStructure data = (BackgroundsImagesDataStructure) this._backgrounds.get(this._selectedBackgroundNum - 1);
				
				data.setSelected(0);
			}

			{
				// An i larger than the list size makes get throw IndexOutOfBoundsException before
				// the new number is stored.
				BackgroundsImagesDataStructure data = (BackgroundsImagesDataStructure) this._backgrounds.get(i - 1);
				
				data.setSelected(1);
				this._selectedBackgroundNum = i;
				hasChanged = true;
			}
		}
		
		return hasChanged;
	}
	
	public final ArrayList getBackgrounds() {
		// Returns the model's own list, so changes made by callers are seen by the model.
		return this._backgrounds;
	}
	
	/**
	 * 获取背景的数量;
	 * 
	 * @return 背景的数量;
	 */
	public final int getBackgroundCount() {
		return this._backgrounds != null ? this._backgrounds.size() : 0;
	}

	/**
	 * 获取当前被选中的背景的索引;
	 * 
	 * @return 当前被选中的背景的索引;
	 */
	public final int getSelectedBackgroundNum() {
		Logger.debug("ChangeMeViewBackgroundModel", "getBackgroundSelectedNum");
		Logger.debug("ChangeMeViewBackgroundModel", "\t _selectedBackgroundNum = " + _selectedBackgroundNum);
		return this._selectedBackgroundNum;
	}

}
