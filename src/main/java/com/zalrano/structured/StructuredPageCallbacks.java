/*
 * Hooks a structured page supplies. These cover reading launch arguments, creating its
 * StructuredJsonModel, and building the title bar, layout, views, adapter and listeners.
 * updateLayout then redraws the page from parsed data.
 */
package com.zalrano.structured;

import android.os.Bundle;

interface StructuredPageCallbacks {

	/**
	 * 通常只做Intent取参数,Bundle的参数
	 */
	void readArguments(Bundle savedInstanceState);

	/**
	 * 创建一个StructuredJsonModel的实现类.
	 */
	StructuredJsonModel createDataProvider();

	/**
	 * 设置标题栏.
	 */
	void setupTitleBar();

	/**
	 * 用已解析完毕的数据更新界面.
	 * @param data 已经解析完毕的对象.
	 */
	void updateLayout(Object data);
	
	/**
	 *	初始化XML文件.调用setContentView()
	 */
	void initLayout();
	
	/**
	 * 初始化Adapter,放入到数据;
	 */
	void initAdapter();
	
	/**
	 * 查找View(findViewById等等函数)
	 */
	void initViews();
	
	/**
	 * 绑定Adapter,事件;
	 */
	void bindListeners();
	
}
